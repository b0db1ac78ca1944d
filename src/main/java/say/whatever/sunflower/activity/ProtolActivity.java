/*
 * Shows an agreement page in a WebView, with the page title chosen by the "from" extra that start
 * puts into the intent. initView reads that value, and both initTitleBar and initData switch on
 * it. initData picks the url and loads it, keeping followed links inside the same WebView.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import say.whatever.R;

public class ProtolActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;
    private String url;
    private TitleBarLayout titleBar;

    /**
     * Caller codes passed to start and matched against from; this class uses them only in its two
     * switches.
     */
    public static final int GET_MONEY = 278;
    public static final int PUSH_MONEY = 306;
    public static final int REGISTER_PRO = 924;
    public static final int BOUGHT_PRO = 970;
    int from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.protol;
    }

    @Override
    protected void initView() {
        // Must be read before initTitleBar, which switches on it. It is -1 when the extra is
        // missing.
        from = getIntent().getIntExtra("from", -1);
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        // A value matching none of the four codes leaves the title unset.
        switch (from) {
            case GET_MONEY:
                titleBar.setTitle("提现协议");
                break;
            case PUSH_MONEY:
                titleBar.setTitle("充值协议");
                break;
            case REGISTER_PRO:
                titleBar.setTitle("随便说注册协议");
                break;
            case BOUGHT_PRO:
                titleBar.setTitle("购买协议");
                break;
        }
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Each case falls through to the last assignment, so every known code ends with the same
        // url, and any other value leaves url null.
        switch (from) {
            case GET_MONEY:
                url = "http://docs.example/terms_of_service.html";
            case PUSH_MONEY:
                url = "http://docs.example/terms_of_service.html";
            case REGISTER_PRO:
                url = "http://docs.example/terms_of_service.html";
            case BOUGHT_PRO:
                url = "http://docs.example/terms_of_service.html";
                break;

        }

        webView.getSettings().setJavaScriptEnabled(true);
        // Returning true after loadUrl keeps followed links in this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.loadUrl(url);
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    /**
     * from should be one of the four codes above, or the screen gets neither a title nor a url.
     */
    public static void start(Context context, int from) {

        Intent intent = new Intent(context, ProtolActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

}
