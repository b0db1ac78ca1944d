/*
 * Gson target that reads a single integer "is_first_add" flag from the response's "data" object.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class AIStatusBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("is_first_add")
        public int isFirstAdd;
    }
}
