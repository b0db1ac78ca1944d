/*
 * Base AppCompat activity that runs a fixed setup order in onCreate: protection check,
 * registration with the application's activity list, presenter creation, content view, initView,
 * initData, then status bar styling. The presenter lives as long as the activity: it is recreated
 * on state restore if missing and destroyed on teardown. Resume and pause are reported to Umeng
 * analytics. One static handler, shared by every subclass, passes its messages to a static no-op
 * handleMsg.
 */
package com.example.saywhatever_common_base.base.mvp.base;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.example.saywhatever_common_base.base.common.CommonApplication;
import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.StatusBarUtil;
import com.example.saywhatever_common_base.base.utils.SystemBarTintManager;
import com.example.saywhatever_common_base.base.utils.Util;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity<P extends IPresenter> extends AppCompatActivity {

  /**
   * The handler is static and has no explicit looper, so it binds to the looper of the thread that
   * first loads this class; because handleMsg is static, it always calls BaseActivity's version,
   * whatever subclass is running.
   */
  public static Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      handleMsg(msg);
    }
  };

  /**
   * 静态handler收到消息后的处理
   */
  public static void handleMsg(Message msg) {
  }

  protected final String TAG = this.getClass().getSimpleName();
  protected boolean isMore;

  protected P mPresenter;//如果当前页面逻辑简单, Presenter 可以为 null

  @Nullable
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When Util.protectApp returns true, onCreate stops here, so no registration, presenter,
    // layout or init step runs.
    if (Util.protectApp(this)) {
      return;
    }
    CommonApplication.getInstance().addActivity(this);
    // The presenter is created before the layout and init calls, so initView and initData can
    // already use mPresenter.
    this.mPresenter = getPresenter();//如果没有 Presenter ,可以返回 null
    setContentView(getLayoutId());
    initView();
    initData();//执行初始化
    // Status bar styling runs after initView and initData, so it is the last setup step.
    initSystemBar();//状态栏处理
  }


  /**
   * 状态栏高
   */
  public int getStatusBarHeight() {
    return getDimensionByName(Resources.getSystem(), "status_bar_height");
  }

  /**
   * 通过名字取到dim中的值
   */
  private int getDimensionByName(Resources res, String key) {
    // getIdentifier returns 0 when the framework has no such dimen; in that case 0 px is returned
    // instead of letting getDimensionPixelSize throw.
    int id = res.getIdentifier(key, "dimen", "android");
    return id > 0 ? res.getDimensionPixelSize(id) : 0;
  }

  /**
   * 4.4以上设置透明状态栏，并输出状态栏亮色模式的设置结果
   */
  public void initSystemBar() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      setStatusBarTranslucent(true);
      SystemBarTintManager tintManager = new SystemBarTintManager(this);
      tintManager.setStatusBarTintEnabled(false);
    }
    LogUtils.i("status", "type=" + StatusBarUtil.StatusBarLightMode(this));
  }

  /**
   * 设置透明状态栏：5.0以上布局延伸到状态栏并将状态栏设为透明，5.0以下通过窗口flag实现
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  private void setStatusBarTranslucent(boolean on) {
    Window win = getWindow();
    win.getAttributes();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // LAYOUT_STABLE with LAYOUT_FULLSCREEN draws content beneath the status bar with stable
      // insets; a colour with zero alpha makes the bar fully transparent.
      win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      win.setStatusBarColor(0x00000000);
    } else {//5.0 以下 通过设置窗口的flag来控制透明度
      win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
  }


  @Override
  protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (mPresenter == null) {
      //当前页面曾经被系统回收过
      this.mPresenter = getPresenter();
    }
  }

  @Override
  protected void onDestroy() {
    // The presenter is optional, so it is destroyed only when present and is then cleared so a
    // stale instance is not reused.
    if (mPresenter != null)
      mPresenter.onDestroy();
    this.mPresenter = null;
    // This undoes the addActivity call from onCreate before the framework's own teardown runs.
    CommonApplication.getInstance().removeActivity(this);
    super.onDestroy();
  }


  /**
   * 是否使用 EventBus  使用 false不注册
   */
  protected boolean useEventBus() {
    return false;
  }

  /**
   * 初始化组件或相关数据
   */
  protected abstract void initData();

  /**
   * 获取布局文件的ID
   */
  protected abstract int getLayoutId();

  @Override
  protected void onResume() {
    super.onResume();
    // Every subclass reports the same page name, BaseActivity, and onPause ends that same page.
    MobclickAgent.onPageStart("BaseActivity");
    MobclickAgent.onResume(this);
  }

  @Override
  public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("BaseActivity");
    MobclickAgent.onPause(this);
  }

  /**
   * 获取 P
   */
  protected abstract P getPresenter();

  /**
   * 初始化View   子类实现
   */
  protected abstract void initView();
}
