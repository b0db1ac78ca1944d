package say.whatever.sunflower.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * One popup at a time, sliding from the bottom of the screen (the photo source chooser).
 */
public class PopupWindowUtile {

    private static PopupWindow sPopupWindow;

    /**
     * Closes any popup still open, then shows the layout as a full-width popup at the bottom of
     * the window holding anchor. A tap outside closes it. Returns the inflated content view; a
     * layout root without a background gets a white one, so callers can set its alpha.
     */
    public static View showUploadPicturePopupWindow(Activity activity, View anchor, int layoutRes) {
        closePopupWindow();
        View contentView = LayoutInflater.from(activity).inflate(layoutRes, null, false);
        if (contentView.getBackground() == null) {
            contentView.setBackgroundColor(Color.WHITE);
        }
        PopupWindow popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        sPopupWindow = popupWindow;
        return contentView;
    }

    public static void closePopupWindow() {
        if (sPopupWindow != null) {
            if (sPopupWindow.isShowing()) {
                sPopupWindow.dismiss();
            }
            sPopupWindow = null;
        }
    }
}
