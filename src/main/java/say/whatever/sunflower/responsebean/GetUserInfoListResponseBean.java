/*
 * Carries a list of user profiles parsed by Gson from a reply whose "data" object holds a
 * "userInfoList" array. Data wraps the list, and each UserInfoList entry pairs private fields with
 * getters and setters. The entry's only constructor takes a head-image URL and a nickname, so
 * entries built by hand get just those two fields. Most numbers are boxed Integers, so a missing
 * key gives null rather than 0, except birthday, which is a primitive long.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserInfoListResponseBean extends BaseResponseBean {


    /**
     * This is null when the reply has no "data" object.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
    public static class Data {

        /**
         * The explicit null matches the default value, and the list stays null until Gson or
         * setUserInfoList fills it.
         */
        @SerializedName("userInfoList")
        private List<UserInfoList> userInfoList = null;

        public List<UserInfoList> getUserInfoList() {
            return userInfoList;
        }

        public void setUserInfoList(List<UserInfoList> userInfoList) {
            this.userInfoList = userInfoList;
        }

        /**
         * UserInfoList is a static nested class, so entries can be built without a Data instance.
         */
        public static class UserInfoList {

            @SerializedName("acctId")
            private Integer acctId;
            @SerializedName("strAcctName")
            private String strAcctName;
            @SerializedName("strHeadImgUrl")
            private String strHeadImgUrl;
            @SerializedName("strNickname")
            private String strNickname;



            /**
             * sex is boxed like the counts below, so a missing key leaves null, and unboxing a
             * null getter result into an int throws NullPointerException.
             */
            @SerializedName("sex")
            private Integer sex;
            /**
             * birthday is a primitive long, so a missing key reads as 0 rather than null, and
             * callers cannot tell an absent value from zero.
             */
            @SerializedName("birthday")
            private long birthday;
            @SerializedName("strSignature")
            private String strSignature;
            @SerializedName("strCountry")
            private String strCountry;
            @SerializedName("strProvince")
            private String strProvince;
            @SerializedName("strCity")
            private String strCity;
            @SerializedName("strVerifyInfo")
            private String strVerifyInfo;
            /**
             * The counts are Integers, so check them for null before doing arithmetic. For
             * example, getViewCnt() + 1 throws when "viewCnt" was absent.
             */
            @SerializedName("viewCnt")
            private Integer viewCnt;
            @SerializedName("likeCnt")
            private Integer likeCnt;
            @SerializedName("fansCnt")
            private Integer fansCnt;
            @SerializedName("followCnt")
            private Integer followCnt;
            @SerializedName("dislikeCnt")
            private Integer dislikeCnt;

            public Integer getAcctId() {
                return acctId;
            }

            public void setAcctId(Integer acctId) {
                this.acctId = acctId;
            }

            public String getStrAcctName() {
                return strAcctName;
            }

            public void setStrAcctName(String strAcctName) {
                this.strAcctName = strAcctName;
            }


            public String getStrHeadImgUrl() {
                return strHeadImgUrl;
            }

            public void setStrHeadImgUrl(String strHeadImgUrl) {
                this.strHeadImgUrl = strHeadImgUrl;
            }

            public String getStrNickname() {
                return strNickname;
            }

            public void setStrNickname(String strNickname) {
                this.strNickname = strNickname;
            }

            public Integer getSex() {
                return sex;
            }

            public void setSex(Integer sex) {
                this.sex = sex;
            }

            public long getBirthday() {
                return birthday;
            }

            public void setBirthday(long birthday) {
                this.birthday = birthday;
            }

            public String getStrSignature() {
                return strSignature;
            }

            public void setStrSignature(String strSignature) {
                this.strSignature = strSignature;
            }

            public String getStrCountry() {
                return strCountry;
            }

            public void setStrCountry(String strCountry) {
                this.strCountry = strCountry;
            }

            public String getStrProvince() {
                return strProvince;
            }

            public void setStrProvince(String strProvince) {
                this.strProvince = strProvince;
            }

            public String getStrCity() {
                return strCity;
            }

            public void setStrCity(String strCity) {
                this.strCity = strCity;
            }

            public String getStrVerifyInfo() {
                return strVerifyInfo;
            }

            public void setStrVerifyInfo(String strVerifyInfo) {
                this.strVerifyInfo = strVerifyInfo;
            }

            public Integer getViewCnt() {
                return viewCnt;
            }

            public void setViewCnt(Integer viewCnt) {
                this.viewCnt = viewCnt;
            }

            public Integer getLikeCnt() {
                return likeCnt;
            }

            public void setLikeCnt(Integer likeCnt) {
                this.likeCnt = likeCnt;
            }

            public Integer getFansCnt() {
                return fansCnt;
            }

            public void setFansCnt(Integer fansCnt) {
                this.fansCnt = fansCnt;
            }

            public Integer getFollowCnt() {
                return followCnt;
            }

            public void setFollowCnt(Integer followCnt) {
                this.followCnt = followCnt;
            }

            public Integer getDislikeCnt() {
                return dislikeCnt;
            }

            public void setDislikeCnt(Integer dislikeCnt) {
                this.dislikeCnt = dislikeCnt;
            }

            /**
             * The head-image URL comes first and the nickname second, although the body assigns
             * them in the opposite order. Both are Strings, so swapped arguments still compile.
             * Every other field keeps its default: null, or 0 for birthday. Because there is no
             * no-argument constructor, Gson creates parsed entries without running this one.
             */
            public UserInfoList(String strHeadImgUrl,String strNickname) {
                this.strNickname = strNickname;
                this.strHeadImgUrl = strHeadImgUrl;
            }
        }
    }
}
