/*
 * Gson target for a course detail response with its own code and message plus an "object" list of
 * courses. Each course carries prices, counts, images, text flags, and nested chapter and
 * difficulty lists. Fields ending in Yn, and isBuy and isCollect, are kept as raw strings, so
 * callers compare text rather than booleans.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseDetailDncsBean extends BaseResponseBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("object")
    public List<ObjectEntity> object;

    public static class ObjectEntity {
        /**
         * Both prices are parsed as doubles, so comparing them for equality can be thrown off by
         * binary rounding.
         */
        @SerializedName("courseOriginalPrice")
        public double courseOriginalPrice;
        @SerializedName("numberOfLearners")
        public int numberOfLearners;
        @SerializedName("courseId")
        public int courseId;
        @SerializedName("courseDerc")
        public String courseDerc;
        @SerializedName("courseImg")
        public String courseImg;
        @SerializedName("courseLevel")
        public String courseLevel;
        @SerializedName("courseTitle")
        public String courseTitle;
        @SerializedName("deleteYn")
        public String deleteYn;
        @SerializedName("recommendYn")
        public String recommendYn;
        @SerializedName("detailsImg")
        public String detailsImg;
        @SerializedName("coursePresentPrice")
        public double coursePresentPrice;
        /**
         * Kept as the raw string the server sends; no date parsing happens here.
         */
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("courseMode")
        public String courseMode;
        @SerializedName("courseType")
        public String courseType;
        @SerializedName("isBuy")
        public String isBuy;
        @SerializedName("saleYn")
        public String saleYn;
        @SerializedName("isCollect")
        public String isCollect;
        @SerializedName("numberOfChapters")
        public int numberOfChapters;
        /**
         * Null when the key is missing; an empty JSON array gives an empty list instead.
         */
        @SerializedName("daniuCourseChapterList")
        public List<DaniuCourseChapterListEntity> daniuCourseChapterList;
        /**
         * The element type is unbound, so Gson fills this with its generic forms (maps, lists,
         * strings, doubles, booleans), and callers must check and cast each element.
         */
        @SerializedName("daniuCourseBeginTimeList")
        public List<?> daniuCourseBeginTimeList;
        @SerializedName("daniuCourseHardDtlList")
        public List<DaniuCourseHardDtlListEntity> daniuCourseHardDtlList;

        /**
         * One chapter entry, with its free flag and type kept as strings and its URL as plain
         * text.
         */
        public static class DaniuCourseChapterListEntity {
            @SerializedName("freeYn")
            public String freeYn;
            @SerializedName("courseChapterDerc")
            public String courseChapterDerc;
            @SerializedName("courseChapterTitle")
            public String courseChapterTitle;
            @SerializedName("courseChapterId")
            public int courseChapterId;
            @SerializedName("courseId")
            public int courseId;
            @SerializedName("courseChapterType")
            public String courseChapterType;
            @SerializedName("courseChapterUrl")
            public String courseChapterUrl;
        }

        /**
         * One difficulty row: a description string and an integer source value.
         */
        public static class DaniuCourseHardDtlListEntity {

            @SerializedName("courseDimensionDerc")
            public String courseDimensionDerc;
            @SerializedName("source")
            public int source;
        }
    }
}
