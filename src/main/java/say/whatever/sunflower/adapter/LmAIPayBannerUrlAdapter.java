/*
 * Builds each page of an LMBanners carousel for payment banners. The page shows only the banner
 * picture, loaded with Glide and center-cropped, with the corner badge, title and title backdrop
 * hidden. Taps on the picture go to the listener given at construction, together with the page's
 * banner, its position and the context LMBanners passed in.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shizhefei.lbanners.LMBanners;
import com.shizhefei.lbanners.adapter.LBaseAdapter;

import say.whatever.R;
import say.whatever.sunflower.responsebean.AIPayBannerBean;

public class LmAIPayBannerUrlAdapter implements LBaseAdapter<AIPayBannerBean.DataEntity.BannerListEntity> {
    private Context context; // 上下文
    private BannerItemOnClickListener bannerItemOnClickListener;

    public LmAIPayBannerUrlAdapter(Context context, BannerItemOnClickListener bannerItemOnClickListener) {
        this.context = context;
        this.bannerItemOnClickListener = bannerItemOnClickListener;
    }

    /**
     * 由LBanners执行
     */
    @Override
    public View getView(final LMBanners parent, Context context, final int position, final AIPayBannerBean.DataEntity.BannerListEntity data) {
        // Inflation and Glide use the constructor's context; with a null root, the layout's root
        // layout_ attributes are not applied.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_banner_item_nocorner, null);
        ImageView imgView = (ImageView) view.findViewById(R.id.img_banner);
        ImageView imgCorner = (ImageView) view.findViewById(R.id.img_corner);
        TextView titleTextView = (TextView) view.findViewById(R.id.t_title);
        View titleBg = view.findViewById(R.id.view_bg);

        // The layout's corner, title and backdrop views are hidden so only the picture shows.
        imgCorner.setVisibility(View.GONE);

        titleTextView.setVisibility(View.GONE);
        titleBg.setVisibility(View.GONE);


        Glide.with(this.context).load(data.bannerUrl).centerCrop().into(imgView);

        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerItemOnClickListener != null) {
                    // context here is the getView parameter, not the field, because the parameter
                    // shadows it.
                    bannerItemOnClickListener.onBannerItemClick(parent, context, position, data);
                }
            }
        });

        return view;
    }

    public interface BannerItemOnClickListener {
        void onBannerItemClick(LMBanners parent, Context context, int position, AIPayBannerBean.DataEntity.BannerListEntity data);
    }
}
