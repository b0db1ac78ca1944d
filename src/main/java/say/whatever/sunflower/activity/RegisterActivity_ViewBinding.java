/*
 * Binds the register screen's views from a root view into fields of a RegisterActivity and routes
 * clicks on the back arrow, get-code text, register button and protocol view to the activity's
 * onViewClicked handlers. Construction performs every lookup and listener hookup at once, and
 * unbind reverses it by clearing the activity's fields and detaching the four listeners. The
 * binding must be created before the activity touches those fields, and unbind may be called only
 * once.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the marker that bindings are cleared.
   */
  private RegisterActivity target;

  /**
   * The four clickable views are kept here only so unbind can remove their listeners later.
   */
  private View imIosToolbarLeftView;
  private View mTvGetCodeView;
  private View mBtnRegisterView;
  private View protocolView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted text names the
    // field and handler for that error message.
    view = Utils.findRequiredView(source, R.id.im_ios_toolbar_left, "field 'imIosToolbarLeft' and method 'onViewClicked'");
    target.imIosToolbarLeft = Utils.castView(view, R.id.im_ios_toolbar_left, "field 'imIosToolbarLeft'", ImageView.class);
    imIosToolbarLeftView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches
    // onViewClicked(View) once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvIosToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_ios_toolbar_title, "field 'tvIosToolbarTitle'", TextView.class);
    target.llIosToolbar = Utils.findRequiredViewAsType(source, R.id.ll_ios_toolbar, "field 'llIosToolbar'", LinearLayout.class);
    target.mEvPhone = Utils.findRequiredViewAsType(source, R.id.activity_resister_tv_phone, "field 'mEvPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.activity_resister_et_code, "field 'mEtCode'", EditText.class);
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.activity_resister_et_pwd, "field 'mEtPwd'", EditText.class);
    target.mLlResister = Utils.findRequiredViewAsType(source, R.id.activity_resister_ll_resister, "field 'mLlResister'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_resister_tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.activity_resister_tv_get_code, "field 'mTvGetCode'", TextView.class);
    mTvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlBtnRegsiter = Utils.findRequiredViewAsType(source, R.id.activity_register_ll_btn_login, "field 'mLlBtnRegsiter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.activity_register_btn_login, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = Utils.castView(view, R.id.activity_register_btn_login, "field 'mBtnRegister'", Button.class);
    mBtnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlIosToolbar = Utils.findRequiredViewAsType(source, R.id.rl_ios_toolbar, "field 'rlIosToolbar'", RelativeLayout.class);
    // The protocol view gets no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.protol, "method 'onViewClicked'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls the no-argument onViewClicked, unlike the other three listeners, which pass the
        // clicked view.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind fails here instead of touching already cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imIosToolbarLeft = null;
    target.tvIosToolbarTitle = null;
    target.llIosToolbar = null;
    target.mEvPhone = null;
    target.mEtCode = null;
    target.mEtPwd = null;
    target.mLlResister = null;
    target.mTvGetCode = null;
    target.mLlBtnRegsiter = null;
    target.mBtnRegister = null;
    target.rlIosToolbar = null;

    // Detaching the listeners stops the anonymous click objects from keeping the activity
    // reachable after unbind.
    imIosToolbarLeftView.setOnClickListener(null);
    imIosToolbarLeftView = null;
    mTvGetCodeView.setOnClickListener(null);
    mTvGetCodeView = null;
    mBtnRegisterView.setOnClickListener(null);
    mBtnRegisterView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
  }
}
