/*
 * Holds a parsed course search response: data gives a course total and a list of course entries,
 * each field bound to its snake_case JSON key through @SerializedName. The entry fields match
 * those of SpeakingTeachRightBean apart from isTitle and titleName, so values can be copied across
 * one to one.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpokenSearchBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        /**
         * Read from its own key, "course_total", and not computed from the size of courseList.
         */
        @SerializedName("course_total")
        public int                courseTotal;
        /**
         * Gson leaves this null rather than empty when "course_list" is absent from the response,
         * so callers need a null check before iterating.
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
            @SerializedName("timestamp")
            public int    timestamp;
            /**
             * The JSON key "abstract" is a Java keyword, so it is bound to a field named
             * abstractX.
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
            /**
             * Each of the three levels pairs a numeric value under level_N with its display name
             * under level_N_name.
             */
            @SerializedName("level_0")
            public int    level0;
            @SerializedName("level_0_name")
            public String level0Name;
            @SerializedName("level_1")
            public int    level1;
            @SerializedName("level_1_name")
            public String level1Name;
            @SerializedName("level_2")
            public int    level2;
            @SerializedName("level_2_name")
            public String level2Name;
        }
    }
}
