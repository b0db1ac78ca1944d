/*
 * Application base class that sets up third-party SDKs at startup and exposes app-wide static
 * accessors. onCreate runs the share setup, then init, then the push setup in initImageLoader,
 * then the HMS agent. init stores the base context, optionally starts Stetho, asks the subclass
 * for the base URL and hands both to RetrofitManager. The static context, URL and application
 * fields are assigned only in init, so their getters return null until onCreate has run it.
 */
package say.whatever.sunflower.application;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.example.saywhatever_common_base.base.common.CommonApplication;
import com.example.saywhatever_common_base.base.common.Configs;
import com.huawei.android.hms.agent.HMSAgent;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.managers.StethoManager;

public abstract class BaseApplication extends CommonApplication {

    public static String token;

    @Override
    public void onCreate() {
        super.onCreate();
        initShare();
        init();
        initImageLoader();
        initHMSAgent();
    }

    /**
     * 初始化推送信息
     */
    private void initImageLoader() {
        // 设置debug模式
        JPushInterface.setDebugMode(isAppDebuggable(this));
        // 初始化极光推送SDK
        JPushInterface.init(this);
    }

    /**
     * Reads the application flags and tests bit value 2, the debuggable flag in ApplicationInfo;
     * on any exception it logs the trace and falls back to false.
     */
    private static boolean isAppDebuggable(Context context) {
        boolean debuggable = false;
        try {
            if ((context.getApplicationInfo().flags & 2) != 0) {
                debuggable = true;
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return debuggable;
    }

    /*分享*/
    protected void initShare() {
        // Called before the platform keys are set, so the share API exists when PlatformConfig
        // registers the WeChat and QQ credentials.
        UMShareAPI.get(this);
        PlatformConfig.setWeixin(Configs.WeiXinAppId, Configs.WeiXinSecret);
        PlatformConfig.setQQZone(Configs.QQAppId, Configs.QQSecret);

    }

    protected static BaseApplication sApplication;

    public static BaseApplication getApplication() {
        return sApplication;
    }

    protected static Context sAppContext;



    /**
     * The order matters: sAppContext and baseUrl must be assigned before RetrofitManager.init
     * reads them, and sApplication is set last, so getApplication still returns null if an earlier
     * step throws.
     */
    protected void init() {
        sAppContext = getBaseContext();
        // The subclass decides whether Stetho is used; it is called here on every start.
        if (isUserStetho()) {
            StethoManager.init(BaseApplication.this);
        }
        //设置BaseUrl
        baseUrl = sendNetBaseUrl();

        //初始化RetrofitManager
        RetrofitManager.init(baseUrl, sAppContext);

        sApplication = this;
    }

    private static String baseUrl;

    public static String getBaseUrl() {
        return baseUrl;
    }

    //联网时候的BASeUrl
    protected abstract String sendNetBaseUrl();

    public static Context getAppContext() {
        return sAppContext;
    }

    //是否使用Stetho调试
    protected abstract boolean isUserStetho();

    /**
     * 在application中初始化HMSSDK
     */
    private void initHMSAgent() {

        HMSAgent.init(this);
    }


}
