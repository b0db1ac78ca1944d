/*
 * Models a reply that carries one dubbing record plus paging numbers, mapped by Gson from the
 * "data" object. DataBean holds pageSize, pageNo and totalCnt alongside a single DubInfoBean under
 * "dubInfo". DubInfoBean holds the record's ids, text, counters, timestamps, type and status. Each
 * level exposes private fields through plain getters and setters with no checks, so missing keys
 * come through as null references and zero numbers.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class GetUserInfoResponseBean extends BaseResponseBean {
    /**
     * This is null when the reply omits "data", so check it before calling getDubInfo().
     */
    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The paging values are stored as received, and nothing here derives one from another or
         * guards against a pageSize of 0. For example, totalCnt 45 with pageSize 20 needs 3 pages,
         * but that count is left for the caller to work out.
         */
        @SerializedName("pageSize")
        private int pageSize;
        @SerializedName("pageNo")
        private int pageNo;
        @SerializedName("totalCnt")
        private int totalCnt;
        /**
         * This is a single object, not a list, even though paging fields sit beside it. An array
         * sent under "dubInfo" makes the Gson parse fail.
         */
        @SerializedName("dubInfo")
        private DubInfoBean dubInfo;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNo() {
            return pageNo;
        }

        public void setPageNo(int pageNo) {
            this.pageNo = pageNo;
        }

        public int getTotalCnt() {
            return totalCnt;
        }

        public void setTotalCnt(int totalCnt) {
            this.totalCnt = totalCnt;
        }

        public DubInfoBean getDubInfo() {
            return dubInfo;
        }

        public void setDubInfo(DubInfoBean dubInfo) {
            this.dubInfo = dubInfo;
        }

        /**
         * DubInfoBean is a static nested class, so it can be built in code without a DataBean
         * instance.
         */
        public static class DubInfoBean {
            @SerializedName("userId")
            private int userId;
            @SerializedName("dubId")
            private int dubId;
            @SerializedName("resId")
            private int resId;
            /**
             * String keys left out of the JSON stay null.
             */
            @SerializedName("strUrl")
            private String strUrl;
            @SerializedName("strName")
            private String strName;
            @SerializedName("strDescription")
            private String strDescription;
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
             * The timestamps are 32-bit ints, so a JSON number beyond the int range makes the
             * parse fail instead of wrapping.
             */
            @SerializedName("createDatetime")
            private int createDatetime;
            @SerializedName("updateDatetime")
            private int updateDatetime;
            /**
             * dubType and dubStatus are plain ints with no allowed set of values checked here, and
             * 0 is also what a missing key produces.
             */
            @SerializedName("dubType")
            private int dubType;
            @SerializedName("dubStatus")
            private int dubStatus;

            /**
             * Each accessor only reads or overwrites its own field; none of them derives or
             * validates a value.
             */
            public int getUserId() {
                return userId;
            }

            public void setUserId(int userId) {
                this.userId = userId;
            }

            public int getDubId() {
                return dubId;
            }

            public void setDubId(int dubId) {
                this.dubId = dubId;
            }

            public int getResId() {
                return resId;
            }

            public void setResId(int resId) {
                this.resId = resId;
            }

            public String getStrUrl() {
                return strUrl;
            }

            public void setStrUrl(String strUrl) {
                this.strUrl = strUrl;
            }

            public String getStrName() {
                return strName;
            }

            public void setStrName(String strName) {
                this.strName = strName;
            }

            public String getStrDescription() {
                return strDescription;
            }

            public void setStrDescription(String strDescription) {
                this.strDescription = strDescription;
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

            public int getFavorCnt() {
                return favorCnt;
            }

            public void setFavorCnt(int favorCnt) {
                this.favorCnt = favorCnt;
            }

            public int getMarkCnt() {
                return markCnt;
            }

            public void setMarkCnt(int markCnt) {
                this.markCnt = markCnt;
            }

            public int getCommentCnt() {
                return commentCnt;
            }

            public void setCommentCnt(int commentCnt) {
                this.commentCnt = commentCnt;
            }

            public int getLearnCnt() {
                return learnCnt;
            }

            public void setLearnCnt(int learnCnt) {
                this.learnCnt = learnCnt;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public int getCreateDatetime() {
                return createDatetime;
            }

            public void setCreateDatetime(int createDatetime) {
                this.createDatetime = createDatetime;
            }

            public int getUpdateDatetime() {
                return updateDatetime;
            }

            public void setUpdateDatetime(int updateDatetime) {
                this.updateDatetime = updateDatetime;
            }

            public int getDubType() {
                return dubType;
            }

            public void setDubType(int dubType) {
                this.dubType = dubType;
            }

            public int getDubStatus() {
                return dubStatus;
            }

            public void setDubStatus(int dubStatus) {
                this.dubStatus = dubStatus;
            }
        }
    }
}
