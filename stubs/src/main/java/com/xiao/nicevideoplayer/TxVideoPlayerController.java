/* Stand-in for the NiceVideoPlayer library's TxVideoPlayerController (library not served): the controls over a NiceVideoPlayer (cover, title, play/pause, seek bar, times, full screen, loading and error views), built in code. */
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class TxVideoPlayerController extends FrameLayout {

    public interface onPlayStateChangedListener {
        void onPlayStateChanged(int playState);
    }

    private static final long HIDE_DELAY_MS = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView cover;
    private final TextView lengthText;
    private final ImageView centerStart;
    private final ProgressBar loading;
    private final TextView errorText;
    private final LinearLayout top;
    private final TextView title;
    private final LinearLayout bottom;
    private final ImageView playPause;
    private final TextView position;
    private final SeekBar seekBar;
    private final TextView duration;
    private final TextView fullScreen;

    private NiceVideoPlayer player;
    private onPlayStateChangedListener stateListener;
    private int state = NiceVideoPlayer.STATE_IDLE;
    private boolean catchOnTouch;
    private boolean barsVisible;
    private boolean seeking;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 500);
        }
    };

    private final Runnable hideBars = new Runnable() {
        @Override
        public void run() {
            setBarsVisible(false);
        }
    };

    public TxVideoPlayerController(Context context) {
        super(context);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        lengthText = text(context, 12);
        lengthText.setPadding(dp(6), dp(2), dp(6), dp(2));
        lengthText.setBackgroundColor(0x80000000);
        lengthText.setVisibility(GONE);
        LayoutParams lengthLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END);
        lengthLp.setMargins(0, 0, dp(8), dp(8));
        addView(lengthText, lengthLp);

        centerStart = new ImageView(context);
        centerStart.setImageResource(android.R.drawable.ic_media_play);
        GradientDrawable round = new GradientDrawable();
        round.setShape(GradientDrawable.OVAL);
        round.setColor(0x80000000);
        centerStart.setBackground(round);
        centerStart.setPadding(dp(10), dp(10), dp(10), dp(10));
        addView(centerStart, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorText = text(context, 14);
        errorText.setText("视频加载失败，点击重试");
        errorText.setGravity(Gravity.CENTER);
        errorText.setBackgroundColor(0xB0000000);
        errorText.setVisibility(GONE);
        addView(errorText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        top = new LinearLayout(context);
        top.setPadding(dp(12), dp(8), dp(12), dp(8));
        top.setBackgroundColor(0x60000000);
        title = text(context, 15);
        title.setSingleLine(true);
        top.addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(dp(8), dp(4), dp(8), dp(4));
        bottom.setBackgroundColor(0x60000000);
        playPause = new ImageView(context);
        bottom.addView(playPause, new LinearLayout.LayoutParams(dp(32), dp(32)));
        position = text(context, 12);
        position.setText(format(0));
        bottom.addView(position);
        seekBar = new SeekBar(context);
        bottom.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        duration = text(context, 12);
        duration.setText(format(0));
        bottom.addView(duration);
        fullScreen = text(context, 13);
        fullScreen.setText("全屏");
        fullScreen.setPadding(dp(10), 0, 0, 0);
        bottom.addView(fullScreen);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        centerStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (player.isIdle()) {
                        player.start();
                    } else {
                        player.restart();
                    }
                }
            }
        });
        errorText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.restart();
                }
            }
        });
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying() || state == NiceVideoPlayer.STATE_BUFFERING_PLAYING) {
                    player.pause();
                } else {
                    player.restart();
                }
                scheduleHide();
            }
        });
        fullScreen.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isFullScreen()) {
                    player.exitFullScreen();
                } else {
                    player.enterFullScreen();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && player != null) {
                    position.setText(format(player.getDuration() * progress / 100));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
                handler.removeCallbacks(hideBars);
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                if (player != null) {
                    player.seekTo(player.getDuration() * bar.getProgress() / 100);
                    if (player.isPaused()) {
                        player.restart();
                    }
                }
                scheduleHide();
            }
        });
        onPlayStateChanged(NiceVideoPlayer.STATE_IDLE);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /** The cover image shown before playback (and for audio). */
    public ImageView imageView() {
        return cover;
    }

    /** Shows the video's length (milliseconds) on the cover; 0 or less hides it. */
    public void setLenght(long length) {
        lengthText.setText(format(length));
        lengthText.setVisibility(length > 0 && state == NiceVideoPlayer.STATE_IDLE ? VISIBLE : GONE);
    }

    /** Shows or hides the cover image (View.VISIBLE / GONE), e.g. to keep it over an audio track. */
    public void setmImage(int visibility) {
        cover.setVisibility(visibility);
    }

    /** When true the controls stay hidden and every touch is swallowed, so only code drives playback. */
    public void setCatchOnTouch(boolean catchOnTouch) {
        this.catchOnTouch = catchOnTouch;
        if (catchOnTouch) {
            setBarsVisible(false);
        }
    }

    public void setOnPlayStateChangedListener(onPlayStateChangedListener listener) {
        this.stateListener = listener;
    }

    void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return catchOnTouch || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (catchOnTouch) {
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && state != NiceVideoPlayer.STATE_IDLE
                && state != NiceVideoPlayer.STATE_ERROR) {
            setBarsVisible(!barsVisible);
            if (barsVisible) {
                scheduleHide();
            }
        }
        return true;
    }

    void onPlayStateChanged(int newState) {
        state = newState;
        boolean idle = newState == NiceVideoPlayer.STATE_IDLE;
        boolean busy = newState == NiceVideoPlayer.STATE_PREPARING
                || newState == NiceVideoPlayer.STATE_BUFFERING_PLAYING
                || newState == NiceVideoPlayer.STATE_BUFFERING_PAUSED;
        boolean playing = newState == NiceVideoPlayer.STATE_PLAYING
                || newState == NiceVideoPlayer.STATE_BUFFERING_PLAYING;
        boolean error = newState == NiceVideoPlayer.STATE_ERROR;

        loading.setVisibility(busy ? VISIBLE : GONE);
        errorText.setVisibility(error ? VISIBLE : GONE);
        centerStart.setVisibility(!catchOnTouch && (idle || newState == NiceVideoPlayer.STATE_PAUSED
                || newState == NiceVideoPlayer.STATE_COMPLETED) ? VISIBLE : GONE);
        if (idle) {
            cover.setVisibility(VISIBLE);
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
            position.setText(format(0));
            duration.setText(format(0));
        } else {
            lengthText.setVisibility(GONE);
        }
        if (newState == NiceVideoPlayer.STATE_PREPARED) {
            cover.setVisibility(GONE);
        }
        playPause.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);

        handler.removeCallbacks(progressTick);
        if (playing || newState == NiceVideoPlayer.STATE_PAUSED) {
            handler.post(progressTick);
        }
        if (newState == NiceVideoPlayer.STATE_COMPLETED) {
            updateProgress();
            setBarsVisible(!catchOnTouch);
        } else if (idle || error) {
            setBarsVisible(false);
            top.setVisibility(catchOnTouch ? GONE : VISIBLE);
        } else if (playing) {
            scheduleHide();
        } else if (newState == NiceVideoPlayer.STATE_PAUSED) {
            setBarsVisible(!catchOnTouch);
            handler.removeCallbacks(hideBars);
        }

        if (stateListener != null) {
            stateListener.onPlayStateChanged(newState);
        }
    }

    void onFullScreenChanged(boolean full) {
        fullScreen.setText(full ? "退出" : "全屏");
    }

    private void updateProgress() {
        if (player == null || seeking) {
            return;
        }
        long pos = player.getCurrentPosition();
        long total = player.getDuration();
        position.setText(format(pos));
        duration.setText(format(total));
        seekBar.setProgress(total > 0 ? (int) (pos * 100 / total) : 0);
    }

    private void setBarsVisible(boolean visible) {
        barsVisible = visible && !catchOnTouch;
        top.setVisibility(barsVisible ? VISIBLE : GONE);
        bottom.setVisibility(barsVisible ? VISIBLE : GONE);
    }

    private void scheduleHide() {
        handler.removeCallbacks(hideBars);
        if (state == NiceVideoPlayer.STATE_PLAYING || state == NiceVideoPlayer.STATE_BUFFERING_PLAYING) {
            handler.postDelayed(hideBars, HIDE_DELAY_MS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressTick);
        handler.removeCallbacks(hideBars);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (state == NiceVideoPlayer.STATE_PLAYING || state == NiceVideoPlayer.STATE_PAUSED
                || state == NiceVideoPlayer.STATE_BUFFERING_PLAYING) {
            handler.removeCallbacks(progressTick);
            handler.post(progressTick);
        }
    }

    private TextView text(Context context, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        return view;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private static String format(long ms) {
        long seconds = Math.max(0, ms) / 1000;
        long h = seconds / 3600;
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%02d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
