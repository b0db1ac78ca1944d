/*
 * Finds MyTradeActivity's single RecyclerView by id and stores it in mRcy. unbind clears the field
 * and throws if it is called twice.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class MyTradeActivity_ViewBinding implements Unbinder {
  private MyTradeActivity target;

  @UiThread
  public MyTradeActivity_ViewBinding(MyTradeActivity target) {
    // Looks in the decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTradeActivity_ViewBinding(MyTradeActivity target, View source) {
    this.target = target;

    // Throws if that id is missing or is not a RecyclerView.
    target.mRcy = Utils.findRequiredViewAsType(source, R.id.activity_my_collect_voice_recycle, "field 'mRcy'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTradeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcy = null;
  }
}
