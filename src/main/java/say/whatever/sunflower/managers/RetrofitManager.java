/*
 * Holds one process-wide Retrofit instance, built from a base URL and a timeout and date-format
 * config, and hands out API service implementations. init must run before getService or
 * setRootUrl; it stores the context, builds the config and creates the Retrofit. getService caches
 * raw Retrofit services per interface class and passes them to the shared RetrofitProxy on every
 * call. setRootUrl swaps the host for a validated IPv4 address. createFileRetrofit builds a
 * separate Retrofit without the shared interceptors.
 */
package say.whatever.sunflower.managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import say.whatever.sunflower.utils.GetChannelName;

public class RetrofitManager {

    private static NetConfig netConfig;
    private static Retrofit retrofit;
    private static RetrofitManager instance;
    private static RetrofitProxy proxy;
    /**
     * Keyed by service interface class. It is recreated empty each time init builds a new
     * instance.
     */
    private static HashMap<Class, Object> serviceCache;
    private static Context appContext;

    /**
     * Defaults are a 20 s connect timeout, a 10 s read timeout, and Gson dates in yyyy-MM-dd
     * HH:mm:ss.
     */
    public static class NetConfig {
        private String url;
        private String timeFormat;
        private long connectTimeout;
        private long readTimeout;

        public NetConfig(String url) {
            this.url = url;
            this.timeFormat = "yyyy-MM-dd HH:mm:ss";
            this.connectTimeout = 20;
            this.readTimeout = 10;
        }


        public String getUrl() {
            return url;
        }

        public NetConfig setUrl(String url) {
            this.url = url;
            return this;
        }

        public String getTimeFormat() {
            return timeFormat;
        }

        public NetConfig setTimeFormat(String timeFormat) {
            this.timeFormat = timeFormat;
            return this;
        }

        public long getConnectTimeout() {
            return connectTimeout;
        }

        public NetConfig setConnectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public long getReadTimeout() {
            return readTimeout;
        }

        public NetConfig setReadTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }
    }

    private RetrofitManager() {
        serviceCache = new HashMap<>();
    }

    /**
     * An empty or null url leaves all existing state untouched. Otherwise every call replaces the
     * config, the instance and the service cache, while the proxy is created only once.
     */
    public static void init(String url,Context context) {
        if (!TextUtils.isEmpty(url)) {
            Log.i("RetrofitManager", "init: " + url);
            // appContext must be set before createRetrofit, which reads the channel name through
            // it.
            appContext = context;
            netConfig = new NetConfig(url);
            instance = new RetrofitManager();
            if (proxy == null) {
                proxy = new RetrofitProxy();
            }
            if (netConfig != null && !TextUtils.isEmpty(netConfig.getUrl())) {
                retrofit = instance.createRetrofit(netConfig.getUrl());
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> cls) {
        // Services already cached keep the Retrofit they were created with, so after setRootUrl
        // only classes requested for the first time use the new host.
        Object service = serviceCache.get(cls);
        if (service == null) {
            T retrofitService = retrofit.create(cls);
            serviceCache.put(cls, retrofitService);
            return (T) proxy.newInstance(retrofitService, cls,appContext);
        }
        return (T) proxy.newInstance(cls.cast(service), cls,appContext);
    }

    //设置服务器ip
    public static boolean setRootUrl(String rootUrl) {
        // Accepts only four dot-separated groups of 1–3 digits; host names fail here and return
        // false without changing anything.
        Pattern regex = Pattern.compile("^([0-9]{1,3}[\\.]){3}[0-9]{1,3}$");
        Matcher regexMatcher = regex.matcher(rootUrl);
        boolean isValid = regexMatcher.matches();
        boolean result = false;

        if (isValid) {
            //说明是ip地址，否则是域名
            String[] ip = rootUrl.split("\\.");
            for (int i = 0; i < 4; i++) {
                try {
                    int value = Integer.parseInt(ip[i]);
                    if (!(value >= 0 && value <= 255)) {
                        result = false;
                        return result;
                    }
                } catch (NumberFormatException e) {
                    result = false;
                    return result;
                }
            }
            retrofit = instance.createRetrofit(retrofit.baseUrl().scheme() + "://" + rootUrl + "/");
            result = true;
        }
        return result;
    }

    private Retrofit createRetrofit(String url) {
        LogUtils.i("retrofimanager","retrofimanager_channel="+GetChannelName.getUMENGChannel(appContext, "UMENG_CHANNEL"));
        // channel and from_app become fixed bodyParams, so signed form POSTs also carry them in
        // their body.
        BasicParamsInterceptor basicParamsInterceptor =
                new BasicParamsInterceptor.Builder()
                        .addParam("channel",GetChannelName.getUMENGChannel(appContext, "UMENG_CHANNEL"))
                        .addParam("from_app", "android")
                        .build();

        //日志显示级别
        HttpLoggingInterceptor.Level level= HttpLoggingInterceptor.Level.BODY;
        //新建日志拦截器
        HttpLoggingInterceptor loggingInterceptor=new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.i("okhttp","okhttp_message="+message);
            }
        });
        loggingInterceptor.setLevel(level);
        // Application interceptors run in the order added, so LogInterceptor sees the request
        // after BasicParamsInterceptor has added sign. The two network interceptors then see the
        // final request as it goes on the wire.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(netConfig.getConnectTimeout(), TimeUnit.SECONDS)
                .readTimeout(netConfig.getReadTimeout(), TimeUnit.SECONDS)
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addNetworkInterceptor(new MyInterceptor())
                    .addInterceptor(basicParamsInterceptor)
                    .addInterceptor(new LogInterceptor())
                .build();

        // Lenient parsing lets Gson accept malformed JSON that strict mode would reject.
        Gson gson = new GsonBuilder().setDateFormat(netConfig.getTimeFormat())
                .setLenient()
                .create();

        return new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client).build();
    }

    //创建下载上传文件的retrofit

    public static Retrofit createFileRetrofit() {
        // Builds a new Retrofit on each call, with default OkHttp timeouts, no logging and no
        // signing or parameter injection.
        OkHttpClient client = new OkHttpClient.Builder()//创建一个OKhttpClient对象
                .build();

        Gson gson = new GsonBuilder().create();
        return new Retrofit.Builder()
                .baseUrl("https://api.sample-net.example")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client).build();
    }

}
