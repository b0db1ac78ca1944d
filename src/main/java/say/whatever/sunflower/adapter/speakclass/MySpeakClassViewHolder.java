/*
 * Binds a user's speaking course into a row with a cover, name and progress. When the course name
 * is exactly zjzjz, it instead shows an alternate row with only the t_all view. Both branches set
 * the visibility of the cover, the progress block and t_all, because a reused row may have shown
 * the other kind before. Progress follows status 2 as finished, and otherwise compares seq with
 * stage_total.
 */
package say.whatever.sunflower.adapter.speakclass;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import say.whatever.R;
import say.whatever.sunflower.responsebean.SpeakUserClassBean;

public class MySpeakClassViewHolder extends BaseViewHolder<SpeakUserClassBean.DataBean.CourseListBean> {
    public RoundedImageView ivSpeakClass;
    public ImageView ivProgressIcon;
    public TextView tvSpeakProgress;
    public TextView tvClassName;
    public LinearLayout ll_progress;
    public TextView t_all;

    public MySpeakClassViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_recycle_speek_class);
        ivSpeakClass = $(R.id.iv_speak_class);
        ivProgressIcon = $(R.id.iv_progress_icon);
        tvSpeakProgress = $(R.id.tv_speak_progress);
        tvClassName = $(R.id.tv_class_name);
        ll_progress = $(R.id.ll_progress);
        t_all = $(R.id.t_all);
    }

    @Override
    public void setData(final SpeakUserClassBean.DataBean.CourseListBean course) {
        // The literal comes first in equals, so a null course name takes the normal branch instead
        // of throwing.
        if ("zjzjz".equals(course.getCourse_name())) {
            t_all.setVisibility(View.VISIBLE);
            // The title is cleared so a recycled row does not keep a previous course's name.
            tvClassName.setText("");
            ivSpeakClass.setVisibility(View.GONE);
            ll_progress.setVisibility(View.GONE);
        } else {
            ivSpeakClass.setVisibility(View.VISIBLE);
            ll_progress.setVisibility(View.VISIBLE);
            t_all.setVisibility(View.GONE);
            // A null or empty name also clears the title, for the same reason.
            if (!TextUtils.isEmpty(course.getCourse_name())) {
                tvClassName.setText(course.getCourse_name());
            } else {
                tvClassName.setText("");
            }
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
                // Truncating cast: 2 of 3 gives 66.67, shown as 66%, and 0 finished stages reads
                // as not started.
                int progress = (int) ((stage_d / stage_all) * 100);
                Log.i("TAG", "onBindViewHolder: stage_now" + stage_now + "\n" + "stage_total" + stage_total + "\n" + "progress" + progress);

                String progressInfo = null;
                // The finished label and icon need both progress above 0 and equal counts, as in 4
                // of 4.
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
            // Loaded only for normal rows. The alternate row hides the cover, so no image request
            // is made for it.
            Glide.with(getContext())
                    .load(course.getCourse_pic_url()).error(R.drawable.img_main_placeholder_default).into(ivSpeakClass);
        }
    }
}
