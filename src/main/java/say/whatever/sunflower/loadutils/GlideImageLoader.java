package say.whatever.sunflower.loadutils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner image loader backed by Glide: a page's path may be a URL or file path (String), a
 * drawable resource id (Integer) or any other model Glide accepts.
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof Integer) {
            Glide.with(context).load((Integer) path).into(imageView);
        } else if (path instanceof String) {
            Glide.with(context).load((String) path).into(imageView);
        } else {
            Glide.with(context).load(path).into(imageView);
        }
    }
}
