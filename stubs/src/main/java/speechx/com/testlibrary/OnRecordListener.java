/* Stand-in for the SpeechX speech-evaluation SDK (not served): hears when a recording begins and ends. */
package speechx.com.testlibrary;

public interface OnRecordListener {

    void onBeginRecord();

    void onStopRecord();
}
