/*
 * Wires a MyMessageAgreeAdapter.ViewHolder to its row: the constructor finds each of the six views
 * by id and stores it in the holder's matching field, and unbind clears them again.
 * ButterKnife.bind in the holder's constructor leads here, and unbind may run only once per
 * binding.
 */
package say.whatever.sunflower.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import say.whatever.R;

public class MyMessageAgreeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyMessageAgreeAdapter.ViewHolder target;

  @UiThread
  public MyMessageAgreeAdapter$ViewHolder_ViewBinding(MyMessageAgreeAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or of the wrong class, and the quoted
    // field name appears in that message.
    target.civAgreePicture = Utils.findRequiredViewAsType(source, R.id.civAgreePicture, "field 'civAgreePicture'", CircleImageView.class);
    target.ivAgreeIndicator = Utils.findRequiredViewAsType(source, R.id.ivAgreeIndicator, "field 'ivAgreeIndicator'", ImageView.class);
    target.tvAgreeTitle = Utils.findRequiredViewAsType(source, R.id.tvAgreeTitle, "field 'tvAgreeTitle'", TextView.class);
    target.tvAgreeTime = Utils.findRequiredViewAsType(source, R.id.tvAgreeTime, "field 'tvAgreeTime'", TextView.class);
    target.tvAgreeSubTitle = Utils.findRequiredViewAsType(source, R.id.tvAgreeSubTitle, "field 'tvAgreeSubTitle'", TextView.class);
    target.tvAgreeHint = Utils.findRequiredViewAsType(source, R.id.tvAgreeHint, "field 'tvAgreeHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageAgreeAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.civAgreePicture = null;
    target.ivAgreeIndicator = null;
    target.tvAgreeTitle = null;
    target.tvAgreeTime = null;
    target.tvAgreeSubTitle = null;
    target.tvAgreeHint = null;
  }
}
