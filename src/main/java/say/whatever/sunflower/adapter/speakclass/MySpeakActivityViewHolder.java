/*
 * Binds one of the user's speaking courses into a row: the name, the finish count, a progress
 * label and icon, the cover image and a difficulty badge. setData sets every view on each call, so
 * a reused row keeps nothing from an earlier course. setData dereferences the course at once, so
 * it must not be null.
 */
package say.whatever.sunflower.adapter.speakclass;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import say.whatever.R;
import say.whatever.sunflower.responsebean.SpeakUserClassBean;

public class MySpeakActivityViewHolder extends BaseViewHolder<SpeakUserClassBean.DataBean.CourseListBean> {
    public ImageView ivSpeakClass;
    public ImageView ivProgressIcon;
    public TextView tvSpeakProgress;
    public TextView tvClassName;
    public TextView tvCompleteCount;
    public ImageView ivdifficulty;

    public MySpeakActivityViewHolder(ViewGroup parent) {
        // The base class inflates item_recycle_my_speek_class for this parent, and each $ call
        // looks up a child view by id in that row.
        super(parent, R.layout.item_recycle_my_speek_class);
        ivSpeakClass = $(R.id.iv_speak_class);
        ivProgressIcon = $(R.id.iv_progress_icon);
        tvSpeakProgress = $(R.id.tv_speak_progress);
        tvClassName = $(R.id.tv_class_name);
        tvCompleteCount = $(R.id.tv_complete_count);
        ivdifficulty = $(R.id.iv_difficulty);
    }

    @Override
    public void setData(final SpeakUserClassBean.DataBean.CourseListBean course) {
        tvClassName.setText(course.getCourse_name());
        tvCompleteCount.setText(course.getFinish_cnt() + "人已完成");
        // This text is always overwritten by one of the two branches below.
        tvSpeakProgress.setText(course.getCourse_name());

        //设置完成进度和图标
        if (course.getStatus() == 2) {
            tvSpeakProgress.setText("已完成");
            tvSpeakProgress.setTextColor(getContext().getResources().getColor(R.color.color_A0DE7B));
            ivProgressIcon.setImageResource(R.drawable.icon_words_select_finish);
        } else {
            int stage_now = course.getSeq();
            int stage_total = course.getStage_total();
            double stage_d = stage_now;
            double stage_all = stage_total;
            // Double division truncated by the cast: 1 of 3 gives 33.33 and shows 33%, while 0 of
            // any positive total gives 0.
            int progress = (int) ((stage_d / stage_all) * 100);

            String progressInfo = null;
            // progress must be above 0 before equal counts count as finished, so the finished
            // label and icon need at least one completed stage, as in 3 of 3.
            if (progress > 0) {
                if (stage_now == stage_total) {
                    progressInfo = "已完成";
                } else {
                    progressInfo = progress + "%";
                }
            } else {
                progressInfo = "未开始";
            }

            tvSpeakProgress.setText(progressInfo);
            tvSpeakProgress.setTextColor(getContext().getResources().getColor(R.color.color_FFCE56));
            ivProgressIcon.setImageResource(progress > 0 && stage_now == stage_total ? R.drawable.icon_words_select_finish : R.drawable.icon_words_select_unfinish);
        }

        // TextUtils.isEmpty also returns true for null, so a course without a picture URL gets the
        // bundled icon_ai_design image.
        if (!TextUtils.isEmpty(course.getCourse_pic_url())) {
            Glide.with(getContext())
                    .load(course.getCourse_pic_url())
                    .into(ivSpeakClass);
        } else {
            Glide.with(getContext())
                    .load(R.mipmap.icon_ai_design)
                    .into(ivSpeakClass);
        }

        // Difficulty 0 hides the badge. Values 1 to 3 show rank1, 4 to 7 show rank2, and anything
        // else shows rank3.
        if (course.getDifficulty() == 0) {
            ivdifficulty.setVisibility(View.GONE);
        } else {
            ivdifficulty.setVisibility(View.VISIBLE);
            if (course.getDifficulty() < 4 && course.getDifficulty() >= 0) {
                ivdifficulty.setImageResource(R.mipmap.icon_rank1);
            } else if (course.getDifficulty() < 8 && course.getDifficulty() >= 4) {
                ivdifficulty.setImageResource(R.mipmap.icon_rank2);
            } else {
                ivdifficulty.setImageResource(R.mipmap.icon_rank3);
            }
        }
    }
}
