/*
 * Drives a chat-style dialogue list in which each sentence sits on the left or the right. The
 * sentence marked isSelect gets a larger row with record, replay, playback and score controls. The
 * view type combines side (type 0 is left) with isSelect and picks one of three holder classes.
 * Flags pushed in by the screen, such as recording or playing mode, Chinese-text visibility and
 * one-shot tips, are kept in fields and read on each bind, so callers set them and then refresh
 * the list. The recording and hint animators are shared across binds, and at most one runs after a
 * select bind.
 */
package say.whatever.sunflower.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.R;
import say.whatever.sunflower.adapter.viewholder.ChatAndRecordNorLeftViewHolder;
import say.whatever.sunflower.adapter.viewholder.ChatAndRecordNorRightViewHolder;
import say.whatever.sunflower.adapter.viewholder.ChatAndRecordSelectViewHolder;
import say.whatever.sunflower.responsebean.ChatTestBean;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.view.tooltips.SimpleTooltip;

public class ChatAndRecordAdapter extends RecyclerArrayAdapter<ChatTestBean.DataEntity.SentenceEntity> {

    /**
     * Codes returned by getViewType and matched in OnCreateViewHolder; 3 and 4 both use the select
     * holder and differ only in its side flag.
     */
    public static int TYPE_NORMAL_LEFT = 1;
    public static int TYPE_NORMAL_RIGHT = 2;
    public static int TYPE_SELECT_LEFT = 3;
    public static int TYPE_SELECT_RIGHT = 4;
    /**
     * When true, the Chinese translation line of every row is hidden.
     */
    public boolean isEnglish;
    ChatAndRecordNorLeftViewHolder.NormalLeftOnClick normalLeftListener;
    ChatAndRecordNorRightViewHolder.NormalRightOnClick normalRightListener;
    ChatAndRecordSelectViewHolder.BottomItemClick selectListener;
    /**
     * One-shot flag: the first select-row bind that sees it shows the tip chosen by tipsType and
     * then clears it.
     */
    public boolean isShowTips;
    public boolean isShowEvalua;
    /**
     * 1 is the replay tooltip, 2 the my-recording tooltip, 3 the score animation, 4 the
     * start-recording tooltip; any other value shows nothing and leaves isShowTips set.
     */
    public int tipsType;
    boolean isRecording;//是否正在录音，
    boolean isReplaying;//是否正在回放
    boolean isPlaying;//是否正在播放录音(用来区别isReplaying，其实都是播放)
    //不可同时进行，只能靠这个区分
    public boolean isHideNextHint;
    /**
     * Held in fields so the next bind can cancel the running infinite animator before starting
     * another one or switching modes.
     */
    ObjectAnimator recordAnimator;
    ObjectAnimator hintAnimator;

    private Context context;

    private AlphaAnimation fadeAnimation = null;

    /**
     * Loaded once in the constructor and shared by every row that plays them.
     */
    Animation rotateAnimation;
    Animation alphaAnimation;
    Animation scoreAnimation;

    /**
     * Each listener is handed to a holder as it is created; isEnglish and isShowTips start false,
     * so Chinese lines show and no tip is pending.
     */
    public ChatAndRecordAdapter(Context context, ChatAndRecordNorLeftViewHolder.NormalLeftOnClick normalLeftListener, ChatAndRecordNorRightViewHolder.NormalRightOnClick normalRightListener, ChatAndRecordSelectViewHolder.BottomItemClick selectListener) {
        super(context);
        this.context = context;
        isEnglish = false;
        isShowTips = false;
        this.normalLeftListener = normalLeftListener;
        this.normalRightListener = normalRightListener;
        this.selectListener = selectListener;

        // A linear interpolator makes the rotation run at a steady rate.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_round_rotate);
        rotateAnimation.setInterpolator(lin);
        alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_alpha);
        alphaAnimation.setInterpolator(lin);

        scoreAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_score_show);
        // fillAfter keeps the score image in its final state until the delayed clearAnimation in
        // the bind removes it.
        scoreAnimation.setFillAfter(true);
    }

    /**
     * Only stores state; the tip appears at the next bind of the select row, so callers must
     * refresh the list afterwards.
     */
    public void setShowTips(boolean is, int type) {
        isShowTips = is;
        tipsType = type;
    }

    /**
     * The bind checks recording first, then playing, then replaying, so recording wins if several
     * are true. Nothing is redrawn until the list is refreshed.
     */
    public void setCurrentSelectBtn(boolean isRecording, boolean isPlay, boolean isReplay) {
        this.isRecording = isRecording;
        isReplaying = isReplay;
        isPlaying = isPlay;
    }

    /**
     * Unlike the other setters, this one rebinds every row at once.
     */
    public void setEnglish(boolean is) {
        this.isEnglish = is;
        notifyDataSetChanged();
    }

    /**
     * Hides or shows t_next_hint on the select row from its next bind.
     */
    public void setHideNextHint(boolean isHide) {
        isHideNextHint = isHide;
    }

    /**
     * Controls linear_doEvaluating on the select row from its next bind.
     */
    public void setShowDoEvalua(boolean isShow) {
        isShowEvalua = isShow;
    }

    @Override
    public int getViewType(int position) {
        // For example, type 0 with isSelect gives 3 (select left), type 0 without it gives 1, any
        // other type with isSelect gives 4, and otherwise 2.
        return getItem(position).type == 0 && getItem(position).isSelect ? TYPE_SELECT_LEFT : getItem(position).type == 0 ? TYPE_NORMAL_LEFT : getItem(position).isSelect ? TYPE_SELECT_RIGHT : TYPE_NORMAL_RIGHT;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Any code other than 1, 2 or 3 falls through to the right-side select holder.
        return viewType == TYPE_NORMAL_LEFT ? new ChatAndRecordNorLeftViewHolder(parent, normalLeftListener) : viewType == TYPE_NORMAL_RIGHT ? new ChatAndRecordNorRightViewHolder(parent, normalRightListener) : viewType == TYPE_SELECT_LEFT ? new ChatAndRecordSelectViewHolder(parent, selectListener, true) : new ChatAndRecordSelectViewHolder(parent, selectListener, false);
    }

    @Override
    public void OnBindViewHolder(final BaseViewHolder holder, final int position) {
        // The base bind runs first, so the settings below are applied on top of it.
        super.OnBindViewHolder(holder, position);
        // Normal rows only toggle the Chinese line; all recording, playback and tip handling
        // applies to the select row.
        if (holder instanceof ChatAndRecordNorLeftViewHolder) {
            ((ChatAndRecordNorLeftViewHolder) holder).t_zh_text.setVisibility(isEnglish ? View.GONE : View.VISIBLE);
        } else if (holder instanceof ChatAndRecordNorRightViewHolder) {
            ((ChatAndRecordNorRightViewHolder) holder).t_zh_text.setVisibility(isEnglish ? View.GONE : View.VISIBLE);
        } else if (holder instanceof ChatAndRecordSelectViewHolder) {
            ((ChatAndRecordSelectViewHolder) holder).t_zh_text.setVisibility(isEnglish ? View.GONE : View.VISIBLE);
            ((ChatAndRecordSelectViewHolder) holder).t_next_hint.setVisibility(isHideNextHint ? View.GONE : View.VISIBLE);
            ((ChatAndRecordSelectViewHolder) holder).linear_doEvaluating.setVisibility(isShowEvalua ? View.VISIBLE : View.GONE);

            if (isRecording) {//开始录音了
                // Cancelling the old animator before replacing it keeps an earlier row's stop icon
                // from pulsing forever; the new one pulses img_stop between 30% and full alpha
                // every 1.5 s until a later bind cancels it.
                if (recordAnimator != null) {
                    recordAnimator.cancel();
                }
                recordAnimator = ObjectAnimator.ofFloat(((ChatAndRecordSelectViewHolder) holder).img_stop, "alpha", new float[]{0.3F, 1F, 0.3F});
                recordAnimator.setDuration(1500);
                recordAnimator.setRepeatCount(ValueAnimator.INFINITE);
                recordAnimator.start();
                ((ChatAndRecordSelectViewHolder) holder).img_replay.setVisibility(View.GONE);
                ((ChatAndRecordSelectViewHolder) holder).img_stop.setVisibility(View.VISIBLE);
                ((ChatAndRecordSelectViewHolder) holder).img_stop_record.setImageResource(R.mipmap.icon_con_microphone);
                // Recording stops the playback hint pulse and the rotation, so only the recording
                // cue is animated.
                if (hintAnimator != null) {
                    hintAnimator.cancel();
                    hintAnimator = null;
                }
                if (rotateAnimation != null) {
                    ((ChatAndRecordSelectViewHolder) holder).img_rotate.setVisibility(View.INVISIBLE);
                    ((ChatAndRecordSelectViewHolder) holder).img_rotate.clearAnimation();
                    ((ChatAndRecordSelectViewHolder) holder).t_hint.clearAnimation();

                    ((ChatAndRecordSelectViewHolder) holder).t_hint.setVisibility(View.INVISIBLE);
                }
                // Once the sentence is recorded and evaluated, the score replaces the play icon. A
                // recorded but unscored sentence shows the playable icon. An unrecorded one only
                // swaps the icon to the no-play image and leaves its visibility unchanged.
                if (getItem(position).isFinishRecord) {//已经录音了。
                    if (getItem(position).isEvaluating) {//已经评测了
                        ((ChatAndRecordSelectViewHolder) holder).t_score.setVisibility(View.VISIBLE);
                        ((ChatAndRecordSelectViewHolder) holder).img_can_play.setVisibility(View.GONE);
                    } else {
                        ((ChatAndRecordSelectViewHolder) holder).t_score.setVisibility(View.GONE);
                        ((ChatAndRecordSelectViewHolder) holder).img_can_play.setVisibility(View.VISIBLE);
                        ((ChatAndRecordSelectViewHolder) holder).img_can_play.setImageResource(R.drawable.icon_chat_can_play);
                    }
                } else {//还没录音
                    ((ChatAndRecordSelectViewHolder) holder).img_can_play.setImageResource(R.drawable.icon_chat_no_play);
                }
            } else if (isPlaying) {//正在播放
                ((ChatAndRecordSelectViewHolder) holder).img_replay.setVisibility(View.VISIBLE);
                ((ChatAndRecordSelectViewHolder) holder).img_stop.setVisibility(View.GONE);
                ((ChatAndRecordSelectViewHolder) holder).img_replay.setImageResource(R.drawable.icon_chat_stop_dark);
                ((ChatAndRecordSelectViewHolder) holder).img_replay.setClickable(false);
                ((ChatAndRecordSelectViewHolder) holder).img_stop_record.setImageResource(R.mipmap.icon_con_microphone);
                // While playing, img_replay shows the stop image and cannot be clicked, and
                // img_rotate spins beside the pulsing hint.
                if (rotateAnimation != null) {
                    ((ChatAndRecordSelectViewHolder) holder).img_rotate.setVisibility(View.VISIBLE);
                    ((ChatAndRecordSelectViewHolder) holder).img_rotate.startAnimation(rotateAnimation);
                }

                // Same single-animator rule as recording: cancel, then pulse t_hint at 0.3, 1 and
                // 0.3 alpha every 1.5 s.
                if (hintAnimator != null) {
                    hintAnimator.cancel();
                }
                hintAnimator = ObjectAnimator.ofFloat(((ChatAndRecordSelectViewHolder) holder).t_hint, "alpha", new float[]{0.3F, 1F, 0.3F});
                hintAnimator.setDuration(1500);
                hintAnimator.setRepeatCount(ValueAnimator.INFINITE);
                hintAnimator.start();
                // Playing drops the recording pulse, so only the hint animator is left running.
                if (recordAnimator != null) {
                    recordAnimator.cancel();
                    recordAnimator = null;
                }
                ((ChatAndRecordSelectViewHolder) holder).t_hint.setVisibility(View.VISIBLE);
                // Same score or play-icon choice as in the recording branch.
                if (getItem(position).isFinishRecord) {//已经录音了。
                    if (getItem(position).isEvaluating) {//已经评测了
                        ((ChatAndRecordSelectViewHolder) holder).t_score.setVisibility(View.VISIBLE);
                        ((ChatAndRecordSelectViewHolder) holder).img_can_play.setVisibility(View.GONE);
                    } else {
                        ((ChatAndRecordSelectViewHolder) holder).t_score.setVisibility(View.GONE);
                        ((ChatAndRecordSelectViewHolder) holder).img_can_play.setVisibility(View.VISIBLE);
                        ((ChatAndRecordSelectViewHolder) holder).img_can_play.setImageResource(R.drawable.icon_chat_can_play);
                    }
                } else {//还没录音
                    ((ChatAndRecordSelectViewHolder) holder).img_can_play.setImageResource(R.drawable.icon_chat_no_play);
                }
            } else if (isReplaying) {//正在回放
                ((ChatAndRecordSelectViewHolder) holder).img_replay.setVisibility(View.VISIBLE);
                ((ChatAndRecordSelectViewHolder) holder).img_stop.setVisibility(View.GONE);
                ((ChatAndRecordSelectViewHolder) holder).img_replay.setImageResource(R.drawable.icon_chat_replay);
                ((ChatAndRecordSelectViewHolder) holder).img_replay.setClickable(true);
                ((ChatAndRecordSelectViewHolder) holder).img_stop_record.setImageResource(R.mipmap.icon_con_microphone);
                // Replaying stops both animators and the rotation and hides the hint.
                if (rotateAnimation != null) {
                    ((ChatAndRecordSelectViewHolder) holder).img_rotate.setVisibility(View.INVISIBLE);
                    ((ChatAndRecordSelectViewHolder) holder).img_rotate.clearAnimation();
                }
                if (recordAnimator != null) {
                    recordAnimator.cancel();
                    recordAnimator = null;
                }
                if (hintAnimator != null) {
                    hintAnimator.cancel();
                    hintAnimator = null;
                }
                // Both branches set the pause image; only an evaluated sentence also forces
                // img_can_play visible and hides the score.
                if (getItem(position).isEvaluating) {//已经评测了
                    ((ChatAndRecordSelectViewHolder) holder).img_can_play.setVisibility(View.VISIBLE);
                    ((ChatAndRecordSelectViewHolder) holder).t_score.setVisibility(View.GONE);
                    ((ChatAndRecordSelectViewHolder) holder).img_can_play.setImageResource(R.drawable.icon_chat_pause);//可以暂停
                } else {
                    ((ChatAndRecordSelectViewHolder) holder).img_can_play.setImageResource(R.drawable.icon_chat_pause);//可以暂停
                }

                ((ChatAndRecordSelectViewHolder) holder).t_hint.setVisibility(View.INVISIBLE);
            } else {//都没有，就是比如初始状态
                ((ChatAndRecordSelectViewHolder) holder).img_replay.setVisibility(View.VISIBLE);
                ((ChatAndRecordSelectViewHolder) holder).img_stop.setVisibility(View.GONE);
                ((ChatAndRecordSelectViewHolder) holder).img_replay.setImageResource(R.drawable.icon_chat_replay);
                ((ChatAndRecordSelectViewHolder) holder).img_replay.setClickable(true);
                ((ChatAndRecordSelectViewHolder) holder).img_stop_record.setImageResource(R.mipmap.icon_con_microphone);
                // Idle state gets the same cleanup as replaying, with replay clickable again.
                if (rotateAnimation != null) {
                    ((ChatAndRecordSelectViewHolder) holder).img_rotate.setVisibility(View.INVISIBLE);
                    ((ChatAndRecordSelectViewHolder) holder).img_rotate.clearAnimation();
                }
                if (recordAnimator != null) {
                    recordAnimator.cancel();
                    recordAnimator = null;
                }
                if (hintAnimator != null) {
                    hintAnimator.cancel();
                    hintAnimator = null;
                }

                ((ChatAndRecordSelectViewHolder) holder).t_hint.setVisibility(View.INVISIBLE);
                // Same score or play-icon choice as the other branches.
                if (getItem(position).isFinishRecord) {//已经录音了。
                    if (getItem(position).isEvaluating) {//已经评测了
                        ((ChatAndRecordSelectViewHolder) holder).t_score.setVisibility(View.VISIBLE);
                        ((ChatAndRecordSelectViewHolder) holder).img_can_play.setVisibility(View.GONE);
                    } else {
                        ((ChatAndRecordSelectViewHolder) holder).t_score.setVisibility(View.GONE);
                        ((ChatAndRecordSelectViewHolder) holder).img_can_play.setVisibility(View.VISIBLE);
                        ((ChatAndRecordSelectViewHolder) holder).img_can_play.setImageResource(R.drawable.icon_chat_can_play);
                    }
                } else {//还没录音
                    ((ChatAndRecordSelectViewHolder) holder).img_can_play.setImageResource(R.drawable.icon_chat_no_play);
                }
            }
            // Tips are checked after the mode branches, so one can appear in any mode; each shown
            // tip clears isShowTips so later binds do not repeat it.
            if (isShowTips) {
                if (tipsType == 1) {
                    // A tooltip below img_replay invites the user to listen again; the arrow size
                    // is converted from 20 by 15 dp to pixels.
                    SimpleTooltip tooltip = new SimpleTooltip.Builder(context)
                            .contentView(R.layout.item_chat_tips_nolistener)
                            .anchorView(((ChatAndRecordSelectViewHolder) holder).img_replay)
                            .backgroundColor(context.getResources().getColor(R.color.color_99282828))
                            .text("听不清?点这里再听一遍")
                            .maxWidth(R.dimen.dimen_90dp)
                            .arrowWidth(DisplayUtil.dip2px(context, 20))
                            .arrowHeight(DisplayUtil.dip2px(context, 15))
                            .arrowColor(context.getResources().getColor(R.color.color_99282828))
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(false)
                            .build();

                    tooltip.show();
                    isShowTips = false;
                } else if (tipsType == 2) {
                    // Same tooltip style, anchored on img_play_my and offering playback of the
                    // user's own recording.
                    SimpleTooltip tooltip = new SimpleTooltip.Builder(context)
                            .contentView(R.layout.item_chat_tips_nolistener)
                            .anchorView(((ChatAndRecordSelectViewHolder) holder).img_play_my)
                            .backgroundColor(context.getResources().getColor(R.color.color_99282828))
                            .text("回放我的录音")
                            .maxWidth(R.dimen.dimen_90dp)
                            .arrowWidth(DisplayUtil.dip2px(context, 20))
                            .arrowHeight(DisplayUtil.dip2px(context, 15))
                            .arrowColor(context.getResources().getColor(R.color.color_99282828))
                            .gravity(Gravity.BOTTOM)
                            .animated(true)
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(false)
                            .build();

                    tooltip.show();
                    isShowTips = false;
                } else if (tipsType == 3) {
                    // Plays the score animation on img_anim. The listener set after startAnimation
                    // still gets the end event, because the animation only runs once the view is
                    // drawn.
                    if (scoreAnimation != null) {
                        ((ChatAndRecordSelectViewHolder) holder).img_anim.startAnimation(scoreAnimation);
                        ((ChatAndRecordSelectViewHolder) holder).img_anim.setVisibility(View.VISIBLE);
                        scoreAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // 300 ms after the animation ends, img_anim is hidden and its
                                // animation cleared, which also drops the fillAfter end state.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        ((ChatAndRecordSelectViewHolder) holder).img_anim.setVisibility(View.GONE);
                                        ((ChatAndRecordSelectViewHolder) holder).img_anim.clearAnimation();
                                    }
                                }, 300);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                    }

                    // Cleared even when scoreAnimation is null, so the score tip is not retried on
                    // the next bind.
                    isShowTips = false;
                } else if (tipsType == 4) {
                    // The start-recording tooltip sits above img_stop_record with TOP gravity,
                    // while the other tooltips sit below their anchors.
                    SimpleTooltip tooltip = new SimpleTooltip.Builder(context)
                            .contentView(R.layout.item_chat_tips_nolistener)
                            .anchorView(((ChatAndRecordSelectViewHolder) holder).img_stop_record)
                            .backgroundColor(context.getResources().getColor(R.color.color_99282828))
                            .text("点击开始录音")
                            .maxWidth(R.dimen.dimen_90dp)
                            .arrowWidth(DisplayUtil.dip2px(context, 20))
                            .arrowHeight(DisplayUtil.dip2px(context, 15))
                            .arrowColor(context.getResources().getColor(R.color.color_99282828))
                            .gravity(Gravity.TOP)
                            .animated(true)
                            .dismissOnOutsideTouch(true)
                            .dismissOnInsideTouch(false)
                            .build();

                    tooltip.show();
                    isShowTips = false;
                }
            }
        }
    }

}
