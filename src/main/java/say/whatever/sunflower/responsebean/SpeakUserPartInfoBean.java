package say.whatever.sunflower.responsebean;

/**
 * The user's spoken-course statistics (user/course_stat), times in seconds.
 */
public class SpeakUserPartInfoBean extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int finish_time;
        private int total_days;
        private int total_time;

        /**
         * Seconds practised today.
         */
        public int getFinish_time() {
            return finish_time;
        }

        /**
         * Days practised in a row.
         */
        public int getTotal_days() {
            return total_days;
        }

        /**
         * Seconds practised in total.
         */
        public int getTotal_time() {
            return total_time;
        }
    }
}
