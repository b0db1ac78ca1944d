/*
 * Binds a MyBoughtClassActivity's list and delete-button fields to views looked up by id, and
 * clears them again in unbind, which may run only once.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import say.whatever.R;

public class MyBoughtClassActivity_ViewBinding implements Unbinder
{
    private MyBoughtClassActivity target;

    @UiThread
    public MyBoughtClassActivity_ViewBinding(MyBoughtClassActivity target)
    {
        // The decor view is the window's root, so both ids are searched across everything the
        // activity has set as its content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyBoughtClassActivity_ViewBinding(MyBoughtClassActivity target, View source)
    {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another class; the
        // quoted field name is used in that error message.
        target.mRcy = Utils.findRequiredViewAsType(source, R.id.activity_my_footer_rcy, "field 'mRcy'", RecyclerView.class);
        target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.activity_my_footer_btn_delete, "field 'mBtnDelete'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind()
    {
        MyBoughtClassActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes a second unbind fail on the check above.
        this.target = null;

        target.mRcy = null;
        target.mBtnDelete = null;
    }
}
