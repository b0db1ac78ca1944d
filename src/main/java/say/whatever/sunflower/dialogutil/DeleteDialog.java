/*
 * Builds a title-less, full-width bottom sheet with a delete and a cancel button. A delete click
 * calls the listener first and then dismisses. A cancel click or a touch outside only dismisses.
 */
package say.whatever.sunflower.dialogutil;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import say.whatever.R;

/**
 * Bottom sheet asking to delete an item: "删除" tells the listener and closes, "取消" only closes.
 */
public class DeleteDialog extends Dialog {

    private OnSureClickListener listener;

    public DeleteDialog(Activity activity) {
        super(activity);
        Window window = getWindow();
        // Must come before setContentView, which Android requires of requestFeature.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete, null);
        TextView deleteButton = (TextView) view.findViewById(R.id.tv_delete);
        TextView cancelButton = (TextView) view.findViewById(R.id.tv_cancel);
        setContentView(view);

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, delete just closes the dialog.
                if (listener != null) {
                    listener.sure();
                }
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setCanceledOnTouchOutside(true);

        // Gravity, width, animation and transparent background together give the bottom-sheet
        // look; setAttributes applies the width.
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setWindowAnimations(R.style.DialogAnimation);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(layoutParams);
    }

    public interface OnSureClickListener {
        void sure();
    }

    public void setOnSureClickListener(OnSureClickListener listener) {
        this.listener = listener;
    }
}
