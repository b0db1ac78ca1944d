package say.whatever.speechx.objects;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One phone of a syllable in the SpeechX result: the phone the dictionary expects and the phone
 * that was recognised, both as lowercase codes of the 48-phone set ("th", "ih", "sil" ...) that
 * Constant.getPhonetic() maps to IPA. Read from the phone object's "dict" and "rec" keys; a
 * missing key gives an empty code. Serializable so Word can put it in a Parcel list.
 */
public class StdPhone48 implements Serializable {

    private final String stdNameDict;
    private final String stdNameRec;

    public StdPhone48(JSONObject phone) {
        this.stdNameDict = phone.optString("dict", "");
        this.stdNameRec = phone.optString("rec", "");
    }

    public String get_StdName_Dict() {
        return stdNameDict;
    }

    public String get_StdName_Rec() {
        return stdNameRec;
    }

    /**
     * "dict/rec " (e.g. "th/s "), so Word.toString lists the phones of a word side by side.
     */
    @Override
    public String toString() {
        return stdNameDict + "/" + stdNameRec + " ";
    }
}
