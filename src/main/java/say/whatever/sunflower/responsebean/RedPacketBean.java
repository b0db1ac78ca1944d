/*
 * Maps a red packet reply whose data object carries a reward description plus numeric reward
 * status and type codes.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class RedPacketBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("reward_desc")
        public String rewardDesc;
        @SerializedName("reward_status")
        public int rewardStatus;
        @SerializedName("reward_type")
        public int rewardType;
    }
}
