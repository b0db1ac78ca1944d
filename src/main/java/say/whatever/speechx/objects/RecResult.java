package say.whatever.speechx.objects;

/**
 * Mispronunciation-detection verdict of a word (the "mdd" value of the SpeechX result): read
 * correctly, replaced by another sound, left out, or spoken though not in the text. Word stores
 * it by name() in parcels.
 */
public enum RecResult {
    Correct,
    Substitution,
    Deletion,
    Insertion,
    /**
     * An mdd value that is none of the above.
     */
    Unknown;

    /**
     * The constant whose name matches the mdd text, ignoring case ("correct" gives Correct);
     * Unknown for any other text or null.
     */
    public static RecResult getValue(String mdd) {
        if (mdd != null) {
            String text = mdd.trim();
            for (RecResult result : values()) {
                if (result.name().equalsIgnoreCase(text)) {
                    return result;
                }
            }
        }
        return Unknown;
    }
}
