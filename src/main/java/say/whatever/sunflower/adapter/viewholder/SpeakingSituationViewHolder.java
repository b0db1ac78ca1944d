/*
 * Binds one album tile in a grid of speaking situations: it sizes the tile to a square, then fills
 * in the album name, cover image, topic count and learner count.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;
import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import say.whatever.R;
import say.whatever.sunflower.responsebean.SpeakSituationBean;

public class SpeakingSituationViewHolder extends BaseViewHolder<SpeakSituationBean.DataEntity.SpokenCourseAlbumListEntity> {
    public RelativeLayout relative_root;
    public TextView t_title;
    public TextView t_people;
    public TextView t_num;
    public RoundedImageView img_bg;

    public SpeakingSituationViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_fragment_speaking_situation);

        relative_root = $(R.id.relative_root);
        t_title = $(R.id.t_title);
        t_people = $(R.id.t_people);
        t_num=$(R.id.t_num);
        img_bg = $(R.id.img_bg);
    }

    @Override
    public void setData(SpeakSituationBean.DataEntity.SpokenCourseAlbumListEntity info) {
        // Each tile is a square whose side is half of the screen width left after 45dp of spacing.
        // On a 1080-pixel-wide screen where 45dp converts to 135 pixels, the side is (1080 - 135)
        // / 2 = 472, with the integer division dropping the half pixel.
        int mWidth = (ScreenUtils.getScreenWidth()- SizeUtils.dp2px(45))/2;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mWidth, mWidth);
        relative_root.setLayoutParams(layoutParams);

        // An empty name keeps the title text from the previous bind.
        if (!TextUtils.isEmpty(info.name)){
            t_title.setText(info.name);
        }
        // An empty URL clears the cover, so a recycled holder does not keep its previous one.
        if (!TextUtils.isEmpty(info.albumPicUrl)){
            Glide.with(getContext())
                    .load(info.albumPicUrl)
                    .error(R.drawable.img_main_placeholder_default)
                    .centerCrop()
                    .into(img_bg);
        } else {
            Glide.clear(img_bg);
        }

        // Both counts are raw numbers followed by fixed suffixes, so a zero count shows as 0.
        t_num.setText(info.contentCnt+"话题");
        t_people.setText(info.learnCnt + "人学习");
    }
}
