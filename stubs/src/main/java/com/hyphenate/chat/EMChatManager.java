/* Stand-in for the Hyphenate (Easemob) IM SDK (not served): with no IM service there are no conversations or messages. */
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final List<EMMessageListener> messageListeners = new ArrayList<>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public Map<String, EMConversation> getAllConversations() {
        return Collections.emptyMap();
    }

    /** There is no conversation to find. */
    public EMConversation getConversation(String id) {
        return null;
    }

    public int getUnreadMessageCount() {
        return 0;
    }

    public void loadAllConversations() {
    }
}
