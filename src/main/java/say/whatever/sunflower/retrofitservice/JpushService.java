/*
 * Declares one Retrofit form POST reporting a device token for a user id to the push report path,
 * with bind sent as an int as given.
 */
package say.whatever.sunflower.retrofitservice;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import say.whatever.sunflower.responsebean.JpushBean;

public interface JpushService {

    String PATH = "https://api.chat-report.example/push/report";


    @FormUrlEncoded
    @POST(PATH)
    Call<JpushBean> jpushReport(@Field("device_token") String device_token,
                                          @Field("user_id") int user_id,
                                          @Field("bind") int bind);


}
