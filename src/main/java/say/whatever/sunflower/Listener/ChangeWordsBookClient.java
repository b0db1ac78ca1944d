package say.whatever.sunflower.Listener;

/**
 * EventBus event carrying a short text message; subscribers compare getMsg() with the text they
 * react to.
 */
public class ChangeWordsBookClient {

    private final String msg;

    public ChangeWordsBookClient(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
