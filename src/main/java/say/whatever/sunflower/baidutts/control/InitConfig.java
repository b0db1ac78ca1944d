/*
 * Carries the app ID, key, secret, mode, extra parameters and callback listener needed to start
 * the speech engine. All fields are set by the public constructor and are read through getters
 * only, since the class has no setters. The private no-arg constructor means callers must supply
 * every value. The params map is stored by reference, so later changes to the caller's map show up
 * through getParams.
 */
package say.whatever.sunflower.baidutts.control;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * 初始化引擎需要的参数
 *
 */
public class InitConfig {
    private String appId;

    private String appKey;

    private String secretKey;

    private TtsMode ttsMode;

    private Map<String, String> params;

    private SpeechSynthesizerListener listener;
    private InitConfig() {
    }

    public InitConfig(String appId, String appKey, String secretKey,
                      TtsMode ttsMode, Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.appKey = appKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.params = params;
        this.listener = listener;
    }

    public SpeechSynthesizerListener getListener() {
        return listener;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public TtsMode getTtsMode() {
        return ttsMode;
    }
}
