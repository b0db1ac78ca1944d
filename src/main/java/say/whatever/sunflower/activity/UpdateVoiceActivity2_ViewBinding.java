/*
 * Binds UpdateVoiceActivity2's three buttons and its progress bar by view id, and sends clicks on
 * all three buttons to onViewClicked through debouncing listeners. Construction looks up each
 * required view, throwing if an id is absent, then assigns it to the activity's field and keeps
 * the button views so unbind can detach their listeners. unbind clears every bound field and may
 * run only once.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class UpdateVoiceActivity2_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is null after unbind, which is how a second unbind call is
   * detected.
   */
  private UpdateVoiceActivity2 target;

  private View updateButtonView;
  private View releaseButtonView;
  private View shareButtonView;

  @UiThread
  public UpdateVoiceActivity2_ViewBinding(UpdateVoiceActivity2 target) {
    // Without an explicit source view, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateVoiceActivity2_ViewBinding(final UpdateVoiceActivity2 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_update_voice_btn_update, "field 'mBtnUpdate' and method 'onViewClicked'");
    target.mBtnUpdate = Utils.castView(view, R.id.activity_update_voice_btn_update, "field 'mBtnUpdate'", Button.class);
    updateButtonView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_update_voice_btn_release, "field 'mBtnRelease' and method 'onViewClicked'");
    target.mBtnRelease = Utils.castView(view, R.id.activity_update_voice_btn_release, "field 'mBtnRelease'", Button.class);
    releaseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_update_voice_btn_share, "field 'mBtnShare' and method 'onViewClicked'");
    target.mBtnShare = Utils.castView(view, R.id.activity_update_voice_btn_share, "field 'mBtnShare'", Button.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The progress bar has no click handler, so only its field is bound.
    target.mPb = Utils.findRequiredViewAsType(source, R.id.activity_update_voice_pb, "field 'mPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateVoiceActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnUpdate = null;
    target.mBtnRelease = null;
    target.mBtnShare = null;
    target.mPb = null;

    // Removing the listeners stops the views from calling back into the released activity.
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
    releaseButtonView.setOnClickListener(null);
    releaseButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
  }
}
