/*
 * Supplies the table that JsonResultParser uses to turn phone codes into IPA symbols for display.
 */
package say.whatever.speechx;

import java.util.HashMap;

public class Constant {
    /**
     * Builds a fresh HashMap on each call, so a caller can change it without affecting others.
     * Many consonant codes map to the same letter, "y" maps to "j", and multi-letter codes such as
     * "th" or "ng" become single symbols. Codes absent from the table, such as "sil", are left for
     * the caller.
     */
    public static HashMap<String, String> getPhonetic() {
        HashMap<String, String> map = new HashMap();
        map.put("ix", "ɪ");
        map.put("ih", "ɪ");
        map.put("iy", "iː");
        map.put("ip", "i");
        map.put("eh", "e");
        map.put("er", "ɜː");
        map.put("ax", "ə");
        map.put("ae", "æ");
        map.put("aa", "ɑː");
        map.put("ah", "ʌ");
        map.put("ao", "ɒ");
        map.put("oo", "ɔː");
        map.put("uh", "ʊ");
        map.put("uw", "uː");
        map.put("ow", "əʊ");
        map.put("ey", "eɪ");
        map.put("ay", "aɪ");
        map.put("aw", "aʊ");
        map.put("oy", "ɔɪ");
        map.put("p", "p");
        map.put("b", "b");
        map.put("d", "d");
        map.put("t", "t");
        map.put("k", "k");
        map.put("g", "g");
        map.put("f", "f");
        map.put("v", "v");
        map.put("s", "s");
        map.put("z", "z");
        map.put("th", "θ");
        map.put("dh", "ð");
        map.put("sh", "ʃ");
        map.put("zh", "ʒ");
        map.put("ch", "tʃ");
        map.put("jh", "dʒ");
        map.put("hh", "h");
        map.put("m", "m");
        map.put("n", "n");
        map.put("ng", "ŋ");
        map.put("l", "l");
        map.put("r", "r");
        map.put("y", "j");
        map.put("w", "w");
        return map;
    }
}
