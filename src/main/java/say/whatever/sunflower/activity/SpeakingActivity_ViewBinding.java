/*
 * Connects SpeakingActivity's annotated fields and click handler to its layout. The constructor
 * looks up each id under a root view, casts it to the field's type and assigns it to the activity.
 * For the six click targets it also attaches a DebouncingOnClickListener that forwards the tap to
 * onViewClick. unbind reverses this by clearing the fields and removing the listeners, and a
 * second call throws.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import say.whatever.R;

public class SpeakingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; its null value is how a repeated unbind is detected.
   */
  private SpeakingActivity target;

  /**
   * These six views are kept only so unbind can remove their click listeners.
   */
  private View ivUnCompleteTipView;

  private View tvAllSpeakClassView;

  private View llTipView;

  private View btnStartView;

  private View tvMoreView;

  private View linearMoreView;

  /**
   * Uses the window's decor view as the root, so any id in the activity's content can be found.
   */
  @UiThread
  public SpeakingActivity_ViewBinding(SpeakingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeakingActivity_ViewBinding(final SpeakingActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.mllSpeakClassNever = Utils.findRequiredViewAsType(source, R.id.ll_speak_class_never, "field 'mllSpeakClassNever'", LinearLayout.class);
    target.mRvMySpeakClass = Utils.findRequiredViewAsType(source, R.id.rv_my_speak_class, "field 'mRvMySpeakClass'", RecyclerView.class);
    target.mllSpeakClassAdded = Utils.findRequiredViewAsType(source, R.id.ll_speak_class_added, "field 'mllSpeakClassAdded'", LinearLayout.class);
    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
    target.rb_useful_book = Utils.findRequiredViewAsType(source, R.id.rb_useful_book, "field 'rb_useful_book'", RadioButton.class);
    target.rb_situation = Utils.findRequiredViewAsType(source, R.id.rb_situation, "field 'rb_situation'", RadioButton.class);
    target.mRvHotSpeakClass = Utils.findRequiredViewAsType(source, R.id.rv_hot_speak_class, "field 'mRvHotSpeakClass'", RecyclerView.class);
    // Click targets are found and cast in two steps so the same View object can be stored and then
    // given a listener.
    view = Utils.findRequiredView(source, R.id.iv_unComplete_tip, "field 'mIvUnCompleteTip' and method 'onViewClick'");
    target.mIvUnCompleteTip = Utils.castView(view, R.id.iv_unComplete_tip, "field 'mIvUnCompleteTip'", ImageView.class);
    ivUnCompleteTipView = view;
    // The debouncing listener drops taps that follow too quickly after one already being handled,
    // so onViewClick does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_speak_class, "field 'tvAllSpeakClass' and method 'onViewClick'");
    target.tvAllSpeakClass = Utils.castView(view, R.id.tv_all_speak_class, "field 'tvAllSpeakClass'", TextView.class);
    tvAllSpeakClassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.tvUnCompletCount = Utils.findRequiredViewAsType(source, R.id.tv_unCompletCount, "field 'tvUnCompletCount'", TextView.class);
    target.my_title = Utils.findRequiredViewAsType(source, R.id.my_title, "field 'my_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tip, "field 'llTip' and method 'onViewClick'");
    target.llTip = Utils.castView(view, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
    llTipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btn_start' and method 'onViewClick'");
    target.btn_start = Utils.castView(view, R.id.btn_start, "field 'btn_start'", Button.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    target.title_bar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'title_bar'", TitleBarLayout.class);
    // The pull-to-refresh layout is the root view with id activity_speaking.
    target.ptl = Utils.findRequiredViewAsType(source, R.id.activity_speaking, "field 'ptl'", PullToRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_more, "field 'tv_more' and method 'onViewClick'");
    target.tv_more = Utils.castView(view, R.id.tv_more, "field 'tv_more'", TextView.class);
    tvMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.linear_more, "field 'linear_more' and method 'onViewClick'");
    target.linear_more = Utils.castView(view, R.id.linear_more, "field 'linear_more'", LinearLayout.class);
    linearMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeakingActivity target = this.target;
    // Guards against a second unbind after target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mllSpeakClassNever = null;
    target.mRvMySpeakClass = null;
    target.mllSpeakClassAdded = null;
    target.rg_type = null;
    target.rb_useful_book = null;
    target.rb_situation = null;
    target.mRvHotSpeakClass = null;
    target.mIvUnCompleteTip = null;
    target.tvAllSpeakClass = null;
    target.tvUnCompletCount = null;
    target.my_title = null;
    target.llTip = null;
    target.btn_start = null;
    target.title_bar = null;
    target.ptl = null;
    target.tv_more = null;
    target.linear_more = null;

    // Removing the listeners drops their references to the activity captured by the anonymous
    // classes.
    ivUnCompleteTipView.setOnClickListener(null);
    ivUnCompleteTipView = null;
    tvAllSpeakClassView.setOnClickListener(null);
    tvAllSpeakClassView = null;
    llTipView.setOnClickListener(null);
    llTipView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    tvMoreView.setOnClickListener(null);
    tvMoreView = null;
    linearMoreView.setOnClickListener(null);
    linearMoreView = null;
  }
}
