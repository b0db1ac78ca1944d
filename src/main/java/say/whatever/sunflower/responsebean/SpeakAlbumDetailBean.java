/*
 * Maps the detail of one album: its id, type, name, picture and counts, plus the courses it holds.
 * Each course has links, progress counts, stage data and ordering fields. Gson fills the public
 * fields straight from the keys in the annotations.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 口语相关视频专辑详情
 */
public class SpeakAlbumDetailBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        /**
         * The album id is a String here, while each course's album_id below is an int, so
         * comparing the two needs a conversion.
         */
        @SerializedName("album_id")
        public String albumId;
        @SerializedName("type")
        public int type;
        @SerializedName("name")
        public String name;
        @SerializedName("album_pic_url")
        public String albumPicUrl;
        @SerializedName("learn_cnt")
        public int learnCnt;
        @SerializedName("content_cnt")
        public int contentCnt;
        @SerializedName("course_list")
        public List<CourseListEntity> courseList;

        public static class CourseListEntity {

            @SerializedName("course_id")
            public int courseId;
            @SerializedName("course_name")
            public String courseName;
            @SerializedName("course_pic_url")
            public String coursePicUrl;
            @SerializedName("course_url")
            public String courseUrl;
            @SerializedName("hot")
            public int hot;
            @SerializedName("tag")
            public String tag;
            @SerializedName("finish_cnt")
            public int finishCnt;
            @SerializedName("stage_total")
            public int stageTotal;
            /**
             * Stage ids arrive as one string, not a list, and the code does not split or parse it.
             */
            @SerializedName("stage_ids")
            public String stageIds;
            @SerializedName("status")
            public int status;
            /**
             * Named abstractX because abstract is a reserved word in Java; the annotation still
             * binds it to the abstract key.
             */
            @SerializedName("abstract")
            public String abstractX;
            @SerializedName("difficulty")
            public int difficulty;
            @SerializedName("seq")
            public int seq;
            @SerializedName("type")
            public int type;
            @SerializedName("album_id")
            public int albumId;
        }
    }
}
