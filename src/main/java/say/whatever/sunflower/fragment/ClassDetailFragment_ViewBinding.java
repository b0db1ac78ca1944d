/*
 * Wires ClassDetailFragment's view fields to views found by id in the source layout and routes
 * clicks on six views to its onViewClicked. Three clickable views (photo, title, name) are also
 * assigned to fragment fields, while the info, category and comment rows are clickable only. Each
 * clickable view is kept in a private field here, so unbind can remove its listener after clearing
 * the fragment's fields. The constructor is marked for the UI thread, and unbind works only once.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import say.whatever.R;

public class ClassDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private ClassDetailFragment target;

  /**
   * These six fields are held only so unbind can detach the click listeners; they are private to
   * this class.
   */
  private View photoView;
  private View titleView;
  private View nameView;
  private View infoLayoutView;
  private View categoryLayoutView;
  private View commentLayoutView;

  @UiThread
  public ClassDetailFragment_ViewBinding(final ClassDetailFragment target, View source) {
    this.target = target;

    target.mMainImageView = Utils.findRequiredViewAsType(source, R.id.activity_class_details_main_image_view, "field 'mMainImageView'", ImageView.class);
    // Reused for each clickable view: it is looked up once, cast into a field where one exists,
    // remembered for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.activity_class_details_main_iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
    target.mIvPhoto = Utils.castView(view, R.id.activity_class_details_main_iv_photo, "field 'mIvPhoto'", CircleImageView.class);
    photoView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so rapid taps reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners call the same method with the clicked view, so onViewClicked receives
        // the view that tells them apart.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_class_details_main_tv_title, "field 'mTvTitle' and method 'onViewClicked'");
    target.mTvTitle = Utils.castView(view, R.id.activity_class_details_main_tv_title, "field 'mTvTitle'", TextView.class);
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_class_details_main_tv_name, "field 'mTvName' and method 'onViewClicked'");
    target.mTvName = Utils.castView(view, R.id.activity_class_details_main_tv_name, "field 'mTvName'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without listeners are bound in one step; findRequiredViewAsType fails if the id is
    // missing or the view has another type.
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.activity_class_details_main_tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.activity_class_details_main_tv_price_origin, "field 'mTvPriceOrigin'", TextView.class);
    target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.activity_class_details_main_tv_play_time, "field 'mTvPlayTime'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.ablBar = Utils.findRequiredViewAsType(source, R.id.abl_bar, "field 'ablBar'", AppBarLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.class_detail_viewpager, "field 'mViewpager'", ViewPager.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.class_detail_tv_info, "field 'mTvInfo'", TextView.class);
    // These three are kept as plain View, with no cast.
    target.mViewInfo = Utils.findRequiredView(source, R.id.class_detail_view_info, "field 'mViewInfo'");
    target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.class_detail_tv_category, "field 'mTvCategory'", TextView.class);
    target.mViewCategory = Utils.findRequiredView(source, R.id.class_detail_view_category, "field 'mViewCategory'");
    target.mTvComment = Utils.findRequiredViewAsType(source, R.id.class_detail_tv_comment, "field 'mTvComment'", TextView.class);
    target.mViewComment = Utils.findRequiredView(source, R.id.class_detail_view_comment, "field 'mViewComment'");
    // The description names only the method because these rows have no field on the fragment.
    view = Utils.findRequiredView(source, R.id.class_detail_ll_info, "method 'onViewClicked'");
    infoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_detail_ll_category, "method 'onViewClicked'");
    categoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.class_detail_ll_comment, "method 'onViewClicked'");
    commentLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassDetailFragment target = this.target;
    // Checked first, so a second unbind throws instead of touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every fragment field the constructor assigned, before the listeners are removed.
    target.mMainImageView = null;
    target.mIvPhoto = null;
    target.mTvTitle = null;
    target.mTvName = null;
    target.mTvPrice = null;
    target.mTvPriceOrigin = null;
    target.mTvPlayTime = null;
    target.text = null;
    target.ablBar = null;
    target.mViewpager = null;
    target.mTvInfo = null;
    target.mViewInfo = null;
    target.mTvCategory = null;
    target.mViewCategory = null;
    target.mTvComment = null;
    target.mViewComment = null;

    // Each listener is removed and its view reference dropped, so the views no longer reach the
    // fragment through a listener.
    photoView.setOnClickListener(null);
    photoView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    infoLayoutView.setOnClickListener(null);
    infoLayoutView = null;
    categoryLayoutView.setOnClickListener(null);
    categoryLayoutView = null;
    commentLayoutView.setOnClickListener(null);
    commentLayoutView = null;
  }
}
