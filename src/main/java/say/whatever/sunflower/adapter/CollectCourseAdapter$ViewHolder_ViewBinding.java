/*
 * Fills the six view fields of a CollectCourseAdapter.ViewHolder from its row view, and clears
 * them again on unbind. The constructor must run before the holder's fields are read.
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

public class CollectCourseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled. Unbind sets it to null, which marks this binding as released.
   */
  private CollectCourseAdapter.ViewHolder target;

  @UiThread
  public CollectCourseAdapter$ViewHolder_ViewBinding(CollectCourseAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or names a view of another type. The
    // quoted field name is used only in that error message.
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.item_class_iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.item_class_tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvLastTime = Utils.findRequiredViewAsType(source, R.id.item_class_tv_last_time, "field 'mTvLastTime'", TextView.class);
    target.mTvUploadTime = Utils.findRequiredViewAsType(source, R.id.item_class_tv_upload_time, "field 'mTvUploadTime'", TextView.class);
    target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.item_class_tv_play_time, "field 'mTvPlayTime'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.item_class_tv_money, "field 'mTvMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectCourseAdapter.ViewHolder target = this.target;
    // The reference is cleared before the fields, so a second unbind fails here instead of
    // touching a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvPhoto = null;
    target.mTvTitle = null;
    target.mTvLastTime = null;
    target.mTvUploadTime = null;
    target.mTvPlayTime = null;
    target.mTvMoney = null;
  }
}
