package say.whatever.sunflower.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AACTrackImpl;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.IOException;

import say.whatever.sunflower.MP4CropUtil.VideoClip;

/**
 * Puts a dubbed audio track under a video: the video track of an MP4 and the audio of an AAC file
 * (ADTS) are written together into a new MP4, without re-encoding (mp4parser).
 */
public class MP4ParserUtils {

    private static final String TAG = "MP4ParserUtils";

    public interface End {
        /** The muxing is over (the output exists when it went right); called on the main thread. */
        void end();
    }

    /**
     * Muxes on a background thread, then calls end on the main thread whatever the outcome (a
     * failure is logged and leaves no output file). The audio is cut at the video's length.
     */
    public static void muxAacMp4(final String aacPath, final String mp4Path, final String outPath, final End end) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mux(aacPath, mp4Path, outPath);
                } catch (Exception e) {
                    Log.e(TAG, "muxing " + aacPath + " and " + mp4Path + " failed", e);
                    new File(outPath).delete();
                }
                if (end != null) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            end.end();
                        }
                    });
                }
            }
        }, TAG).start();
    }

    private static void mux(String aacPath, String mp4Path, String outPath) throws IOException {
        Movie video = MovieCreator.build(mp4Path);
        AACTrackImpl audio = null;
        try {
            Track videoTrack = VideoClip.track(video.getTracks(), "vide");
            if (videoTrack == null) {
                throw new IOException("no video track in " + mp4Path);
            }
            audio = new AACTrackImpl(new FileDataSourceImpl(aacPath));
            int count = VideoClip.sampleAt(audio, videoTrack.getDuration() / (double) videoTrack.getTrackMetaData().getTimescale());
            Movie muxed = new Movie();
            muxed.addTrack(videoTrack);
            muxed.addTrack(count < audio.getSamples().size() ? new CroppedTrack(audio, 0, count) : audio);
            VideoClip.write(muxed, new File(outPath));
        } finally {
            if (audio != null) {
                audio.close();
            }
            VideoClip.close(video);
        }
    }
}
