/*
 * Wires Dubbing2Activity's fields to views looked up by id in a source view, using Butter Knife
 * helpers. It also routes clicks on the record-MV button to target.onViewClicked. unbind undoes
 * both and may be called once.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class Dubbing2Activity_ViewBinding implements Unbinder {
  private Dubbing2Activity target;

  private View seeRecordMvView;

  /**
   * Uses the activity's decor view as the lookup root, so the content view must already be set.
   */
  @UiThread
  public Dubbing2Activity_ViewBinding(Dubbing2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Dubbing2Activity_ViewBinding(final Dubbing2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the description string goes into that error
    // message.
    view = Utils.findRequiredView(source, R.id.activity_dubbing_btn_see_record_mv, "field 'mBtnSeeRecordMv' and method 'onViewClicked'");
    target.mBtnSeeRecordMv = Utils.castView(view, R.id.activity_dubbing_btn_see_record_mv, "field 'mBtnSeeRecordMv'", Button.class);
    // Kept so unbind can detach the click listener.
    seeRecordMvView = view;
    // The debouncing listener suppresses rapid repeat clicks before forwarding to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each lookup is required and type-checked, so a missing id or a wrong view class fails here
    // at bind time.
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.activity_dubbing_tv_position, "field 'mTvPosition'", TextView.class);
    target.mCompleteNum = Utils.findRequiredViewAsType(source, R.id.activity_dubbing_tv_complete_num, "field 'mCompleteNum'", TextView.class);
    target.relative_container = Utils.findRequiredViewAsType(source, R.id.relative_container, "field 'relative_container'", RelativeLayout.class);
    target.img_replay = Utils.findRequiredViewAsType(source, R.id.img_replay, "field 'img_replay'", ImageView.class);
    target.img_start_record = Utils.findRequiredViewAsType(source, R.id.img_start_record, "field 'img_start_record'", ImageView.class);
    target.img_rotate = Utils.findRequiredViewAsType(source, R.id.img_rotate, "field 'img_rotate'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call throws. Nulling the fields stops the activity from holding its views after
    // unbinding.
    Dubbing2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnSeeRecordMv = null;
    target.mTvPosition = null;
    target.mCompleteNum = null;
    target.relative_container = null;
    target.img_replay = null;
    target.img_start_record = null;
    target.img_rotate = null;

    seeRecordMvView.setOnClickListener(null);
    seeRecordMvView = null;
  }
}
