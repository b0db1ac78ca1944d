/*
 * Maps a registration reply that carries only a numeric code and a message.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class RegisterDncsBean extends BaseResponseBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
}
