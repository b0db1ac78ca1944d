/* Stand-in for the Hyphenate (Easemob) IM SDK (not served): there is no IM service, so nobody is logged in and login fails. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {

    /** Error code given to login callbacks: no IM service can be reached from this build. */
    public static final int ERROR_NO_IM_SERVICE = 1;

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private boolean debugMode;

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /** No user is logged in. */
    public String getCurrentUser() {
        return null;
    }

    public boolean isLoggedInBefore() {
        return false;
    }

    public void login(String username, String password, EMCallBack callback) {
        callback.onError(ERROR_NO_IM_SERVICE, "No IM service: chat login is not available");
    }
}
