/*
 * Wires the views of one course-list row into the fields of ClassAdapter.ViewHolder, and releases
 * them later. The constructor looks up each view by its id in the inflated row and casts it to the
 * field's class. unbind drops the holder reference and clears the same eight fields.
 * ButterKnife.bind finds this class by the holder's binary name.
 */
package say.whatever.sunflower.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import say.whatever.R;

public class ClassAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled. unbind sets it to null, and that is how a second unbind is detected.
     */
    private ClassAdapter.ViewHolder target;

    @UiThread
    public ClassAdapter$ViewHolder_ViewBinding(ClassAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the row has no view with that id or
        // the view is of another class, so the layout must contain all eight ids.
        target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.item_class_iv_photo, "field 'mIvPhoto'", RoundedImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.item_class_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvTeacher = Utils.findRequiredViewAsType(source, R.id.item_class_iv_main_teacher, "field 'mTvTeacher'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.item_class_tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvGoToLearn = Utils.findRequiredViewAsType(source, R.id.item_class_tv_go_to_learn, "field 'mTvGoToLearn'", TextView.class);
        target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.item_class_iv_delete, "field 'mIvDelete'", ImageView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.item_class_tv_learn_count, "field 'mTvCount'", TextView.class);
        target.mTvClassCount = Utils.findRequiredViewAsType(source, R.id.item_class_tv_class_count, "field 'mTvClassCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassAdapter.ViewHolder target = this.target;
        // On a second call target is already null, so the call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the check above trips on every later call.
        this.target = null;

        target.mIvPhoto = null;
        target.mTvTitle = null;
        target.mTvTeacher = null;
        target.mTvPrice = null;
        target.mTvGoToLearn = null;
        target.mIvDelete = null;
        target.mTvCount = null;
        target.mTvClassCount = null;
    }
}
