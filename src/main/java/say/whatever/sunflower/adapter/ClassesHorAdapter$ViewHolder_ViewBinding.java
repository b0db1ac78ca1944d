/*
 * Binds the photo, title, play icon, count text and play-time container of a horizontal chapter
 * card into ClassesHorAdapter.ViewHolder, and clears them on unbind.
 */
package say.whatever.sunflower.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import say.whatever.R;

public class ClassesHorAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ClassesHorAdapter.ViewHolder target;

    @UiThread
    public ClassesHorAdapter$ViewHolder_ViewBinding(ClassesHorAdapter.ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws with the quoted field name if item_hor_classes lacks the
        // id or holds a view of a different class.
        target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.item_class_iv_photo, "field 'mIvPhoto'", RoundedImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.item_class_tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvPlay = Utils.findRequiredViewAsType(source, R.id.item_class_iv_play, "field 'mIvPlay'", ImageView.class);
        target.mTvCount = Utils.findRequiredViewAsType(source, R.id.item_class_tv_count, "field 'mTvCount'", TextView.class);
        target.mLlPlayTime = Utils.findRequiredViewAsType(source, R.id.item_class_ll_play_time, "field 'mLlPlayTime'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassesHorAdapter.ViewHolder target = this.target;
        // Guards against unbinding twice. target is nulled below, so any second call reaches this
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All five fields are cleared, so the holder keeps no references to the row's views.
        target.mIvPhoto = null;
        target.mTvTitle = null;
        target.mIvPlay = null;
        target.mTvCount = null;
        target.mLlPlayTime = null;
    }
}
