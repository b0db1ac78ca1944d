/*
 * Receives the speech engine's synthesis and playback callbacks and writes start, finish and error
 * events to the log with their sequence ID. The data-arrival and progress callbacks do nothing
 * here, so subclasses can fill them in. Every log line goes through logInfo or logError into
 * sendMessage, which is the single point a subclass overrides to redirect messages.
 */
package say.whatever.sunflower.baidutts.listener;

import android.util.Log;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;

import say.whatever.sunflower.baidutts.MainHandlerConstant;

/**
 * 合成回调监听，将回调信息写入日志
 */
public class MessageListener implements SpeechSynthesizerListener, MainHandlerConstant {

    /**
     * 合成开始
     * @param s 合成资源序列号ID String
     */
    @Override
    public void onSynthesizeStart(String s) {
        logInfo("准备开始合成,序列号:" + s);
    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int progress) {

    }

    /**
     * 合成完成
     * @param s 合成资源序列号ID String
     */
    @Override
    public void onSynthesizeFinish(String s) {
        logInfo("合成结束回调, 序列号:" + s);
    }


    /**
     * 播放开始
     * @param s 合成资源序列号ID String
     */
    @Override
    public void onSpeechStart(String s) {
        logInfo("播放开始回调, 序列号:" + s);
    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    /**
     * 播放完成
     * @param s 合成资源序列号ID String
     */
    @Override
    public void onSpeechFinish(String s) {
        logInfo("播放结束回调, 序列号:" + s);
    }



    @Override
    public void onError(String s, SpeechError speechError) {
        // Builds one line from the error's description and code plus the sequence ID and routes it
        // to the error level.
        logError("错误发生：" + speechError.description + "，错误编码："
                + speechError.code + "，" + "序列号:" + s);
    }


    /**
     * 以错误级别输出消息
     * @param message
     */
    private void logError(String message) {
        sendMessage(message, true);
    }

    private void logInfo(String message) {
        sendMessage(message, false);
    }

    /**
     * Chooses Log.e when isError is true and Log.i otherwise, both under the tag MessageListener.
     */
    protected void sendMessage(String message, boolean isError) {
        if (isError) {
            Log.e("MessageListener", message);
        } else {
            Log.i("MessageListener", message);
        }
    }
}
