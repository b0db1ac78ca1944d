/* Stand-in for the Hyphenate EaseUI kit (not served): the default emoji set, whose images are EaseUI resources not served here. */
package com.hyphenate.easeui.model;

public class EaseDefaultEmojiconDatas {

    /** The names of the default emoji: none, as their images are not here. */
    public static String[] getData() {
        return new String[0];
    }
}
