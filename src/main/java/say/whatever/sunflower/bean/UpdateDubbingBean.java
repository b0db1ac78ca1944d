/*
 * Plain holder for a title, an image URL and an int creation time.
 */
package say.whatever.sunflower.bean;

public class UpdateDubbingBean {

    private String title;
    private String imageUrl;
    private int createTime;

}
