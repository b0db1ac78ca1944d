/*
 * Wires a MyMessageCommentAdapter.ViewHolder to its row. The constructor looks up each of the six
 * views by id, checks its class, and stores it in the holder's field of the same name; unbind
 * nulls them all again. ButterKnife.bind in the holder's constructor reaches this class, and each
 * binding can be unbound only once.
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

public class MyMessageCommentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyMessageCommentAdapter.ViewHolder target;

  @UiThread
  public MyMessageCommentAdapter$ViewHolder_ViewBinding(MyMessageCommentAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the row or the view has another
    // class; the quoted field name is used in that error.
    target.civCommentPicture = Utils.findRequiredViewAsType(source, R.id.civCommentPicture, "field 'civCommentPicture'", CircleImageView.class);
    target.ivCommentIndicator = Utils.findRequiredViewAsType(source, R.id.ivCommentIndicator, "field 'ivCommentIndicator'", ImageView.class);
    target.tvCommentTitle = Utils.findRequiredViewAsType(source, R.id.tvCommentTitle, "field 'tvCommentTitle'", TextView.class);
    target.tvCommentTime = Utils.findRequiredViewAsType(source, R.id.tvCommentTime, "field 'tvCommentTime'", TextView.class);
    target.tvCommentSubTitle = Utils.findRequiredViewAsType(source, R.id.tvCommentSubTitle, "field 'tvCommentSubTitle'", TextView.class);
    target.tvCommentHint = Utils.findRequiredViewAsType(source, R.id.tvCommentHint, "field 'tvCommentHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageCommentAdapter.ViewHolder target = this.target;
    // A repeated unbind sees target already null and throws rather than passing quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the holder stop referencing the row's views.
    target.civCommentPicture = null;
    target.ivCommentIndicator = null;
    target.tvCommentTitle = null;
    target.tvCommentTime = null;
    target.tvCommentSubTitle = null;
    target.tvCommentHint = null;
  }
}
