/*
 * Connects FindDNCSFragment's banner, tab layout, course list and empty-state fields to views
 * under the fragment's root view. unbind nulls those four fields once and throws if it is called
 * again. No listeners are attached, so unbind only clears fields.
 */
package say.whatever.sunflower.activity.dncs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.shizhefei.lbanners.LMBanners;

import say.whatever.R;

public class FindDNCSFragment_ViewBinding implements Unbinder {
  private FindDNCSFragment target;

  @UiThread
  public FindDNCSFragment_ViewBinding(FindDNCSFragment target, View source) {
    this.target = target;

    target.lmbanner = Utils.findRequiredViewAsType(source, R.id.lmbanner, "field 'lmbanner'", LMBanners.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    target.activityClassRv = Utils.findRequiredViewAsType(source, R.id.activity_class_rv, "field 'activityClassRv'", RecyclerView.class);
    target.ll_no_resource = Utils.findRequiredViewAsType(source, R.id.ll_no_resource, "field 'll_no_resource'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDNCSFragment target = this.target;
    // Clearing target before the fields makes a second unbind fail rather than silently repeat.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lmbanner = null;
    target.mTabLayout = null;
    target.activityClassRv = null;
    target.ll_no_resource = null;
  }
}
