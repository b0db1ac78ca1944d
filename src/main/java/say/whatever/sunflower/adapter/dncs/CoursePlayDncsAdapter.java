/*
 * Shows a course's chapter list on the player screen. The row whose position equals
 * selectedPosition is drawn in orange, and the others in grey. Each row shows its title, a type
 * label (视频 "video" when courseChapterType is "video", otherwise 音频 "audio") and, unless
 * courseJoined is "Y", either a free label or a clock icon. Taps go to the registered
 * OnItemClickListener with the row position. The adapter never changes selectedPosition itself, so
 * the caller must call setThisPosition and then a notify method for the highlight to move.
 */
package say.whatever.sunflower.adapter.dncs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;
import java.util.Objects;

import say.whatever.R;
import say.whatever.sunflower.responsebean.CourseDetailDncsBean;

public class CoursePlayDncsAdapter extends RecyclerView.Adapter<CoursePlayDncsAdapter.ViewHolder> {
    List<CourseDetailDncsBean.ObjectEntity.DaniuCourseChapterListEntity> chapters;
    private Context context;
    private int lastPosition = 0;
    /**
     * Starts at 0, so the first row is highlighted until setThisPosition is called.
     */
    private int selectedPosition;
    private String courseJoined;


    public CoursePlayDncsAdapter( Context context) {
        this.context=context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
    /**
     * May stay null; the tap handler checks for null before calling it.
     */
    OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemclick(int position);
    }
    /**
     * This overload leaves courseJoined as it was, so if it was never set, rows show free or clock
     * badges.
     */
    public void addData(List<CourseDetailDncsBean.ObjectEntity.DaniuCourseChapterListEntity> chapters) {
        this.chapters =chapters;
        notifyDataSetChanged();
    }

    public void addData(List<CourseDetailDncsBean.ObjectEntity.DaniuCourseChapterListEntity> chapters,String courseJoined) {
        this.chapters =chapters;
        this.courseJoined=courseJoined;
        notifyDataSetChanged();
    }


    public int getthisPosition(){
        return selectedPosition;
    }
    /**
     * Only stores the index and does not notify, so the highlight updates on the next rebind.
     */
    public void setThisPosition(int position){
        this.selectedPosition=position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.course_play_dncs_item, parent, false);
        return new ViewHolder(view);
    }



    @Override
    public int getItemCount() {
        return chapters==null? 0:chapters.size();

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // Both branches set the background, label colour and title colour, so a recycled row never
        // keeps the highlight from an earlier position.
        if (position == getthisPosition()) {
            holder.ll_bg.setBackground(context.getDrawable(R.drawable.coner_2_ff5d24_empty));
            holder.tvCourseType.setBackgroundColor(context.getResources().getColor(R.color.color_ff5d24));
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_ff5d24));
        } else {
            holder.ll_bg.setBackground(context.getDrawable(R.drawable.coner_2_f2f2f2_empty));
            holder.tvCourseType.setBackgroundColor(context.getResources().getColor(R.color.color_b1b1b1));
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_010101));
        }
        holder.tvTitle.setText(chapters.get(position).courseChapterTitle);
        holder.tvCourseType.setText(Objects.equals(chapters.get(position).courseChapterType,"video")?"视频":"音频");
        // The badge logic matches the chapter detail list: joined courses hide both badges, and
        // otherwise exactly one of the free label or the clock icon shows.
        if (Objects.equals(courseJoined,"Y")){
            holder.tvFree.setVisibility(View.GONE);
            holder.ivClock.setVisibility(View.GONE);
        }else {
            if (Objects.equals(chapters.get(position).freeYn,"Y")){
                holder.tvFree.setVisibility(View.VISIBLE);
                holder.ivClock.setVisibility(View.GONE);
            }else {
                holder.ivClock.setVisibility(View.VISIBLE);
                holder.tvFree.setVisibility(View.GONE);
            }

        }

        // The listener reports the position captured at bind time. Every row reports taps, whether
        // or not it is free or joined.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemclick(position);
                }
            }
        });




    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_type)
        TextView tvCourseType;
        @BindView(R.id.tv_free)
        TextView tvFree;
        @BindView(R.id.iv_clock)
        ImageView ivClock;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.ll_bg)
        LinearLayout ll_bg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
