/*
 * Gson target for a Huawei-account profile reply: retCode and errMsg come from BaseResponseBean,
 * and the profile is read from data.userInfo. Gson fills the private fields by reflection, using
 * each field name as its JSON key, so renaming a field changes the key it reads. The classes
 * expose only getters, so values are fixed once parsed.
 */
package say.whatever.sunflower.responsebean;

/**
 * Profile of a user signed in with a Huawei account (LoginService.huaweiGetUserInfo). The user
 * fields are those of LoginResponseBean's userInfo.
 */
public class HaweiLoginResponseBean extends BaseResponseBean {

    /**
     * Left null when the reply has no "data" object, so callers must check it before calling
     * getUserInfo().
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            /**
             * Numeric fields stay 0 and strings stay null when their keys are missing, so a real 0
             * cannot be told apart from an absent value.
             */
            private int acctId;
            private String strAcctName;
            private String strHeadImgUrl;
            private String strNickname;
            private int sex;
            /**
             * Held as a long, so a value beyond the int range parses without overflow.
             */
            private long birthday;
            private String strSignature;
            private String strCountry;
            private String strProvince;
            private String strCity;
            private String strVerifyInfo;
            private int viewCnt;
            private int likeCnt;
            private int dislikeCnt;

            public int getAcctId() {
                return acctId;
            }

            public String getStrAcctName() {
                return strAcctName;
            }

            public String getStrHeadImgUrl() {
                return strHeadImgUrl;
            }

            public String getStrNickname() {
                return strNickname;
            }

            public int getSex() {
                return sex;
            }

            public long getBirthday() {
                return birthday;
            }

            public String getStrSignature() {
                return strSignature;
            }

            public String getStrCountry() {
                return strCountry;
            }

            public String getStrProvince() {
                return strProvince;
            }

            public String getStrCity() {
                return strCity;
            }

            public String getStrVerifyInfo() {
                return strVerifyInfo;
            }

            public int getViewCnt() {
                return viewCnt;
            }

            public int getLikeCnt() {
                return likeCnt;
            }

            public int getDislikeCnt() {
                return dislikeCnt;
            }
        }
    }
}
