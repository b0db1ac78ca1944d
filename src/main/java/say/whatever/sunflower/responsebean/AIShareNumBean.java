/*
 * Gson target that reads a single "add_share_id" integer from the response's "data" object.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class AIShareNumBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("add_share_id")
        public int addShareId;
    }
}
