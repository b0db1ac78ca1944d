/*
 * Models the parsed reply of a course index call. data holds a list of course entries, each with
 * only an id and a name, and Gson ignores any other keys in each entry.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCourseIndexInfoResponseBean extends BaseResponseBean {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * The JSON key is courseInfoList, though the field and its accessors say courseIndexList.
         * Renaming either leaves parsing unchanged, while editing the annotation does change it.
         */
        @SerializedName("courseInfoList")
        private List<CourseIndexListBean> courseIndexList;

        public List<CourseIndexListBean> getCourseIndexList() {
            return courseIndexList;
        }

        public void setCourseIndexList(List<CourseIndexListBean> courseIndexList) {
            this.courseIndexList = courseIndexList;
        }

        public static class CourseIndexListBean {
            @SerializedName("id")
            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getStrName() {
                return strName;
            }

            public void setStrName(String strName) {
                this.strName = strName;
            }

            /**
             * Declared after its accessors; Gson maps the field by its annotation, not by its
             * position.
             */
            @SerializedName("strName")
            private String strName;
        }
    }
}
