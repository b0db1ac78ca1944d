/*
 * A playback-controls overlay that inflates R.layout.controller into itself when given an anchor
 * ViewGroup. On show it adds itself to the bottom of that anchor, and it removes itself on hide or
 * after a timeout. Every playback action and every value it displays goes through the ControlOper
 * passed to setMediaPlayer. A WeakHandler runs two messages: MSG_SHOW_PROGRESS refreshes the seek
 * bar and time labels roughly once per playback second while playing and shown, and MSG_FADE_OUT
 * calls hide. Call setMediaPlayer before setAnchorView, because binding reads the player's title,
 * and call setAnchorView before show, which does nothing visible without an anchor.
 */
package say.whatever.sunflower.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

import say.whatever.R;

public class Controller extends FrameLayout {
    /**
     * Shared buffer and formatter reused by formatTime; both are recreated on every bindViews.
     */
    StringBuilder mFormatBuilder;
    Formatter mFormatter;
    private ViewGroup anchorView;
    private View rootView = null;
    private ImageView fullscreenButton;//全屏按钮
    /**
     * Source of all playback state and actions; null until setMediaPlayer, and most paths return
     * early or skip work while it is null.
     */
    private ControlOper player;

    private RelativeLayout rootLayout;

    private Context context;
    /**
     * True while this view is a child of anchorView; it stops showWithTimeout from adding the view
     * twice and ends the progress loop once cleared.
     */
    private boolean showing;//是否正在显示ui

    private TextView titleView;
    private ImageView backButton;
    private ImageView shareButton;
    private TextView endTimeView;
    private TextView currentTimeView;
    private ImageView playButton;
    private SeekBar progressBar;
    /**
     * True between the start and stop of a seek-bar drag; setProgress returns early while it is
     * set so periodic updates do not move the thumb under the finger.
     */
    private boolean dragging;

    /**
     * Holds this view only weakly, so delayed messages do not keep a detached controller alive;
     * removeHandlerCallBack sets it to null.
     */
    private Handler handler = new WeakHandler(this);

    /**
     * Drops every pending fade-out and progress message, then releases the handler; intended for
     * when the hosting screen is torn down.
     */
    public void removeHandlerCallBack() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public Controller(@NonNull Context context) {
        this(context, true);
    }
    public Controller(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }
    public Controller(@NonNull Context context, boolean applyDefaultTheme) {
        super(context);
        this.context = context;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (rootView != null) {
            bindViews(rootView);
        }
    }


    /**
     * Calls togglePlayPause right away, which pauses a playing player or starts a stopped one;
     * this has effect only once views are bound.
     */
    public void setMediaPlayer(ControlOper player) {
        this.player = player;
        togglePlayPause();
        updateFullScreenIcon();
    }

    /**
     * Any previous content is replaced by a freshly inflated layout that fills this view; the
     * anchor is only stored here and is attached to in showWithTimeout.
     */
    public void setAnchorView(ViewGroup view) {
        anchorView = view;

        LayoutParams frameParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        );

        removeAllViews();
        View v = inflateView();
        addView(v, frameParams);
    }

    @NonNull
    private View inflateView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout params come from the addView call in
        // setAnchorView.
        rootView = inflater.inflate(R.layout.controller, null); //View inflated
        bindViews(rootView);
        return rootView;
    }

    /**
     * Looks up each control by id; most are null-checked so a layout may omit them, but
     * relative_root is used without a check and must exist.
     */
    private void bindViews(View v) {
        fullscreenButton = (ImageView) v.findViewById(R.id.fullscreen);

        rootLayout = (RelativeLayout) v.findViewById(R.id.relative_root);//根布局
        // Tapping the empty background hides the overlay while it is shown.
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showing) {
                    hide();
                }
            }
        });


        if (fullscreenButton != null) {
            fullscreenButton.requestFocus();
            fullscreenButton.setOnClickListener(fullscreenListener);
        }

        progressBar = (SeekBar) v.findViewById(R.id.mediacontroller_progress);

        if (progressBar != null) {
            if (progressBar instanceof SeekBar) {
                SeekBar seeker = (SeekBar) progressBar;
                seeker.setOnSeekBarChangeListener(seekListener);
            }
            // The bar works on a 0–1000 scale; setProgress and onProgressChanged convert between
            // that scale and milliseconds.
            progressBar.setMax(1000);
        }

        backButton = (ImageView) v.findViewById(R.id.back);
        shareButton = (ImageView) v.findViewById(R.id.share);

        endTimeView = (TextView) v.findViewById(R.id.time_end);
        currentTimeView = (TextView) v.findViewById(R.id.time_cur);

        titleView = (TextView) v.findViewById(R.id.controller_title);
        if (titleView != null) {
            // Reads the title from player, so player must already be set when a title view exists.
            titleView.setText(player.titleName());
        }


        playButton = (ImageView) v.findViewById(R.id.time_play);
        if (backButton != null) {
            backButton.requestFocus();
            backButton.setOnClickListener(backListener);
        }
        if (shareButton != null) {
            shareButton.requestFocus();
            shareButton.setOnClickListener(shareListener);
        }
        if (playButton != null) {
            playButton.requestFocus();
            playButton.setOnClickListener(playListener);
        }
        if (fullscreenButton != null) {
            fullscreenButton.requestFocus();
            fullscreenButton.setOnClickListener(fullscreenListener);
        }

        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    //点击全屏按钮
    private OnClickListener fullscreenListener = new OnClickListener() {
        public void onClick(View v) {
            enterFullScreen();
            updateFullScreenIcon();
            showWithTimeout(3000);
        }
    };

    public void show() {
        showWithTimeout(3000);
    }

    /**
     * Adds the view once, refreshing progress first so the labels are current on appearance. It
     * then always restarts the progress loop and reschedules fade-out. A timeout of 0 means no
     * auto-hide: the message is obtained but never sent. Example: a tap at 0 s and another at 2 s
     * remove the first fade-out, so the hide happens at 5 s.
     */
    private void showWithTimeout(int timeout) {
        if (!showing && anchorView != null) {
            setProgress();

            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM
            );
            // Full width, content height, pinned to the bottom of the anchor.
            anchorView.addView(this, tlp);
            showing = true;
        }
        updateFullScreenIcon();
        // Kicks the progress loop; the handler stops rescheduling once playback pauses or the
        // overlay hides.
        handler.sendEmptyMessage(MSG_SHOW_PROGRESS);

        Message msg = handler.obtainMessage(MSG_FADE_OUT);
        if (timeout != 0) {
            handler.removeMessages(MSG_FADE_OUT);
            handler.sendMessageDelayed(msg, timeout);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * No-op without an anchor. Progress messages are removed here, but a pending MSG_FADE_OUT
     * stays queued and calls hide again when it fires.
     */
    public void hide() {
        if (anchorView == null) {
            return;
        }
        try {
            anchorView.removeView(this);
            if (handler != null) {
                handler.removeMessages(MSG_SHOW_PROGRESS);
            }
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
        // Cleared even when removeView threw, so a later show will try to add the view again.
        showing = false;
    }

    /**
     * Splits milliseconds into fields with integer division. Example: 3725000 ms gives 3725 s,
     * which is 62 min 5 s, which is 1 h 2 min 5 s, printed as "01:02:05"; 65000 ms has no hours
     * and prints "01:05".
     */
    private String formatTime(int timeMs) {
        int seconds = timeMs / 1000;

        int minutes;
        if (seconds >= 60) {
            minutes = seconds / 60;
            seconds %= 60;
        } else {
            minutes = 0;
        }
        int hours;
        if (minutes >= 60) {
            hours = minutes / 60;
            minutes %= 60;
        } else {
            hours = 0;
        }

        // Formatter appends to its builder, so it must be emptied first or successive results
        // would run together.
        mFormatBuilder.setLength(0);
        if (hours == 0) {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d:%02d", hours, minutes, seconds).toString();
        }
    }

    /**
     * Returns the current position in ms, or 0 when there is no player or a drag is in progress.
     * Example: position 30000 and duration 120000 give 1000*30000/120000 = 250 on the bar. The
     * long multiply avoids int overflow, which 1000*position would hit past about 2147483 ms.
     */
    public int setProgress() {
        if (player == null || dragging) {
            return 0;
        }

        int position = player.getCurPosition();
        int duration = player.getDuration();
        if (progressBar != null) {
            // A zero or negative duration skips the primary bar update, which avoids dividing by
            // zero.
            if (duration > 0) {
                long pos = 1000L * position / duration;
                progressBar.setProgress((int) pos);
            }

            int percent = player.getBufPercent();
            // Buffer percent 0–100 times 10 lands on the same 0–1000 scale, so 45% becomes 450.
            progressBar.setSecondaryProgress(percent * 10);
        }

        if (endTimeView != null)
            endTimeView.setText(formatTime(duration));
        if (currentTimeView != null)
            currentTimeView.setText(formatTime(position));
        return position;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        showWithTimeout(3000);
        return true;
    }


    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        showWithTimeout(3000);
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (player == null) {
            return true;
        }

        int keyCode = event.getKeyCode();
        final boolean uniqueDown = event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
                || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE
                || keyCode == KeyEvent.KEYCODE_SPACE) {
            if (uniqueDown) {
                handleMenuKey();
                showWithTimeout(3000);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                || keyCode == KeyEvent.KEYCODE_VOLUME_UP
                || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
            return super.dispatchKeyEvent(event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_MENU) {
            if (uniqueDown) {
                hide();
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    private void enterFullScreen() {
        if (player != null) {
            player.fullScreen();
        }
    }

    //点击back，后退按钮
    private View.OnClickListener backListener = new View.OnClickListener() {
        public void onClick(View v) {
            player.back();
        }
    };

    //点击分享
    private View.OnClickListener shareListener = new View.OnClickListener() {
        public void onClick(View v) {
            player.share();
        }
    };

    //点击播放暂停按钮
    private View.OnClickListener playListener = new View.OnClickListener() {
        public void onClick(View v) {
            togglePlayPause();
            showWithTimeout(3000);
        }
    };

    private void handleMenuKey() {

    }

    public void removeHandlerCallback() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Message codes for the handler; they only need to differ from each other.
     */
    private static final int MSG_SHOW_PROGRESS = 2000;
    private static final int MSG_FADE_OUT = 1;

    /**
     * Created in a field initializer, so it binds to the Looper of the thread that constructs the
     * Controller.
     */
    static class WeakHandler extends Handler {
        private final WeakReference<Controller> controllerRef;

        WeakHandler(Controller controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Controller controller = controllerRef.get();
            // Messages are ignored once the controller has been collected or has no player.
            if (controller != null) {
                if (controller.player == null) {
                    return;
                }
                int pos;
                switch (msg.what) {
                    case MSG_FADE_OUT:
                        controller.hide();
                        break;
                    case MSG_SHOW_PROGRESS:
                        Log.i("kaka", "view.mPlayerCtrl.isPlaying(): " + controller.player.isPlaying());
                        if (controller.player.isPlaying()) {
                            pos = controller.setProgress();
                            // Re-checks state so the loop ends after hide, at drag start or on
                            // pause.
                            if (!controller.dragging && controller.showing && controller.player.isPlaying()) {
                                msg = obtainMessage(MSG_SHOW_PROGRESS);
                                // Aligns the next tick with the next whole second of playback: at
                                // position 12340 the delay is 1000 - 340 = 660 ms.
                                sendMessageDelayed(msg, 1000 - (pos % 1000));
                            }
                        }
                        break;
                }
            }
        }
    }

    /**
     * Contract the host implements. Positions and durations are in milliseconds, as formatTime
     * treats them, and getBufPercent is 0–100, scaled by 10 onto the bar.
     */
    public interface ControlOper {
        void start();

        void pause();

        int getDuration();

        int getCurPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufPercent();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void fullScreen();

        void back();

        void share();

        String titleName();
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // A one-hour timeout keeps the overlay up for the whole drag; onStopTrackingTouch
            // brings it back to 3 seconds.
            showWithTimeout(3600000);

            dragging = true;
            // Stops the periodic refresh so it cannot fight the thumb.
            handler.removeMessages(MSG_SHOW_PROGRESS);
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
            if (player == null) {
                return;
            }

            // Changes made by setProgress itself arrive with fromuser false and must not cause a
            // seek.
            if (!fromuser) {
                return;
            }

            // Maps the 0–1000 bar to milliseconds: duration 120000 at progress 250 gives 30000.
            // The player seeks on every change during the drag, not only on release.
            long newposition = (long) player.getDuration() * progress / 1000L;
            player.seekTo((int) newposition);
            if (currentTimeView != null)
                currentTimeView.setText(formatTime((int) newposition));
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // Must be cleared before setProgress, which returns early while dragging.
            dragging = false;
            setProgress();
            // Releasing the thumb only refreshes the play/pause icon to match the player.
            if (playButton != null && player != null) {
                playButton.setImageResource(player.isPlaying() ? R.mipmap.icon_stop : R.mipmap.icon_play);
            }
            updateFullScreenIcon();
            showWithTimeout(3000);

            // Restarts the progress loop stopped in onStartTrackingTouch.
            handler.sendEmptyMessage(MSG_SHOW_PROGRESS);
        }
    };

    /**
     * Runs only after inflation and once a player is set.
     */
    private void updateFullScreenIcon() {
        if (rootView != null) {
            if (fullscreenButton != null && player != null) {
                if (player.isFullScreen()) {
                    fullscreenButton.setImageResource(R.mipmap.icon_video_full_screen);
                } else {
                    fullscreenButton.setImageResource(R.mipmap.icon_video_full_screen);

                }
            }
        }
    }


    /**
     * Flips the player's state and sets the icon: icon_play after pausing, icon_stop after
     * starting.
     */
    private void togglePlayPause() {
        if (rootView != null && playButton != null && player != null) {
            if (player.isPlaying()) {
                player.pause();
                playButton.setImageResource(R.mipmap.icon_play);
            } else {
                player.start();
                playButton.setImageResource(R.mipmap.icon_stop);
            }
        }
    }

    /**
     * Reports this class name to accessibility services instead of FrameLayout.
     */
    @SuppressLint("NewApi")
    @Override
    public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
        event.setClassName(Controller.class.getName());
    }

    @SuppressLint("NewApi")
    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(Controller.class.getName());
    }

}
