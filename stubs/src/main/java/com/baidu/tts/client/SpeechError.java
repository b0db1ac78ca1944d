/* Stand-in for the Baidu TTS SDK (not served): an error report with a code and a description. */
package com.baidu.tts.client;

public class SpeechError {

    public int code;
    public String description;
}
