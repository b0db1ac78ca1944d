package say.whatever.sunflower.MP4CropUtil;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Joins MP4 files one after the other into one MP4 (no re-encoding): the audio of every part
 * makes one audio track; a video track is kept only when every part has one. The track formats
 * are those of the first part (the parts come from one recorder and one source clip).
 */
public class VideoCombiner {

    private static final String TAG = "VideoCombiner";
    private static final int BUFFER_SIZE = 1024 * 1024;

    public interface VideoCombineListener {
        void onCombineStart();

        /** Part curPosition (from 1) of total is written. */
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
        try {
            success = !inputs.isEmpty() && write();
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "combining into " + outPath + " failed", e);
            success = false;
        }
        if (!success) {
            new File(outPath).delete();
        }
        listener.onCombineFinished(success);
    }

    private boolean write() throws IOException {
        MediaFormat audioFormat = null;
        MediaFormat videoFormat = null;
        boolean allVideo = true;
        for (String input : inputs) {
            MediaExtractor extractor = new MediaExtractor();
            try {
                extractor.setDataSource(input);
                int audio = track(extractor, "audio/");
                int video = track(extractor, "video/");
                if (audio < 0) {
                    return false;
                }
                if (audioFormat == null) {
                    audioFormat = extractor.getTrackFormat(audio);
                }
                if (video < 0) {
                    allVideo = false;
                } else if (videoFormat == null) {
                    videoFormat = extractor.getTrackFormat(video);
                }
            } finally {
                extractor.release();
            }
        }
        File parent = new File(outPath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        MediaMuxer muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        boolean started = false;
        try {
            int outAudio = muxer.addTrack(audioFormat);
            int outVideo = allVideo ? muxer.addTrack(videoFormat) : -1;
            muxer.start();
            started = true;
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            long offsetUs = 0;
            for (int i = 0; i < inputs.size(); i++) {
                long endUs = offsetUs;
                endUs = Math.max(endUs, append(inputs.get(i), "audio/", muxer, outAudio, offsetUs, buffer));
                if (allVideo) {
                    endUs = Math.max(endUs, append(inputs.get(i), "video/", muxer, outVideo, offsetUs, buffer));
                }
                offsetUs = endUs;
                listener.onCombineProcessing(i + 1, inputs.size());
            }
            return true;
        } finally {
            if (started) {
                muxer.stop();
            }
            muxer.release();
        }
    }

    /** Copies one track of input shifted by offsetUs; returns where that track ends. */
    private static long append(String input, String mime, MediaMuxer muxer, int outTrack, long offsetUs, ByteBuffer buffer) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(input);
            int track = track(extractor, mime);
            extractor.selectTrack(track);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long lastUs = 0;
            long stepUs = 0;
            while (true) {
                info.size = extractor.readSampleData(buffer, 0);
                if (info.size < 0) {
                    break;
                }
                long timeUs = extractor.getSampleTime();
                stepUs = timeUs - lastUs > 0 ? timeUs - lastUs : stepUs;
                lastUs = timeUs;
                info.offset = 0;
                info.presentationTimeUs = offsetUs + timeUs;
                info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(outTrack, buffer, info);
                extractor.advance();
            }
            return offsetUs + lastUs + stepUs;
        } finally {
            extractor.release();
        }
    }

    private static int track(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                return i;
            }
        }
        return -1;
    }
}
