package say.whatever.sunflower.responsebean;

import java.util.List;

/**
 * Sentence of the day to share (spoken_course/pracitise_everyday): English, Chinese and the
 * background pictures to choose from.
 */
public class TodayShareWordBean extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String en;
        private String zh;
        private List<String> pic_url;

        public String getEn() {
            return en;
        }

        public String getZh() {
            return zh;
        }

        public List<String> getPic_url() {
            return pic_url;
        }
    }
}
