/* Stand-in for the SpeechX speech-evaluation SDK (not served): hears an evaluation start and its JSON result. */
package speechx.com.testlibrary;

public interface OnEvaluateListener {

    void onEvaluating();

    void onEvaluateCallback(String json);
}
