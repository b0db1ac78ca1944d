package say.whatever.sunflower.MP4CropUtil;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;

import say.whatever.R;

/**
 * Plays a word's standard pronunciation (a URL), the user's own recording (a file) and the short
 * local sounds (1: great, 2: wrong, 3: right, 4: the dubbing countdown tick) with the platform's
 * MediaPlayer and SoundPool. The end of each playback is reported through MediaPlayCallback: for a
 * pronunciation, playMediaStatus(false) once, when it ends or fails, and never before
 * startMediaPlay has returned (its callers set up their speaker after the call).
 */
public class MediaRecorderUtil {

    private static final String TAG = "MediaRecorderUtil";

    public interface MediaPlayCallback {
        void playMediaStatus(boolean isPlay);

        void playRecordStatus(boolean isPlay);

        void recordStatus(boolean isStart);
    }

    private MediaPlayCallback callback;
    private MediaPlayer mediaPlayer;
    private MediaPlayer recordPlayer;
    private MediaPlayer localPlayer;
    private SoundPool soundPool;

    public MediaRecorderUtil() {
    }

    public void setMediaPlayCallback(MediaPlayCallback callback) {
        this.callback = callback;
    }

    private static int localSound(int type) {
        switch (type) {
            case 1:
                return R.raw.sound_great;
            case 2:
                return R.raw.sound_wrong;
            case 3:
                return R.raw.sound_right;
            default:
                return R.raw.sound_tick;
        }
    }

    /**
     * Plays a word's pronunciation from its URL; playMediaStatus(false) follows its end or failure, a
     * failure here being posted to the main looper.
     */
    public void startMediaPlay(String path) {
        stopMediaPlay(false);
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopMediaPlay(true);
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    stopMediaPlay(true);
                    return true;
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "startMediaPlay: " + path, e);
            stopMediaPlay(false);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.playMediaStatus(false);
                    }
                }
            });
        }
    }

    /** Stops the pronunciation; with notify the callback hears playMediaStatus(false). */
    public void stopMediaPlay(boolean notify) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (notify && callback != null) {
            callback.playMediaStatus(false);
        }
    }

    public void releaseMediaPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (localPlayer != null) {
            localPlayer.release();
            localPlayer = null;
        }
    }

    /** Plays the user's recording; playRecordStatus(false) follows its end or failure. */
    public void startRecordPlay(File file) {
        stopRecordPlay(false);
        MediaPlayer player = new MediaPlayer();
        recordPlayer = player;
        try {
            player.setDataSource(file.getAbsolutePath());
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopRecordPlay(true);
                }
            });
            player.prepare();
            player.start();
            if (callback != null) {
                callback.playRecordStatus(true);
            }
        } catch (Exception e) {
            Log.e(TAG, "startRecordPlay: " + file, e);
            stopRecordPlay(true);
        }
    }

    /** Stops the recording's playback; with notify the callback hears playRecordStatus(false). */
    public void stopRecordPlay(boolean notify) {
        if (recordPlayer != null) {
            recordPlayer.release();
            recordPlayer = null;
        }
        if (notify && callback != null) {
            callback.playRecordStatus(false);
        }
    }

    public void releaseRecordPlay() {
        stopRecordPlay(false);
    }

    /** Plays one of the short local sounds (see the class comment). */
    public void playLocalMusic(Context context, int type) {
        if (localPlayer != null) {
            localPlayer.release();
        }
        localPlayer = MediaPlayer.create(context, localSound(type));
        if (localPlayer != null) {
            localPlayer.start();
        }
    }

    /** Plays a short local sound through a SoundPool, loaded on first use. */
    public void playSoundPool(Context context, final int type) {
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                    if (status == 0) {
                        pool.play(sampleId, 1, 1, 0, 0, 1);
                    }
                }
            });
        }
        soundPool.load(context, localSound(type), 1);
    }

    public void releaseSoundPool() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }
}
