/*
 * Lists course search results in a RecyclerView, one row per course, with the search keyword
 * highlighted in red in the course name. Each row also shows a progress label and icon, a count of
 * people who finished, a cover image and a difficulty badge. The caller passes a list and keyword
 * through addData, which triggers a full refresh; until then the count is zero. onBindViewHolder
 * reads the course at the row's position and fills the views that MyHolder looked up once. Each
 * row's click opens the course detail screen with that course's id and name.
 */
package say.whatever.sunflower.adapter.speakclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.activity.SpeakDetailActivity;
import say.whatever.sunflower.responsebean.SpokenSearchBean;
import say.whatever.sunflower.utils.GlideRoundTransform;
import say.whatever.sunflower.utils.SpanUtils;

public class SpeakSearchClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private final LayoutInflater inflater;
    /**
     * Held by reference, not copied, so rows show the caller's list as it stands at bind time; it
     * is null until addData runs, which getItemCount guards against.
     */
    List<SpokenSearchBean.DataEntity.CourseListEntity> courseList;
    private String keyword;

    public SpeakSearchClassAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder holder = new MyHolder(inflater.inflate(R.layout.item_recycle_hot_speek_class,
                parent, false));
        return holder;
    }

    /**
     * Replaces list and keyword together and redraws every row, because the highlight in rows
     * already on screen depends on the keyword.
     */
    public void addData(List<SpokenSearchBean.DataEntity.CourseListEntity> courseList, String keyword) {
        this.courseList = courseList;
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        //显示数据
        final SpokenSearchBean.DataEntity.CourseListEntity course = courseList.get(position);

        // If building the highlighted span fails, the error is only logged and the name keeps
        // whatever text the recycled row last showed.
        try {
            //绑定数据
            myHolder.tvClassName.setText(SpanUtils.getKeyWordSpan(Color.RED, course.courseName, keyword));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //当前章节 章节总数
        int stage_now = course.seq;
        int stage_total = course.stageTotal;
        if (course.status == 2) {//完成学习状态
            myHolder.tvSpeakProgress.setText("已完成");
            myHolder.ivProgressIcon.setImageResource(R.mipmap.rate_of_progress_finish);
        } else {
            //进度 （当前14章/共计16章）
            int progress = (int) ((stage_now * 1.0 / stage_total * 100));
            Log.i("TAG", "onBindViewHolder: stage_now" + stage_now + "\n" + "stage_total" + stage_total + "\n"
                    + "progress" + progress);
            if (progress > 0) {
                // Reaching the last stage shows the finished label instead of 100%.
                myHolder.tvSpeakProgress.setText(stage_now == stage_total ? "已完成" : progress + "%");
            } else {
                myHolder.tvSpeakProgress.setText("未开始");
            }
            // The icon depends only on seq equalling stageTotal, not on the computed progress.
            myHolder.ivProgressIcon.setImageResource(stage_now == stage_total ?
                    R.mipmap.rate_of_progress_finish : R.mipmap.rate_of_progress);
        }

        //完成人数
        myHolder.tvCompleteCount.setText(course.finishCnt + "人已完成");
        //加载图片
        if (!TextUtils.isEmpty(course.coursePicUrl)) {
            Glide.with(context)
                    .load(course.coursePicUrl)
                    .centerCrop()
                    .transform(new GlideRoundTransform(context, 15))//注意设置成15
                    .into(myHolder.ivSpeakClass);
        } else {
            Glide.with(context)
                    .load(R.mipmap.icon_ai_design)
                    .into(myHolder.ivSpeakClass);
        }
        //设置难易度
        if (course.difficulty == 0) {
            myHolder.ivDifficulty.setVisibility(View.GONE);
        } else {
            myHolder.ivDifficulty.setVisibility(View.VISIBLE);
            if (course.difficulty < 4 && course.difficulty > 0) {
                myHolder.ivDifficulty.setImageResource(R.mipmap.icon_rank1);
            } else if (course.difficulty < 8 && course.difficulty >= 4) {
                myHolder.ivDifficulty.setImageResource(R.mipmap.icon_rank2);
            } else {
                myHolder.ivDifficulty.setImageResource(R.mipmap.icon_rank3);
            }

        }

        //设置监听
        myHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context, SpeakDetailActivity.class);
                mIntent.putExtra("spokenCourseId", course.courseId);
                mIntent.putExtra("spokenCourseName", course.courseName);
                context.startActivity(mIntent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return courseList == null ? 0 : courseList.size();
    }

    /**
     * Finds the row's six views once per inflated item, so each bind reuses them instead of
     * searching the view tree again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        ImageView ivSpeakClass;
        ImageView ivDifficulty;
        TextView tvClassName;
        TextView tvCompleteCount;
        TextView tvSpeakProgress;
        ImageView ivProgressIcon;

        public MyHolder(View itemView) {
            super(itemView);
            ivSpeakClass = (ImageView) itemView.findViewById(R.id.iv_speak_class);
            ivDifficulty = (ImageView) itemView.findViewById(R.id.iv_difficulty);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
            tvCompleteCount = (TextView) itemView.findViewById(R.id.tv_complete_count);
            tvSpeakProgress = (TextView) itemView.findViewById(R.id.tv_speak_progress);
            ivProgressIcon = (ImageView) itemView.findViewById(R.id.iv_progress_icon);
        }
    }

}
