/*
 * Parses a login reply whose top level carries "code", "message" and an "object" holding the
 * user's profile. The fields are read straight from public fields after Gson fills them.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class Login2WxDncsBean extends BaseResponseBean {
    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

    @SerializedName("object")
    public ObjectEntity object;

    public static class ObjectEntity {
        @SerializedName("userId")
        public int userId;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("age")
        public int age;
        /**
         * sex and createTime are Strings here. Gson also accepts a JSON number for a String field
         * and keeps its text, so 1 becomes "1".
         */
        @SerializedName("sex")
        public String sex;
        @SerializedName("profession")
        public String profession;
        @SerializedName("education")
        public String education;
        @SerializedName("headimgurl")
        public String headimgurl;
        @SerializedName("province")
        public String province;
        @SerializedName("city")
        public String city;
        @SerializedName("country")
        public String country;
        @SerializedName("platform")
        public String platform;
        @SerializedName("source")
        public String source;
        @SerializedName("phone")
        public String phone;
        @SerializedName("createTime")
        public String createTime;
        /**
         * profit is an int, so a fractional JSON value such as 1.5 makes the Gson parse fail.
         */
        @SerializedName("profit")
        public int profit;
    }
}
