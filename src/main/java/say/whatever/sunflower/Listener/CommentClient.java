package say.whatever.sunflower.Listener;

/**
 * EventBus event carrying a short text message; subscribers compare getMsg() with the text they
 * react to.
 */
public class CommentClient {

    private final String msg;

    public CommentClient(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
