/*
 * Holds a parsed response listing level-0 groups, each with its number, name and course list. Its
 * course entries carry the same keys as SpokenSearchBean's entries, minus timestamp and the
 * per-course level fields, because here the level-0 value sits on the enclosing group.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpokenTypeBean extends BaseResponseBean {

    @SerializedName("data")
    public List<DataEntity> data;

    public static class DataEntity {
        @SerializedName("level_0")
        public int                level0;
        @SerializedName("level_0_name")
        public String             level0Name;
        /**
         * Left null by Gson when a group has no "course_list" key, so iteration needs a null
         * check.
         */
        @SerializedName("course_list")
        public List<CourseListEntity> courseList;

        public static class CourseListEntity {

            @SerializedName("tag")
            public String tag;
            @SerializedName("status")
            public int    status;
            @SerializedName("course_pic_url")
            public String coursePicUrl;
            @SerializedName("course_name")
            public String courseName;
            @SerializedName("seq")
            public int    seq;
            /**
             * "abstract" is a Java keyword, hence the field name abstractX.
             */
            @SerializedName("abstract")
            public String abstractX;
            @SerializedName("course_url")
            public String courseUrl;
            @SerializedName("difficulty")
            public int    difficulty;
            @SerializedName("hot")
            public int    hot;
            @SerializedName("course_id")
            public int    courseId;
            @SerializedName("stage_ids")
            public String stageIds;
            @SerializedName("finish_cnt")
            public int    finishCnt;
            @SerializedName("type")
            public int    type;
            @SerializedName("stage_total")
            public int    stageTotal;
        }
    }
}
