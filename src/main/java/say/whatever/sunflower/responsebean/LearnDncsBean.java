/*
 * Parses a reply whose top level carries "code", "message" and an "object" array of courses. Each
 * course has an id, a title, two prices, an image, text and a learner count, read straight from
 * public fields.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LearnDncsBean extends BaseResponseBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    /**
     * This is null if "object" is missing, and Gson fails if the value arrives as a single object
     * rather than an array.
     */
    @SerializedName("object")
    public List<ObjectEntity> object;

    public static class ObjectEntity {
        @SerializedName("courseId")
        public int courseId;
        @SerializedName("courseTitle")
        public String courseTitle;
        /**
         * Prices are doubles, so adding them can produce values such as 0.1 + 0.2 =
         * 0.30000000000000004.
         */
        @SerializedName("courseOriginalPrice")
        public double courseOriginalPrice;
        @SerializedName("coursePresentPrice")
        public double coursePresentPrice;
        @SerializedName("courseMainImg")
        public String courseMainImg;
        @SerializedName("courseDerc")
        public String courseDerc;
        @SerializedName("numberOfLearners")
        public int numberOfLearners;
    }
}
