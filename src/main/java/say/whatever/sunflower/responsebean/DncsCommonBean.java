/*
 * Gson target for responses that carry only an integer code and a message string.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

/**
 * Describe: response公共信息
 */
public class DncsCommonBean extends BaseResponseBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;

}
