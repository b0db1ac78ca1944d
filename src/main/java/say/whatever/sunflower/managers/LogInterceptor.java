package say.whatever.sunflower.managers;

import com.example.saywhatever_common_base.base.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Application interceptor: logs each call's method, URL, response code and time taken.
 */
public class LogInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        LogUtils.i("LogInterceptor", request.method() + " " + request.url() + " -> " + response.code()
                + " in " + (System.currentTimeMillis() - start) + " ms");
        return response;
    }
}
