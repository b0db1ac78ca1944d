package say.whatever.sunflower.view.luckpan;

import android.graphics.Bitmap;

/**
 * One prize slot on the LuckyPanView: its name, prize type, image URL and the loaded image (null
 * when there is none).
 */
public class LuckyPanBean {

    private String name;
    private int type;
    private String imgUrl;
    private Bitmap bitmap;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
