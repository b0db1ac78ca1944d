/*
 * Retrofit multipart upload that posts four int parts and one file part to the dubbing host,
 * returning a BaseResponseBean call.
 */
package say.whatever.sunflower.retrofitservice;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import say.whatever.sunflower.responsebean.BaseResponseBean;

public interface UpLoadService {
    String PATH = "https://api.dubbing.example";

    /**
     * The path is built from PATH at compile time, so changing PATH moves this endpoint; the file
     * part's name and body come from the MultipartBody.Part the caller builds.
     */
    @Multipart
    @POST(PATH+"/uploadDubInfo.php")
    Call<BaseResponseBean> upload(@Part("userId") int userId, @Part("resId") int resId,
                                  @Part("dubType") int dubType, @Part("dubStatus") int dubStatus,
                                  @Part MultipartBody.Part file);
}
