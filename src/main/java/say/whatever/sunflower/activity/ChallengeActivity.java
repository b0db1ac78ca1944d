/*
 * Hosts a challenge web page in a WebView and bridges it to native screens. initData picks the
 * URL, either an entrance URL built from the stored account id, a first-visit flag and the
 * channel, or a URL passed in by the caller, and initWebSettings then configures the WebView,
 * registers the JavaScript bridge and both clients, and loads it. After each page finishes, the
 * title bar actions are cleared and the page's topShare() is called; the page answers through
 * appActionToTopShare, which adds or removes the share button. A payment result in
 * onActivityResult calls the page's joinActivity(), and file chooser results go to whichever
 * upload callback is pending.
 */
package say.whatever.sunflower.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.SPUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import say.whatever.R;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.utils.GetChannelName;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.UMShareUtil;
import say.whatever.sunflower.view.ObservableWebView;

public class ChallengeActivity extends BaseActivity implements UMShareUtil.UMShareResultCallBack {

    private ObservableWebView webView;
    private String url;
    private TitleBarLayout titleBar;
    private String firstFlag;//"0"代表第一次进入，"1"代表非第一次进入
    private ColorfulProgressDialog progressDialog;
    private UMShareUtil shareUtil;//分享的工具类

    /**
     * Request code that onActivityResult matches on API 21 and above before passing a chooser
     * result to uploadMessage.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * Single-Uri upload callback used below API 21; onActivityResult answers it once and then
     * clears it.
     */
    private ValueCallback<Uri> fileUploadCallback;
    public ValueCallback<Uri[]> uploadMessage;

    /**
     * Keeps every navigation inside this WebView by loading the URL itself and returning true; the
     * popup WebView created in onCreateWindow also sends its navigations through this client.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("drop", "url=" + url);
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LogUtils.i("zjz", "onPageFinished=====url=" + url);
            super.onPageFinished(view, url);
            // Clearing the actions first means a share button from the previous page does not
            // carry over; the page adds it back through appActionToTopShare if it wants one.
            titleBar.removeAllActions();
            requestH5ifShowShare();
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        // Picks the title bar colours by matching substrings of the page title: the two challenge
        // titles get white text and a white back icon on their own background colours, and any
        // other title, or an empty one, gets the black-on-white look that setupTitleBar sets.
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            if (!TextUtils.isEmpty(title)) {
                titleBar.setTitle(title);
                if (title.contains("每日红包挑战赛")) {
                    titleBar.setTitleColor(getResources().getColor(R.color.white));
                    titleBar.setLeftImageResource(R.mipmap.icon_nav_back_white);
                    titleBar.setBackgroundColor(getResources().getColor(R.color.color_FF4A4A));
                } else if (title.contains("21天挑战赛")) {
                    titleBar.setTitleColor(getResources().getColor(R.color.white));
                    titleBar.setLeftImageResource(R.mipmap.icon_nav_back_white);
                    titleBar.setBackgroundColor(getResources().getColor(R.color.color_FFC74B));
                } else {
                    titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
                    titleBar.setLeftImageResource(R.drawable.icon_black_back);
                    titleBar.setBackgroundColor(getResources().getColor(R.color.white));
                }
            } else {
                titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
                titleBar.setLeftImageResource(R.drawable.icon_black_back);
                titleBar.setBackgroundColor(getResources().getColor(R.color.white));
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Answers every geolocation request with allow=true and retain=false, so the page is
            // granted location without a prompt but the grant is not remembered.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            WebView popup = new WebView(view.getContext());
            popup.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView popupView, String url) {
                    if (webView != null) {
                        webViewClient.shouldOverrideUrlLoading(webView, url);
                    }
                    return true;
                }
            });
            transport.setWebView(popup);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Dismisses the loading dialog shown in initView once progress reaches 80 rather than
            // 100; the isShowing check makes later progress updates do nothing.
            if (newProgress >= 80 && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    };

    /**
     * 供H5页面调用的接口
     */
    public class JavascriptInterface {

        /**
         * Shares at once only when type is 1; any other type is ignored.
         */
        @android.webkit.JavascriptInterface
        public void appActionToShare(int type, String shareUrl, String shareIcon, String shareTitle, String shareContent) {
            //此处进行分享操作
            if (type == 1) {
                shareUtil.ShareWebUrl(shareTitle, shareContent, shareUrl, shareIcon);
            }
        }

        /**
         * @param type 0为隐藏分享按钮 1为显示分享按钮
         */
        @android.webkit.JavascriptInterface
        public void appActionToTopShare(int type, String shareUrl, String shareIcon, String shareTitle, String shareContent) {
            LogUtils.w("zjz", "H5返回询问信息:" + "type=" + type + ",shareUrl=" + shareUrl + ",shareIcon=" + shareIcon
                    + ",shareTitle=" + shareTitle + ",shareContent=" + shareContent);

            {
                // The argument order changes here: setShareAction takes the icon before the URL.
                ChallengeActivity.this.setShareAction(type, shareIcon, shareUrl, shareTitle, shareContent);
            }
        }

        /**
         * "1" opens the speaking screen. "2" opens the word stage if the stored isUserSelectBook
         * flag is true, and otherwise opens book selection first. Any other non-empty value does
         * nothing, and an empty or null value shows a toast.
         */
        @android.webkit.JavascriptInterface
        public void appActionToLearn(final String type) {

            if (!TextUtils.isEmpty(type)) {
                if (type.equals("1")) {//口语专项
                    SpeakingSpecialActivity.start(ChallengeActivity.this);
                } else if (type.equals("2")) {//单词闯关
                    if (SPUtils.getInstance().getBoolean("isUserSelectBook", false)) {
                        Intent intent = new Intent(ChallengeActivity.this, WordsStageActivity.class);
                        startActivity(intent);
                    } else {
                        WordsSelectActivity.start(ChallengeActivity.this, false, null);
                    }
                }
            } else {
                ToastUtils.showShort("appActionToLearn:type is null");
            }
        }

        /**
         * Maps "1" and "2" to study-record tab indexes 0 and 1; other values are ignored.
         */
        @android.webkit.JavascriptInterface
        public void appActionToCalendar(final String type) {

            if (!TextUtils.isEmpty(type)) {
                if (type.equals("1")) {//口语打卡
                    MyStudyRecordActivity.start(ChallengeActivity.this, 0);
                } else if (type.equals("2")) {//单词复习
                    MyStudyRecordActivity.start(ChallengeActivity.this, 1);
                }
            } else {
                ToastUtils.showShort("appActionToCalendar:type is null");
            }
        }

        @android.webkit.JavascriptInterface
        public void appActionToPay(int activityId, double deposit_fee) {//activityId:活动id  deposit_fee:金额
            LogUtils.i("zjz", "activityId=" + activityId + ",depositType=" + deposit_fee);
            // Math.round returns a long that is cast to int, so 9.99 yuan becomes 999 fen and
            // 0.015 becomes 2.
            int amount = (int) Math.round(100 * deposit_fee);//JS端为元，我们需要转成分

            // The payment outcome comes back through onActivityResult, where request code 2 with
            // result code 2 is treated as a successful payment.
            PayActivity.startForResult2(ChallengeActivity.this, amount, activityId,
                    4, true, 1);
        }

    }

    /**
     * 跳转活动(自带用户id信息),跳转当前类
     */
    public static void start(Context context) {
        // isUrl false makes initData build the entrance URL instead of reading a "url" extra.
        Intent intent = new Intent(context, ChallengeActivity.class);
        intent.putExtra("isUrl", false);
        context.startActivity(intent);
    }

    /**
     * 跳转活动(带指定跳转地址,也可以是非本activity地址),跳转当前类
     */
    public static void start(Context context, String url) {
        // isUrl true makes initData load this URL exactly as given.
        Intent intent = new Intent(context, ChallengeActivity.class);
        intent.putExtra("isUrl", true);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_challenge;
    }

    @Override
    protected void initView() {
        // The dialog shows before any page loads and is closed by onProgressChanged or onDestroy.
        progressDialog = new ColorfulProgressDialog(this);
        progressDialog.show();

        webView = (ObservableWebView) findViewById(R.id.webview);

        webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int dx, int dy, int oldx, int oldy) {
            }
        });

        // titleBar is used by both web clients and the back handler, so it has to be assigned
        // before a page starts loading.
        setupTitleBar();
    }

    @Override
    protected void initData() {
        // The stored isFirstInChallenge flag is false or absent only on the first entrance, which
        // sends "0" and then stores true, so every later entrance sends "1".
        if (!getIntent().getBooleanExtra("isUrl", false)) {
            if (!SPUtils.getInstance().getBoolean("isFirstInChallenge", false)) {//代表第一次进入（如果true则是不是第一次）
                firstFlag = "0";
                SPUtils.getInstance().put("isFirstInChallenge", true);
            } else {
                firstFlag = "1";
            }

            // A missing account id is sent as 0.
            url = "http://web.example/activity/activity_entrance?user_id=" + SpUtil.getInt("acctId", 0) + "&is_first=" + firstFlag
                    + "&channel=" + GetChannelName.getUMENGChannel(this, "UMENG_CHANNEL");
        } else {
            url = getIntent().getStringExtra("url");
        }

        // Loading starts here, before the share helper below is created.
        initWebSettings();


        //分享准备阶段
        shareUtil = new UMShareUtil(this);
        shareUtil.setUmShareResultCallBack(this);
    }


    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    /**
     * The left arrow steps back through the WebView history and finishes the activity only when
     * there is no history left.
     */
    private void setupTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setTitltBold(true);
        titleBar.setTitle("");
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);

        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * The worker thread only posts to the UI thread, because the bridge calls this from a WebView
     * thread and the title bar must be changed on the main thread. Type 1 adds a share image
     * action that shares the captured values, type 0 removes all actions, and other types change
     * nothing.
     */
    private void setShareAction(final int type, final String icon, final String url, final String title, final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ChallengeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (type == 1) {// 显示分享按钮且绑定分享按钮事件
                            titleBar.addAction(new TitleBarLayout.ImageAction(R.drawable.icon_share_white) {
                                @Override
                                public void performAction(View view) {
                                    //此处进行分享事件的发起
                                    shareUtil.ShareWebUrl(title, content, url, icon);
                                }
                            });
                        } else if (type == 0) {// 不显示分享按钮
                            titleBar.removeAllActions();
                        }

                    }
                });
            }
        }).start();
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebSettings() {
        WebSettings webSettings = webView.getSettings();

        webSettings.setSupportZoom(true);//支持缩放
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptEnabled(true);//开启
        configureCache(webSettings);//配置缓存
        // Runs after setSupportMultipleWindows(false), so multiple windows end up enabled.
        allowMultipleWindows(webSettings);//是否允许多窗口使用

        // The page reaches the inner JavascriptInterface methods under the name
        // "javascriptInterface".
        webView.addJavascriptInterface(new JavascriptInterface(), "javascriptInterface");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);

        webView.loadUrl(url);
    }

    /**
     * The share result callbacks are registered in initData but take no action.
     */
    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {
    }

    /**
     * Calls the page's joinActivity(). Below KitKat this goes through a javascript: URL, which
     * returns no value; from KitKat on evaluateJavascript is used so the return value can be
     * logged. The null check skips the call after onDestroy has released the view.
     */
    public void doJsBehavior() {
        if (webView != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                webView.loadUrl("javascript:joinActivity()");
            } else {
                callJoinActivityJs();
            }
        }
    }

    /**
     * The page is expected to answer by calling appActionToTopShare with type 1 or 0.
     */
    public void requestH5ifShowShare() {
        LogUtils.w("zjz", "询问H5是否需要分享按钮");
        if (webView != null) {
            webView.loadUrl("javascript:topShare()");
        }
    }

    @TargetApi(19)
    private void callJoinActivityJs() {
        // evaluateJavascript passes back the script result in JSON form, for example "null" when
        // joinActivity returns nothing.
        webView.evaluateJavascript("joinActivity()", new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                logJoinResult((String) value);
            }

            public void logJoinResult(String value) {
                LogUtils.i("zjz", "jsJoinActivity_onReceiveValue" + " value=" + value);
            }
        });
    }


    private void allowMultipleWindows(WebSettings settings) {
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    /**
     * Turns on DOM storage, database storage and the app cache, with the cache stored in the
     * application's cache directory.
     */
    private void configureCache(WebSettings settings) {
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every result to the share SDK first so its share callbacks can complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

        // Request code 2 with result code 2 means the fee was paid, and the page is then told to
        // join the activity.
        if (resultCode == 2 && requestCode == 2) {
            LogUtils.w("zjz", "活动费用支付成功");
            doJsBehavior();
        }

        if (Build.VERSION.SDK_INT >= 21) {
            // On API 21 and above, only a REQUEST_SELECT_FILE result with a pending uploadMessage
            // goes on; parseResult yields null on cancel, and the callback is cleared so it is
            // answered only once.
            if (requestCode != REQUEST_SELECT_FILE || uploadMessage == null) {
                return;
            }

            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            uploadMessage = null;

        } else {
            if (requestCode != 2 || fileUploadCallback == null) {
                return;
            }
            // Below API 21 the request code checked is 2; the result is null when there is no
            // intent or the result is not RESULT_OK.
            Uri result = (intent == null || resultCode != RESULT_OK) ? null : intent.getData();

            fileUploadCallback.onReceiveValue(result);
            fileUploadCallback = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the WebView history first; when there is no history left, the activity
        // finishes and the key is still passed to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();// 返回前一个页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed so its window does not outlive the activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (webView != null) {
            // Loads a blank page and clears history before detaching and destroying the view;
            // setting the field to null lets doJsBehavior and requestH5ifShowShare skip their
            // calls afterwards.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
