package say.whatever.sunflower.utils;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Puts a dubbed audio track under a video: the video track of an MP4 and the audio of an AAC file
 * are written together into a new MP4, without re-encoding (platform MediaExtractor/MediaMuxer).
 */
public class MP4ParserUtils {

    private static final String TAG = "MP4ParserUtils";
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 1024;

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
        MediaExtractor video = new MediaExtractor();
        MediaExtractor audio = new MediaExtractor();
        MediaMuxer muxer = null;
        boolean started = false;
        try {
            video.setDataSource(mp4Path);
            audio.setDataSource(aacPath);
            int videoTrack = selectTrack(video, "video/");
            int audioTrack = selectTrack(audio, "audio/");
            if (videoTrack < 0 || audioTrack < 0) {
                throw new IOException("no " + (videoTrack < 0 ? "video track in " + mp4Path : "audio track in " + aacPath));
            }
            MediaFormat videoFormat = video.getTrackFormat(videoTrack);
            MediaFormat audioFormat = audio.getTrackFormat(audioTrack);
            long videoDurationUs = videoFormat.containsKey(MediaFormat.KEY_DURATION)
                    ? videoFormat.getLong(MediaFormat.KEY_DURATION) : Long.MAX_VALUE;

            File parent = new File(outPath).getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int outVideo = muxer.addTrack(videoFormat);
            int outAudio = muxer.addTrack(audioFormat);
            muxer.start();
            started = true;
            copySamples(video, muxer, outVideo, bufferSize(videoFormat), Long.MAX_VALUE);
            copySamples(audio, muxer, outAudio, bufferSize(audioFormat), videoDurationUs);
        } finally {
            if (muxer != null) {
                try {
                    if (started) {
                        muxer.stop();
                    }
                } finally {
                    muxer.release();
                }
            }
            video.release();
            audio.release();
        }
    }

    private static int selectTrack(MediaExtractor extractor, String mimePrefix) {
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith(mimePrefix)) {
                extractor.selectTrack(i);
                return i;
            }
        }
        return -1;
    }

    private static int bufferSize(MediaFormat format) {
        return format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)
                ? Math.max(format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE), DEFAULT_BUFFER_SIZE)
                : DEFAULT_BUFFER_SIZE;
    }

    private static void copySamples(MediaExtractor extractor, MediaMuxer muxer, int track, int bufferSize, long untilUs) {
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int size = extractor.readSampleData(buffer, 0);
            long timeUs = extractor.getSampleTime();
            if (size < 0 || timeUs > untilUs) {
                break;
            }
            info.offset = 0;
            info.size = size;
            info.presentationTimeUs = timeUs;
            info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                    ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
            muxer.writeSampleData(track, buffer, info);
            extractor.advance();
        }
    }
}
