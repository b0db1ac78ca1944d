/*
 * Connects PayResultActivity's fields to its views and its single_txt tap to onViewClicked, and
 * undoes both on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument one looks up each view by id, fails if one is missing, and routes taps through a
 * debouncing listener. unbind may run only once: it clears the three fields and the listener, and
 * a second call throws IllegalStateException.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

/**
 * Binds PayResultActivity's two result layouts, the amount text and the close click on single_txt;
 * unbind releases all of them.
 */
public class PayResultActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null and checks it to detect a repeated call.
   */
  private PayResultActivity target;

  private View singleTxtView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    target.activityPaySuccess = Utils.findRequiredViewAsType(source, R.id.activity_pay_success, "field 'activityPaySuccess'", LinearLayout.class);
    target.activityPayFail = Utils.findRequiredViewAsType(source, R.id.activity_pay_fail, "field 'activityPayFail'", LinearLayout.class);
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.pay_result_money, "field 'mMoney'", TextView.class);
    singleTxtView = Utils.findRequiredView(source, R.id.single_txt, "method 'onViewClicked'");
    singleTxtView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityPaySuccess = null;
    target.activityPayFail = null;
    target.mMoney = null;

    // Removing the listener stops the view from calling back into the released activity.
    singleTxtView.setOnClickListener(null);
    singleTxtView = null;
  }
}
