/*
 * Builds each LMBanners page for the main banners. Glide loads the entry's image, a corner badge
 * marks the banner type, and a non-empty name is shown over a visible title backdrop. Taps on the
 * picture go to the constructor's listener with the page, its position, the data and the context
 * LMBanners passed in.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shizhefei.lbanners.LMBanners;
import com.shizhefei.lbanners.adapter.LBaseAdapter;

import say.whatever.R;
import say.whatever.sunflower.responsebean.DubBannerBean;

public class LmMainBannerUrlAdapter implements LBaseAdapter<DubBannerBean.DataEntity.BannerListEntity> {
    private Context context; // 上下文
    private BannerItemOnClickListener bannerItemOnClickListener;

    public LmMainBannerUrlAdapter(Context context, BannerItemOnClickListener bannerItemOnClickListener) {
        this.context = context;
        this.bannerItemOnClickListener = bannerItemOnClickListener;
    }

    /**
     * 由LBanners执行
     */
    @Override
    public View getView(final LMBanners parent, Context context, final int position, final DubBannerBean.DataEntity.BannerListEntity data) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_banner_item, null);
        ImageView imgView = (ImageView) view.findViewById(R.id.img_banner);
        ImageView imgCorner = (ImageView) view.findViewById(R.id.img_corner);
        TextView titleTextView = (TextView) view.findViewById(R.id.t_title);
        View titleBg = view.findViewById(R.id.view_bg);

        Glide.with(this.context).load(data.imgUrl).into(imgView);

        // Type 1 shows the dub badge and type 2 the adv badge; any other type leaves the corner
        // view as the layout sets it.
        if (data.type == 1) {
            imgCorner.setVisibility(View.VISIBLE);
            imgCorner.setImageResource(R.drawable.icon_corner_dub);
        } else if (data.type == 2) {
            imgCorner.setVisibility(View.VISIBLE);
            imgCorner.setImageResource(R.drawable.icon_corner_adv);
        }
        // TextUtils.isEmpty covers both null and "", so a missing name leaves the title text and
        // backdrop as inflated; the text view's own visibility is not changed here.
        if (!TextUtils.isEmpty(data.name)) {
            titleTextView.setText(data.name);
            titleBg.setVisibility(View.VISIBLE);
        }


        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // context is getView's parameter, which shadows the field.
                bannerItemOnClickListener.onBannerItemClick(parent, context, position, data);
            }
        });


        return view;
    }

    public interface BannerItemOnClickListener {
        void onBannerItemClick(LMBanners parent, Context context, int position, DubBannerBean.DataEntity.BannerListEntity data);
    }
}
