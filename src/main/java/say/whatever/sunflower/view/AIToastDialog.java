/*
 * Builds a centred dialog entirely in code and handles both of its buttons. The constructor
 * assembles a vertical card with a title, a message and a row of two equal-width buttons, then
 * sizes the window to 80% of the screen width. showDialog guards the call to show(). onClick opens
 * the AI work page only for the look button and dismisses the dialog in either case. The stored
 * activity is the context for every view, the source of the density used by dp, and the starting
 * point for the launch.
 */
package say.whatever.sunflower.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import say.whatever.sunflower.activity.AIWorkingDetailActivity;

/**
 * Centre dialog telling the user about the AI tutor, shown by the main screens when the AI status
 * check reports it (handleMessage what 1). "去看看" opens the AI tutor's work page, "知道了" just
 * closes. Built in code: a white rounded card with a title, a message and two buttons.
 */
public class AIToastDialog extends Dialog implements View.OnClickListener {

    private static final int MAIN_COLOR = 0xFFFFCE56;
    private static final int TEXT_COLOR = 0xFF282828;

    private final Activity activity;
    private final TextView closeButton;
    private final TextView lookButton;

    public AIToastDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        // The window is fetched once and reused, first for requestFeature and later for its
        // background, gravity and size.
        Window window = getWindow();
        // requestFeature must run before setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(20);
        // The bottom padding is 16dp rather than 20dp, so there is slightly less space under the
        // buttons than above the title.
        card.setPadding(pad, pad, pad, dp(16));
        GradientDrawable cardBackground = new GradientDrawable();
        cardBackground.setColor(Color.WHITE);
        cardBackground.setCornerRadius(dp(10));
        card.setBackground(cardBackground);

        TextView title = new TextView(activity);
        title.setText("AI助教");
        title.setTextColor(TEXT_COLOR);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        card.addView(title, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView message = new TextView(activity);
        message.setText("你的AI助教已经开始工作了，快去看看它帮你完成了多少练习吧！");
        message.setTextColor(0xFF666666);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        message.setGravity(Gravity.CENTER);
        // Adds dp(4) pixels between lines with a multiplier of 1, so each line keeps its normal
        // height plus that fixed extra.
        message.setLineSpacing(dp(4), 1f);
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.topMargin = dp(12);
        card.addView(message, messageParams);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(20);
        card.addView(buttons, buttonsParams);

        // Close sits on the left in light grey and look sits on the right in the main yellow,
        // following the order they are added below.
        closeButton = makeButton("知道了", 0xFFF2F2F2, TEXT_COLOR);
        lookButton = makeButton("去看看", MAIN_COLOR, TEXT_COLOR);
        // A width of 0 with weight 1 each splits the row's leftover width equally; for example, a
        // 300px row minus a 36px margin gives each button 132px.
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(0, dp(40), 1f);
        LinearLayout.LayoutParams lookParams = new LinearLayout.LayoutParams(0, dp(40), 1f);
        lookParams.leftMargin = dp(12);
        buttons.addView(closeButton, closeParams);
        buttons.addView(lookButton, lookParams);
        // Both buttons share one listener; onClick tells them apart by object identity.
        closeButton.setOnClickListener(this);
        lookButton.setOnClickListener(this);

        setContentView(card);
        // Tapping outside the card or pressing Back cancels the dialog without opening anything.
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Transparent window so the card's rounded corners show; 80% of the screen wide.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The cast truncates; for example, a 1080px-wide screen gives a card width of 864px.
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    private TextView makeButton(String text, int background, int textColor) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(textColor);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(background);
        // A radius of dp(20) is half of the 40dp button height, so both ends of each button are
        // full semicircles.
        shape.setCornerRadius(dp(20));
        button.setBackground(shape);
        return button;
    }

    private int dp(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 2.625, dp(4) is
        // 10.5 and becomes 11 rather than 10.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Shows the dialog unless it is already up or its activity is finishing.
     */
    public void showDialog() {
        // Skips a second show while the dialog is already up, and skips showing at all for an
        // activity that is closing.
        if (!isShowing() && !activity.isFinishing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the look button starts AIWorkingDetailActivity; the close button falls through to
        // dismiss.
        if (v == lookButton) {
            AIWorkingDetailActivity.start(activity);
        }
        // Dismiss runs after the start call, so the launch is requested before the dialog goes
        // away.
        dismiss();
    }
}
