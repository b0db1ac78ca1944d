package say.whatever.sunflower.MP4CropUtil;

import android.util.Log;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Joins MP4 files one after the other into one MP4 with mp4parser (no re-encoding): the audio of
 * every part makes one audio track; a video track is kept only when every part has one. The parts
 * come from one recorder and one source clip, so their tracks share a format.
 */
public class VideoCombiner {

    private static final String TAG = "VideoCombiner";

    public interface VideoCombineListener {
        void onCombineStart();

        /** Part curPosition (from 1) of total is read. */
        void onCombineProcessing(int curPosition, int total);

        void onCombineFinished(boolean success);
    }

    private final List<String> inputs;
    private final String outPath;
    private final VideoCombineListener listener;

    public VideoCombiner(List<String> inputs, String outPath, VideoCombineListener listener) {
        this.inputs = inputs;
        this.outPath = outPath;
        this.listener = listener;
    }

    /** Combines on the calling thread. */
    public void combine() {
        listener.onCombineStart();
        boolean success;
        List<Movie> movies = new ArrayList<>();
        try {
            success = !inputs.isEmpty() && write(movies);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "combining into " + outPath + " failed", e);
            success = false;
        } finally {
            for (Movie movie : movies) {
                VideoClip.close(movie);
            }
        }
        if (!success) {
            new File(outPath).delete();
        }
        listener.onCombineFinished(success);
    }

    private boolean write(List<Movie> movies) throws IOException {
        List<Track> audio = new ArrayList<>();
        List<Track> video = new ArrayList<>();
        for (int i = 0; i < inputs.size(); i++) {
            Movie movie = MovieCreator.build(inputs.get(i));
            movies.add(movie);
            Track audioTrack = VideoClip.track(movie.getTracks(), "soun");
            Track videoTrack = VideoClip.track(movie.getTracks(), "vide");
            if (audioTrack == null) {
                return false;
            }
            audio.add(audioTrack);
            if (videoTrack != null) {
                video.add(videoTrack);
            }
            listener.onCombineProcessing(i + 1, inputs.size());
        }
        Movie combined = new Movie();
        combined.addTrack(new AppendTrack(audio.toArray(new Track[0])));
        if (video.size() == inputs.size()) {
            combined.addTrack(new AppendTrack(video.toArray(new Track[0])));
        }
        VideoClip.write(combined, new File(outPath));
        return true;
    }
}
