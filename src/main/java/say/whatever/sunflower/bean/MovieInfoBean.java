/*
 * Mutable holder for one movie entry: an image URL, a title and a view count, all stored as
 * strings. testData builds a fixed sample list from three parallel arrays.
 */
package say.whatever.sunflower.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 电影信息bean类
 * */
public class MovieInfoBean {



    private String moiveUrlString;//电影图片链接

    private String title;//电影标题

    /**
     * Kept as a string and never parsed, so values that are not numbers are accepted.
     */
    private String lookCount;//观看次数

    public MovieInfoBean(String moiveUrlString, String title, String lookCount) {
        this.moiveUrlString = moiveUrlString;
        this.title = title;
        this.lookCount = lookCount;
    }

    public String getMoiveUrlString() {
        return moiveUrlString;
    }

    public void setMoiveUrlString(String moiveUrlString) {
        this.moiveUrlString = moiveUrlString;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLookCount() {
        return lookCount;
    }

    public void setLookCount(String lookCount) {
        this.lookCount = lookCount;
    }


    /**
     * 测试用数据
     *  */
    public static List<MovieInfoBean> testData() {
        List<MovieInfoBean> data = new ArrayList<MovieInfoBean>();
        String []testUrls = {"http://pic25.photophoto.cn/20121216/0010023956779853_b.jpg",
                "http://pic22.nipic.com/20120701/10315940_111456383183_2.jpg",
                "http://pic31.nipic.com/20130702/11884402_125218001387_2.jpg",
                "http://pic.58pic.com/58pic/13/01/43/84z58PIC6Yd.jpg",};
        String []titles = {"电影11","222","3333","444dcuisd"};
        // These sample counts include non-numeric text such as "333jd", which works only because
        // lookCount is a string.
        String []lookCount = {"1111","2227","333jd","efcdsv"};

        // The loop runs titles.length times and indexes the other two arrays with the same i, so
        // they must be at least that long; here all three have four entries, giving four beans.
        for (int i = 0; i < titles.length; i++) {
            data.add(new MovieInfoBean(testUrls[i],titles[i],lookCount[i]));
        }

        return data;
    }
}
