/*
 * Binds five ClassFragment fields to views looked up by id: a RecyclerView, a pull-to-refresh
 * layout, two banner views from different libraries and a CardView. All five are nulled on unbind.
 * No click listeners are attached, so unbind has only fields to clear.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.shizhefei.lbanners.LMBanners;
import com.youth.banner.Banner;

import say.whatever.R;

public class ClassFragment_ViewBinding implements Unbinder {
    private ClassFragment target;

    @UiThread
    public ClassFragment_ViewBinding(ClassFragment target, View source) {
        this.target = target;

        // Each lookup fails if its id is missing from the layout or the view is of another type.
        target.mClassRv = Utils.findRequiredViewAsType(source, R.id.activity_class_rv, "field 'mClassRv'", RecyclerView.class);
        target.pullToRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pl_refresh, "field 'pullToRefreshLayout'", PullToRefreshLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.activity_class_banner, "field 'mBanner'", Banner.class);
        target.lmbanner = Utils.findRequiredViewAsType(source, R.id.lmbanner, "field 'lmbanner'", LMBanners.class);
        target.card_banner = Utils.findRequiredViewAsType(source, R.id.card_banner, "field 'card_banner'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassFragment target = this.target;
        // The target is nulled before the fields, so a second unbind throws IllegalStateException
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClassRv = null;
        target.pullToRefreshLayout = null;
        target.mBanner = null;
        target.lmbanner = null;
        target.card_banner = null;
    }
}
