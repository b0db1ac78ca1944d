/*
 * Wires the four views of a TradeDetailAdapter row holder. The constructor finds the icon and
 * three text views by id in source, each required and type-checked, and writes them into the
 * holder. unbind drops all four references and clears the target, so it can run only once.
 */
package say.whatever.sunflower.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class TradeDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TradeDetailAdapter.ViewHolder target;

  @UiThread
  public TradeDetailAdapter$ViewHolder_ViewBinding(TradeDetailAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type. A layout
    // mismatch therefore shows up when the holder is created, not later when the view is used.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.tvTradeName = Utils.findRequiredViewAsType(source, R.id.tv_trade_name, "field 'tvTradeName'", TextView.class);
    target.tvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_trade_time, "field 'tvTradeTime'", TextView.class);
    target.tvTradeTotal = Utils.findRequiredViewAsType(source, R.id.tv_trade_total, "field 'tvTradeTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeDetailAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of touching the holder
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.tvTradeName = null;
    target.tvTradeTime = null;
    target.tvTradeTotal = null;
  }
}
