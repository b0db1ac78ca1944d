/*
 * Binds an UpdateVoiceActivity's layout: three buttons (update, release, share) are found, cast to
 * Button, stored on the activity and sent to the shared onViewClicked(View), while a progress bar,
 * a container layout, a bottom view, an image and the title bar are only found and stored.
 * unbind() nulls all eight activity fields, then removes the three click listeners, and refuses a
 * second call.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import say.whatever.R;

public class UpdateVoiceActivity_ViewBinding implements Unbinder {
  private UpdateVoiceActivity target;

  /**
   * Click targets are kept apart from the activity's fields so their listeners can still be
   * removed in unbind(), which nulls the activity fields first.
   */
  private View viewBtnUpdate;

  private View viewBtnRelease;

  private View viewBtnShare;

  @UiThread
  public UpdateVoiceActivity_ViewBinding(UpdateVoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateVoiceActivity_ViewBinding(final UpdateVoiceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted field and method names if the ID is absent from the
    // layout, so a removed or renamed view fails here rather than as a later null dereference.
    view = Utils.findRequiredView(source, R.id.activity_update_voice_btn_update, "field 'mBtnUpdate' and method 'onViewClicked'");
    target.mBtnUpdate = Utils.castView(view, R.id.activity_update_voice_btn_update, "field 'mBtnUpdate'", Button.class);
    viewBtnUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_update_voice_btn_release, "field 'mBtnRelease' and method 'onViewClicked'");
    target.mBtnRelease = Utils.castView(view, R.id.activity_update_voice_btn_release, "field 'mBtnRelease'", Button.class);
    viewBtnRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_update_voice_btn_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = Utils.castView(view, R.id.activity_update_voice_btn_share, "field 'mBtnShare'", Button.class);
    viewBtnShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mPb = Utils.findRequiredViewAsType(source, R.id.activity_update_voice_pb, "field 'mPb'", ProgressBar.class);
    target.relative_container = Utils.findRequiredViewAsType(source, R.id.relative_container, "field 'relative_container'", RelativeLayout.class);
    // view_bottom is taken as a plain View with no cast, so any widget type under that ID is
    // accepted.
    target.view_bottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'view_bottom'");
    target.img_redpacket = Utils.findRequiredViewAsType(source, R.id.img_redpacket, "field 'img_redpacket'", ImageView.class);
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateVoiceActivity target = this.target;
    // A second unbind() finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnUpdate = null;
    target.mBtnRelease = null;
    target.mBtnShare = null;
    target.mPb = null;
    target.relative_container = null;
    target.view_bottom = null;
    target.img_redpacket = null;
    target.title_bar = null;

    viewBtnUpdate.setOnClickListener(null);
    viewBtnUpdate = null;
    viewBtnRelease.setOnClickListener(null);
    viewBtnRelease = null;
    viewBtnShare.setOnClickListener(null);
    viewBtnShare = null;
  }
}
