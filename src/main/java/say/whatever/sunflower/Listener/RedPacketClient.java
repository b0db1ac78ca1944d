package say.whatever.sunflower.Listener;

/**
 * EventBus event carrying a short text message; subscribers compare getMsg() with the text they
 * react to.
 */
public class RedPacketClient {

    private final String msg;

    public RedPacketClient(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
