/*
 * Builds a two-button confirmation dialog entirely in code. The constructors only store the texts
 * and the callback. onCreate, which runs when the dialog is first shown, assembles a rounded white
 * card holding the message, a thin rule and a row with the cancel and confirm buttons, then sizes
 * the window to 80% of the screen width. The confirm button hands control to Complete, and its
 * return value decides whether the dialog closes.
 */
package com.example.saywhatever_common_base.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.listener.Complete;

/**
 * 通用确认框：一段提示文字，下方“取消”“确定”两个按钮。
 * 确定 calls the Complete callback; the dialog closes unless the callback returns true (a callback
 * that returns true keeps the dialog open, e.g. to ask for a second press). 取消 only closes it.
 * The views are built in code, so the library class needs no layout resource.
 */
public class PromptDialog extends Dialog {

  /**
   * ARGB colours with full alpha; LINE_COLOR draws both the rule under the message and the divider
   * between the buttons.
   */
  private static final int TEXT_COLOR = 0xFF282828;
  private static final int CANCEL_COLOR = 0xFF989898;
  private static final int SURE_COLOR = 0xFFE33737;
  private static final int LINE_COLOR = 0xFFE0E0E0;

  private final String message;
  private final String sureText;
  private final String cancelText;
  private final Complete complete;

  public PromptDialog(Context context, String message, Complete complete) {
    this(context, message, "确定", "取消", complete);
  }

  /**
   * @param sureText   text of the confirming button
   * @param cancelText text of the cancelling button
   */
  public PromptDialog(Context context, String message, String sureText, String cancelText, Complete complete) {
    super(context);
    this.message = message;
    this.sureText = sureText;
    this.cancelText = cancelText;
    this.complete = complete;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must come before setContentView further down, since a window feature cannot be requested
    // once content has been added.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    Context context = getContext();

    LinearLayout root = new LinearLayout(context);
    root.setOrientation(LinearLayout.VERTICAL);
    GradientDrawable background = new GradientDrawable();
    background.setColor(0xFFFFFFFF);
    background.setCornerRadius(dp(8));
    root.setBackground(background);

    TextView messageView = new TextView(context);
    messageView.setText(message);
    messageView.setTextColor(TEXT_COLOR);
    messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    messageView.setGravity(Gravity.CENTER);
    messageView.setPadding(dp(24), dp(28), dp(24), dp(28));
    root.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));

    View line = new View(context);
    line.setBackgroundColor(LINE_COLOR);
    // The height of 1 is raw pixels, not dp, so the rule stays one pixel thin at any density.
    root.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));

    LinearLayout buttons = new LinearLayout(context);
    buttons.setOrientation(LinearLayout.HORIZONTAL);
    TextView cancelButton = makeButton(cancelText, CANCEL_COLOR);
    cancelButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    TextView sureButton = makeButton(sureText, SURE_COLOR);
    sureButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // A null callback counts as false, so the dialog simply closes; complete() is called only
        // when it is non-null.
        boolean keepOpen = complete != null && complete.complete();
        // isShowing skips the dismiss when the callback has already closed the dialog itself.
        if (!keepOpen && isShowing()) {
          dismiss();
        }
      }
    });
    // Both buttons have width 0 and weight 1, so they split what is left after the 1px divider
    // evenly; each is 48dp tall.
    buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, dp(48), 1f));
    View divider = new View(context);
    divider.setBackgroundColor(LINE_COLOR);
    buttons.addView(divider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
    buttons.addView(sureButton, new LinearLayout.LayoutParams(0, dp(48), 1f));
    root.addView(buttons, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));

    setContentView(root);
    Window window = getWindow();
    if (window != null) {
      // A transparent window background lets the rounded corners of the white card show instead of
      // the default dialog frame.
      window.setBackgroundDrawable(new ColorDrawable(0x00000000));
      // For example, a screen 1080px wide gives a dialog 864px wide; the height follows the
      // content.
      window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
          LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    // A tap outside closes the dialog just like the cancel button, without calling the callback.
    setCanceledOnTouchOutside(true);
  }

  private TextView makeButton(String text, int color) {
    TextView button = new TextView(getContext());
    button.setText(text);
    button.setTextColor(color);
    button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    button.setGravity(Gravity.CENTER);
    return button;
  }

  /**
   * Adds 0.5 before truncating, so the result is rounded to the nearest pixel: 8dp at density 1.33
   * gives 10.64, then 11.14, then 11.
   */
  private int dp(float dp) {
    return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
  }
}
