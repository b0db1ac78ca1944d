/*
 * Maps an invitation summary from the "data" object, turning snake_case keys such as "inviter_id"
 * into camelCase public fields.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class InviteInfoBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {
        @SerializedName("inviter_id")
        public int inviterId;
        @SerializedName("invite_reward")
        public double inviteReward;
        @SerializedName("total_invite_reward")
        public double totalInviteReward;
        /**
         * This is an int rather than a boolean, so a JSON true or false here makes the parse fail.
         */
        @SerializedName("is_add_inviter")
        public int isAddInviter;
    }
}
