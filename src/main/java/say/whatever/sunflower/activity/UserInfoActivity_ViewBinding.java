/*
 * Connects a UserInfoActivity to its layout: twelve views are looked up under the given root and
 * stored on the activity, and eight views send taps to the single onViewClicked(View), which must
 * tell them apart by the view passed in. Four of those tappable views (modify follow, follow
 * count, fans count, talk to) are also stored as fields; the other four (most favor, latest, fans,
 * follow) only get listeners. unbind() clears every field and listener once and throws on a
 * repeat.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import say.whatever.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  /**
   * One reference per click target, held by the binding itself; the last four have no activity
   * field, so these are the only handles unbind() has for them.
   */
  private View viewModifyFollow;

  private View viewFollowCount;

  private View viewFansCount;

  private View viewTalkTo;

  private View viewMostFavor;

  private View viewLatest;

  private View viewFans;

  private View viewFollow;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Roots the lookup at the decor view, so it only works once the activity's content view is in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fetched untyped first because the same reference serves both as the typed field below and as
    // the listener target.
    view = Utils.findRequiredView(source, R.id.activity_user_info_tv_modify_follow, "field 'mTvModifyFollow' and method 'onViewClicked'");
    target.mTvModifyFollow = Utils.castView(view, R.id.activity_user_info_tv_modify_follow, "field 'mTvModifyFollow'", TextView.class);
    viewModifyFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType does lookup and cast in one step; a view of another type under this
    // ID fails with an exception naming mCivPhoto.
    target.mCivPhoto = Utils.findRequiredViewAsType(source, R.id.activity_user_info_civ_photo, "field 'mCivPhoto'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.activity_user_info_tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_user_info_tv_follow_count, "field 'mTvFollowCount' and method 'onViewClicked'");
    target.mTvFollowCount = Utils.castView(view, R.id.activity_user_info_tv_follow_count, "field 'mTvFollowCount'", TextView.class);
    viewFollowCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_info_fans_count, "field 'mTvFansCount' and method 'onViewClicked'");
    target.mTvFansCount = Utils.castView(view, R.id.activity_user_info_fans_count, "field 'mTvFansCount'", TextView.class);
    viewFansCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.talk_to, "field 'mTalkToHim' and method 'onViewClicked'");
    target.mTalkToHim = Utils.castView(view, R.id.talk_to, "field 'mTalkToHim'", TextView.class);
    viewTalkTo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // mLine and view_bg are stored as plain View, so no widget type is enforced for them.
    target.mLine = Utils.findRequiredView(source, R.id.activity_user_info_view_line, "field 'mLine'");
    target.mIvSex = Utils.findRequiredViewAsType(source, R.id.activity_user_info_iv_sex, "field 'mIvSex'", ImageView.class);
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.activity_user_info_view_pager, "field 'mViewPager'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    // These four views need only click handling, so the description used in error messages names
    // the method alone.
    view = Utils.findRequiredView(source, R.id.activity_user_info_tv_most_favor, "method 'onViewClicked'");
    viewMostFavor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_info_tv_latest, "method 'onViewClicked'");
    viewLatest = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_info_fans, "method 'onViewClicked'");
    viewFans = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_user_info_follow, "method 'onViewClicked'");
    viewFollow = view;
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
    UserInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else so that a second unbind() trips the null check and
    // throws instead of clearing again.
    this.target = null;

    target.mTvModifyFollow = null;
    target.mCivPhoto = null;
    target.mTvName = null;
    target.mTvFollowCount = null;
    target.mTvFansCount = null;
    target.mTalkToHim = null;
    target.mLine = null;
    target.mIvSex = null;
    target.img_bg = null;
    target.mViewPager = null;
    target.titleBar = null;
    target.view_bg = null;

    // Listeners are removed through the binding's own references, not the activity's fields, which
    // were set to null just above.
    viewModifyFollow.setOnClickListener(null);
    viewModifyFollow = null;
    viewFollowCount.setOnClickListener(null);
    viewFollowCount = null;
    viewFansCount.setOnClickListener(null);
    viewFansCount = null;
    viewTalkTo.setOnClickListener(null);
    viewTalkTo = null;
    viewMostFavor.setOnClickListener(null);
    viewMostFavor = null;
    viewLatest.setOnClickListener(null);
    viewLatest = null;
    viewFans.setOnClickListener(null);
    viewFans = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
  }
}
