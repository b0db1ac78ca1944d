package say.whatever.sunflower.MP4CropUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the combining of MP4 parts one job at a time on a background thread. */
public class VideoCombineManager {

    private static VideoCombineManager instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized VideoCombineManager getInstance() {
        if (instance == null) {
            instance = new VideoCombineManager();
        }
        return instance;
    }

    /** Joins the parts into outPath; the listener is called on the background thread. */
    public void startVideoCombiner(final List<String> parts, final String outPath, final VideoCombiner.VideoCombineListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                new VideoCombiner(parts, outPath, listener).combine();
            }
        });
    }
}
