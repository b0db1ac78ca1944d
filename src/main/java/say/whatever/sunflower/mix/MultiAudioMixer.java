package say.whatever.sunflower.mix;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Mixes raw 16-bit little-endian PCM files of one format into one stream: the samples at each
 * position are added and held inside the 16-bit range; a file that has ended adds silence. The
 * mix is handed to the listener chunk by chunk and runs to the end of the longest file.
 */
public class MultiAudioMixer {

    /** Error codes given to onMixError. */
    public static final int ERROR_NO_INPUT = 1;
    public static final int ERROR_READ = 2;
    public static final int ERROR_WRITE = 3;

    private static final int CHUNK = 8192;

    public interface OnAudioMixListener {
        /** A mixed chunk; an IOException here stops the mixing with ERROR_WRITE. */
        void onMixing(byte[] data) throws IOException;

        void onMixError(int errorCode);

        void onMixComplete();
    }

    private OnAudioMixListener listener;

    public static MultiAudioMixer createAudioMixer() {
        return new MultiAudioMixer();
    }

    public void setOnAudioMixListener(OnAudioMixListener listener) {
        this.listener = listener;
    }

    /** Mixes on the calling thread. */
    public void mixAudios(File[] files) {
        if (files == null || files.length == 0) {
            listener.onMixError(ERROR_NO_INPUT);
            return;
        }
        InputStream[] streams = new InputStream[files.length];
        try {
            for (int i = 0; i < files.length; i++) {
                streams[i] = new FileInputStream(files[i]);
            }
        } catch (IOException e) {
            close(streams);
            listener.onMixError(ERROR_NO_INPUT);
            return;
        }
        try {
            byte[][] chunks = new byte[files.length][CHUNK];
            int[] lengths = new int[files.length];
            while (true) {
                int longest = 0;
                for (int i = 0; i < streams.length; i++) {
                    lengths[i] = readFully(streams[i], chunks[i]);
                    longest = Math.max(longest, lengths[i]);
                }
                if (longest == 0) {
                    break;
                }
                byte[] mixed = new byte[longest & ~1];
                for (int at = 0; at + 1 < longest; at += 2) {
                    int sum = 0;
                    for (int i = 0; i < chunks.length; i++) {
                        if (at + 1 < lengths[i]) {
                            sum += (short) ((chunks[i][at] & 0xff) | (chunks[i][at + 1] << 8));
                        }
                    }
                    sum = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sum));
                    mixed[at] = (byte) sum;
                    mixed[at + 1] = (byte) (sum >> 8);
                }
                try {
                    listener.onMixing(mixed);
                } catch (IOException e) {
                    listener.onMixError(ERROR_WRITE);
                    return;
                }
            }
        } catch (IOException e) {
            listener.onMixError(ERROR_READ);
            return;
        } finally {
            close(streams);
        }
        listener.onMixComplete();
    }

    private static int readFully(InputStream in, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int n = in.read(buffer, total, buffer.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    private static void close(InputStream[] streams) {
        for (InputStream stream : streams) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
