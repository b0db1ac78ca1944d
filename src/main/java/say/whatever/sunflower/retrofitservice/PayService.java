/*
 * Declares Retrofit form-encoded POST calls that ask a payment backend for prepay details, each
 * returning an unexecuted Call that yields a PayResultResponseBean once the caller executes or
 * enqueues it. The three variants differ in host and field names: getPayInfo sends userId, the
 * other two send user_id, and only getPayInfo2 adds a coupon id.
 */
package say.whatever.sunflower.retrofitservice;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import say.whatever.sunflower.responsebean.PayResultResponseBean;

public interface PayService {
    /**
     * The annotations below hold full URLs as literals, so editing these constants does not
     * redirect any request.
     */
    String VERSION = "v1";
    String PATH = "https://api.dubbing.example";
    String PAY = "pay";

    @FormUrlEncoded
    @POST("https://api.dubbing.example/v1/pay/prePayV1.php")
    Call<PayResultResponseBean> getPayInfo(@Field("userId") int userId, @Field("contentType") int contentType, @Field("contentId") int contentId,
                                           @Field("channelType") int channelType, @Field("currencyType") String currencyType, @Field("totalAmt") int totalAmt,
                                           @Field("strSign") String strSign, @Field("strClientIp") String strClientIp, @Field("appChannel") int appChannel);

    /**
     * Matches getPayInfo3 field for field and posts to the same path, plus a trailing coupon_id
     * field.
     */
    @FormUrlEncoded
    @POST("http://api.courses.example/pay/prepay")
    Call<PayResultResponseBean> getPayInfo2(@Field("user_id") int userId, @Field("contentType") int contentType,
                                           @Field("contentId") int contentId, @Field("channelType") int channelType, @Field("currencyType") String currencyType,
                                           @Field("totalAmt") int totalAmt, @Field("strSign") String strSign, @Field("strClientIp") String strClientIp,
                                           @Field("appChannel") int appChannel, @Field("coupon_id") int couponId);

    @FormUrlEncoded
    @POST("http://api.courses.example/pay/prepay")
    Call<PayResultResponseBean> getPayInfo3(@Field("user_id") int userId, @Field("contentType") int contentType,
                                           @Field("contentId") int contentId, @Field("channelType") int channelType, @Field("currencyType") String currencyType,
                                           @Field("totalAmt") int totalAmt, @Field("strSign") String strSign, @Field("strClientIp") String strClientIp,
                                           @Field("appChannel") int appChannel);
}
