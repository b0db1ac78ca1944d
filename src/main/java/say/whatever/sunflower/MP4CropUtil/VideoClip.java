package say.whatever.sunflower.MP4CropUtil;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Copies the time range [start, end) of an MP4 (every track, no re-encoding) into a new MP4 with
 * mp4parser. A track with key frames starts at the key frame at or before start.
 */
public class VideoClip {

    /** Error codes given to clipError. */
    public static final int ERROR_INPUT = 1;
    public static final int ERROR_RANGE = 2;
    public static final int ERROR_CLIP = 3;

    public interface ClipResultCallBack {
        /**
         * The clip is written: its length (s), the progress (1.0 when done), the input's length
         * (s), the output's folder and file.
         */
        void clipCallback(double timeResult, double progress, double totalDurationSecond, File parentfile, File outFile);

        void clipError(int errorCode);
    }

    private final String inputPath;
    private final File outFile;

    public VideoClip(String inputPath, File outFile) {
        this.inputPath = inputPath;
        this.outFile = outFile;
    }

    /** Clips [startMs, endMs); the callback hears of the outcome on the calling thread. */
    public void clip(long startMs, long endMs, ClipResultCallBack callBack) {
        if (!new File(inputPath).isFile()) {
            callBack.clipError(ERROR_INPUT);
            return;
        }
        if (startMs < 0 || endMs <= startMs) {
            callBack.clipError(ERROR_RANGE);
            return;
        }
        Movie movie;
        try {
            movie = MovieCreator.build(inputPath);
        } catch (IOException | RuntimeException e) {
            callBack.clipError(ERROR_INPUT);
            return;
        }
        double totalSeconds = 0;
        Movie clip = new Movie();
        for (Track track : movie.getTracks()) {
            totalSeconds = Math.max(totalSeconds, track.getDuration() / (double) track.getTrackMetaData().getTimescale());
            int from = sampleAt(track, startMs / 1000.0);
            int to = sampleAt(track, endMs / 1000.0);
            long[] syncSamples = track.getSyncSamples();
            if (syncSamples != null && syncSamples.length > 0) {
                int sync = 0;
                // sync sample numbers count from 1
                for (long number : syncSamples) {
                    if (number - 1 <= from) {
                        sync = (int) number - 1;
                    }
                }
                from = sync;
            }
            if (to > from) {
                clip.addTrack(new CroppedTrack(track, from, to));
            }
        }
        if (clip.getTracks().isEmpty()) {
            close(movie);
            callBack.clipError(ERROR_RANGE);
            return;
        }
        try {
            write(clip, outFile);
        } catch (IOException | RuntimeException e) {
            outFile.delete();
            callBack.clipError(ERROR_CLIP);
            return;
        } finally {
            close(movie);
        }
        callBack.clipCallback((endMs - startMs) / 1000.0, 1.0, totalSeconds, outFile.getParentFile(), outFile);
    }

    /** The index of the first sample of the track that starts at or after seconds. */
    public static int sampleAt(Track track, double seconds) {
        long[] durations = track.getSampleDurations();
        double timescale = track.getTrackMetaData().getTimescale();
        long time = 0;
        for (int i = 0; i < durations.length; i++) {
            if (time / timescale >= seconds) {
                return i;
            }
            time += durations[i];
        }
        return durations.length;
    }

    /** Writes the movie as an MP4 file, making its folder when missing. */
    public static void write(Movie movie, File out) throws IOException {
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Container container = new DefaultMp4Builder().build(movie);
        FileOutputStream stream = new FileOutputStream(out);
        try {
            container.writeContainer(stream.getChannel());
        } finally {
            stream.close();
        }
    }

    public static void close(Movie movie) {
        for (Track track : movie.getTracks()) {
            try {
                track.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The first track of the movie whose handler is "vide" or "soun", or null. */
    public static Track track(List<Track> tracks, String handler) {
        for (Track track : tracks) {
            if (handler.equals(track.getHandler())) {
                return track;
            }
        }
        return null;
    }
}
