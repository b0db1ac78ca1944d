/*
 * Binds SelectLevelActivity's three level icons to its fields and makes three level rows plus the
 * next button clickable, each forwarding to an onViewClicked overload. The View fields exist so
 * unbind can detach each listener after clearing the activity's fields.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class SelectLevelActivity_ViewBinding implements Unbinder {
    private SelectLevelActivity target;

    /**
     * The row views have no activity field, so this is the only reference unbind can use to remove
     * the listener.
     */
    private View levelOneView;

    private View levelTwoView;

    private View levelThreeView;

    private View sureView;

    @UiThread
    public SelectLevelActivity_ViewBinding(SelectLevelActivity target) {
        // Relies on the decor view already holding the layout; each missing id throws
        // IllegalStateException.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectLevelActivity_ViewBinding(final SelectLevelActivity target, View source) {
        this.target = target;

        View view;
        // The icons are bound by ids separate from the rows, so a click on row l1 reaches
        // onViewClicked with the row view, not with mIvL1.
        target.mIvL1 = Utils.findRequiredViewAsType(source, R.id.activity_select_iv_l1, "field 'mIvL1'", ImageView.class);
        target.mIvL2 = Utils.findRequiredViewAsType(source, R.id.activity_select_iv_l2, "field 'mIvL2'", ImageView.class);
        target.mIvL3 = Utils.findRequiredViewAsType(source, R.id.activity_select_iv_l3, "field 'mIvL3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.activity_select_ll_l1, "method 'onViewClicked'");
        levelOneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The three rows pass the clicked view so a single handler serves all of them.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_select_ll_l2, "method 'onViewClicked'");
        levelTwoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.activity_select_ll_l3, "method 'onViewClicked'");
        levelThreeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imnextbutton, "method 'onViewClicked'");
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the rows, the next button calls onViewClicked() without the view.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectLevelActivity target = this.target;
        // Set to null on the first call, so a repeated unbind throws instead of dereferencing the
        // nulled View fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvL1 = null;
        target.mIvL2 = null;
        target.mIvL3 = null;

        levelOneView.setOnClickListener(null);
        levelOneView = null;
        levelTwoView.setOnClickListener(null);
        levelTwoView = null;
        levelThreeView.setOnClickListener(null);
        levelThreeView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
