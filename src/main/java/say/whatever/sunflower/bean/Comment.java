/*
 * Getters only. No method here sets a field, so each reads null, or false for isNew, unless filled
 * by other means.
 */
package say.whatever.sunflower.bean;

/**
 * One row of the comment message list.
 */
public class Comment {

    private String title;
    private String subTitle;
    private String time;
    private String hint;
    private boolean isNew;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTime() {
        return time;
    }

    public String getHint() {
        return hint;
    }

    public boolean isNew() {
        return isNew;
    }
}
