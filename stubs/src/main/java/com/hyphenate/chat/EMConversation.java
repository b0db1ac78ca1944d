/* Stand-in for the Hyphenate (Easemob) IM SDK (not served): a conversation with one contact. */
package com.hyphenate.chat;

public class EMConversation {

    private final String conversationId;
    private int unreadMsgCount;

    public EMConversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    @Override
    public String toString() {
        return conversationId;
    }
}
