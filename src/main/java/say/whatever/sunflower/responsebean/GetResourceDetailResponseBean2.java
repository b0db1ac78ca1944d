package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetResourceDetailResponseBean2 extends BaseResponseBean {
    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {
        /**
         * The "errMsg" and "retCode" keys read here sit inside "data", so they are separate from
         * anything mapped at the reply's top level. The X suffix changes only the Java name, not
         * the JSON key.
         */
        @SerializedName("errMsg")
        public String errMsgX;
        @SerializedName("retCode")
        public int retCodeX;

        /**
         * This is null when "resInfoList" is missing and an empty list when the array is empty, so
         * callers should check for both before indexing.
         */
        @SerializedName("resInfoList")
        public List<ResInfoListEntity> resInfoList;

        public static class ResInfoListEntity {
            @SerializedName("commentCnt")
            public int commentCnt;

            @SerializedName("copyrightInfo")
            public CopyrightInfoEntity copyrightInfo;
            /**
             * The value is read as a 32-bit int, and a JSON number outside that range makes the
             * Gson parse fail rather than wrap.
             */
            @SerializedName("createDatetime")
            public int createDatetime;
            @SerializedName("difficulty")
            public int difficulty;
            @SerializedName("dislikeCnt")
            public int dislikeCnt;
            @SerializedName("favorCnt")
            public int favorCnt;
            @SerializedName("learnCnt")
            public int learnCnt;
            @SerializedName("likeCnt")
            public int likeCnt;
            @SerializedName("markCnt")
            public int markCnt;
            @SerializedName("rankingType")
            public int rankingType;
            @SerializedName("resId")
            public int resId;
            @SerializedName("resType")
            public int resType;
            @SerializedName("score")
            public int score;
            @SerializedName("strAbstract")
            public String strAbstract;
            @SerializedName("strBackgroundMusicUrl")
            public String strBackgroundMusicUrl;
            @SerializedName("strCaption")
            public String strCaption;
            @SerializedName("strContent")
            public String strContent;
            @SerializedName("strDescription")
            public String strDescription;
            /**
             * The JSON key keeps its underscores while the field name drops them. Renaming the
             * field is harmless, but changing the key string breaks the mapping.
             */
            @SerializedName("strImage_218_170")
            public String strImage218170;
            @SerializedName("strImage_332_208")
            public String strImage332208;
            @SerializedName("strImage_banner")
            public String strImageBanner;
            @SerializedName("strName")
            public String strName;
            @SerializedName("strThumbnail")
            public String strThumbnail;
            @SerializedName("strUrl")
            public String strUrl;
            @SerializedName("updateDatetime")
            public int updateDatetime;
            @SerializedName("viewCnt")
            public int viewCnt;
            /**
             * With a wildcard element type, Gson builds generic values: objects become maps,
             * arrays become lists and numbers become Doubles.
             */
            @SerializedName("userOperList")
            public List<?> userOperList;

            public static class CopyrightInfoEntity {
                @SerializedName("strEditor")
                public String strEditor;
                @SerializedName("strPublisher")
                public String strPublisher;
                @SerializedName("strReviewer")
                public String strReviewer;
                @SerializedName("strSource")
                public String strSource;
                @SerializedName("strTranslator")
                public String strTranslator;
                @SerializedName("strUploader")
                public String strUploader;
            }
        }
    }
}
