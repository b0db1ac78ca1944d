/*
 * Movie detail bean holding a title, a difficulty level, a stored value and a description. Because
 * it extends BaseResponseBean, it can be passed wherever the shared response type is expected.
 * Apart from plain getters and setters, testBean builds a fixed sample instance.
 */
package say.whatever.sunflower.testbean;

import say.whatever.sunflower.responsebean.BaseResponseBean;

public class MoiveInfoBean extends BaseResponseBean {
    private String title;
    private double hardLevel;
    private int stored;
    private String description;

    public MoiveInfoBean(String title, double hardLevel, int stored, String description) {
        this.title = title;
        this.hardLevel = hardLevel;
        this.stored = stored;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getHardLevel() {
        return hardLevel;
    }

    public void setHardLevel(double hardLevel) {
        this.hardLevel = hardLevel;
    }

    public int getStored() {
        return stored;
    }

    public void setStored(int stored) {
        this.stored = stored;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Builds a new instance on every call, so callers may modify the result freely; it holds a
     * fixed Chinese title and description, hardLevel 4.5 and stored 0.
     */
    public static MoiveInfoBean testBean() {
        MoiveInfoBean bean = new MoiveInfoBean(
                "标题标题标题标题",
                4.5,
                0,
                "2008年文章进入电影届，主演第一部电影《走着瞧》。该片在上海国际电影节新片展映单元和东京国际电影节“亚洲风”单元获奖。文章也凭主演的北京青年马杰一角获得第12届上海国际电影节最受关注新人演员奖。2009年，文章主演电视剧");
        return bean;
    }
}
