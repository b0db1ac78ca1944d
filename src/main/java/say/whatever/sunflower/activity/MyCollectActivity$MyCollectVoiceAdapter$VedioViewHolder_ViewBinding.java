/*
 * Connects the image, title, person and time views of one collected-item row to a
 * VedioViewHolder's fields, and releases them in unbind. The holder's constructor binds with its
 * own item view as source, so each lookup stays inside that row. This must happen before bindItem
 * writes text and images into those fields.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class MyCollectActivity$MyCollectVoiceAdapter$VedioViewHolder_ViewBinding implements Unbinder
{
    private MyCollectActivity.MyCollectVoiceAdapter.VedioViewHolder target;

    @UiThread
    public MyCollectActivity$MyCollectVoiceAdapter$VedioViewHolder_ViewBinding(MyCollectActivity.MyCollectVoiceAdapter.VedioViewHolder target, View source)
    {
        this.target = target;

        // Each lookup throws when the row layout lacks the id or holds a view of another type,
        // naming the field in the message.
        target.mIv = Utils.findRequiredViewAsType(source, R.id.item_my_collect_iv, "field 'mIv'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.item_my_collect_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvMainPerson = Utils.findRequiredViewAsType(source, R.id.item_my_collect_tv_main_person, "field 'mTvMainPerson'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.item_my_collect_tv_time, "field 'mTvTime'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        MyCollectActivity.MyCollectVoiceAdapter.VedioViewHolder target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before the fields means a repeated unbind throws at the check above
        // instead of passing silently.
        this.target = null;

        target.mIv = null;
        target.mTvTitle = null;
        target.mTvMainPerson = null;
        target.mTvTime = null;
    }
}
