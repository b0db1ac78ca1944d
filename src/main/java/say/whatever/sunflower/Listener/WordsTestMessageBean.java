package say.whatever.sunflower.Listener;

/**
 * EventBus event of the words test: either the answer to a question (isTrue) or a request to
 * close the test (isClose == 1). One instance is reused by each sender.
 */
public class WordsTestMessageBean {

    private boolean isTrue;
    private int isClose;

    public boolean getIsTrue() {
        return isTrue;
    }

    public void setIsrue(boolean isTrue) {
        this.isTrue = isTrue;
    }

    public int getIsClose() {
        return isClose;
    }

    public void setIsClose(int isClose) {
        this.isClose = isClose;
    }
}
