/*
 * Gson target holding upload credentials under "data": an id, a "key_file" value and a token, all
 * as strings.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class DubUpLoadTokenBean extends BaseResponseBean {

    @SerializedName("data")
    public DataEntity data;

    public static class DataEntity {

        @SerializedName("id")
        public String id;
        @SerializedName("key_file")
        public String keyFile;
        @SerializedName("token")
        public String token;
    }
}
