/*
 * Fills the six view fields of MyMessageActivity by resource id and clears them again in unbind.
 * findRequiredViewAsType fails when an id is absent from the source view or has the wrong type,
 * and the field name passed in appears in that failure message.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import say.whatever.R;

public class MyMessageActivity_ViewBinding implements Unbinder {
  private MyMessageActivity target;

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target) {
    // With no source given, lookups search the window's decor view, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyMessageActivity_ViewBinding(MyMessageActivity target, View source) {
    this.target = target;

    target.tvAgreePoint = Utils.findRequiredViewAsType(source, R.id.tvAgreePoint, "field 'tvAgreePoint'", TextView.class);
    target.tvCommentPoint = Utils.findRequiredViewAsType(source, R.id.tvCommentPoint, "field 'tvCommentPoint'", TextView.class);
    target.tvNotificationPoint = Utils.findRequiredViewAsType(source, R.id.tvNotificationPoint, "field 'tvNotificationPoint'", TextView.class);
    target.vpMyMessage = Utils.findRequiredViewAsType(source, R.id.vpMyMessage, "field 'vpMyMessage'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBarLayout.class);
    target.tvMessagePoint = Utils.findRequiredViewAsType(source, R.id.tvMessagePoint, "field 'tvMessagePoint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageActivity target = this.target;
    // The target is cleared first, so a second call to unbind throws instead of nulling the fields
    // twice. Because of @CallSuper, a subclass that overrides unbind must call this version.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgreePoint = null;
    target.tvCommentPoint = null;
    target.tvNotificationPoint = null;
    target.vpMyMessage = null;
    target.titleBar = null;
    target.tvMessagePoint = null;
  }
}
