/*
 * Declares one Retrofit form POST to the chat path, sending user_id, user_name and an int talk_to,
 * answered as a LoginHuanxinBean.
 */
package say.whatever.sunflower.retrofitservice;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import say.whatever.sunflower.responsebean.LoginHuanxinBean;

public interface HuanxinService {

    String PATH = "https://api.chat-report.example/im/chat";

    @FormUrlEncoded
    @POST(PATH)
    Call<LoginHuanxinBean> loginHuanxin(@Field("user_id") int user_id,
                                        @Field("user_name") String user_name,
                                        @Field("talk_to") int talk_to);

}
