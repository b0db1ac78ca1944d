/*
 * ButterKnife binding for TodayFragment. The constructor looks up each required view by id in the
 * inflated layout and assigns it to the fragment's fields. Clicks on the punch card and the
 * practice button are routed to onViewClicked through debouncing listeners. unbind undoes all of
 * this.
 */
package say.whatever.sunflower.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class TodayFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TodayFragment target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View viewPunchCard;

  private View viewPracticeSpeak;

  @UiThread
  public TodayFragment_ViewBinding(final TodayFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_punch_card, "field 'mIvPunchCard' and method 'onViewClicked'");
    target.mIvPunchCard = Utils.castView(view, R.id.iv_punch_card, "field 'mIvPunchCard'", LinearLayout.class);
    viewPunchCard = view;
    // The debouncing listener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_practice_speak, "field 'mBtnSpeak' and method 'onViewClicked'");
    target.mBtnSpeak = Utils.castView(view, R.id.btn_practice_speak, "field 'mBtnSpeak'", Button.class);
    viewPracticeSpeak = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvPlanCount = Utils.findRequiredViewAsType(source, R.id.tv_planCount, "field 'tvPlanCount'", TextView.class);
    target.mAi = Utils.findRequiredViewAsType(source, R.id.ai, "field 'mAi'", ImageView.class);
    target.tvCompleteCount = Utils.findRequiredViewAsType(source, R.id.tv_completeCount, "field 'tvCompleteCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TodayFragment target = this.target;
    // unbind may run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPunchCard = null;
    target.mBtnSpeak = null;
    target.tvPlanCount = null;
    target.mAi = null;
    target.tvCompleteCount = null;

    // Removing the listeners stops clicks from reaching the fragment once it is unbound.
    viewPunchCard.setOnClickListener(null);
    viewPunchCard = null;
    viewPracticeSpeak.setOnClickListener(null);
    viewPracticeSpeak = null;
  }
}
