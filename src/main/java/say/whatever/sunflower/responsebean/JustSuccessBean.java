/*
 * Parses replies whose "data" payload is not kept: the empty DataEntity makes Gson skip every key
 * inside it.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class JustSuccessBean extends BaseResponseBean {
    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {
    }
}
