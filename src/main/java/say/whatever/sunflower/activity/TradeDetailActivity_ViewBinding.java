/*
 * Binds TradeDetailActivity's mrv field to the R.id.mrv view found under a root view, which
 * defaults to the window's decor view. unbind clears the field and may be called only once.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class TradeDetailActivity_ViewBinding implements Unbinder {
    private TradeDetailActivity target;

    @UiThread
    public TradeDetailActivity_ViewBinding(TradeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TradeDetailActivity_ViewBinding(TradeDetailActivity target, View source) {
        this.target = target;

        target.mrv = Utils.findRequiredViewAsType(source, R.id.mrv, "field 'mrv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TradeDetailActivity target = this.target;
        // Because target is cleared on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mrv = null;
    }
}
