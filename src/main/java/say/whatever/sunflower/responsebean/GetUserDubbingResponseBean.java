/*
 * Holds a user's dubbing list, parsed by Gson from a reply whose "data" object carries a
 * "dubInfoList" array. The outer bean, Data and DubInfoList are linked by private fields behind
 * plain getters and setters. A caller walks getData().getDubInfoList() and then reads each entry
 * through its accessors. Nothing is validated or derived, so getData() and getDubInfoList() can
 * both return null, and absent numeric keys read as 0.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetUserDubbingResponseBean extends BaseResponseBean {
    /**
     * The field is private, so reads go through getData(), while Gson writes it directly by
     * reflection without calling the setter.
     */
    @SerializedName("data")
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return this.data;
    }
    /**
     * Data is a non-static inner class, so building one in code needs an enclosing instance,
     * written as bean.new Data().
     */
    public class Data {
        /**
         * The getter returns this same list object, so any change a caller makes to it is seen by
         * every later reader of this Data.
         */
        @SerializedName("dubInfoList")
        private List<DubInfoList> dubInfoList;

        public void setDubInfoList(List<DubInfoList> dubInfoList) {
            this.dubInfoList = dubInfoList;
        }

        public List<DubInfoList> getDubInfoList() {
            return this.dubInfoList;
        }

        /**
         * DubInfoList is also an inner class, of Data, so creating an entry by hand needs a Data
         * instance, as in data.new DubInfoList().
         */
        public class DubInfoList {
            /**
             * userId, dubId and resId arrive as separate keys, and nothing here checks them
             * against one another.
             */
            @SerializedName("userId")
            private int userId;
            @SerializedName("dubId")
            private int dubId;
            @SerializedName("resId")
            private int resId;
            /**
             * String fields stay null when their key is missing; they are not defaulted to an
             * empty string.
             */
            @SerializedName("strUrl")
            private String strUrl;
            @SerializedName("strName")
            private String strName;
            @SerializedName("strDescription")
            private String strDescription;
            @SerializedName("strAbstract")
            private String strAbstract;
            @SerializedName("strContent")
            private String strContent;
            @SerializedName("strBackgroundMusicUrl")
            private String strBackgroundMusicUrl;
            @SerializedName("viewCnt")
            private int viewCnt;
            @SerializedName("likeCnt")
            private int likeCnt;
            @SerializedName("dislikeCnt")
            private int dislikeCnt;
            @SerializedName("favorCnt")
            private int favorCnt;
            @SerializedName("markCnt")
            private int markCnt;
            @SerializedName("commentCnt")
            private int commentCnt;
            @SerializedName("learnCnt")
            private int learnCnt;
            @SerializedName("score")
            private int score;
            /**
             * The timestamps are 32-bit ints, so a JSON value above the int range makes the Gson
             * parse fail.
             */
            @SerializedName("createDatetime")
            private int createDatetime;
            @SerializedName("updateDatetime")
            private int updateDatetime;
            /**
             * The accessor pairs appear in a different order from the fields, with resId before
             * dubId. Each pair still reads and writes only its own field.
             */
            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getUserId() {
                return this.userId;
            }

            public void setResId(int resId) {
                this.resId = resId;
            }

            public int getResId() {
                return this.resId;
            }

            public void setDubId(int dubId) {
                this.dubId = dubId;
            }

            public int getDubId() {
                return this.dubId;
            }

            public void setStrUrl(String strUrl) {
                this.strUrl = strUrl;
            }

            public String getStrUrl() {
                return this.strUrl;
            }

            public void setStrName(String strName) {
                this.strName = strName;
            }

            public String getStrName() {
                return this.strName;
            }

            public void setStrDescription(String strDescription) {
                this.strDescription = strDescription;
            }

            public String getStrDescription() {
                return this.strDescription;
            }

            public void setStrAbstract(String strAbstract) {
                this.strAbstract = strAbstract;
            }

            public String getStrAbstract() {
                return this.strAbstract;
            }

            public void setStrContent(String strContent) {
                this.strContent = strContent;
            }

            public String getStrContent() {
                return this.strContent;
            }

            public void setStrBackgroundMusicUrl(String strBackgroundMusicUrl) {
                this.strBackgroundMusicUrl = strBackgroundMusicUrl;
            }

            public String getStrBackgroundMusicUrl() {
                return this.strBackgroundMusicUrl;
            }

            public void setViewCnt(int viewCnt) {
                this.viewCnt = viewCnt;
            }

            public int getViewCnt() {
                return this.viewCnt;
            }

            /**
             * Counts are stored exactly as received, and nothing here stops a negative value or
             * ties likeCnt to dislikeCnt.
             */
            public void setLikeCnt(int likeCnt) {
                this.likeCnt = likeCnt;
            }

            public int getLikeCnt() {
                return this.likeCnt;
            }

            public void setDislikeCnt(int dislikeCnt) {
                this.dislikeCnt = dislikeCnt;
            }

            public int getDislikeCnt() {
                return this.dislikeCnt;
            }

            public void setFavorCnt(int favorCnt) {
                this.favorCnt = favorCnt;
            }

            public int getFavorCnt() {
                return this.favorCnt;
            }

            public void setMarkCnt(int markCnt) {
                this.markCnt = markCnt;
            }

            public int getMarkCnt() {
                return this.markCnt;
            }

            public void setCommentCnt(int commentCnt) {
                this.commentCnt = commentCnt;
            }

            public int getCommentCnt() {
                return this.commentCnt;
            }

            public void setLearnCnt(int learnCnt) {
                this.learnCnt = learnCnt;
            }

            public int getLearnCnt() {
                return this.learnCnt;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getScore() {
                return this.score;
            }

            public void setCreateDatetime(int createDatetime) {
                this.createDatetime = createDatetime;
            }

            public int getCreateDatetime() {
                return this.createDatetime;
            }

            /**
             * The setter simply replaces the value, and nothing keeps updateDatetime at or after
             * createDatetime.
             */
            public void setUpdateDatetime(int updateDatetime) {
                this.updateDatetime = updateDatetime;
            }

            public int getUpdateDatetime() {
                return this.updateDatetime;
            }

        }
    }
}
