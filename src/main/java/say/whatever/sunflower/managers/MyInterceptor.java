package say.whatever.sunflower.managers;

import com.example.saywhatever_common_base.base.utils.LogUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * Network interceptor: logs the request as it goes on the wire, after the params and sign have
 * been injected, with its headers.
 */
public class MyInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        LogUtils.i("MyInterceptor", request.method() + " " + request.url() + "\n" + request.headers());
        return chain.proceed(request);
    }
}
