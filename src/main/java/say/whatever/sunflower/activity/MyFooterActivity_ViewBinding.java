/*
 * Looks up MyFooterActivity's list and delete button under a root view and assigns them to the
 * activity. Delete clicks go to the activity's no-argument onViewClicked, and unbind reverses all
 * of this and may be called only once.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class MyFooterActivity_ViewBinding implements Unbinder {
    private MyFooterActivity target;

    /**
     * Kept apart from mBtnDelete so unbind can detach the listener after the activity's field has
     * been cleared.
     */
    private View deleteView;

    @UiThread
    public MyFooterActivity_ViewBinding(MyFooterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyFooterActivity_ViewBinding(final MyFooterActivity target, View source) {
        this.target = target;

        View view;
        target.mRcy = Utils.findRequiredViewAsType(source, R.id.activity_my_footer_rcy, "field 'mRcy'", RecyclerView.class);
        // One lookup serves both the mBtnDelete field and the click listener. castView then throws
        // IllegalStateException if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.activity_my_footer_btn_delete, "field 'mBtnDelete' and method 'onViewClicked'");
        target.mBtnDelete = Utils.castView(view, R.id.activity_my_footer_btn_delete, "field 'mBtnDelete'", TextView.class);
        deleteView = view;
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
        MyFooterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRcy = null;
        target.mBtnDelete = null;

        // Removing the listener drops the anonymous class's captured reference to the activity.
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
