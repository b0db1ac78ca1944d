/*
 * Holds a login reply parsed by Gson: a numeric code, a message and an object with the user's
 * profile. Each annotation binds a public field to its JSON key. A key missing from the JSON
 * leaves its field at the Java default: zero for numbers, null for strings and for the nested
 * object.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class LoginDncsBean extends BaseResponseBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("object")
    public ObjectEntity object;

    public static class ObjectEntity {

        @SerializedName("age")
        public int age;
        @SerializedName("city")
        public String city;
        @SerializedName("country")
        public String country;
        @SerializedName("createTime")
        public String createTime;
        @SerializedName("education")
        public String education;
        @SerializedName("headimgurl")
        public String headimgurl;
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("phone")
        public String phone;
        @SerializedName("phoneHeadimgurl")
        public String phoneHeadimgurl;
        @SerializedName("phoneNickname")
        public String phoneNickname;
        @SerializedName("platform")
        public String platform;
        @SerializedName("profession")
        public String profession;
        @SerializedName("profit")
        public double profit;
        @SerializedName("province")
        public String province;
        @SerializedName("sex")
        public String sex;
        @SerializedName("source")
        public String source;
        @SerializedName("userId")
        public int userId;
    }
}
