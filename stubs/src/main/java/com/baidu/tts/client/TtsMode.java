/* Stand-in for the Baidu TTS SDK (not served): the engine mode type; no constant of it is used in this tree. */
package com.baidu.tts.client;

public enum TtsMode {
}
