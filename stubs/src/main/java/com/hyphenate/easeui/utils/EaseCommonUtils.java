/* Stand-in for the Hyphenate EaseUI kit (not served): contact helpers. */
package com.hyphenate.easeui.utils;

import android.text.TextUtils;

import com.hyphenate.easeui.domain.EaseUser;

public class EaseCommonUtils {

    /** The upper-cased first letter of the nickname (else the username), or "#" when it is not a Latin letter. */
    public static void setUserInitialLetter(EaseUser user) {
        String name = !TextUtils.isEmpty(user.getNick()) ? user.getNick() : user.getUsername();
        String letter = "#";
        if (!TextUtils.isEmpty(name)) {
            char first = Character.toUpperCase(name.charAt(0));
            if (first >= 'A' && first <= 'Z') {
                letter = String.valueOf(first);
            }
        }
        user.setInitialLetter(letter);
    }
}
