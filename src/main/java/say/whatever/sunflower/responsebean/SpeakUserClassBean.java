/*
 * Gson target for a page of spoken courses, read from data.course_list. The field names are the
 * JSON keys themselves, so they keep the server's snake_case spelling and must not be renamed.
 */
package say.whatever.sunflower.responsebean;

import java.util.List;

/**
 * A page of spoken courses (the user's courses, or the hot list through HotSpeakClassBean).
 * status, difficulty, seq and stage_total describe the user's progress in each course.
 */
public class SpeakUserClassBean extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Null rather than empty when the reply has no course_list key.
         */
        private List<CourseListBean> course_list;

        public List<CourseListBean> getCourse_list() {
            return course_list;
        }

        public static class CourseListBean {
            /**
             * Integer fields missing from the JSON stay 0.
             */
            private int course_id;
            private String course_name;
            private String course_pic_url;
            private int difficulty;
            private int finish_cnt;
            private int seq;
            private int stage_total;
            private int status;

            public int getCourse_id() {
                return course_id;
            }

            public String getCourse_name() {
                return course_name;
            }

            /**
             * course_name is the only field with a setter, so callers can change a course's
             * displayed name after parsing, while every other field stays as parsed.
             */
            public void setCourse_name(String course_name) {
                this.course_name = course_name;
            }

            public String getCourse_pic_url() {
                return course_pic_url;
            }

            public int getDifficulty() {
                return difficulty;
            }

            public int getFinish_cnt() {
                return finish_cnt;
            }

            public int getSeq() {
                return seq;
            }

            public int getStage_total() {
                return stage_total;
            }

            public int getStatus() {
                return status;
            }
        }
    }
}
