/*
 * Gson target for one dialogue stage: stage metadata plus a "sentences" list. Each sentence entry
 * mixes parsed JSON text with per-sentence state kept next to it: selection, scoring progress,
 * finished flag, score, styled text and word list.
 */
package say.whatever.sunflower.responsebean;

import android.text.SpannableString;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import say.whatever.speechx.objects.Word;

public class ChatTestBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("stage_id")
        public int stageId;
        @SerializedName("stage_name")
        public String stageName;
        @SerializedName("stage_en_name")
        public String stageEnName;
        @SerializedName("stage_words_important")
        public String stageWordsImportant;
        @SerializedName("stage_type")
        public int stageType;
        @SerializedName("stage_urls")
        public String stageUrls;
        /**
         * The JSON key is "seq"; the annotation, not the field name, decides the mapping.
         */
        @SerializedName("seq")
        public int stageSeq;
        @SerializedName("complete_cnt")
        public int completeCnt;

        @SerializedName("sentences")
        public List<SentenceEntity> sentence;

        public static class SentenceEntity {
            /**
             * JSON "location_type" lands in the field named type.
             */
            @SerializedName("location_type")
            public int type;
            @SerializedName("en")
            public String en;
            @SerializedName("zh")
            public String zh;
            @SerializedName("teacher_icon")
            public String teacherIcon;

            //for recycle_view 是否是选中状态
            public boolean isSelect = false;
            //for recycle_view 是否在计分状态
            public boolean isEvaluating = false;
            //是否完成评测
            public boolean isFinishRecord = false;         //个性化spannable
            /**
             * Starts null and is never built in this class, so code that displays it must handle
             * null.
             */
            public SpannableString evaSpannable;
            //句子得分
            public int score;
            //句子对话的单词
            public List<Word> wordList;
        }
    }
}
