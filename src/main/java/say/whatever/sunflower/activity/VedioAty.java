/*
 * Plays one fixed network video on a SurfaceView and hands playback control to a Controller
 * overlay. onCreate first builds the listener objects in initListeners. preparePlayer then creates
 * the MediaPlayer, registers this activity for buffering, info and completion events, and starts
 * asynchronous preparation. When the surface appears its callback attaches the display. When
 * preparation finishes, the prepared listener gives the Controller an adapter over the player,
 * anchors it to the container view and starts playback. Touches show the controller, and onDestroy
 * removes the controller's handler callbacks and releases the player.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import say.whatever.R;

public class VedioAty extends Activity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener {
    MediaPlayer mediaPlayer;
    SurfaceView surfaceView;

    Controller controller;
    private long lastPosition = 0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vedio);
        // initListeners must run before preparePlayer, because preparePlayer registers
        // surfaceCallback and preparedListener; in the other order both fields would still be null
        // when registered.
        initListeners();
        preparePlayer();
    }

    private void preparePlayer() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        // surfaceCreated calls into mediaPlayer, which is assigned a few lines below within this
        // same call.
        surfaceView.getHolder().addCallback(surfaceCallback);

        mediaPlayer = new MediaPlayer();
        controller = new Controller(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(this, Uri.parse("http://api.media.example/upload/GetCourseInfoList2ResponseBean/20170809/头脑特工队-预告片/头脑特工队-预告片.mp4"));
            mediaPlayer.setOnPreparedListener(preparedListener);
            // prepareAsync returns at once, and playback begins only in
            // preparedListener.onPrepared. Any exception from these setup calls is only printed,
            // so the player stays unprepared and the controller is never attached.
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes no extras because the video source is fixed in preparePlayer.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VedioAty.class);
        context.startActivity(intent);
    }

    SurfaceHolder.Callback surfaceCallback;
    MediaPlayer.OnPreparedListener preparedListener;
    Controller.ControlOper controlOper;

    private void initListeners() {
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Binds the player's video output to this surface; without a display the player
                // renders no picture.
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        };

        preparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The controller receives its player adapter and anchor view only once preparation
                // is complete, so the duration and position it reads come from a prepared player.
                controller.setMediaPlayer(controlOper);
                controller.setAnchorView((FrameLayout) findViewById(R.id.surfacecontainer));
                mediaPlayer.start();
            }
        };

        // Adapter through which the Controller drives playback. Start, pause, seek, duration,
        // position and playing state pass straight to mediaPlayer, while buffering percent, pause
        // and seek abilities, full-screen state and title return fixed values.
        controlOper = new Controller.ControlOper() {
            @Override
            public void start() {
                mediaPlayer.start();
            }

            @Override
            public void pause() {
                mediaPlayer.pause();
            }

            @Override
            public int getDuration() {
                return mediaPlayer.getDuration();
            }

            @Override
            public int getCurPosition() {
                return mediaPlayer.getCurrentPosition();
            }

            @Override
            public void seekTo(int i) {
                mediaPlayer.seekTo(i);
            }

            @Override
            public boolean isPlaying() {
                return mediaPlayer.isPlaying();
            }

            @Override
            public int getBufPercent() {
                return 0;
            }

            @Override
            public boolean canPause() {
                return true;
            }

            @Override
            public boolean canSeekBackward() {
                return true;
            }

            @Override
            public boolean canSeekForward() {
                return true;
            }

            @Override
            public boolean isFullScreen() {
                return false;
            }

            @Override
            public void fullScreen() {

            }

            @Override
            public void back() {
                // Closing the activity leads to onDestroy, where the player is released.
                VedioAty.this.finish();
            }

            @Override
            public void share() {

            }

            @Override
            public String titleName() {
                return "test";
            }
        };
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Any touch on the activity reveals the controller, and returning false reports the event
        // as not consumed, whatever the superclass returned.
        controller.show();
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        cleanup();
    }

    private void releasePlayer() {
        // The controller's pending handler callbacks are removed before the player is stopped and
        // released.
        controller.removeHandlerCallBack();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    private void cleanup() {

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {

        }
        // Returning true reports every info event as handled.
        return true;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

        // Logs the buffered percentage for each update; the value is not forwarded to the
        // controller, whose getBufPercent reports 0.
        Log.i("kaka", "onInfo: percent" + percent);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }
}
