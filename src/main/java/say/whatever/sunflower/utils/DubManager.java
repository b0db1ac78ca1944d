/*
 * Records microphone audio to a raw PCM file, plays such files back, and mixes two of them into
 * one. Recording and playback run as tasks on one shared single-thread executor, so a play call
 * waits until any earlier recording task ends. Each task loops while its AtomicBoolean flag is
 * set. The handler clears these flags on messages 32 and 33: 32 is posted after a delay for
 * recording, and 33 is posted at the end of playback. Files hold 44100 Hz mono 16-bit samples with
 * no header, each written big-endian by DataOutputStream, and sampleToShortArray reads that layout
 * when bigEndian is false.
 */
package say.whatever.sunflower.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class DubManager {
  private static DubManager instance;
  /**
   * Set by record and read by the recording loop on the executor thread; being atomic, it lets
   * that thread see the handler clearing it.
   */
  private AtomicBoolean recording = new AtomicBoolean(false);
  private AtomicBoolean playing = new AtomicBoolean(false);
  private ExecutorService executor = Executors.newSingleThreadExecutor();
  private long recordTimestamp;

  private DubManager() {}

  /**
   * Creates the shared instance lazily. The second null check inside the lock stops two threads
   * that both saw null from each creating an instance.
   */
  public static DubManager getInstance() {
    if (instance == null) {
      synchronized (DubManager.class) {
        if (instance == null) {
          instance = new DubManager();
        }
      }
    }
    return instance;
  }

  /**
   * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
   * first calls getInstance.
   */
  public Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 32:
          recording.set(false);
          break;
        case 33:
          playing.set(false);
          break;
      }
    }
  };

  private void stopRecordDelayed(long delay) {
    handler.sendEmptyMessageDelayed(32, delay);
  }

  private void stopPlayDelayed(long delay) {
    handler.sendEmptyMessageDelayed(33, delay);
  }

  /**
   * Records for about delay milliseconds, because the loop reads until message 32 clears
   * recording. For example, delay 5000 gives about 220500 samples, or 441000 bytes.
   * getRecordTimestamp returns the start time of the latest call.
   */
  public void record(final File file, long delay) {
    recordTimestamp = System.currentTimeMillis();
    recording.set(true);

    executor.submit(new Runnable() {
      @Override
      public void run() {
        try {
          DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)));
          int bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
          AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100,
              AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
          short[] buffer = new short[bufferSize];
          audioRecord.startRecording();
          try {
            int read;
            while (recording.get()) {
              // read can return fewer samples than requested, so only the first read entries are
              // written.
              read = audioRecord.read(buffer, 0, buffer.length);
              for (int i = 0; i < read; i++) {
                dos.writeShort(buffer[i]);
              }
            }
          } finally {
            // Runs even when a write throws, so the recorder is stopped and released and the file
            // is closed.
            audioRecord.stop();
            audioRecord.release();
            dos.close();
          }
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    });

    stopRecordDelayed(delay);
  }

  public long getRecordTimestamp() {
    return recordTimestamp;
  }

  /**
   * Streams the file until it runs out or playing is cleared, then posts message 33 with no delay
   * to clear the flag.
   */
  public void play(final File file) {
    playing.set(true);
    executor.submit(new Runnable() {
      @Override
      public void run() {
        int bufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        final short[] buffer = new short[bufferSize / 4];
        try {
          final DataInputStream dis = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
          AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_MONO,
              AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
          audioTrack.play();
          while (dis.available() > 0 && playing.get()) {
            int i = 0;
            // Fills one chunk. A short final chunk is written using its real count, i.
            while (dis.available() > 0 && i < buffer.length) {
              buffer[i] = dis.readShort();
              i++;
            }
            audioTrack.write(buffer, 0, i);
          }
          audioTrack.stop();
          audioTrack.release();
          dis.close();
          stopPlayDelayed(0);
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    });
  }

  /**
   * Writes a file as long as the shorter input. Each pair of samples is scaled to -1..1, summed,
   * multiplied by 0.8 and clamped. For example, 16384 and 16384 give (0.5+0.5)*0.8 = 0.8, stored
   * as 26214. Two full-scale samples give 1.6, which is clamped to 1.0; the resulting 32768 is
   * then capped to 32767.
   */
  public void mixPCMFile(File file1, File file2, File save) {
    try {
      short[] tracks1 = sampleToShortArray(file1, false);
      short[] tracks2 = sampleToShortArray(file2, false);
      short[] finalTrack = new short[(Math.min(tracks1.length, tracks2.length))];
      for (int i = 0; i < finalTrack.length; i++) {
        float mixed = (float) (((float) tracks1[i] / 32768.0f + (float) tracks2[i] / 32768.0f) * 0.8);
        if (mixed > +1.0f) mixed = +1.0f;
        if (mixed < -1.0f) mixed = -1.0f;
        finalTrack[i] = (short) Math.min(mixed * 32768f, Short.MAX_VALUE);
      }
      DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(save)));
      for (short s : finalTrack) {
        dos.writeShort(s);
      }
      dos.close();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * With bigEndian false, byte i becomes the high byte: bytes 0x01, 0x02 give 0x0102 = 258, and
   * with true they give 0x0201 = 513. The bytes are always loaded without the swap.
   */
  public static short[] sampleToShortArray(File file, boolean bigEndian) throws IOException {
    short[] result = new short[(int) file.length() / 2];
    byte[] byteData = sampleToByteArray(file, false);
    for (int i = 0, k = 0; i < byteData.length; i += 2, k++) {
      if (bigEndian) {
        result[k] = bytesToShort(byteData[i], byteData[i + 1]);
      } else {
        result[k] = bytesToShort(byteData[i + 1], byteData[i]);
      }
    }
    return result;
  }

  public static byte[] sampleToByteArray(File file, boolean stereo) throws IOException {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
    byte[] buff = new byte[1024 * 4];
    int len;
    while ((len = bis.read(buff)) != -1) {
      baos.write(buff, 0, len);
    }
    byte[] audioBytes = baos.toByteArray();
    bis.close();
    baos.close();
    // swap the bytes of each 16-bit sample
    if (stereo) {
      // When the length is odd, the last byte is left in place.
      for (int i = 0; i < audioBytes.length - 1; i += 2) {
        byte tempB = audioBytes[i];
        audioBytes[i] = audioBytes[i + 1];
        audioBytes[i + 1] = tempB;
      }
    }
    return audioBytes;
  }

  /**
   * b2 is the high byte and b1 the low one; masking with 0xFF stops negative bytes from
   * sign-extending.
   */
  private static short bytesToShort(byte b1, byte b2) {
    return (short) ((b2 & 0xFF) << 8 | (b1 & 0xFF));
  }
}
