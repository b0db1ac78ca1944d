/*
 * Builds a three-part horizontal bar in its constructor: a left slot for a back icon, a title with
 * weight 1 that takes the leftover width, and a right container to which addAction appends icon or
 * text actions. onMeasure forces the bar's height unless the parent gives an exact one.
 * setImmersive stores a flag that onMeasure reads and also shifts the top padding, so both change
 * together. The text colour for actions lives in a field, so actions added later take whatever
 * setActionTextColor last set.
 */
package com.example.saywhatever_common_base.base.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 通用标题栏：左侧返回图标，居中标题，右侧动作区（图标或文字）。
 * The bar is built in code, so it needs no layout of its own. With setImmersive(true) it grows by
 * the status bar height and keeps its content below the status bar, for screens that draw under a
 * translucent status bar.
 */
public class TitleBarLayout extends LinearLayout {

  /**
   * Sizes in dp are turned into pixels by dp() where they are used; ACTION_TEXT_SIZE_SP is applied
   * in sp.
   */
  private static final int BAR_HEIGHT_DP = 48;
  private static final int SIDE_MIN_WIDTH_DP = 56;
  private static final int ITEM_PADDING_DP = 12;
  private static final float ACTION_TEXT_SIZE_SP = 15;

  private final ImageView leftView;
  private final TextView titleView;
  private final LinearLayout rightLayout;
  private boolean immersive;
  /**
   * Starts equal to the title colour; addAction gives it to each new text action.
   */
  private int actionTextColor = 0xFF282828;

  public TitleBarLayout(Context context) {
    this(context, null);
  }

  public TitleBarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER_VERTICAL);
    // Both the left holder and the right container get this minimum width, so the title stays
    // centred as long as the actions take no more than 56dp.
    int sideWidth = dp(SIDE_MIN_WIDTH_DP);

    leftView = new ImageView(context);
    leftView.setScaleType(ImageView.ScaleType.CENTER);
    leftView.setMinimumWidth(sideWidth);
    // Hidden until setLeftImageResource; meanwhile the holder still keeps its minimum width.
    leftView.setVisibility(GONE);
    // A placeholder of the same width keeps the title centred while there is no left icon.
    LinearLayout leftHolder = new LinearLayout(context);
    leftHolder.setMinimumWidth(sideWidth);
    leftHolder.setGravity(Gravity.CENTER_VERTICAL);
    leftHolder.addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    addView(leftHolder, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

    titleView = new TextView(context);
    titleView.setGravity(Gravity.CENTER);
    titleView.setSingleLine(true);
    titleView.setEllipsize(TextUtils.TruncateAt.END);
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    titleView.setTextColor(0xFF282828);
    // Width 0 with weight 1 gives the title whatever the two sides leave, and a long title ends in
    // an ellipsis.
    addView(titleView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));

    rightLayout = new LinearLayout(context);
    rightLayout.setOrientation(HORIZONTAL);
    // Actions are packed against the end edge, in the order they were added.
    rightLayout.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
    rightLayout.setMinimumWidth(sideWidth);
    addView(rightLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
  }

  /**
   * Unless the layout gives an exact height, the bar is 48dp tall plus the status bar when
   * immersive.
   */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Only a height that is not exact is replaced. For example, at density 3 with a 72px status
    // bar, wrap_content becomes 144px, or 216px when immersive.
    if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
      int height = dp(BAR_HEIGHT_DP) + (immersive ? getStatusBarHeight() : 0);
      heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  /**
   * 沉浸式：内容下移一个状态栏高度
   */
  public void setImmersive(boolean immersive) {
    this.immersive = immersive;
    // The top padding is overwritten, and set to 0 when immersive is off, while the other sides
    // are kept. requestLayout makes onMeasure run again with the new flag.
    setPadding(getPaddingLeft(), immersive ? getStatusBarHeight() : 0, getPaddingRight(), getPaddingBottom());
    requestLayout();
  }

  public void setTitle(CharSequence title) {
    titleView.setText(title);
  }

  public void setTitleColor(int color) {
    titleView.setTextColor(color);
  }

  /**
   * @param size text size in sp
   */
  public void setTitleSize(float size) {
    titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
  }

  public void setTitltBold(boolean bold) {
    // The paint change does not redraw by itself, hence the invalidate.
    titleView.getPaint().setFakeBoldText(bold);
    titleView.invalidate();
  }

  public void setLeftImageResource(int resId) {
    // AppCompatResources loads vector drawables on older API levels too; showing the view puts the
    // icon into the reserved slot.
    leftView.setImageDrawable(AppCompatResources.getDrawable(getContext(), resId));
    leftView.setVisibility(VISIBLE);
  }

  public void setLeftClickListener(View.OnClickListener listener) {
    // The listener sits on the icon view, not on the holder around it.
    leftView.setOnClickListener(listener);
  }

  /**
   * Colour of text actions, both those already added and those added later.
   */
  public void setActionTextColor(int color) {
    actionTextColor = color;
    // Only TextView children are recoloured; icon actions are skipped.
    for (int i = 0; i < rightLayout.getChildCount(); i++) {
      View child = rightLayout.getChildAt(i);
      if (child instanceof TextView) {
        ((TextView) child).setTextColor(color);
      }
    }
  }

  /**
   * Adds the action at the right end of the bar; a tap calls its performAction with the action's
   * view.
   */
  public View addAction(final Action action) {
    View view;
    // A TextAction becomes a text view. Any other Action becomes an ImageView that gets a drawable
    // only for an ImageAction, so a plain Action subclass yields an empty view that still takes
    // taps.
    if (action instanceof TextAction) {
      TextView textView = new TextView(getContext());
      textView.setText(((TextAction) action).getText());
      textView.setTextColor(actionTextColor);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, ACTION_TEXT_SIZE_SP);
      textView.setGravity(Gravity.CENTER);
      view = textView;
    } else {
      ImageView imageView = new ImageView(getContext());
      imageView.setScaleType(ImageView.ScaleType.CENTER);
      if (action instanceof ImageAction) {
        imageView.setImageDrawable(AppCompatResources.getDrawable(getContext(), ((ImageAction) action).getDrawable()));
      }
      view = imageView;
    }
    int padding = dp(ITEM_PADDING_DP);
    // Horizontal padding widens the tap area beyond the content; vertical padding is zero because
    // the height matches the bar.
    view.setPadding(padding, 0, padding, 0);
    view.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        action.performAction(v);
      }
    });
    rightLayout.addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    // The view is returned so the caller can change or hide this one action later.
    return view;
  }

  public void removeAllActions() {
    rightLayout.removeAllViews();
  }

  private int getStatusBarHeight() {
    Resources res = Resources.getSystem();
    // The platform dimension is looked up by name; if it is not found the result is 0, and
    // immersive mode then adds nothing.
    int id = res.getIdentifier("status_bar_height", "dimen", "android");
    return id > 0 ? res.getDimensionPixelSize(id) : 0;
  }

  private int dp(float dp) {
    return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
  }

  /**
   * 标题栏右侧动作
   */
  public abstract static class Action {
    /**
     * Receives the view that was tapped.
     */
    public abstract void performAction(View view);
  }

  /**
   * 图标动作
   */
  public abstract static class ImageAction extends Action {
    /**
     * A drawable resource id, loaded by addAction when the action is added.
     */
    private final int drawable;

    public ImageAction(int drawable) {
      this.drawable = drawable;
    }

    public int getDrawable() {
      return drawable;
    }
  }

  /**
   * 文字动作
   */
  public abstract static class TextAction extends Action {
    private final String text;

    public TextAction(String text) {
      this.text = text;
    }

    public String getText() {
      return text;
    }
  }
}
