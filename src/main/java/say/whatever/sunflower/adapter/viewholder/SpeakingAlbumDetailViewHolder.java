/*
 * Binds one course row of an album detail list: a progress label and icon, the course name, the
 * count of users who finished it, a rounded cover image and a difficulty badge. Progress comes
 * either from a finished status code or from the ratio of the completed stage count to the stage
 * total. Difficulty is sorted into three badge bands.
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
import say.whatever.sunflower.responsebean.SpeakAlbumDetailBean;
import say.whatever.sunflower.utils.GlideRoundTransform;

public class SpeakingAlbumDetailViewHolder extends BaseViewHolder<SpeakAlbumDetailBean.DataEntity.CourseListEntity> {


    ImageView speakClassImage;
    ImageView difficultyImage;
    TextView className;
    TextView completeCount;
    TextView speakProgress;
    ImageView progressIcon;
    LinearLayout progressLayout;

    public SpeakingAlbumDetailViewHolder(ViewGroup parent) {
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
    public void setData(SpeakAlbumDetailBean.DataEntity.CourseListEntity info) {
        // Status 2 counts as finished whatever seq and stageTotal hold, giving the green completed
        // label and the finished icon.
        if (info.status == 2) {
            speakProgress.setText("已完成");
            speakProgress.setTextColor(getContext().getResources().getColor(R.color.color_A0DE7B));
            progressIcon.setImageResource(R.drawable.icon_words_select_finish);
        } else {
            int seq = info.seq;
            int stageTotal = info.stageTotal;
            // The percent is whole and truncated: seq 3 of stageTotal 4 gives 75 and shows "75%",
            // seq 0 gives 0 and shows the not-started label, and seq equal to stageTotal shows the
            // completed label. With stageTotal 0, the double division yields NaN for seq 0, which
            // casts to 0, or Infinity otherwise, which casts to Integer.MAX_VALUE.
            int i = (int) (1.0 * seq / stageTotal * 100);
            speakProgress.setText(i > 0 ? seq == stageTotal ? "已完成" : i + "%" : "未开始");
            speakProgress.setTextColor(getContext().getResources().getColor(R.color.color_FFCE56));
            progressIcon.setImageResource(seq == stageTotal ? R.drawable.icon_words_select_finish : R.drawable.icon_words_select_unfinish);

        }

        // An empty name leaves the title text as it was.
        if (!TextUtils.isEmpty(info.courseName)){
            className.setText(info.courseName);
        }

        completeCount.setText(info.finishCnt + "人已完成");
        Glide.with(getContext())
                .load(info.coursePicUrl)
                .error(R.drawable.img_main_placeholder_default)
                .transform(new GlideRoundTransform(getContext(),15))
                .into(speakClassImage);

        // Difficulty 0 hides the badge. Values 1 to 3 pick rank1, 4 to 7 pick rank2, and 8 and
        // above or any negative value pick rank3.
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
