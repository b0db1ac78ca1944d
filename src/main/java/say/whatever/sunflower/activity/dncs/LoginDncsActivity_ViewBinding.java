/*
 * Binds the login activity's widgets by resource id into its fields and attaches debounced click
 * listeners that forward taps to the activity's onViewClicked. Both constructors run on the UI
 * thread; the one-argument form searches the window's decor view, and the two-argument form
 * searches any given root. Each clickable view is also kept in a private field, so that unbind,
 * which may run only once, can detach its listener and drop every reference to the activity and
 * its views.
 */
package say.whatever.sunflower.activity.dncs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class LoginDncsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  private LoginDncsActivity target;

  private View eyesView;
  private View wxLoginView;
  private View huaweiLoginView;
  private View loginButton;
  private View forgetPwdButton;
  private View quickRegisterView;

  @UiThread
  public LoginDncsActivity_ViewBinding(LoginDncsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginDncsActivity_ViewBinding(final LoginDncsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, with the quoted field description in the
    // message, if the id is absent from the tree or the view has another type, so a layout that
    // loses one of these ids fails at binding time.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.activity_login_tv_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.activity_login_et_pwd, "field 'mEtPwd'", EditText.class);
    target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.activity_login_ll_login, "field 'mLlLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_login_iv_eyes, "field 'mIvEyes' and method 'onViewClicked'");
    target.mIvEyes = Utils.castView(view, R.id.activity_login_iv_eyes, "field 'mIvEyes'", ImageView.class);
    eyesView = view;
    // The debounced listener drops a click that arrives before clicks are re-enabled after the
    // previous one, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBtnLogin = Utils.findRequiredViewAsType(source, R.id.activity_login_ll_btn_login, "field 'mLlBtnLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_by_wx, "field 'mWxLogin' and method 'onViewClicked'");
    target.mWxLogin = Utils.castView(view, R.id.login_by_wx, "field 'mWxLogin'", LinearLayout.class);
    wxLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_by_huawei, "field 'mHuawei' and method 'onViewClicked'");
    target.mHuawei = Utils.castView(view, R.id.login_by_huawei, "field 'mHuawei'", LinearLayout.class);
    huaweiLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other listeners, this one calls the no-argument onViewClicked, so the
        // activity needs that overload as well.
        target.onViewClicked();
      }
    });
    // No activity field receives this view; it is looked up only to attach the listener, and it is
    // kept so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.activity_login_btn_login, "method 'onViewClicked'");
    loginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_btn_forget_pwd, "method 'onViewClicked'");
    forgetPwdButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_login_tv_quick_register, "method 'onViewClicked'");
    quickRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginDncsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated call fail at the check above instead
    // of touching already cleared fields.
    this.target = null;

    target.mEtPhone = null;
    target.mEtPwd = null;
    target.mLlLogin = null;
    target.mIvEyes = null;
    target.mLlBtnLogin = null;
    target.mWxLogin = null;
    target.mHuawei = null;

    // The anonymous listeners capture target, so detaching them keeps a view that outlives the
    // activity from holding it reachable.
    eyesView.setOnClickListener(null);
    eyesView = null;
    wxLoginView.setOnClickListener(null);
    wxLoginView = null;
    huaweiLoginView.setOnClickListener(null);
    huaweiLoginView = null;
    loginButton.setOnClickListener(null);
    loginButton = null;
    forgetPwdButton.setOnClickListener(null);
    forgetPwdButton = null;
    quickRegisterView.setOnClickListener(null);
    quickRegisterView = null;
  }
}
