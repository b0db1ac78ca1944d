/*
 * Binds course search results for an EasyRecyclerView list, drawing each row like the plain search
 * adapter: highlighted name, progress, finisher count, cover, difficulty badge and a click into
 * the detail screen. SpokenSearchHodler creates the rows, and the row count comes from the
 * RecyclerArrayAdapter base class. addData only stores the list and keyword, which
 * OnBindViewHolder reads by position. The caller therefore has to keep the base adapter's items
 * and this stored list the same length and order, and trigger the refresh itself, since addData
 * notifies nothing.
 */
package say.whatever.sunflower.adapter.speakclass;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.activity.SpeakDetailActivity;
import say.whatever.sunflower.adapter.viewholder.SpokenSearchHodler;
import say.whatever.sunflower.responsebean.SpokenSearchBean;
import say.whatever.sunflower.utils.GlideRoundTransform;
import say.whatever.sunflower.utils.SpanUtils;

public class SpeakSearchClassAdapter2 extends RecyclerArrayAdapter<SpokenSearchBean.DataEntity.CourseListEntity> {

    private Context context;
    /**
     * Separate from the base adapter's own item storage; only OnBindViewHolder reads it, indexing
     * it by the row position.
     */
    List<SpokenSearchBean.DataEntity.CourseListEntity> courseList;
    private String keyword;

    public SpeakSearchClassAdapter2(Context context) {
        super(context);
        this.context = context;

    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpokenSearchHodler(parent);
    }


    /**
     * Stores without notifying, so new rows appear only once the base adapter's items and a
     * refresh are also updated.
     */
    public void addData(List<SpokenSearchBean.DataEntity.CourseListEntity> courseList, String keyword) {
        this.courseList = courseList;
        this.keyword = keyword;

    }

    @Override
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        // The base-class bind runs first; the fields below are then filled from courseList, not
        // from the base adapter's item.
        super.OnBindViewHolder(holder, position);
        // Holders of any other type get only the base-class bind.
        if (holder instanceof SpokenSearchHodler) {
            SpokenSearchHodler hodler = (SpokenSearchHodler) holder;
            //显示数据
            final SpokenSearchBean.DataEntity.CourseListEntity course = courseList.get(position);

            try {
                //绑定数据
                hodler.tvClassName.setText(SpanUtils.getKeyWordSpan(Color.RED, course.courseName, keyword));
            } catch (Exception e) {
                e.printStackTrace();
            }

            //当前章节 章节总数
            int stage_now = course.seq;
            int stage_total = course.stageTotal;
            if (course.status == 2) {//完成学习状态
                hodler.tv_speak_progress.setText("已完成");
                hodler.iv_progress_icon.setImageResource(R.mipmap.rate_of_progress_finish);
            } else {
                //进度 （当前14章/共计16章）
                int progress = (int) ((stage_now * 1.0 / stage_total * 100));
                Log.i("TAG", "onBindViewHolder: stage_now" + stage_now + "\n" + "stage_total" + stage_total + "\n"
                        + "progress" + progress);
                if (progress > 0) {
                    hodler.tv_speak_progress.setText(stage_now == stage_total ? "已完成" : progress + "%");
                } else {
                    hodler.tv_speak_progress.setText("未开始");
                }
                hodler.iv_progress_icon.setImageResource(stage_now == stage_total ?
                        R.mipmap.rate_of_progress_finish : R.mipmap.rate_of_progress);
            }

            //完成人数
            hodler.tvCompleteCount.setText(course.finishCnt + "人已完成");
            //加载图片
            {
                // There is no empty-URL branch here; the error drawable stands in when a load
                // fails, and the cover keeps the centre crop and radius-15 transform.
                Glide.with(context)
                        .load(course.coursePicUrl)
                        .centerCrop()
                        .error(R.drawable.img_main_placeholder_default)
                        .transform(new GlideRoundTransform(context, 15))//注意设置成15
                        .into(hodler.ivSpeakClass);
            }
            //设置难易度
            if (course.difficulty == 0) {
                hodler.ivdifficulty.setVisibility(View.GONE);
            } else {
                hodler.ivdifficulty.setVisibility(View.VISIBLE);
                if (course.difficulty < 4 && course.difficulty > 0) {
                    hodler.ivdifficulty.setImageResource(R.mipmap.icon_rank1);
                } else if (course.difficulty < 8 && course.difficulty >= 4) {
                    hodler.ivdifficulty.setImageResource(R.mipmap.icon_rank2);
                } else {
                    hodler.ivdifficulty.setImageResource(R.mipmap.icon_rank3);
                }

            }

            //设置监听
            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent(context, SpeakDetailActivity.class);
                    mIntent.putExtra("spokenCourseId", course.courseId);
                    mIntent.putExtra("spokenCourseName", course.courseName);
                    context.startActivity(mIntent);
                }
            });
        }

    }


}
