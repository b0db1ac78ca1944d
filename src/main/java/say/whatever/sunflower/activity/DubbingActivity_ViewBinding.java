/*
 * Looks up DubbingActivity's views by id, stores them in its fields, and sends clicks on the
 * see-record button to onViewClicked. unbind reverses this, nulling the fields and detaching the
 * listener, and may run only once.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class DubbingActivity_ViewBinding implements Unbinder {
  private DubbingActivity target;

  /**
   * Kept so that unbind can remove the click listener from this button.
   */
  private View view2131624475;

  @UiThread
  public DubbingActivity_ViewBinding(DubbingActivity target) {
    // Searches the window's decor view, so the activity's content must already be set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DubbingActivity_ViewBinding(final DubbingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_dubbing_btn_see_record_mv, "field 'mBtnSeeRecordMv' and method 'onViewClicked'");
    target.mBtnSeeRecordMv = Utils.castView(view, R.id.activity_dubbing_btn_see_record_mv, "field 'mBtnSeeRecordMv'", Button.class);
    view2131624475 = view;
    // DebouncingOnClickListener drops further clicks until it re-enables, which prevents a double
    // tap from reaching onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each required lookup throws if the id is missing or the view has a different type.
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.activity_dubbing_tv_position, "field 'mTvPosition'", TextView.class);
    target.mCompleteNum = Utils.findRequiredViewAsType(source, R.id.activity_dubbing_tv_complete_num, "field 'mCompleteNum'", TextView.class);
    target.mDubbingPb = Utils.findRequiredViewAsType(source, R.id.activity_dubbing_pb, "field 'mDubbingPb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DubbingActivity target = this.target;
    // A second call throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSeeRecordMv = null;
    target.mTvPosition = null;
    target.mCompleteNum = null;
    target.mDubbingPb = null;

    view2131624475.setOnClickListener(null);
    view2131624475 = null;
  }
}
