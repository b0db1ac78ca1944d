/*
 * Request body for asking for a code: Gson writes codeType under the JSON key "type" and the phone
 * number under "cellphoneNo".
 */
package say.whatever.sunflower.requestbean;

import com.google.gson.annotations.SerializedName;

public class GetCodeRequest {

    @SerializedName("type")
    int codeType;

    @SerializedName("cellphoneNo")
    String cellphoneNumber;

    public GetCodeRequest(int codeType, String cellphoneNumber) {
        this.codeType = codeType;
        this.cellphoneNumber = cellphoneNumber;
    }

}
