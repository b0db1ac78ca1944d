/*
 * Builds the page views for an LMBanners carousel. For each banner item it inflates a layout and
 * loads bannerUrl into the image with Glide. Taps on the image are forwarded to the
 * BannerItemOnClickListener given at construction, along with the banner, context, position and
 * item.
 */
package say.whatever.sunflower.adapter.dncs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shizhefei.lbanners.LMBanners;
import com.shizhefei.lbanners.adapter.LBaseAdapter;

import say.whatever.R;
import say.whatever.sunflower.responsebean.FindDncsBannerBean;

public class FindDncsBannerUrlAdapter implements LBaseAdapter<FindDncsBannerBean.ObjectEntity> {
    private Context context;
    private BannerItemOnClickListener clickListener;

    public interface BannerItemOnClickListener {
        void onBannerItemClick(LMBanners banner, Context context, int position, FindDncsBannerBean.ObjectEntity item);
    }

    public FindDncsBannerUrlAdapter(Context context, BannerItemOnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;

    }


    @Override
    public View getView(final LMBanners banner, final Context context, final int position, final FindDncsBannerBean.ObjectEntity item) {
        // Inflates with the constructor's context rather than the context argument. Because no
        // parent is given, the root's layout_ attributes are not applied.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_banner_item, null);
        ImageView imgBanner = view.findViewById(R.id.img_banner);
        ImageView imgCorner = view.findViewById(R.id.img_corner);
        TextView tTitle = view.findViewById(R.id.t_title);

        Glide.with(this.context).load(item.bannerUrl).into(imgBanner);// 加载就用Glide来加载

        imgBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so the constructor needs a non-null
                // clickListener.
                clickListener.onBannerItemClick(banner,context, position,item);
            }
        });
        return view;
    }

}
