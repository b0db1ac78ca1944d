package say.whatever.sunflower.MP4CropUtil;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Copies the time range [start, end) of an MP4 (every track, no re-encoding) into a new MP4 with
 * the platform's MediaExtractor and MediaMuxer. The copy starts at the key frame at or before start.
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

    private static final int BUFFER_SIZE = 1024 * 1024;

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
        long totalUs;
        try {
            totalUs = copy(startMs * 1000, endMs * 1000);
        } catch (IOException | RuntimeException e) {
            outFile.delete();
            callBack.clipError(ERROR_CLIP);
            return;
        }
        callBack.clipCallback((endMs - startMs) / 1000.0, 1.0, totalUs / 1000000.0, outFile.getParentFile(), outFile);
    }

    /** Writes the range and returns the input's length in microseconds. */
    private long copy(long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            extractor.setDataSource(inputPath);
            int count = extractor.getTrackCount();
            if (count == 0) {
                throw new IOException("no tracks in " + inputPath);
            }
            File parent = outFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            muxer = new MediaMuxer(outFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int[] outTracks = new int[count];
            long totalUs = 0;
            for (int i = 0; i < count; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    totalUs = Math.max(totalUs, format.getLong(MediaFormat.KEY_DURATION));
                }
                extractor.selectTrack(i);
                outTracks[i] = muxer.addTrack(format);
            }
            muxer.start();
            started = true;
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            long firstUs = -1;
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                long timeUs = extractor.getSampleTime();
                if (info.size < 0 || timeUs >= endUs) {
                    break;
                }
                if (firstUs < 0) {
                    firstUs = timeUs;
                }
                info.offset = 0;
                info.presentationTimeUs = timeUs - firstUs;
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(outTracks[extractor.getSampleTrackIndex()], buffer, info);
                extractor.advance();
            }
            return totalUs;
        } finally {
            extractor.release();
            if (muxer != null) {
                if (started) {
                    muxer.stop();
                }
                muxer.release();
            }
        }
    }
}
