/*
 * Login request body: Gson writes the phone number under "cellphoneNo" and the password under
 * "password", both set once by the constructor.
 */
package say.whatever.sunflower.requestbean;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("cellphoneNo")
    String cellphoneNumber;

    @SerializedName("password")
    String password;

    public LoginRequest(String cellphoneNumber, String password) {
        this.cellphoneNumber = cellphoneNumber;
        this.password = password;
    }
    
}
