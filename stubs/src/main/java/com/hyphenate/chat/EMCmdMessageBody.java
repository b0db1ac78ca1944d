/* Stand-in for the Hyphenate (Easemob) IM SDK (not served): the body of a command message, its action name. */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {

    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
