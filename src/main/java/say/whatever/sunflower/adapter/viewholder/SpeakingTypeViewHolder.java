/*
 * Binds one course row of spoken-search results into the same row layout the album detail list
 * uses, but without progress. It fills in the course name, the finished-user count, a rounded
 * cover with a placeholder on failure, and a difficulty badge.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import say.whatever.R;
import say.whatever.sunflower.responsebean.SpokenSearchBean;
import say.whatever.sunflower.utils.GlideRoundTransform;

public class SpeakingTypeViewHolder extends BaseViewHolder<SpokenSearchBean.DataEntity.CourseListEntity> {
    ImageView speakClassImage;
    ImageView difficultyImage;
    TextView className;
    TextView completeCount;
    TextView speakProgress;
    ImageView progressIcon;
    LinearLayout progressLayout;

    public SpeakingTypeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_recycle_hot_speek_class);

        speakClassImage = $(R.id.iv_speak_class);
        difficultyImage = $(R.id.iv_difficulty);
        className = $(R.id.tv_class_name);
        completeCount = $(R.id.tv_complete_count);
        speakProgress = $(R.id.tv_speak_progress);
        progressIcon = $(R.id.iv_progress_icon);
        progressLayout=$(R.id.ll_progress);
    }


    @Override
    public void setData(SpokenSearchBean.DataEntity.CourseListEntity info) {

        // The base class's setData runs before any of the views below are filled in.
        super.setData(info);
        // This is set on each bind, so every row in this list hides its progress label and icon.
        progressLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(info.courseName)){
            className.setText(info.courseName);
        }
        // The finished count is the raw number followed by a fixed suffix, so 0 shows as 0.
        completeCount.setText(info.finishCnt + "人已完成");
        Glide.with(getContext())
                .load(info.coursePicUrl)
                .centerCrop()
                .error(R.drawable.img_main_placeholder_default)
                .transform(new GlideRoundTransform(getContext(),15))
                .into(speakClassImage);

        // These are the same bands as the album detail rows: 0 hides the badge, 1 to 3 picks
        // rank1, 4 to 7 picks rank2, and anything else, including negatives, picks rank3.
        if (info.difficulty == 0) {
            difficultyImage.setVisibility(View.GONE);
        } else {
            difficultyImage.setVisibility(View.VISIBLE);
            if (info.difficulty < 4 && info.difficulty > 0) {
                difficultyImage.setImageResource(R.mipmap.icon_rank1);
            } else if (info.difficulty < 8 && info.difficulty >= 4) {
                difficultyImage.setImageResource(R.mipmap.icon_rank2);
            } else {
                difficultyImage.setImageResource(R.mipmap.icon_rank3);
            }
        }
    }
}
