/*
 * Extends the logging listener so synthesis and playback progress and every log message are also
 * posted to a UI Handler. Progress callbacks send the progress as arg1 with arg2 set to 0, under
 * the UI_CHANGE codes. Text messages pass through the overridden sendMessage, which first logs
 * through the base class and then posts the text with what set to PRINT.
 */
package say.whatever.sunflower.baidutts.listener;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

// 发消息给handler更新UI
public class UiMessageListener extends MessageListener {

    private Handler handler;

    public UiMessageListener(Handler handler) {
        super();
        this.handler = handler;
    }

    /**
     * Synthesis progress is sent under UI_CHANGE_SYNTHES_TEXT_SELECTION, the same value as
     * INIT_SUCCESS.
     */
    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int progress) {
        // 更新合成进度
        handler.sendMessage(handler.obtainMessage(UI_CHANGE_SYNTHES_TEXT_SELECTION,
                progress, 0));
    }

    @Override
    public void onSpeechProgressChanged(String s, int progress) {
        // 更新播放进度
        handler.sendMessage(handler.obtainMessage(UI_CHANGE_INPUT_TEXT_SELECTION,
                progress, 0));
    }


    /**
     * Shorthand for an info-level message.
     */
    protected void sendMessage(String message) {
        sendMessage(message, false);
    }

    /**
     * Because the base class's logInfo and logError call this method, every callback message
     * reaches the Handler tagged PRINT.
     */
    @Override
    protected void sendMessage(String message, boolean isError) {
        sendMessage(message, isError, PRINT);
    }

    /**
     * Logs through the base class first, then posts only when a handler exists, appending a
     * newline so the receiver can append messages one after another.
     */
    protected void sendMessage(String message, boolean isError, int what) {
        super.sendMessage(message, isError);
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = message + "\n";
            handler.sendMessage(msg);
            Log.i("UiMessageListener", message);
        }
    }

}
