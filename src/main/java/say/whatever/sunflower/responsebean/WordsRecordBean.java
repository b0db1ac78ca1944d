/*
 * Holds a parsed word-learning record: overall figures (earliest finish time, finished word count,
 * total days) and a list of per-day entries. Each day entry has a day string, a time, and the
 * stage and word counts for that day.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WordsRecordBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {
        /**
         * Both time fields, here and in UserWordDayRecordEntity, are longs, while the counts and
         * day totals are ints.
         */
        @SerializedName("earliest_finish_time")
        public long earliestFinishTime;
        @SerializedName("finish_word_cnt")
        public int finishWordCnt;
        @SerializedName("user_word_total_days")
        public int userWordTotalDays;
        @SerializedName("user_word_day_record")
        public List<UserWordDayRecordEntity> userWordDayRecord;

        public static class UserWordDayRecordEntity {

            @SerializedName("day_str")
            public String dayStr;
            @SerializedName("stage_cnt")
            public int stageCnt;
            @SerializedName("time")
            public long time;
            @SerializedName("word_cnt")
            public int wordCnt;
        }
    }
}
