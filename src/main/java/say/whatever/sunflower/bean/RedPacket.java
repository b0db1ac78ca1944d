/*
 * Write-only holder of the dialog texts: seven setters store each value as given.
 */
package say.whatever.sunflower.bean;

/**
 * Texts of the red packet (phone credit voucher) dialog, filled by MainPresenterImpl.
 */
public class RedPacket {

    private String title;
    private String subTitle;
    private String hintTitle;
    private String content;
    private String deadline;
    private String count;
    private String btn;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setHintTitle(String hintTitle) {
        this.hintTitle = hintTitle;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    /**
     * Count and deadline are kept as text, not as a number or date, so nothing is parsed or
     * checked.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }
}
