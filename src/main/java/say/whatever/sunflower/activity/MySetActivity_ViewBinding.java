/*
 * Wires MySetActivity's settings screen. It binds labels, a title bar, a logout row and an
 * auto-evaluating Switch to activity fields, and forwards clicks from five rows (back-old, clear,
 * address manager, update, protocol) to onViewClicked(View). Only the back-old row is both a field
 * and a click target, and the logout row and the switch get no listener from this class. unbind
 * nulls the fields, then detaches the five listeners, and throws if called twice.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import say.whatever.R;

public class MySetActivity_ViewBinding implements Unbinder {
    private MySetActivity target;

    private View clearView;

    /**
     * Same view as activity_set_back_old. It is kept here because the activity's field is nulled
     * before unbind removes the listener.
     */
    private View backOldView;

    private View addressManagerView;

    private View updateView;

    private View protocolView;

    @UiThread
    public MySetActivity_ViewBinding(MySetActivity target) {
        // Uses the decor view, so setContentView must have run. A missing id throws
        // IllegalStateException naming the field or method.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MySetActivity_ViewBinding(final MySetActivity target, View source) {
        this.target = target;

        View view;
        target.mStore = Utils.findRequiredViewAsType(source, R.id.activity_my_set_store, "field 'mStore'", TextView.class);
        target.mTvVersion = Utils.findRequiredViewAsType(source, R.id.activity_my_set_version, "field 'mTvVersion'", TextView.class);
        target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
        // Bound as a field only; this class attaches no click listener to the logout row.
        target.relativeLogout = Utils.findRequiredViewAsType(source, R.id.activity_set_login_out, "field 'relativeLogout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.activity_set_back_old, "field 'activity_set_back_old' and method 'onViewClicked'");
        target.activity_set_back_old = Utils.castView(view, R.id.activity_set_back_old, "field 'activity_set_back_old'", RelativeLayout.class);
        backOldView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tv_isOld = Utils.findRequiredViewAsType(source, R.id.tv_isOld, "field 'tv_isOld'", TextView.class);
        // The layout must declare a view castable to android.widget.Switch under this id,
        // otherwise findRequiredViewAsType throws IllegalStateException.
        target.switch_auto_evaluating = Utils.findRequiredViewAsType(source, R.id.switch_auto_evaluating, "field 'switch_auto_evaluating'", Switch.class);
        // The clear, address manager, update and protocol rows have no field on the activity and
        // are reachable only through this class's View fields.
        view = Utils.findRequiredView(source, R.id.activity_set_clear, "method 'onViewClicked'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llAddressManager, "method 'onViewClicked'");
        addressManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_set_update, "method 'onViewClicked'");
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_set_portol, "method 'onViewClicked'");
        protocolView = view;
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
        MySetActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails here rather than touching
        // views whose listeners were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mStore = null;
        target.mTvVersion = null;
        target.title_bar = null;
        target.relativeLogout = null;
        target.activity_set_back_old = null;
        target.tv_isOld = null;
        target.switch_auto_evaluating = null;

        backOldView.setOnClickListener(null);
        backOldView = null;
        clearView.setOnClickListener(null);
        clearView = null;
        addressManagerView.setOnClickListener(null);
        addressManagerView = null;
        updateView.setOnClickListener(null);
        updateView = null;
        protocolView.setOnClickListener(null);
        protocolView = null;
    }
}
