/*
 * Declares two Retrofit calls: a streamed GET to any full URL passed at call time, and a multipart
 * POST sending phone, verify-type and password text parts with one file part to
 * cellphoneSetUserInfo.php.
 */
package say.whatever.sunflower.retrofitservice;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import say.whatever.sunflower.responsebean.BaseResponseBean;

public interface DownloadService {

    String PATH = "https://api.dubbing-backend.example";

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String paths);


    @Multipart
    @POST(PATH + "/cellphoneSetUserInfo.php")
    Call<BaseResponseBean> modifyPhoto(@Part("cellphoneNo") RequestBody cellphoneNo,
                                       @Part("verifyType") RequestBody verifyType,
                                       @Part("password") RequestBody password,
                                       @Part MultipartBody.Part file);

}
