/* Stand-in for the Hyphenate EaseUI kit (not served): supplies custom chat rows; the app provides none. */
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
