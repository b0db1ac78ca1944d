/*
 * Gson target for a single "voice_ai_info" object under "data", holding per-user counters, a
 * first-add flag, a timestamp and an efficiency value. All fields are public and are filled only
 * by deserialization; nothing here reads or checks them.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class AIInfoBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("voice_ai_info")
        public VoiceAiInfoEntity voiceAiInfo;

        public static class VoiceAiInfoEntity {
            @SerializedName("score_cnt")
            public int scoreCnt;
            @SerializedName("word_cnt")
            public int wordCnt;
            @SerializedName("cnt")
            public int cnt;
            @SerializedName("used_cnt")
            public int usedCnt;
            @SerializedName("user_id")
            public int userId;
            /**
             * Stored as an int, so the JSON has to send a number here, and callers compare it
             * numerically rather than as a boolean.
             */
            @SerializedName("is_first_add")
            public int isFirstAdd;
            @SerializedName("recover_cnt")
            public int recoverCnt;
            @SerializedName("spoken_course_cnt")
            public int spokenCourseCnt;
            /**
             * An int, unlike the long timestamp in AIAddInfoListBean.
             */
            @SerializedName("timestamp")
            public int timestamp;
            @SerializedName("efficiency")
            public double efficiency;
        }
    }
}
