/*
 * Shows a web page in a WebView under an immersive title bar that turns opaque once the page is
 * scrolled past a threshold. initView shows a progress dialog, finds the WebView and its scroll
 * callback, and sets up the title bar. initData uses that WebView: it builds the page address from
 * the stored account id and a first-visit flag, then setupWebView configures settings, registers a
 * JavaScript bridge and both clients, and loads the page. The chrome client hides the dialog once
 * loading reaches 80 percent, sends popup windows into the main view and grants geolocation only
 * to the page's own origin. onDestroyView dismisses the dialog and tears the WebView down.
 */
package say.whatever.sunflower.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.example.saywhatever_common_base.base.mvp.base.BaseFragment;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.SPUtils;
import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import say.whatever.R;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.ObservableWebView;

public class ChallengeFragment extends BaseFragment {
    /**
     * Request code matched in onActivityResult on API 21 and above; older versions match the
     * literal 2 instead.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private ObservableWebView webView;
    private String url;
    private TitleBarLayout titleBar;
    /**
     * "0" on the first visit recorded in preferences, "1" on every later one; sent to the page as
     * a query parameter.
     */
    private String isFirst;
    private ColorfulProgressDialog progressDialog;

    @Override
    protected View getLayoutId(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_challenge, container, false);
        return view;
    }

    @Override
    protected void initView() {
        progressDialog = new ColorfulProgressDialog(getContext());
        progressDialog.show();
        webView = mRootView.findViewById(R.id.webview);
        webView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback() {
            @Override
            public void onScroll(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                LogUtils.i("zjz", "y=" + scrollY+",oldy="+oldScrollY+",y-oldy="+(scrollY-oldScrollY));
                boolean topEnable = false;
                // The threshold is 50 dp plus the status-bar height. At 3x density with a 72 px
                // status bar it is 150 + 72 = 222 px, so the bar turns colored from a scrollY of
                // 223 upward.
                int top = SizeUtils.dp2px(50) + getStatusBarHeight();
                LogUtils.i("zjz", "top=" + top);
                topEnable = scrollY > top;
                updateTitleBarColor(topEnable);
            }
        });
        setupTitleBar();
    }

    private void updateTitleBarColor(boolean enable) {
        if(enable) {
            titleBar.setBackgroundColor(getResources().getColor(R.color.color_FF4A4A));
        }else {
            titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));

        }
    }

    @Override
    protected void initData() {
        // The flag is set to true on the first read, so only the very first visit reports "0".
        if(!SPUtils.getInstance().getBoolean("isFirstInChallenge",false)) {
            isFirst = "0";
            SPUtils.getInstance().put("isFirstInChallenge",true);
        }else {
            isFirst ="1";
        }
        // A missing account id is sent as 0 here, unlike the -1 default used elsewhere.
        url = "http://web.example/activity/redpackage_activity?user_id="+SpUtil.getInt("acctId", 0)+"&is_first="+isFirst;
        setupWebView();
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码格式
        webSettings.setLoadsImagesAutomatically(true);//设置自动加载图片
        webSettings.setJavaScriptEnabled(true);
        configureStorage(webSettings);
        configureWindows(webSettings);
        // Page scripts reach the bridge's annotated methods under the name "javascriptInterface".
        webView.addJavascriptInterface(new JavascriptInterface(), "javascriptInterface");
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        Log.i("zjz", "url=" + url);
        webView.loadUrl(url);
    }

    private void configureWindows(WebSettings webSettings) {
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
    }

    private void configureStorage(WebSettings webSettings) {
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // The app cache is placed in the application's cache directory.
        webSettings.setAppCachePath(getActivity().getApplicationContext().getCacheDir().getAbsolutePath());
    }

    @Override
    protected IPresenter getPresenter() {
        // Returning null means this fragment has no presenter.
        return null;
    }

    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("drop", "url=" + url);
            // Loading the URL in the same view and returning true keeps every navigation inside
            // this WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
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
            // Permission is granted only when isPageOrigin matches the page's host and scheme. The
            // false argument means the decision is not remembered, so each request is decided
            // again.
            callback.invoke(origin, isPageOrigin(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The new window is a throwaway WebView. Its first navigation is redirected into the
            // main webView, so the popup never shows its own content. sendToTarget hands it back
            // to the WebView that asked for it.
            WebView.WebViewTransport webViewTransport = (WebView.WebViewTransport) resultMsg.obj;
            WebView popupView = new WebView(view.getContext());
            popupView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView popup, String popupUrl) {
                    if (webView != null) {
                        webView.loadUrl(popupUrl);
                    }
                    return true;
                }
            });
            webViewTransport.setWebView(popupView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The dialog is dismissed once progress reaches 80 rather than waiting for 100; the
            // isShowing check keeps later progress updates from dismissing it again.
            if (newProgress >= 80) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
}; private ValueCallback<Uri> legacyUploadMessage;
    /**
     * Pending file-chooser callback for API 21 and above; onActivityResult delivers the result
     * once and then clears it.
     */
    public ValueCallback<Uri[]> uploadMessage;



    private boolean isPageOrigin(String origin) {
        if (origin == null || url == null) {
            return false;
        }
        Uri requested = Uri.parse(origin);
        Uri page = Uri.parse(url);
        return page.getHost() != null
                && page.getHost().equalsIgnoreCase(requested.getHost())
                && page.getScheme() != null
                && page.getScheme().equalsIgnoreCase(requested.getScheme());
    }

    private void setupTitleBar() {
        titleBar = (TitleBarLayout) mRootView.findViewById(R.id.title_bar);
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setTitltBold(true);
        titleBar.setTitle("每日红包挑战");
        titleBar.setTitleColor(getResources().getColor(R.color.white));
    }

    /**
     * Each bridge method only shows a short toast with the type it received, or a separate message
     * when the type is null or empty.
     */
    public class JavascriptInterface {
        /**
         * On API 17 and above, only methods carrying this annotation can be called from page
         * scripts.
         */
        @android.webkit.JavascriptInterface
        public void appActionToCalendar(String type) {
            if (!TextUtils.isEmpty(type)) {
                ToastUtils.showShort("appActionToCalendar:type=" + type);
            } else {
                ToastUtils.showShort("appActionToCalendar:type is null");
            }

        }

        @android.webkit.JavascriptInterface
        public void appActionToLearn(String type) {
            if (!TextUtils.isEmpty(type)) {
                ToastUtils.showShort("appActionToLearn:type=" + type);
            } else {
                ToastUtils.showShort("appActionToLearn:type is null");
            }

        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // API 21 and above hands an array of URIs parsed from the result. Older versions hand a
        // single URI, and only when the result is RESULT_OK with data, otherwise null. Both paths
        // clear the callback after delivering, so each callback is used once.
        if (Build.VERSION.SDK_INT >= 21) {
            if (requestCode == REQUEST_SELECT_FILE) {
                if (uploadMessage == null)
                    return;
                uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                uploadMessage = null;
            }
        } else {
            if (requestCode == 2) {
                if (legacyUploadMessage == null)
                    return;
                Uri result = null;
                if (data != null && resultCode == Activity.RESULT_OK) {
                    result = data.getData();
                }
                legacyUploadMessage.onReceiveValue(result);
                legacyUploadMessage = null;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the dialog from outliving the window it is attached to.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (webView != null) {
            // Loading empty content and clearing history first stops the current page. The view is
            // then removed from its parent before destroy, because a WebView must be detached
            // before it is destroyed, and the field is nulled so the popup redirect skips it.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
