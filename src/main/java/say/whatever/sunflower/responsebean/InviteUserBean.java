/*
 * Maps the "data" object to a list of invite records, each with a time, a money amount and an
 * invited user id taken from snake_case keys.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class InviteUserBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {
        @SerializedName("invite_list")
        public List<InviteListEntity> inviteList;

        public static class InviteListEntity {
            @SerializedName("time")
            public long time;
            @SerializedName("money")
            public double money;
            @SerializedName("invited_user_id")
            public int invitedUserId;
            public String strHeadImgUrl;
            public String strNickname;
        }
    }
}
