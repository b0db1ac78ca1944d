package say.whatever.sunflower.responsebean;

/**
 * Reply to a cleared spoken-course stage: how many users have cleared it.
 */
public class StageSuccess extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int complete_cnt;

        public int getComplete_cnt() {
            return complete_cnt;
        }
    }
}
