/*
 * Models a response carrying a list of resources. Each resource is a flat record of identifiers,
 * text, media strings, counters and timestamps, plus the user's operations on it. The bean holds a
 * Data object, Data holds resInfoList, and each ResInfoList entry holds the fields as plain getter
 * and setter pairs with no logic. Every field carries a Gson @SerializedName equal to its own
 * name, so the JSON keys stay fixed strings even if a Java field is renamed. Operation records
 * reuse GetResourceDetailResponseBean.UserOper rather than a type of their own.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Adds only data to what BaseResponseBean holds; data is null when the response has no data key or
 * before setData is called.
 */
public class GetResourceByIdResponseBean extends BaseResponseBean {


    @SerializedName("data")
    private Data data;
    public void setData(Data data) {
        this.data = data;
    }
    public Data getData() {
        return data;
    }

    /**
     * Data is a non-static inner class, like ResInfoList inside it, so building one in code takes
     * an enclosing instance, written outerBean.new Data().
     */
    public class Data{
        /**
         * Null when the key is absent and possibly empty when present, so callers handle both
         * cases before indexing into it.
         */
        @SerializedName("resInfoList")
        private List<ResInfoList> resInfoList;
        public void setResInfoList(List<ResInfoList> resInfoList) {
            this.resInfoList = resInfoList;
        }
        public List<ResInfoList> getResInfoList() {
            return resInfoList;
        }

        public class ResInfoList{
            /**
             * resType and rankingType are plain ints; this class gives their values no meaning,
             * and an absent key leaves 0.
             */
            @SerializedName("resType")
            private int resType;
            public void setResType(int resType) {
                this.resType = resType;
            }
            public int getResType() {
                return resType;
            }

            @SerializedName("rankingType")
            private int rankingType;
            public void setRankingType(int rankingType) {
                this.rankingType = rankingType;
            }
            public int getRankingType() {
                return rankingType;
            }

            /**
             * An absent resId key reads as 0, which here cannot be told apart from a real id of 0.
             */
            @SerializedName("resId")
            private int resId;
            public void setResId(int resId) {
                this.resId = resId;
            }
            public int getResId() {
                return resId;
            }

            /**
             * Each string in this entry is null when its key is missing, so any getter may return
             * null regardless of the others.
             */
            @SerializedName("strUrl")
            private String strUrl;
            public void setStrUrl(String strUrl) {
                this.strUrl = strUrl;
            }
            public String getStrUrl() {
                return strUrl;
            }

            @SerializedName("strCaption")
            private String strCaption;
            public void setStrCaption(String strCaption) {
                this.strCaption = strCaption;
            }
            public String getStrCaption() {
                return strCaption;
            }

            @SerializedName("strName")
            private String strName;
            public void setStrName(String strName) {
                this.strName = strName;
            }
            public String getStrName() {
                return strName;
            }

            @SerializedName("strDescription")
            private String strDescription;
            public void setStrDescription(String strDescription) {
                this.strDescription = strDescription;
            }
            public String getStrDescription() {
                return strDescription;
            }

            @SerializedName("strAbstract")
            private String strAbstract;
            public void setStrAbstract(String strAbstract) {
                this.strAbstract = strAbstract;
            }
            public String getStrAbstract() {
                return strAbstract;
            }

            @SerializedName("strContent")
            private String strContent;
            public void setStrContent(String strContent) {
                this.strContent = strContent;
            }
            public String getStrContent() {
                return strContent;
            }

            @SerializedName("strThumbnail")
            private String strThumbnail;
            public void setStrThumbnail(String strThumbnail) {
                this.strThumbnail = strThumbnail;
            }
            public String getStrThumbnail() {
                return strThumbnail;
            }

            @SerializedName("strBackgroundMusicUrl")
            private String strBackgroundMusicUrl;
            public void setStrBackgroundMusicUrl(String strBackgroundMusicUrl) {
                this.strBackgroundMusicUrl = strBackgroundMusicUrl;
            }
            public String getStrBackgroundMusicUrl() {
                return strBackgroundMusicUrl;
            }

            /**
             * difficulty and the counters after it are ints that read as 0 when their keys are
             * absent. Nothing here keeps the counters consistent with each other or non-negative.
             */
            @SerializedName("difficulty")
            private int difficulty;
            public void setDifficulty(int difficulty) {
                this.difficulty = difficulty;
            }
            public int getDifficulty() {
                return difficulty;
            }

            @SerializedName("viewCnt")
            private int viewCnt;
            public void setViewCnt(int viewCnt) {
                this.viewCnt = viewCnt;
            }
            public int getViewCnt() {
                return viewCnt;
            }

            @SerializedName("likeCnt")
            private int likeCnt;
            public void setLikeCnt(int likeCnt) {
                this.likeCnt = likeCnt;
            }
            public int getLikeCnt() {
                return likeCnt;
            }

            @SerializedName("dislikeCnt")
            private int dislikeCnt;
            public void setDislikeCnt(int dislikeCnt) {
                this.dislikeCnt = dislikeCnt;
            }
            public int getDislikeCnt() {
                return dislikeCnt;
            }

            @SerializedName("markCnt")
            private int markCnt;
            public void setMarkCnt(int markCnt) {
                this.markCnt = markCnt;
            }
            public int getMarkCnt() {
                return markCnt;
            }

            @SerializedName("favorCnt")
            private int favorCnt;
            public void setFavorCnt(int favorCnt) {
                this.favorCnt = favorCnt;
            }
            public int getFavorCnt() {
                return favorCnt;
            }

            @SerializedName("commentCnt")
            private int commentCnt;
            public void setCommentCnt(int commentCnt) {
                this.commentCnt = commentCnt;
            }
            public int getCommentCnt() {
                return commentCnt;
            }

            @SerializedName("learnCnt")
            private int learnCnt;
            public void setLearnCnt(int learnCnt) {
                this.learnCnt = learnCnt;
            }
            public int getLearnCnt() {
                return learnCnt;
            }

            @SerializedName("score")
            private int score;
            public void setScore(int score) {
                this.score = score;
            }
            public int getScore() {
                return score;
            }

            /**
             * Held as an int, which tops out at 2147483647. GetResourceDetailResponseBean.ResInfo
             * holds the same key as Long, so copying between them needs a conversion.
             */
            @SerializedName("createDatetime")
            private int createDatetime;
            public void setCreateDatetime(int createDatetime) {
                this.createDatetime = createDatetime;
            }
            public int getCreateDatetime() {
                return createDatetime;
            }

            @SerializedName("updateDatetime")
            private int updateDatetime;
            public void setUpdateDatetime(int updateDatetime) {
                this.updateDatetime = updateDatetime;
            }
            public int getUpdateDatetime() {
                return updateDatetime;
            }

            /**
             * The server sends these as objects, read as in GetResourceDetailResponseBean.
             */
            @SerializedName("userOperList")
            private List<GetResourceDetailResponseBean.UserOper> userOperList;
            /**
             * Keeps the caller's list reference. UserOper is a non-static inner class of
             * GetResourceDetailResponseBean, so building elements in code requires an instance of
             * that outer bean.
             */
            public void setUserOperList(List<GetResourceDetailResponseBean.UserOper> userOperList) {
                this.userOperList = userOperList;
            }
            public List<GetResourceDetailResponseBean.UserOper> getUserOperList() {
                return userOperList;
            }

            /**
             * The three image keys are separate strings, each null on its own when absent; nothing
             * here falls back from one to another or to strThumbnail.
             */
            @SerializedName("strImage_218_170")
            private String strImage_218_170;
            public void setStrImage_218_170(String strImage_218_170) {
                this.strImage_218_170 = strImage_218_170;
            }
            public String getStrImage_218_170() {
                return strImage_218_170;
            }

            @SerializedName("strImage_332_208")
            private String strImage_332_208;
            public void setStrImage_332_208(String strImage_332_208) {
                this.strImage_332_208 = strImage_332_208;
            }
            public String getStrImage_332_208() {
                return strImage_332_208;
            }

            @SerializedName("strImage_banner")
            private String strImage_banner;
            public void setStrImage_banner(String strImage_banner) {
                this.strImage_banner = strImage_banner;
            }
            public String getStrImage_banner() {
                return strImage_banner;
            }


        }
    }
}
