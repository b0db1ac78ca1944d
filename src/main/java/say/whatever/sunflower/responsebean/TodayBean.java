/*
 * Holds a parsed response whose data carries two ints, read from target_time and finish_time, with
 * no unit conversion applied.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class TodayBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;


    public static class DataEntity {

        @SerializedName("target_time")
        public int targetTime;
        @SerializedName("finish_time")
        public int finishTime;


    }
}
