/*
 * Small focusable popup that drops below an anchor view and toggles: a call made while it is
 * showing closes it instead. It is 40 dp tall, and its width is a third of the screen width less
 * 16 dp.
 */
package say.whatever.sunflower.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.example.saywhatever_common_base.base.utils.ScreenUtils;

import say.whatever.R;
import say.whatever.sunflower.utils.DisplayUtil;

public class TipsPopupWindow extends PopupWindow implements View.OnClickListener {

    private Rect anchorRect = new Rect();
    private final int[] anchorLocation = new int[2];

    public TipsPopupWindow(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_tips_popupwindow, null);
        setContentView(view);

        // Uses integer division: if dip2px gives 48 px for 16 dp on a 1080 px screen, the width is
        // (1080 - 48) / 3 = 344 px.
        setWidth((ScreenUtils.getScreenWidth() - DisplayUtil.dip2px(context, 16f)) / 3 );
        setHeight(DisplayUtil.dip2px(context, 40f));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A background drawable, here fully transparent, is what lets a PopupWindow close on
        // outside touches on older platforms.
        ColorDrawable colorDrawable = new ColorDrawable(0);
        setBackgroundDrawable(colorDrawable);
    }

    public void showPopupWindow(View parent){
        // Records the anchor's screen bounds: a 100x50 view at (20, 300) gives the rect (20, 300,
        // 120, 350).
        parent.getLocationOnScreen(anchorLocation);
        anchorRect.set(anchorLocation[0], anchorLocation[1],
                anchorLocation[0] + parent.getWidth(),
                anchorLocation[1] + parent.getHeight());
        if (!isShowing()) {
            showAsDropDown(parent);
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        dismiss();
        view.getId();
    }
}
