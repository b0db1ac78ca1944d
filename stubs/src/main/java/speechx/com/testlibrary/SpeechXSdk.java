/*
 * Stand-in for the SpeechX speech-evaluation SDK (not served): it records the voice with MediaRecorder,
 * but cannot score it, so an evaluation lists the words of the text with score 0 and claims nothing more.
 */
package speechx.com.testlibrary;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class SpeechXSdk {

    private static final String TAG = "SpeechXSdk";

    private OnRecordListener recordListener;
    private String text;
    private String voicePath;
    private MediaRecorder recorder;

    public SpeechXSdk(Context context) {
    }

    public void setRecordListener(OnRecordListener listener) {
        recordListener = listener;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    /** Records the microphone to the voice path as MPEG-4/AAC; a failure is logged and nothing begins. */
    public void beginRecord() {
        stopRecord();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(voicePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (Exception e) {
            Log.e(TAG, "Could not start recording to " + voicePath, e);
            mediaRecorder.release();
            return;
        }
        recorder = mediaRecorder;
        if (recordListener != null) {
            recordListener.onBeginRecord();
        }
    }

    /** Ends a recording in progress; a recording too short to keep is deleted. Does nothing if none runs. */
    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "Recording could not be finished", e);
            if (voicePath != null) {
                new File(voicePath).delete();
            }
        } finally {
            recorder.release();
            recorder = null;
        }
        if (recordListener != null) {
            recordListener.onStopRecord();
        }
    }

    /**
     * Reports, in the SDK's result shape, every word of the text with score 0 (nothing is scored),
     * or an "err_info" result when there is no text or no recording.
     */
    public void doEvaluating(OnEvaluateListener listener) {
        listener.onEvaluating();
        JSONObject result = new JSONObject();
        try {
            if (text == null || text.trim().isEmpty()) {
                result.put("err_info", "no text to evaluate");
            } else if (voicePath == null || !new File(voicePath).isFile()) {
                result.put("err_info", "no recording to evaluate");
            } else {
                result.put("score", 0);
                JSONObject detail = new JSONObject();
                detail.put("stress", 0);
                detail.put("integrity", 0);
                detail.put("tone", 0);
                detail.put("segment", 0);
                detail.put("fluency", 0);
                detail.put("overall", 0);
                result.put("detail_score", detail);
                JSONArray words = new JSONArray();
                for (String name : text.trim().split("\\s+")) {
                    JSONObject word = new JSONObject();
                    word.put("name", name);
                    word.put("score", 0);
                    words.put(word);
                }
                result.put("words", words);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        listener.onEvaluateCallback(result.toString());
    }
}
