package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Adds the data payload to BaseResponseBean; data is null until it is set or filled from a
 * response that contains a data key.
 */
public class GetResourceDetailResponseBean extends BaseResponseBean {

    @SerializedName("data")
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * One ResInfo shared by the whole class, not by a bean instance. It is null until
     * setResInfoInstance runs, and each call replaces the previous value. Gson skips static fields
     * by default, so parsing a response never changes it.
     */
    private static ResInfo resInfo = null;

    /**
     * Stores the reference as given, so later changes to that ResInfo are seen by every caller of
     * getResInfoInstance; passing null empties the slot.
     */
    public static void setResInfoInstance(ResInfo resInfoInstance){
        GetResourceDetailResponseBean.resInfo = resInfoInstance;
    }

    /**
     * Returns null if nothing has been stored yet, so callers must check before using the result.
     */
    public static ResInfo getResInfoInstance(){
        return resInfo;
    }

    public class Data {
        /**
         * The list is public as well as reachable through its accessors, so callers can replace it
         * either way; it is null when the key is absent.
         */
        @SerializedName("resInfoList")
        public List<ResInfo> resInfoList;

        public void setResInfoList(List<ResInfo> resInfoList) {
            this.resInfoList = resInfoList;
        }

        public List<ResInfo> getResInfoList() {
            return resInfoList;
        }

    }

    public class ResInfo {
        @SerializedName("resType")
        private int resType;
        @SerializedName("rankingType")
        private int rankingType;
        @SerializedName("resId")
        private int resId;
        @SerializedName("strUrl")
        private String strUrl;
        @SerializedName("strCaption")
        private String strCaption;
        @SerializedName("strName")
        private String strName;
        @SerializedName("strDescription")
        private String strDescription;
        @SerializedName("strAbstract")
        private String strAbstract;
        @SerializedName("strContent")
        private String strContent;
        @SerializedName("strThumbnail")
        private String strThumbnail;
        @SerializedName("strBackgroundMusicUrl")
        private String strBackgroundMusicUrl;
        private String localUrl = "";

        public String getStrAbstract() {
            return strAbstract;
        }

        public void setStrAbstract(String strAbstract) {
            this.strAbstract = strAbstract;
        }

        @SerializedName("difficulty")
        private int difficulty;
        private int singletonType;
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
         * Both times are boxed Long, so an absent key leaves null. Assigning either one to a long
         * unboxes it and throws NullPointerException when it is null. Unlike the int times
         * elsewhere, these can hold values beyond 2147483647.
         */
        @SerializedName("createDatetime")
        private Long createDatetime;
        @SerializedName("updateDatetime")
        private Long updateDatetime;
        /**
         * Elements are UserOper objects, as in GetResourceByIdResponseBean.
         */
        @SerializedName("userOperList")
        private List<UserOper> userOperList;
        @SerializedName("strImage_218_170")
        private String strImage_218_170;
        @SerializedName("strImage_332_208")
        private String strImage_332_208;
        @SerializedName("strImage_banner")
        private String strImage_banner;
        /**
         * A nested object that is null when the key is absent, so check getCopyrightInfo() before
         * reading its strings.
         */
        @SerializedName("copyrightInfo")
        private CopyrightInfoBean copyrightInfo;

        public String getStrContent() {
            return strContent;
        }

        public void setStrContent(String strContent) {
            this.strContent = strContent;
        }

        public int getDifficulty() {
            return difficulty;
        }

        public void setDifficulty(int difficulty) {
            this.difficulty = difficulty;
        }

        public int getSingletonType() {
            return singletonType;
        }

        public void setSingletonType(int singletonType) {
            this.singletonType = singletonType;
        }

        public String getLocalUrl() {
            return localUrl;
        }

        public void setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
        }

        public String getStrBackgroundMusicUrl() {
            return strBackgroundMusicUrl;
        }

        public void setStrBackgroundMusicUrl(String strBackgroundMusicUrl) {
            this.strBackgroundMusicUrl = strBackgroundMusicUrl;
        }

        public String getStrThumbnail() {
            return strThumbnail;
        }

        public void setStrThumbnail(String strThumbnail) {
            this.strThumbnail = strThumbnail;
        }

        public void setResType(int resType) {
            this.resType = resType;
        }

        public int getResType() {
            return resType;
        }

        public void setRankingType(int rankingType) {
            this.rankingType = rankingType;
        }

        public int getRankingType() {
            return rankingType;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }

        public void setStrUrl(String strUrl) {
            this.strUrl = strUrl;
        }

        public String getStrUrl() {
            return strUrl;
        }

        public void setStrName(String strName) {
            this.strName = strName;
        }

        public String getStrName() {
            return strName;
        }
        /**
         * Returns the same strName as getStrName; the two getters differ only in name.
         */
        public String getStrNameStr() {
            return strName;
        }

        public void setStrDescription(String strDescription) {
            this.strDescription = strDescription;
        }

        public String getStrDescription() {
            return strDescription;
        }

        public void setStrCaption(String strCaption) {
            this.strCaption = strCaption;
        }

        public String getStrCaption() {
            return strCaption;
        }

        public void setStrImage_218_170(String strImage_218_170) {
            this.strImage_218_170 = strImage_218_170;
        }

        public String getStrImage_218_170() {
            return strImage_218_170;
        }

        public void setStrImage_332_208(String strImage_332_208) {
            this.strImage_332_208 = strImage_332_208;
        }

        public String getStrImage_332_208() {
            return strImage_332_208;
        }

        public void setStrImage_banner(String strImage_banner) {
            this.strImage_banner = strImage_banner;
        }

        public String getStrImage_banner() {
            return strImage_banner;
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

        public void setFavorCnt(int favorCnt) {
            this.favorCnt = favorCnt;
        }

        public int getFavorCnt() {
            return favorCnt;
        }

        public void setMarkCnt(int markCnt) {
            this.markCnt = markCnt;
        }

        public int getMarkCnt() {
            return markCnt;
        }

        public void setCommentCnt(int commentCnt) {
            this.commentCnt = commentCnt;
        }

        public int getCommentCnt() {
            return commentCnt;
        }

        public void setLearnCnt(int learnCnt) {
            this.learnCnt = learnCnt;
        }

        public int getLearnCnt() {
            return learnCnt;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getScore() {
            return score;
        }

        public void setCreateDatetime(Long createDatetime) {
            this.createDatetime = createDatetime;
        }

        public Long getCreateDatetime() {
            return createDatetime;
        }

        public void setUpdateDatetime(Long updateDatetime) {
            this.updateDatetime = updateDatetime;
        }

        public Long getUpdateDatetime() {
            return updateDatetime;
        }

        /**
         * Keeps the caller's list rather than a copy, so later changes to that list show through
         * getUserOperList.
         */
        public void setUserOperList(List<UserOper> userOperList) {
            this.userOperList = userOperList;
        }

        public List<UserOper> getUserOperList() {
            return userOperList;
        }

        public CopyrightInfoBean getCopyrightInfo() {
            return copyrightInfo;
        }

        public void setCopyrightInfo(CopyrightInfoBean copyrightInfo) {
            this.copyrightInfo = copyrightInfo;
        }

        /**
         * Holds five independent strings, each null when its key is absent; nothing here requires
         * any of them to be present.
         */
        public class CopyrightInfoBean {
            @SerializedName("strPublisher")
            private String strPublisher;
            @SerializedName("strReviewer")
            private String strReviewer;
            @SerializedName("strTranslator")
            private String strTranslator;
            @SerializedName("strUploader")
            private String strUploader;
            @SerializedName("strEditor")
            private String strEditor;

            public String getStrEditor() {
                return strEditor;
            }

            public void setStrEditor(String strEditor) {
                this.strEditor = strEditor;
            }

            public String getStrUploader() {
                return strUploader;
            }

            public void setStrUploader(String strUploader) {
                this.strUploader = strUploader;
            }

            public String getStrTranslator() {
                return strTranslator;
            }

            public void setStrTranslator(String strTranslator) {
                this.strTranslator = strTranslator;
            }

            public String getStrReviewer() {
                return strReviewer;
            }

            public void setStrReviewer(String strReviewer) {
                this.strReviewer = strReviewer;
            }

            public String getStrPublisher() {
                return strPublisher;
            }

            public void setStrPublisher(String strPublisher) {
                this.strPublisher = strPublisher;
            }
        }




    }


    /**
     * One operation record, used as the element type of ResInfo.userOperList here and of
     * ResInfoList.userOperList in GetResourceByIdResponseBean. Changing its fields or keys changes
     * how both responses are parsed.
     */
    public class UserOper {
        @SerializedName("contentId")
        private int contentId;
        @SerializedName("contentType")
        private int contentType;
        /**
         * operType and isReverse are plain ints with no meaning defined here; each reads 0 when
         * its key is absent.
         */
        @SerializedName("operType")
        private int operType;
        @SerializedName("isReverse")
        private int isReverse;
        /**
         * Held as an int, unlike the Long createDatetime and updateDatetime of ResInfo, so its
         * range stops at 2147483647.
         */
        @SerializedName("operDatetime")
        private int operDatetime;

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public int getContentId() {
            return contentId;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public int getContentType() {
            return contentType;
        }

        public void setOperType(int operType) {
            this.operType = operType;
        }

        public int getOperType() {
            return operType;
        }

        public void setIsReverse(int isReverse) {
            this.isReverse = isReverse;
        }

        public int getIsReverse() {
            return isReverse;
        }

        public void setOperDatetime(int operDatetime) {
            this.operDatetime = operDatetime;
        }

        public int getOperDatetime() {
            return operDatetime;
        }

    }
}
