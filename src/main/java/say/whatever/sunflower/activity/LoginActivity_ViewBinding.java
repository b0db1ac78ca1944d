/*
 * Binds the login screen's views into LoginActivity's fields and connects five clickable views to
 * its onViewClicked methods through ButterKnife's debouncing listener. The constructor looks every
 * view up from the given root and fails on the first missing id, so the layout must be in place
 * first. unbind undoes this a single time: it clears the activity's fields and the listeners, and
 * throws if called again.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; unbind relies on its null state to refuse a second call.
     */
    private LoginActivity target;
    /**
     * These five fields hold the clickable views only so unbind can remove their listeners; the
     * last three of them are not stored in the activity at all.
     */
    private View eyesView;
    private View huaweiView;
    private View loginButtonView;
    private View forgetPwdView;
    private View quickRegisterView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // The decor view as root only works after the activity has set its content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        View view;
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.activity_login_tv_phone, "field 'mEtPhone'", EditText.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.activity_login_et_pwd, "field 'mEtPwd'", EditText.class);
        target.mLlLogin = Utils.findRequiredViewAsType(source, R.id.activity_login_ll_login, "field 'mLlLogin'", LinearLayout.class);
        // Looked up once as a plain View, then cast to ImageView for the activity's field and
        // given a listener, so the same instance is both shown and clicked.
        view = Utils.findRequiredView(source, R.id.activity_login_iv_eyes, "field 'mIvEyes' and method 'onViewClicked'");
        target.mIvEyes = Utils.castView(view, R.id.activity_login_iv_eyes, "field 'mIvEyes'", ImageView.class);
        eyesView = view;
        // The captured final target means this listener keeps the activity reachable until unbind
        // removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlBtnLogin = Utils.findRequiredViewAsType(source, R.id.activity_login_ll_btn_login, "field 'mLlBtnLogin'", LinearLayout.class);
        target.rlIosToolbar = Utils.findRequiredViewAsType(source, R.id.rl_ios_toolbar, "field 'rlIosToolbar'", RelativeLayout.class);
        target.left = Utils.findRequiredViewAsType(source, R.id.ll_ios_toolbar_left, "field 'left'", LinearLayout.class);
        // This view's listener calls the no-argument onViewClicked, unlike the other four, so the
        // activity does not receive which view was tapped.
        view = Utils.findRequiredView(source, R.id.login_by_huawei, "field 'mHuawei' and method 'onViewClicked'");
        target.mHuawei = Utils.castView(view, R.id.login_by_huawei, "field 'mHuawei'", RelativeLayout.class);
        huaweiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        // The views from here on have no activity field; the description names only the method and
        // appears in the exception if the id is missing.
        view = Utils.findRequiredView(source, R.id.activity_login_btn_login, "method 'onViewClicked'");
        loginButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_login_btn_forget_pwd, "method 'onViewClicked'");
        forgetPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_login_tv_quick_register, "method 'onViewClicked'");
        quickRegisterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws here because the first call resets this.target just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtPhone = null;
        target.mEtPwd = null;
        target.mLlLogin = null;
        target.mIvEyes = null;
        target.mLlBtnLogin = null;
        target.rlIosToolbar = null;
        target.left = null;
        target.mHuawei = null;

        // Each setOnClickListener(null) needs a non-null view, which holds only on the first
        // unbind; the field is nulled right after its listener is removed.
        eyesView.setOnClickListener(null);
        eyesView = null;
        huaweiView.setOnClickListener(null);
        huaweiView = null;
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        forgetPwdView.setOnClickListener(null);
        forgetPwdView = null;
        quickRegisterView.setOnClickListener(null);
        quickRegisterView = null;
    }
}
