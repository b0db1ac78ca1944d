package say.whatever.sunflower.application;

import android.content.pm.ApplicationInfo;

import say.whatever.sunflower.constant.UrlConstant;
import say.whatever.sunflower.utils.SpUtil;

/**
 * The app's Application (named in the manifest): the network base URL is the code's own, Stetho
 * runs in debuggable builds only, and SpUtil gets its preferences file before any screen reads it.
 */
public class MyApplication extends BaseApplication {

    public static final String SP_NAME = "sunflower";

    @Override
    public void onCreate() {
        SpUtil.newInstance(this, SP_NAME);
        super.onCreate();
    }

    @Override
    protected String sendNetBaseUrl() {
        return UrlConstant.baseUrl;
    }

    @Override
    protected boolean isUserStetho() {
        return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
