/*
 * Maps one course's detail: descriptive fields, progress counts and a list of its stages, all
 * private and reached through getters and setters named after the JSON keys. Only abstractX
 * carries an annotation. The other fields, and data itself, have none, so under Gson's default
 * naming each one is bound to the key spelled like the field. Renaming such a field changes the
 * key it reads. The stages are reached through getData and then getCourse_stage_info, and either
 * returns null when its key is absent.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 口语课程的单个课程下课程详情
 */
public class SpeakDetailBean extends BaseResponseBean {

    /**
     * Has no annotation, so under default naming it is read from the key data; renaming the field
     * would stop it being filled.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The annotation is needed because abstract is a reserved word and cannot be a field name;
         * it maps the abstract key to abstractX.
         */
        @SerializedName("abstract")
        private String abstractX;
        /**
         * Unannotated fields keep the JSON's underscore spelling in their names, so course_id
         * reads the course_id key with no translation step.
         */
        private int seq;
        private int difficulty;
        private int hot;
        private int course_id;
        private String course_name;
        private int finish_cnt;
        /**
         * stage_total comes from the reply and is not counted from course_stage_info, so the two
         * can differ.
         */
        private int stage_total;
        private int status;
        private String course_pic_url;
        private String course_url;
        /**
         * Null when the key is missing; an empty JSON array yields an empty list instead.
         */
        private List<CourseStageInfoBean> course_stage_info;

        public String getCourse_url() {
            return course_url;
        }

        public void setCourse_url(String course_url) {
            this.course_url = course_url;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getCourse_pic_url() {
            return course_pic_url;
        }

        public void setCourse_pic_url(String course_pic_url) {
            this.course_pic_url = course_pic_url;
        }

        public String getCourse_name() {
            return course_name;
        }

        public void setCourse_name(String course_name) {
            this.course_name = course_name;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public String getAbstractX() {
            return abstractX;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public int getHot() {
            return hot;
        }

        public void setHot(int hot) {
            this.hot = hot;
        }

        public int getCourse_id() {
            return course_id;
        }

        public void setCourse_id(int course_id) {
            this.course_id = course_id;
        }

        public int getFinish_cnt() {
            return finish_cnt;
        }

        public void setFinish_cnt(int finish_cnt) {
            this.finish_cnt = finish_cnt;
        }

        public int getStage_total() {
            return stage_total;
        }

        public void setStage_total(int stage_total) {
            this.stage_total = stage_total;
        }


        /**
         * Returns the stored list itself, so an edit made through it changes this bean.
         */
        public List<CourseStageInfoBean> getCourse_stage_info() {
            return course_stage_info;
        }

        public void setCourse_stage_info(List<CourseStageInfoBean> course_stage_info) {
            this.course_stage_info = course_stage_info;
        }

        /**
         * A static nested class, so it can be built without an enclosing DataBean. As in its
         * parent, each field maps to the key of the same name.
         */
        public static class CourseStageInfoBean {

            private String stage_en_name;
            private String stage_pic_url;
            /**
             * stage_id and seq stay zero when their keys are missing, which cannot be told apart
             * from a real zero.
             */
            private int stage_id;
            private int seq;
            private String stage_name;
            private int stage_type;
            /**
             * The URLs and the important words come as plain strings, and the code does not split
             * or parse them.
             */
            private String stage_urls;
            private String stage_words_important;

            public int getStage_id() {
                return stage_id;
            }

            public void setStage_id(int stage_id) {
                this.stage_id = stage_id;
            }

            public String getStage_en_name() {
                return stage_en_name;
            }

            public void setStage_en_name(String stage_en_name) {
                this.stage_en_name = stage_en_name;
            }

            public String getStage_pic_url() {
                return stage_pic_url;
            }

            public void setStage_pic_url(String stage_pic_url) {
                this.stage_pic_url = stage_pic_url;
            }

            public int getSeq() {
                return seq;
            }

            public void setSeq(int seq) {
                this.seq = seq;
            }

            public String getStage_name() {
                return stage_name;
            }

            public void setStage_name(String stage_name) {
                this.stage_name = stage_name;
            }

            public int getStage_type() {
                return stage_type;
            }

            public void setStage_type(int stage_type) {
                this.stage_type = stage_type;
            }

            public String getStage_urls() {
                return stage_urls;
            }

            public void setStage_urls(String stage_urls) {
                this.stage_urls = stage_urls;
            }

            public String getStage_words_important() {
                return stage_words_important;
            }

            public void setStage_words_important(String stage_words_important) {
                this.stage_words_important = stage_words_important;
            }
        }
    }
}
