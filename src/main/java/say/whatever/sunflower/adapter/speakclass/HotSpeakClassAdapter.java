/*
 * Lists popular speaking courses. Each row shows a cover, the course name, how many users finished
 * it, a progress label and icon, and a difficulty badge. Tapping a row opens the course detail
 * screen with the course's id and name. addData replaces the whole list and redraws, and a null
 * list counts as empty. Progress is taken from the course status when it is 2, and otherwise from
 * seq compared with stage_total.
 */
package say.whatever.sunflower.adapter.speakclass;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.activity.SpeakDetailActivity;
import say.whatever.sunflower.responsebean.HotSpeakClassBean;
import say.whatever.sunflower.utils.GlideRoundTransform;

public class HotSpeakClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private final LayoutInflater inflater;
    /**
     * Set by addData and read in onBindViewHolder without a null check, which relies on
     * getItemCount returning zero while it is null.
     */
    List<HotSpeakClassBean.DataBean.CourseListBean> courses;

    public HotSpeakClassAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.item_recycle_hot_speek_class, parent, false));
    }

    public void addData(List<HotSpeakClassBean.DataBean.CourseListBean> courses){
        this.courses = courses;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        final HotSpeakClassBean.DataBean.CourseListBean course = courses.get(position);
        myHolder.name.setText(course.getCourse_name());
        myHolder.completeCount.setText(course.getFinish_cnt()+"人已完成");

        // Status 2 overrides the stage counts: the row shows the finished text, the green colour
        // and the finished icon whatever seq says.
        if (course.getStatus() == 2) {
            myHolder.progressText.setText("已完成");
            myHolder.progressText.setTextColor(context.getResources().getColor(R.color.color_A0DE7B));
            myHolder.progressIcon.setImageResource(R.drawable.icon_words_select_finish);
        } else {
            int stage_now = course.getSeq();
            int stage_total = course.getStage_total();
            // Integer percentage, rounded down. A stage_total of 0 gives 0.
            // For example, 1 of 3 gives 33.
            int progress = stage_total == 0 ? 0 : stage_now * 100 / stage_total;

            String progressInfo = null;
            // A progress of 0 covers both no finished stages and a rounded-down share below 1%, so
            // 1 of 200 also reads as not started. Equal counts such as 5 of 5 give 100, but the
            // finished label is shown instead of "100%".
            if (progress == 0) progressInfo = "未开始";
            else if (stage_now == stage_total) progressInfo = "已完成";
            else progressInfo = progress + "%";

            myHolder.progressText.setText(progressInfo);
            // The colour and icon are also set in this branch, so a recycled row that showed a
            // status-2 course does not keep its green text.
            myHolder.progressText.setTextColor(context.getResources().getColor(R.color.color_FFCE56));
            myHolder.progressIcon.setImageResource(stage_now == stage_total?R.drawable.icon_words_select_finish:R.drawable.icon_words_select_unfinish);
        }
        // The image is centre-cropped, passed through GlideRoundTransform with 15, and replaced by
        // the default placeholder if loading fails.
        Glide.with(context)
                .load(course.getCourse_pic_url()).centerCrop().error(R.drawable.img_main_placeholder_default).transform(new GlideRoundTransform(context, 15))
                .into(myHolder.cover);

        // Difficulty 0 hides the badge. Values 1 to 3 show rank1 and 4 to 7 show rank2; 8 or more,
        // and any negative value, fall through to rank3.
        if (course.getDifficulty() == 0) {
            myHolder.difficultyIcon.setVisibility(View.GONE);
        } else {
            myHolder.difficultyIcon.setVisibility(View.VISIBLE);
            if (course.getDifficulty() < 4 && course.getDifficulty() >= 0) {
                myHolder.difficultyIcon.setImageResource(R.mipmap.icon_rank1);
            } else if (course.getDifficulty() < 8 && course.getDifficulty() >= 4) {
                myHolder.difficultyIcon.setImageResource(R.mipmap.icon_rank2);
            } else {
                myHolder.difficultyIcon.setImageResource(R.mipmap.icon_rank3);
            }
        }
        // Because course is final, the listener opens the course bound to this row, and the
        // listener is replaced on each bind.
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SpeakDetailActivity.class);
                intent.putExtra("spokenCourseId", course.getCourse_id());
                intent.putExtra("spokenCourseName", course.getCourse_name());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return courses == null?0:courses.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        ImageView difficultyIcon;
        TextView name;
        TextView completeCount;
        TextView progressText;
        ImageView progressIcon;

        public MyHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.iv_speak_class);
            difficultyIcon = (ImageView) itemView.findViewById(R.id.iv_difficulty);
            name = (TextView) itemView.findViewById(R.id.tv_class_name);
            completeCount = (TextView) itemView.findViewById(R.id.tv_complete_count);
            progressText = (TextView) itemView.findViewById(R.id.tv_speak_progress);
            progressIcon = (ImageView) itemView.findViewById(R.id.iv_progress_icon);

        }
    }
}
