/*
 * Gson target for a response whose "data" object holds an "add_info_list" array; each entry
 * carries an add id, type, count, timestamp and user id. A missing key leaves its field at the
 * Java default: null for the list, zero for numbers.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AIAddInfoListBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("add_info_list")
        public List<AddInfoListEntity> addInfoList;

        public static class AddInfoListEntity {
            @SerializedName("add_id")
            public int addId;
            @SerializedName("add_type")
            public int addType;
            @SerializedName("add_cnt")
            public int addCnt;
            /**
             * Held as long, unlike the int timestamp in AIInfoBean.
             */
            @SerializedName("timestamp")
            public long timestamp;
            @SerializedName("user_id")
            public int userId;
        }
    }
}
