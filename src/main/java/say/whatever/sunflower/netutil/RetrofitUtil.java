package say.whatever.sunflower.netutil;

import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import say.whatever.sunflower.retrofitservice.ApiService;

/**
 * The RxJava side of ApiService: its Observable methods (award / treasure box on
 * Url.baseAddress, Baidu OCR and translate, the dubbing lists with absolute urls) are called
 * through getInstance(). The Call-based methods of the same interface go through
 * managers.RetrofitManager instead.
 *
 * Requests are not passed through managers.BasicParamsInterceptor: none of these hosts is one it
 * signs for, and the extra "sign" field it adds would clash with Baidu translate's own "sign".
 */
public class RetrofitUtil {

    private static ApiService apiService;
    private static String apiBaseUrl;

    private RetrofitUtil() {
    }

    /**
     * The shared service, rebuilt when Url.baseAddress has been changed since the last call.
     * Calls run on the thread that subscribes (callers use subscribeOn(Schedulers.io())).
     */
    public static synchronized ApiService getInstance() {
        String baseUrl = Url.baseAddress;
        if (apiService == null || !baseUrl.equals(apiBaseUrl)) {
            // Same timeouts as managers.RetrofitManager (20 s connect, 10 s read).
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            apiBaseUrl = baseUrl;
        }
        return apiService;
    }
}
