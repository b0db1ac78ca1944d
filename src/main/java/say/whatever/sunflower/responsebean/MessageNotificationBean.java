/*
 * Maps a notification list reply: a total count and a list of notices, each with a time stamp,
 * text, a numeric type and a jump link.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageNotificationBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("total")
        public int total;
        /**
         * The total is read separately from this list, so it need not equal notifyList's size.
         */
        @SerializedName("notify_list")
        public List<NotifyListEntity> notifyList;

        public static class NotifyListEntity {

            @SerializedName("time")
            public long time;
            @SerializedName("content")
            public String content;
            @SerializedName("type")
            public int type;
            @SerializedName("jump_url")
            public String jumpUrl;
        }
    }
}
