/*
 * Connects MyInfoActivity to its profile screen. The photo, toolbar parts and profile text fields
 * are looked up under the source view and assigned to the activity. Six clickable views, the
 * toolbar back icon plus five rows, each pass the clicked view to the activity's single
 * onViewClicked(View). The per-click View fields exist only so unbind can clear those listeners,
 * and unbind nulls the activity's fields first, then detaches the listeners, and refuses to run
 * twice.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import say.whatever.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  /**
   * Holds the same view as imIosToolbarLeft. The activity field is nulled in unbind before this
   * listener is removed, so both references are needed.
   */
  private View toolbarLeftView;

  private View myInfoView;

  private View nameView;

  private View sexView;

  private View birthView;

  private View jobView;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Searches the whole decor view, so the layout must already be set on the activity. Any
    // missing id throws IllegalStateException with the quoted description.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.im_ios_toolbar_left, "field 'imIosToolbarLeft' and method 'onViewClicked'");
    target.imIosToolbarLeft = Utils.castView(view, R.id.im_ios_toolbar_left, "field 'imIosToolbarLeft'", ImageView.class);
    toolbarLeftView = view;
    // All six listeners call the same onViewClicked(View), so any per-row behaviour depends on the
    // view passed in, for example its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIosToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_ios_toolbar_title, "field 'tvIosToolbarTitle'", TextView.class);
    target.llIosToolbar = Utils.findRequiredViewAsType(source, R.id.ll_ios_toolbar, "field 'llIosToolbar'", LinearLayout.class);
    // The cast inside findRequiredViewAsType throws IllegalStateException if the layout declares a
    // class under this id that cannot be cast to CircleImageView.
    target.activityMeIvPhoto = Utils.findRequiredViewAsType(source, R.id.activity_me_iv_photo, "field 'activityMeIvPhoto'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.activity_my_info_tv_nick_name, "field 'mTvName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.activity_my_info_tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvBirth = Utils.findRequiredViewAsType(source, R.id.activity_my_info_tv_birth, "field 'mTvBirth'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.activity_my_info_tv_id, "field 'mTvId'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.activity_my_info_tv_address, "field 'mTvAddress'", TextView.class);
    target.rlIosToolbar = Utils.findRequiredViewAsType(source, R.id.rl_ios_toolbar, "field 'rlIosToolbar'", RelativeLayout.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    // The rows from here on have no activity field. They are bound only for clicks and are
    // reachable later only through the View fields of this class.
    view = Utils.findRequiredView(source, R.id.activity_me_info_rl_my_info, "method 'onViewClicked'");
    myInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_info_rl_name, "method 'onViewClicked'");
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_info_rl_sex, "method 'onViewClicked'");
    sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_info_rl_birth, "method 'onViewClicked'");
    birthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_my_info_rl_job, "method 'onViewClicked'");
    jobView = view;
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
    MyInfoActivity target = this.target;
    // target is cleared before anything else, so this check turns a repeated unbind into an
    // IllegalStateException rather than a null dereference on the View fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.imIosToolbarLeft = null;
    target.tvIosToolbarTitle = null;
    target.llIosToolbar = null;
    target.activityMeIvPhoto = null;
    target.mTvName = null;
    target.mTvSex = null;
    target.mTvBirth = null;
    target.mTvId = null;
    target.mTvAddress = null;
    target.rlIosToolbar = null;
    target.title_bar = null;

    // Each listener is removed so the view stops holding the anonymous listener, which captures
    // the activity, and the view reference is then dropped.
    toolbarLeftView.setOnClickListener(null);
    toolbarLeftView = null;
    myInfoView.setOnClickListener(null);
    myInfoView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthView.setOnClickListener(null);
    birthView = null;
    jobView.setOnClickListener(null);
    jobView = null;
  }
}
