/*
 * Gson target for a relations list kept in private fields behind getters and setters: data holds
 * relationInfoList, and each entry has a user id, an int relation type and a nested UserInfo
 * profile with names, avatar, location, birthday and counters. Data, RelationInfoList and UserInfo
 * are inner, non-static classes, so creating one in code needs an enclosing instance, as in
 * response.new Data(). The setters let callers build or patch the same tree by hand, and the
 * getters return stored references rather than copies.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FollowersResponseBean extends BaseResponseBean {

    /**
     * Private, unlike the public fields in the other response beans, so reads go through getData;
     * it is null when the JSON has no "data" object.
     */
    @SerializedName("data")
    private Data data;

    /**
     * Stores the given reference as is, so passing null clears the data.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Returns the stored object itself, so changes made through it affect this bean.
     */
    public Data getData() {
        return data;
    }

    /**
     * An inner class holding a hidden reference to its enclosing bean; create it with bean.new
     * Data().
     */
    public class Data {

        /**
         * Null when the JSON lacks "relationInfoList"; an empty JSON array gives an empty list
         * instead.
         */
        @SerializedName("relationInfoList")
        private List<RelationInfoList> relationInfoList;

        /**
         * Keeps the caller's list itself, with no copy, so later changes to that list show up
         * through the bean.
         */
        public void setRelationInfoList(List<RelationInfoList> relationInfoList) {
            this.relationInfoList = relationInfoList;
        }

        /**
         * Returns the stored list rather than a copy; edits made through it change this bean.
         */
        public List<RelationInfoList> getRelationInfoList() {
            return relationInfoList;
        }

        /**
         * Also inner, so creating one in code needs a Data instance, as in data.new
         * RelationInfoList().
         */
        public class RelationInfoList {

            @SerializedName("userId")
            private int userId;
            /**
             * Raw int from the JSON; no names are attached to its values here, so callers compare
             * numbers.
             */
            @SerializedName("relationType")
            private int relationType;
            /**
             * Null when the entry has no "userInfo" object; getUserInfo passes that null on.
             */
            @SerializedName("userInfo")
            private UserInfo userInfo;

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getUserId() {
                return userId;
            }

            public void setRelationType(int relationType) {
                this.relationType = relationType;
            }

            public int getRelationType() {
                return relationType;
            }

            public void setUserInfo(UserInfo userInfo) {
                this.userInfo = userInfo;
            }

            public UserInfo getUserInfo() {
                return userInfo;
            }

            /**
             * Profile of the related user, with each private field exposed by one getter and one
             * setter.
             */
            public class UserInfo {

                /**
                 * acctId comes from a separate key than the entry's userId; nothing here ties the
                 * two together or checks that they agree.
                 */
                @SerializedName("acctId")
                private int acctId;
                @SerializedName("strAcctName")
                private String strAcctName;
                @SerializedName("strHeadImgUrl")
                private String strHeadImgUrl;
                @SerializedName("strNickname")
                private String strNickname;
                /**
                 * An int code with no mapping to names here.
                 */
                @SerializedName("sex")
                private int sex;
                /**
                 * A primitive long, so a missing key reads as 0 rather than null.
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
                 * The counters are plain ints with no bounds checks; negative values from the JSON
                 * are kept as sent.
                 */
                @SerializedName("viewCnt")
                private int viewCnt;
                @SerializedName("likeCnt")
                private int likeCnt;
                @SerializedName("dislikeCnt")
                private int dislikeCnt;
                @SerializedName("followCnt")
                private int followCnt;
                @SerializedName("fansCnt")
                private int fansCnt;

                public void setAcctId(int acctId) {
                    this.acctId = acctId;
                }

                public int getAcctId() {
                    return acctId;
                }

                public void setStrAcctName(String strAcctName) {
                    this.strAcctName = strAcctName;
                }

                public String getStrAcctName() {
                    return strAcctName;
                }

                public void setStrHeadImgUrl(String strHeadImgUrl) {
                    this.strHeadImgUrl = strHeadImgUrl;
                }

                public String getStrHeadImgUrl() {
                    return strHeadImgUrl;
                }

                public void setStrNickname(String strNickname) {
                    this.strNickname = strNickname;
                }

                public String getStrNickname() {
                    return strNickname;
                }

                public void setSex(int sex) {
                    this.sex = sex;
                }

                public int getSex() {
                    return sex;
                }

                /**
                 * Takes a primitive, so a birthday cannot be cleared to null, only set to a number
                 * such as 0.
                 */
                public void setBirthday(long birthday) {
                    this.birthday = birthday;
                }

                /**
                 * Returns a boxed Long of the primitive field, so it is never null and is 0 when
                 * the key was missing; comparing two results with == compares objects, not values,
                 * so use equals or longValue.
                 */
                public Long getBirthday() {
                    return birthday;
                }

                public void setStrSignature(String strSignature) {
                    this.strSignature = strSignature;
                }

                public String getStrSignature() {
                    return strSignature;
                }

                public void setStrCountry(String strCountry) {
                    this.strCountry = strCountry;
                }

                public String getStrCountry() {
                    return strCountry;
                }

                public void setStrProvince(String strProvince) {
                    this.strProvince = strProvince;
                }

                public String getStrProvince() {
                    return strProvince;
                }

                public void setStrCity(String strCity) {
                    this.strCity = strCity;
                }

                public String getStrCity() {
                    return strCity;
                }

                public void setStrVerifyInfo(String strVerifyInfo) {
                    this.strVerifyInfo = strVerifyInfo;
                }

                public String getStrVerifyInfo() {
                    return strVerifyInfo;
                }

                public void setViewCnt(int viewCnt) {
                    this.viewCnt = viewCnt;
                }

                public int getViewCnt() {
                    return viewCnt;
                }

                public void setLikeCnt(int likeCnt) {
                    this.likeCnt = likeCnt;
                }

                public int getLikeCnt() {
                    return likeCnt;
                }

                public void setDislikeCnt(int dislikeCnt) {
                    this.dislikeCnt = dislikeCnt;
                }

                public int getDislikeCnt() {
                    return dislikeCnt;
                }

                public void setFollowCnt(int followCnt) {
                    this.followCnt = followCnt;
                }

                public int getFollowCnt() {
                    return followCnt;
                }

                public void setFansCnt(int fansCnt) {
                    this.fansCnt = fansCnt;
                }

                public int getFansCnt() {
                    return fansCnt;
                }

            }

        }

    }
}
