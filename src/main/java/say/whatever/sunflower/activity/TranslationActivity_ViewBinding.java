/*
 * Wires TranslationActivity's views from a root view: each field is looked up by its id and cast,
 * and the back icon also gets a click listener that calls onViewClicked. unbind reverses this by
 * clearing the fields and the listener, and may run only once.
 */
package say.whatever.sunflower.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import say.whatever.R;

public class TranslationActivity_ViewBinding implements Unbinder {
    private TranslationActivity target;

    private View ivBackView;

    @UiThread
    public TranslationActivity_ViewBinding(TranslationActivity target) {
        // With no explicit root, the window's decor view is searched, so setContentView must have
        // run before this is constructed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TranslationActivity_ViewBinding(final TranslationActivity target, View source) {
        this.target = target;

        View view;
        // A missing id throws an error naming the quoted field and method, rather than binding
        // null.
        view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
        // Kept so that unbind can remove the listener set below.
        ivBackView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap does not call
        // onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.tvIdentificationFailHint = Utils.findRequiredViewAsType(source, R.id.tvIdentificationFailHint, "field 'tvIdentificationFailHint'", TextView.class);
        target.ivIdentificationFailHint = Utils.findRequiredViewAsType(source, R.id.ivIdentificationFailHint, "field 'ivIdentificationFailHint'", ImageView.class);
        // The tvResultText view binds to the field tvIdentificationSuccessText. The names differ,
        // so search by id when changing the layout.
        target.tvIdentificationSuccessText = Utils.findRequiredViewAsType(source, R.id.tvResultText, "field 'tvIdentificationSuccessText'", TextView.class);
        target.rlIdentificationResult = Utils.findRequiredViewAsType(source, R.id.rlIdentificationResult, "field 'rlIdentificationResult'", RelativeLayout.class);
        target.tvTranslation = Utils.findRequiredViewAsType(source, R.id.tvTranslation, "field 'tvTranslation'", TextView.class);
        target.llTranslation = Utils.findRequiredViewAsType(source, R.id.llTranslation, "field 'llTranslation'", LinearLayout.class);
        target.ivBitmap = Utils.findRequiredViewAsType(source, R.id.ivBitmap, "field 'ivBitmap'", ImageView.class);
        target.tvTranslationResultText = Utils.findRequiredViewAsType(source, R.id.tvTranslationResultText, "field 'tvTranslationResultText'", TextView.class);
        target.rlTranslationResult = Utils.findRequiredViewAsType(source, R.id.rlTranslationResult, "field 'rlTranslationResult'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TranslationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of running again.
        this.target = null;

        target.ivBack = null;
        target.tvIdentificationFailHint = null;
        target.ivIdentificationFailHint = null;
        target.tvIdentificationSuccessText = null;
        target.rlIdentificationResult = null;
        target.tvTranslation = null;
        target.llTranslation = null;
        target.ivBitmap = null;
        target.tvTranslationResultText = null;
        target.rlTranslationResult = null;

        // Removing the listener stops the view from keeping the activity reachable through the
        // anonymous class.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
