package com.example.saywhatever_common_base.base.mvp;

/**
 * A result message from a model or presenter back to its page, shaped like android.os.Message:
 * the sender fills what (the result code the page switches on) and obj (an optional payload),
 * then HandleMessageToTarget() hands it to the page it was obtained for.
 */
public class Message {

    public int what;
    public Object obj;

    /**
     * The page that receives this message; set once by obtain.
     */
    private final BaseView target;

    private Message(BaseView target) {
        this.target = target;
    }

    /**
     * A new, empty message addressed to the given page.
     */
    public static Message obtain(BaseView view) {
        return new Message(view);
    }

    /**
     * Calls the target page's handleMessage with this message, on the caller's thread (the
     * Retrofit callbacks that send these already run on the main thread). Does nothing when the
     * message was obtained without a page.
     */
    public void HandleMessageToTarget() {
        if (target != null) {
            target.handleMessage(this);
        }
    }
}
