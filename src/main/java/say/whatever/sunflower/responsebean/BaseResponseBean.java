package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

/**
 * Common envelope of the Sunflower server's responses: every reply carries "retCode" (0 means
 * success, see CallbackManager.checkResponse) and "errMsg" beside its own payload. Subclasses
 * add the payload fields; none of them may declare another field with these JSON names.
 */
public class BaseResponseBean {

    @SerializedName("retCode")
    private int retCode;
    @SerializedName("errMsg")
    private String errMsg;

    /**
     * 0 when the request succeeded. Also 0 when the key is absent (e.g. the DNCS replies that
     * carry "code"/"message" instead).
     */
    public int getRetCode() {
        return retCode;
    }

    /**
     * The server's message; null when the reply has no "errMsg".
     */
    public String getErrMsg() {
        return errMsg;
    }
}
