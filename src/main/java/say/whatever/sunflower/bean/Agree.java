/*
 * Row model for the likes message list: four display strings and an isNew flag, each with a getter
 * and setter and no checks.
 */
package say.whatever.sunflower.bean;

/**
 * One row of the "agree" (likes) message list.
 */
public class Agree {

    private String title;
    private String subTitle;
    private String time;
    private String hint;
    private boolean isNew;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Named setNew to pair with isNew(), following the JavaBeans naming for boolean properties.
     */
    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }
}
