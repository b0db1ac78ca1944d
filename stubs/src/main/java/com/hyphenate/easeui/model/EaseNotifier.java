/* Stand-in for the Hyphenate EaseUI kit (not served): new-message notifier; with no IM service no message arrives to notify. */
package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMMessage;

public class EaseNotifier {

    public void onNewMsg(EMMessage message) {
    }
}
