/* Stand-in for the NiceVideoPlayer library (not served): a video view over android.media.MediaPlayer and a TextureView, with play states, seeking, full screen and a controller on top; any player failure becomes the error state. */
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Plays a URL through android.media.MediaPlayer onto a TextureView and reports each change of the
 * STATE_ constants to the controller on the main thread. In this stub the requested player type is
 * ignored and any player failure ends in the error state, while NiceVideoPlayer defaults to an
 * IjkPlayer engine.
 */
public class NiceVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    /** Player engine backed by android.media.MediaPlayer (the only engine offered; others fall back to it). */
    public static final int TYPE_NATIVE = 222;

    static final int STATE_ERROR = -1;
    static final int STATE_IDLE = 0;
    static final int STATE_PREPARING = 1;
    static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    static final int STATE_PAUSED = 4;
    static final int STATE_BUFFERING_PLAYING = 5;
    static final int STATE_BUFFERING_PAUSED = 6;
    static final int STATE_COMPLETED = 7;

    /** Positions kept per URL for continueFromLastPosition. */
    private static final Map<String, Long> LAST_POSITIONS = new HashMap<>();

    private final FrameLayout container;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private FitTextureView textureView;
    private Surface surface;
    private MediaPlayer mediaPlayer;
    private TxVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    private int state = STATE_IDLE;
    private boolean continueFromLastPosition = true;
    private long pendingSeek;
    private boolean fullScreen;
    private int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerType(int playerType) {
        // Only the MediaPlayer engine exists here, whatever type is asked for.
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    /** Whether a URL played before resumes where it was released. */
    public void continueFromLastPosition(boolean continueFromLastPosition) {
        this.continueFromLastPosition = continueFromLastPosition;
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            container.removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        controller.onPlayStateChanged(state);
    }

    public void start() {
        if (state != STATE_IDLE) {
            return;
        }
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        openMediaPlayer();
    }

    /** Starts and jumps to position (milliseconds) once the video is ready. */
    public void start(long position) {
        pendingSeek = position;
        start();
    }

    /** Goes on from a pause, or plays again after the end or an error. */
    public void restart() {
        switch (state) {
            case STATE_PAUSED:
                mediaPlayer.start();
                setState(STATE_PLAYING);
                break;
            case STATE_BUFFERING_PAUSED:
                mediaPlayer.start();
                setState(STATE_BUFFERING_PLAYING);
                break;
            case STATE_COMPLETED:
            case STATE_ERROR:
                releasePlayer();
                openMediaPlayer();
                break;
            case STATE_IDLE:
                start();
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSED);
        } else if (state == STATE_BUFFERING_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_BUFFERING_PAUSED);
        }
    }

    public void seekTo(long position) {
        if (mediaPlayer != null && state != STATE_IDLE && state != STATE_PREPARING && state != STATE_ERROR) {
            mediaPlayer.seekTo((int) position);
        } else {
            pendingSeek = position;
        }
    }

    public void setVolume(float left, float right) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    boolean isPaused() {
        return state == STATE_PAUSED || state == STATE_BUFFERING_PAUSED;
    }

    boolean isFullScreen() {
        return fullScreen;
    }

    long getDuration() {
        return mediaPlayer != null && hasPlayable() ? mediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null && hasPlayable() ? mediaPlayer.getCurrentPosition() : 0;
    }

    private boolean hasPlayable() {
        return state != STATE_IDLE && state != STATE_PREPARING && state != STATE_ERROR;
    }

    /** Stops playback and frees the player; the view returns to idle. */
    public void release() {
        if (continueFromLastPosition && url != null && (isPlaying() || isPaused())) {
            // Positions live only in this static map for the life of the process, while
            // NiceVideoPlayer saves them in SharedPreferences, where they survive a restart.
            LAST_POSITIONS.put(url, getCurrentPosition());
        } else if (url != null && state == STATE_COMPLETED) {
            LAST_POSITIONS.remove(url);
        }
        exitFullScreen();
        releasePlayer();
        if (textureView != null) {
            container.removeView(textureView);
            textureView = null;
        }
        pendingSeek = 0;
        setState(STATE_IDLE);
        if (NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer() == this) {
            NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(null);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (RuntimeException ignored) {
                // Already unusable; nothing more to free.
            }
            mediaPlayer = null;
        }
    }

    private void openMediaPlayer() {
        if (textureView == null) {
            textureView = new FitTextureView(getContext());
            textureView.setSurfaceTextureListener(this);
            container.addView(textureView, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
        // Preparation starts here at once, before any surface may exist, while NiceVideoPlayer
        // opens its player only when the first surface texture becomes available.
        setState(STATE_PREPARING);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    onPlayerPrepared(mp);
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    setState(STATE_COMPLETED);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    setState(STATE_ERROR);
                    return true;
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        setState(state == STATE_PAUSED || state == STATE_BUFFERING_PAUSED
                                ? STATE_BUFFERING_PAUSED : STATE_BUFFERING_PLAYING);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        setState(state == STATE_BUFFERING_PAUSED ? STATE_PAUSED : STATE_PLAYING);
                    }
                    return true;
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    if (textureView != null) {
                        textureView.setVideoSize(width, height);
                    }
                }
            });
            if (surface != null) {
                mediaPlayer.setSurface(surface);
            }
            if (url == null) {
                throw new IllegalStateException("no video url");
            }
            mediaPlayer.setDataSource(getContext(), Uri.parse(url), headers);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // No source, no codec or no player: shown as the error state, never thrown.
            releasePlayer();
            setState(STATE_ERROR);
        }
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        setState(STATE_PREPARED);
        try {
            mp.start();
            long seek = pendingSeek;
            if (seek <= 0 && continueFromLastPosition && LAST_POSITIONS.containsKey(url)) {
                seek = LAST_POSITIONS.get(url);
            }
            if (seek > 0) {
                mp.seekTo((int) seek);
            }
            pendingSeek = 0;
            setState(STATE_PLAYING);
        } catch (RuntimeException e) {
            setState(STATE_ERROR);
        }
    }

    private void setState(final int newState) {
        state = newState;
        if (controller == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            controller.onPlayStateChanged(newState);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (controller != null) {
                        controller.onPlayStateChanged(newState);
                    }
                }
            });
        }
    }

    /** Moves the video over the whole window in landscape. */
    void enterFullScreen() {
        Activity activity = scanForActivity(getContext());
        if (fullScreen || activity == null) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        savedOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        removeView(container);
        content.addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
        if (controller != null) {
            controller.onFullScreenChanged(true);
        }
    }

    /** Puts the video back in this view; true if it was full screen. */
    boolean exitFullScreen() {
        Activity activity = scanForActivity(getContext());
        if (!fullScreen) {
            return false;
        }
        if (container.getParent() instanceof ViewGroup) {
            ((ViewGroup) container.getParent()).removeView(container);
        }
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(savedOrientation);
        }
        fullScreen = false;
        if (controller != null) {
            controller.onFullScreenChanged(false);
        }
        return true;
    }

    private static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new texture each time the view is attached (also on entering or leaving full screen).
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface);
            } catch (RuntimeException e) {
                setState(STATE_ERROR);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(null);
            } catch (RuntimeException ignored) {
                // The player is gone or broken; the surface is freed all the same.
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the texture be freed, so every reattach brings a fresh texture,
        // while NiceVideoPlayer keeps its first SurfaceTexture and sets it back on the
        // TextureView.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    /** A TextureView that keeps the video's aspect ratio inside its space. */
    private static class FitTextureView extends TextureView {
        private int videoWidth;
        private int videoHeight;

        FitTextureView(Context context) {
            super(context);
        }

        void setVideoSize(int width, int height) {
            if (width != videoWidth || height != videoHeight) {
                videoWidth = width;
                videoHeight = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = (int) ((long) width * videoHeight / videoWidth);
                } else {
                    width = (int) ((long) height * videoWidth / videoHeight);
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
