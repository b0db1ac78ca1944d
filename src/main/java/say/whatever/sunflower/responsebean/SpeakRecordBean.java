package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 口语记录相应
 */
public class SpeakRecordBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        /**
         * The totals are read as sent; totalDays is not checked against the entries in
         * userSpokenCourseDayRecord, which is null when its key is absent.
         */
        @SerializedName("total_time")
        public int totalTime;
        @SerializedName("total_days")
        public int totalDays;
        @SerializedName("earliest_finish_time")
        public long earliestFinishTime;
        @SerializedName("user_spoken_course_day_record")
        public List<UserSpokenCourseDayRecordEntity> userSpokenCourseDayRecord;

        public static class UserSpokenCourseDayRecordEntity {

            @SerializedName("day_str")
            public String dayStr;
            @SerializedName("time")
            public long time;
            @SerializedName("time_long")
            public int timeLong;
        }
    }
}
