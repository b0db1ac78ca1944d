/*
 * Fills a three-column grid with the courses of one type, sizing each tile as a square derived
 * from the screen width. addData swaps in a new list and refreshes everything; getItemCount is
 * zero until then. Each bind sizes the tile root and sets the name, progress text, colour and
 * icon. It then loads the cover with Glide, or a bundled icon with Picasso, shows a difficulty
 * badge in three bands, and wires a click that opens the course detail screen with the course id
 * and name.
 */
package say.whatever.sunflower.adapter.speakclass;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;
import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.activity.SpeakDetailActivity;
import say.whatever.sunflower.responsebean.SpokenTypeBean;

public class SpokenTypeClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Kept by reference and indexed directly by position in onBindViewHolder; null until addData
     * runs.
     */
    List<SpokenTypeBean.DataEntity.CourseListEntity> courseList;
    private final LayoutInflater inflater;
    /**
     * Tile side in pixels, recomputed on every bind rather than once, since it depends only on the
     * screen width.
     */
    private int imageWidth;

    public SpokenTypeClassAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.spoen_type_recycle_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    public void addData(List<SpokenTypeBean.DataEntity.CourseListEntity> courseList) {
        this.courseList = courseList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Three tiles and four 10dp gaps fit across the screen. If 10dp converts to 30 px on a
        // 1080 px wide screen, (1080 − 4 × 30) / 3 = 320 px per side.
        imageWidth = (ScreenUtils.getScreenWidth()
                - SizeUtils.dp2px(10) * 4) / 3;
        LogUtils.i("imageWidth", "imageWidth==" + imageWidth);

        MyHolder myHolder = (MyHolder) holder;
        // Square params of LinearLayout type, which fit only if relative_root sits inside a
        // LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
        myHolder.relativeRoot.setLayoutParams(params);
        //显示数据
        final SpokenTypeBean.DataEntity.CourseListEntity course = courseList.get(position);
        //绑定数据
        myHolder.tvClassName.setText(course.courseName);
        //当前章节 章节总数
        int stage_now = course.seq;
        int stage_total = course.stageTotal;
        // A status of 2 marks the course finished whatever seq and stageTotal say, with green text
        // and the finished icon.
        if (course.status == 2) {//完成学习状态
            myHolder.tvSpeakProgress.setText("已完成");
            myHolder.tvSpeakProgress.setTextColor(context.getResources().getColor(R.color.color_A0DE7B));
            myHolder.ivProgressIcon.setImageResource(R.drawable.icon_words_select_finish);
        } else {
            //进度 （当前14章/共计16章）
            int progress = stage_total == 0 ? 0 : stage_now * 100 / stage_total;
            // Progress uses integer division, and a stageTotal of 0 gives a progress of 0
            // here. Example: 14*100/16 = 87. A result of 0 (e.g. 1 of 200) reads "not started"
            // before the seq == stageTotal check.
            myHolder.tvSpeakProgress.setText(progress == 0 ? "未开始" : stage_now == stage_total ? "已完成" : progress + "%");
            // The colour is set in both branches, so a recycled row does not keep the finished
            // green.
            myHolder.tvSpeakProgress.setTextColor(context.getResources().getColor(R.color.color_FFCE56));
            // The icon depends only on seq equalling stageTotal, not on the computed progress.
            myHolder.ivProgressIcon.setImageResource(stage_now == stage_total ? R.drawable.icon_words_select_finish : R.drawable.icon_words_select_unfinish);
        }
        //加载图片
        if (!TextUtils.isEmpty(course.coursePicUrl)) {
            Glide.with(context).load(course.coursePicUrl).asBitmap().into(myHolder.ivSpeakClass);
        } else {
            Picasso.with(context).
                    load(R.mipmap.icon_ai_design).into(myHolder.ivSpeakClass);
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
     * Caches the row's views once per inflated item, including relative_root, whose size every
     * bind overwrites.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView ivSpeakClass;
        ImageView ivDifficulty;
        TextView tvClassName;
        TextView tvSpeakProgress;
        ImageView ivProgressIcon;

        RelativeLayout relativeRoot;

        public MyHolder(View itemView) {
            super(itemView);

            ivSpeakClass = (RoundedImageView) itemView.findViewById(R.id.iv_speak_class);
            ivDifficulty = (ImageView) itemView.findViewById(R.id.iv_difficulty);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
            tvSpeakProgress = (TextView) itemView.findViewById(R.id.tv_speak_progress);
            ivProgressIcon = (ImageView) itemView.findViewById(R.id.iv_progress_icon);
            relativeRoot = (RelativeLayout) itemView.findViewById(R.id.relative_root);
        }
    }

}
