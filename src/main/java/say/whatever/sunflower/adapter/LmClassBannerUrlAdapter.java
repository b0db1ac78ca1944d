/*
 * Builds each LMBanners page for course banners from the banner-item layout, loading the entry's
 * image with Glide into the picture view. A tap on the picture is handed to the listener given at
 * construction, along with the page, its position, the data and the context LMBanners passed in.
 * The layout's corner and title views keep whatever state the layout gives them.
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
import say.whatever.sunflower.responsebean.GetCourseBannerInfoListResponseBean;

public class LmClassBannerUrlAdapter implements LBaseAdapter<GetCourseBannerInfoListResponseBean.Data.BannerInfoList> {
    private Context context; // 上下文
    private BannerItemOnClickListener bannerItemOnClickListener;

    public LmClassBannerUrlAdapter(Context context, BannerItemOnClickListener bannerItemOnClickListener) {
        this.context = context;
        this.bannerItemOnClickListener = bannerItemOnClickListener;
    }

    /**
     * 由LBanners执行
     */
    @Override
    public View getView(final LMBanners parent, Context context, final int position, final GetCourseBannerInfoListResponseBean.Data.BannerInfoList data) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_banner_item, null);
        ImageView imgView = (ImageView) view.findViewById(R.id.img_banner);
        ImageView imgCorner = (ImageView) view.findViewById(R.id.img_corner);
        TextView titleTextView = (TextView) view.findViewById(R.id.t_title);

        // No crop is requested here, unlike the payment banners.
        Glide.with(this.context).load(data.getStrImage()).into(imgView);


        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on every tap with the constructor's listener; the context passed on is
                // getView's parameter, which shadows the field.
                bannerItemOnClickListener.onBannerItemClick(parent, context, position, data);
            }
        });

        return view;
    }

    public interface BannerItemOnClickListener {
        void onBannerItemClick(LMBanners parent, Context context, int position, GetCourseBannerInfoListResponseBean.Data.BannerInfoList data);
    }
}
