/*
 * Declares two Retrofit form POSTs on the chat-report host: getkaiping sends a user id as a string
 * and returns a KaipingBean, and getReport reports an ad id with a user id.
 */
package say.whatever.sunflower.retrofitservice;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import say.whatever.sunflower.responsebean.KaipingBean;
import say.whatever.sunflower.responsebean.RepostAdavertBean;

public interface KaipingService {

    String AdavertPATH = "https://api.chat-report.example/ad/kaipin";
    @FormUrlEncoded
    @POST(AdavertPATH)
    Call<KaipingBean> getkaiping(@Field("user_id") String user_id);

    String rpAdavert = "https://api.chat-report.example/ad/report";
    /**
     * The Java parameter adv_id goes out under the form name ad_id.
     */
    @FormUrlEncoded
    @POST(rpAdavert )
    Call<RepostAdavertBean> getReport(@Field("ad_id") int adv_id,
                                      @Field("user_id") int user_id);
}
