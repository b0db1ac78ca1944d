package say.whatever.sunflower.mix;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;

/**
 * Encodes raw 16-bit PCM (44.1 kHz stereo, the format the dubbing screen records in) to an AAC
 * file with ADTS headers, with the platform's MediaCodec.
 */
public class AudioEncoder {

    private static final String TAG = "AudioEncoder";
    private static final String MIME = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 2;
    private static final int BIT_RATE = 96000;
    /** ADTS sampling frequency index of 44.1 kHz. */
    private static final int FREQ_INDEX = 4;
    private static final long TIMEOUT_US = 10000;
    /** Waits without output (of TIMEOUT_US each) after which the codec counts as stalled. */
    private static final int MAX_IDLE = 500;

    private final String pcmPath;

    private AudioEncoder(String pcmPath) {
        this.pcmPath = pcmPath;
    }

    public static AudioEncoder createAccEncoder(String pcmPath) {
        return new AudioEncoder(pcmPath);
    }

    /** Writes the AAC to outputPath; a failure is logged and leaves no output. */
    public void encodeToFile(String outputPath) {
        try {
            if (pcmPath == null) {
                throw new IOException("no PCM to encode");
            }
            encode(outputPath);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "encoding " + pcmPath + " failed", e);
            new File(outputPath).delete();
        }
    }

    private void encode(String outputPath) throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MIME, SAMPLE_RATE, CHANNELS);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 16384);
        MediaCodec codec = MediaCodec.createEncoderByType(MIME);
        InputStream in = null;
        OutputStream out = null;
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            in = new FileInputStream(pcmPath);
            out = new FileOutputStream(outputPath);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            boolean inputDone = false;
            int idle = 0;
            long bytesRead = 0;
            byte[] chunk = new byte[4096];
            while (true) {
                if (!inputDone) {
                    int index = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (index >= 0) {
                        ByteBuffer buffer = codec.getInputBuffer(index);
                        buffer.clear();
                        int n = in.read(chunk, 0, Math.min(chunk.length, buffer.remaining()));
                        long timeUs = bytesRead * 1000000L / (SAMPLE_RATE * CHANNELS * 2);
                        if (n < 0) {
                            codec.queueInputBuffer(index, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            buffer.put(chunk, 0, n);
                            codec.queueInputBuffer(index, 0, n, timeUs, 0);
                            bytesRead += n;
                        }
                    }
                }
                int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                idle = index >= 0 ? 0 : idle + 1;
                if (idle > MAX_IDLE) {
                    throw new IOException("the encoder gives no output");
                }
                if (index >= 0) {
                    if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        ByteBuffer buffer = codec.getOutputBuffer(index);
                        byte[] frame = new byte[info.size + 7];
                        adtsHeader(frame);
                        buffer.position(info.offset);
                        buffer.get(frame, 7, info.size);
                        out.write(frame);
                    }
                    codec.releaseOutputBuffer(index, false);
                    if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        break;
                    }
                }
            }
        } finally {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            codec.release();
        }
    }

    /** The 7-byte ADTS header (AAC LC, no CRC) of a frame whose whole length is frame.length. */
    private static void adtsHeader(byte[] frame) {
        int length = frame.length;
        int profile = 2;
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xF1;
        frame[2] = (byte) (((profile - 1) << 6) + (FREQ_INDEX << 2) + (CHANNELS >> 2));
        frame[3] = (byte) (((CHANNELS & 3) << 6) + (length >> 11));
        frame[4] = (byte) ((length & 0x7FF) >> 3);
        frame[5] = (byte) (((length & 7) << 5) + 0x1F);
        frame[6] = (byte) 0xFC;
    }
}
