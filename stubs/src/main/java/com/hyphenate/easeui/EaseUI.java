/* Stand-in for the Hyphenate EaseUI kit (not served): holds the chat UI settings; the IM cloud behind it is absent. */
package com.hyphenate.easeui;

import android.content.Context;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.domain.EaseAvatarOptions;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseNotifier;

public class EaseUI {

    public interface EaseUserProfileProvider {
        EaseUser getUser(String username);
    }

    private static final EaseUI INSTANCE = new EaseUI();

    private Context appContext;
    private EaseAvatarOptions avatarOptions;
    private EaseUserProfileProvider userProfileProvider;
    private final EaseNotifier notifier = new EaseNotifier();

    public static EaseUI getInstance() {
        return INSTANCE;
    }

    /** Keeps the application context; true once a context is given. */
    public synchronized boolean init(Context context, EMOptions options) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        return appContext != null;
    }

    public void setAvatarOptions(EaseAvatarOptions avatarOptions) {
        this.avatarOptions = avatarOptions;
    }

    public void setUserProfileProvider(EaseUserProfileProvider provider) {
        userProfileProvider = provider;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    /** No chat screen of the kit registers itself as shown. */
    public boolean hasForegroundActivies() {
        return false;
    }
}
