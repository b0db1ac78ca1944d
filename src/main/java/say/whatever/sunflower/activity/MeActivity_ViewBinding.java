/*
 * Looks up five views of MeActivity's layout and stores them in the activity's fields: mIvPhoto,
 * mTvName, mLogin, tvIosToolbarTitle and llIosToolbarCenter. No listeners are attached, so unbind
 * only nulls those fields, and it throws if called twice.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import say.whatever.R;

public class MeActivity_ViewBinding implements Unbinder {
    private MeActivity target;

    @UiThread
    public MeActivity_ViewBinding(MeActivity target) {
        // Relies on the decor view, so it must run after the activity's content view is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MeActivity_ViewBinding(MeActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not of the given class, so a
        // layout lacking any of these five views fails here.
        target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.activity_me_iv_photo, "field 'mIvPhoto'", CircleImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.activity_me_tv_name, "field 'mTvName'", TextView.class);
        target.mLogin = Utils.findRequiredViewAsType(source, R.id.activity_me_login, "field 'mLogin'", RelativeLayout.class);
        target.tvIosToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_ios_toolbar_title, "field 'tvIosToolbarTitle'", TextView.class);
        target.llIosToolbarCenter = Utils.findRequiredViewAsType(source, R.id.ll_ios_toolbar, "field 'llIosToolbarCenter'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeActivity target = this.target;
        // this.target is reset just below, so this check is what rejects a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPhoto = null;
        target.mTvName = null;
        target.mLogin = null;
        target.tvIosToolbarTitle = null;
        target.llIosToolbarCenter = null;
    }
}
