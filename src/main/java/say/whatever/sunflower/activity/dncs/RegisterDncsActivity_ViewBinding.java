/*
 * Connects the activity's annotated view fields and click handlers to the inflated layout, and
 * removes those connections again. The constructor finds each id under a root view and assigns the
 * field. For the get-code button, the submit button and the protocol link, it sets debouncing
 * listeners that call back into the activity. unbind clears the fields and listeners and can run
 * only once.
 */
package say.whatever.sunflower.activity.dncs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class RegisterDncsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and used as the marker that bindings are already cleared.
     */
    private RegisterDncsActivity target;

    /**
     * Clickable views are kept here so unbind can detach their listeners.
     */
    private View viewGetCode;
    private View viewBtnRegister;
    private View viewProtol;

    @UiThread
    public RegisterDncsActivity_ViewBinding(RegisterDncsActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's layout
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterDncsActivity_ViewBinding(final RegisterDncsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup finds the id under source and casts it to the given class. The
        // quoted text names the field in the error raised when the view is missing.
        target.mEvPhone = Utils.findRequiredViewAsType(source, R.id.activity_resister_tv_phone, "field 'mEvPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.activity_resister_et_code, "field 'mEtCode'", EditText.class);
        target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.activity_resister_et_pwd, "field 'mEtPwd'", EditText.class);
        target.mLlResister = Utils.findRequiredViewAsType(source, R.id.activity_resister_ll_resister, "field 'mLlResister'", LinearLayout.class);
        // This view is both a field and a click target, so it is found once, cast for the field
        // and also kept for unbind.
        view = Utils.findRequiredView(source, R.id.activity_resister_tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view, R.id.activity_resister_tv_get_code, "field 'mTvGetCode'", TextView.class);
        viewGetCode = view;
        // DebouncingOnClickListener drops rapid repeat clicks, then forwards to
        // onViewClicked(View), which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mLlBtnRegsiter = Utils.findRequiredViewAsType(source, R.id.activity_register_ll_btn_login, "field 'mLlBtnRegsiter'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_register_btn_login, "field 'mBtnRegister' and method 'onViewClicked'");
        target.mBtnRegister = Utils.castView(view, R.id.activity_register_btn_login, "field 'mBtnRegister'", Button.class);
        viewBtnRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The protocol link has no field and only calls the no-argument handler.
        view = Utils.findRequiredView(source, R.id.protol, "method 'onViewClicked'");
        viewProtol = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterDncsActivity target = this.target;
        // A second call fails here instead of dereferencing views that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEvPhone = null;
        target.mEtCode = null;
        target.mEtPwd = null;
        target.mLlResister = null;
        target.mTvGetCode = null;
        target.mLlBtnRegsiter = null;
        target.mBtnRegister = null;

        // Removing the listeners means the views no longer hold the anonymous classes that capture
        // the activity.
        viewGetCode.setOnClickListener(null);
        viewGetCode = null;
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
        viewProtol.setOnClickListener(null);
        viewProtol = null;
    }
}
