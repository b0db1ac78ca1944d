package com.example.saywhatever_common_base.base.mvp.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

/**
 * 通用网页页：标题栏（返回 + 标题）下显示一个网页。
 * The screen is built in code (title bar, a thin load-progress bar, the WebView), so the library
 * class needs no layout resource. An empty title is replaced by the page's own title once loaded.
 */
public class WebViewActivity extends AppCompatActivity {

  public static final String EXTRA_TITLE = "title";
  public static final String EXTRA_URL = "url";

  private TitleBarLayout titleBar;
  private ProgressBar progressBar;
  private WebView webView;
  private String title;

  /**
   * @param title shown in the title bar; when empty the page title is shown instead
   * @param url   page to load
   */
  public static void start2WebView(Context context, String title, String url) {
    Intent intent = new Intent(context, WebViewActivity.class);
    intent.putExtra(EXTRA_TITLE, title);
    intent.putExtra(EXTRA_URL, url);
    // A non-activity context has no task to start into.
    if (!(context instanceof android.app.Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    title = getIntent().getStringExtra(EXTRA_TITLE);
    String url = getIntent().getStringExtra(EXTRA_URL);

    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    root.setBackgroundColor(0xFFFFFFFF);

    titleBar = new TitleBarLayout(this);
    titleBar.setBackgroundColor(0xFFFFFFFF);
    titleBar.setTitleSize(18f);
    titleBar.setTitltBold(true);
    titleBar.setTitle(title);
    titleBar.setLeftImageResource(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
    titleBar.setLeftClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));

    progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
    progressBar.setMax(100);
    root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
        (int) (3 * getResources().getDisplayMetrics().density + 0.5f)));

    webView = new WebView(this);
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setDomStorageEnabled(true);
    // Links open inside this screen instead of in another app.
    webView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        progressBar.setProgress(newProgress);
        progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
      }

      @Override
      public void onReceivedTitle(WebView view, String pageTitle) {
        super.onReceivedTitle(view, pageTitle);
        if (TextUtils.isEmpty(title) && pageTitle != null) {
          titleBar.setTitle(pageTitle);
        }
      }
    });
    root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

    setContentView(root);
    if (!TextUtils.isEmpty(url)) {
      webView.loadUrl(url);
    }
  }

  /**
   * Back goes back in the page history first, then closes the screen.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
      webView.goBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onDestroy() {
    if (webView != null) {
      ((ViewGroup) webView.getParent()).removeView(webView);
      webView.destroy();
      webView = null;
    }
    super.onDestroy();
  }
}
