/*
 * Maps a login reply whose data key holds an account id and a nested user profile, read through
 * getters and setters rather than public fields. Gson fills the private fields by the names in the
 * annotations, so a Java field can be renamed freely, but changing an annotation string breaks the
 * mapping. The path runs through getData, then getUserInfo, and either step yields null when the
 * JSON leaves that key out. Primitive fields left unfilled stay at zero.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class LoginResponseBean extends BaseResponseBean {

    /**
     * Stays null until Gson finds a data key or setData is called. getData hands back this same
     * object, so a change made through it shows up in this bean.
     */
    @SerializedName("data")
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Declared as an inner class, not a static one, so creating it with new outside this class
     * needs an enclosing LoginResponseBean instance, as in bean.new Data().
     */
    public class Data {
        /**
         * Kept apart from the acctId inside userInfo; nothing here keeps the two values equal.
         */
        @SerializedName("acctId")
        private int acctId;
        @SerializedName("userInfo")
        private UserInfo userInfo;

        public int getAcctId() {
            return acctId;
        }

        public void setAcctId(int acctId) {
            this.acctId = acctId;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Also an inner class, of Data, so building one by hand needs a Data instance. Every field
         * is private and is reached only through the accessors below.
         */
        public class UserInfo {
            @SerializedName("acctId")
            private int acctId;
            @SerializedName("strAcctName")
            private String strAcctName;
            @SerializedName("strHeadImgUrl")
            private String strHeadImgUrl;
            @SerializedName("strNickname")
            private String strNickname;
            /**
             * An int here, while the other login bean holds sex as a String, so a value taken from
             * one bean must be converted before it is stored in the other.
             */
            @SerializedName("sex")
            private int sex;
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
             * A long, so a large numeric value from the JSON fits without overflow; the code gives
             * it no unit or format.
             */
            @SerializedName("birthday")
            private long birthday;
            /**
             * The counters stay at zero when their keys are missing, so a zero here cannot tell an
             * absent count from a real zero.
             */
            @SerializedName("viewCnt")
            private int viewCnt;
            @SerializedName("likeCnt")
            private int likeCnt;
            @SerializedName("dislikeCnt")
            private int dislikeCnt;
            @SerializedName("concerneeCnt")
            private int concerneeCnt;

            public int getAcctId() {
                return acctId;
            }

            public void setAcctId(int acctId) {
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

            public int getSex() {
                return sex;
            }

            public void setSex(int sex) {
                this.sex = sex;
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

            public long getBirthday() {
                return birthday;
            }

            public void setBirthday(long birthday) {
                this.birthday = birthday;
            }

            public int getViewCnt() {
                return viewCnt;
            }

            public void setViewCnt(int viewCnt) {
                this.viewCnt = viewCnt;
            }

            public int getLikeCnt() {
                return likeCnt;
            }

            public void setLikeCnt(int likeCnt) {
                this.likeCnt = likeCnt;
            }

            public int getDislikeCnt() {
                return dislikeCnt;
            }

            public void setDislikeCnt(int dislikeCnt) {
                this.dislikeCnt = dislikeCnt;
            }

            public int getConcerneeCnt() {
                return concerneeCnt;
            }

            public void setConcerneeCnt(int concerneeCnt) {
                this.concerneeCnt = concerneeCnt;
            }
        }
    }
}
