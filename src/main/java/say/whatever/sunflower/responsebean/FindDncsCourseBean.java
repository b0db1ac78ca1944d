/*
 * Gson target for a paged course list: a code and message, an "object" list of course summaries,
 * and a "pageBean" with paging info. Course fields mirror those in CourseDetailDncsBean but add
 * thumbnail, main image, teacher id and several more Yn strings; no chapter lists are included.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FindDncsCourseBean extends BaseResponseBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    /**
     * Null when the key is missing; an empty JSON array gives an empty list.
     */
    @SerializedName("object")
    public List<ObjectEntity> object;

    @SerializedName("pageBean")
    public PageBeanEntity pageBean;

    public static class ObjectEntity {
        @SerializedName("courseId")
        public int courseId;
        /**
         * Prices are doubles, subject to binary rounding.
         */
        @SerializedName("coursePresentPrice")
        public double coursePresentPrice;
        @SerializedName("courseOriginalPrice")
        public double courseOriginalPrice;
        @SerializedName("courseDerc")
        public String courseDerc;
        @SerializedName("courseThumbImg")
        public String courseThumbImg;
        @SerializedName("courseImg")
        public String courseImg;
        @SerializedName("courseMainImg")
        public String courseMainImg;
        @SerializedName("courseMode")
        public String courseMode;
        @SerializedName("courseType")
        public String courseType;
        @SerializedName("courseLevel")
        public String courseLevel;
        /**
         * The Yn fields are plain strings; nothing here converts them to booleans.
         */
        @SerializedName("freeYn")
        public String freeYn;
        @SerializedName("detailsImg")
        public String detailsImg;
        @SerializedName("salePlatform")
        public String salePlatform;
        @SerializedName("courseTitle")
        public String courseTitle;
        @SerializedName("recommendYn")
        public String recommendYn;
        @SerializedName("saleYn")
        public String saleYn;
        @SerializedName("distributionYn")
        public String distributionYn;
        @SerializedName("examineYn")
        public String examineYn;
        @SerializedName("teacherId")
        public int teacherId;
        @SerializedName("deleteYn")
        public String deleteYn;
        /**
         * Raw string from the server; no date parsing.
         */
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("numberOfLearners")
        public int numberOfLearners;
    }

    /**
     * Paging info: the current page number and a size value, both ints that default to 0 when
     * absent.
     */
    public static class PageBeanEntity {
        @SerializedName("page")
        public int page;
        /**
         * Gson matches the annotation text exactly, so any other spelling would leave this field
         * at 0.
         */
        @SerializedName("totolSize")
        public int totolSize;
    }
}
