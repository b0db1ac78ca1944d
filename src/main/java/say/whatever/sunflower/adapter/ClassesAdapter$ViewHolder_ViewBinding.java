/*
 * Binds the five views of a chapter row into ClassesAdapter.ViewHolder by id, and clears them
 * again on unbind.
 */
package say.whatever.sunflower.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import say.whatever.R;

public class ClassesAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ClassesAdapter.ViewHolder target;

    @UiThread
    public ClassesAdapter$ViewHolder_ViewBinding(ClassesAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the row lacks that id or the view has another
        // class, so item_classes must provide all five ids.
        target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.item_class_iv_photo, "field 'mIvPhoto'", RoundedImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.item_class_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvLastTime = Utils.findRequiredViewAsType(source, R.id.item_class_tv_last_time, "field 'mTvLastTime'", TextView.class);
        target.mTvUploadTime = Utils.findRequiredViewAsType(source, R.id.item_class_tv_upload_time, "field 'mTvUploadTime'", TextView.class);
        target.mTvPlayTime = Utils.findRequiredViewAsType(source, R.id.item_class_tv_play_time, "field 'mTvPlayTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassesAdapter.ViewHolder target = this.target;
        // target doubles as the bound flag. Null means unbind already ran, and a repeat call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields means the holder no longer refers to the row's views.
        target.mIvPhoto = null;
        target.mTvTitle = null;
        target.mTvLastTime = null;
        target.mTvUploadTime = null;
        target.mTvPlayTime = null;
    }
}
