/*
 * Shows courses as RecyclerView rows, each with a circular cover image, title, teacher, lesson
 * count, view count and a fixed free label. The caller supplies the list through addData, which
 * replaces any earlier list and redraws every row; until then the adapter reports zero rows. Row
 * views are inflated from item_classes, and ButterKnife binds them to ViewHolder fields. Row taps
 * are passed with their position to an optional listener.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.GetCourseInfoListResponseBean;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.view.CircleTransform;

public class CollectCourseAdapter extends RecyclerView.Adapter<CollectCourseAdapter.ViewHolder> {
    private Context context;
    private List<GetCourseInfoListResponseBean.Data.CourseInfoList> courseInfoList;
    /**
     * Optional; while it is null, row taps are ignored.
     */
    OnItemClickListener onItemClickListener;

    public CollectCourseAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the given list itself in place of any earlier one rather than appending, then asks
     * the RecyclerView to rebind all rows.
     */
    public void addData(List<GetCourseInfoListResponseBean.Data.CourseInfoList> courseInfoList) {
        this.courseInfoList = courseInfoList;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A null list means no data has arrived yet, so this reports zero rows instead of throwing
        // a NullPointerException.
        return courseInfoList == null ? 0 : courseInfoList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // The image is decoded at 105 dp square, center-cropped, then clipped to a circle. If
            // Picasso rejects the URL with an IllegalArgumentException, the local fallback image
            // is loaded instead.
            Picasso.with(context).load(courseInfoList.get(position).getImageUrl()).resize(DisplayUtil.dip2px(context, 105), DisplayUtil.dip2px(context, 105)).centerCrop().transform(new CircleTransform(context)).into(holder.mIvPhoto);
        } catch (IllegalArgumentException e) {
            Picasso.with(context).load(R.mipmap.sleeping).into(holder.mIvPhoto);
        }
        holder.mTvTitle.setText(courseInfoList.get(position).getName());
        // Builds a prefixed label plus the teacher's name, so each course entry needs its teacher
        // info.
        holder.mTvLastTime.setText("主讲人" + courseInfoList.get(position).getTeacherInfo().getName());
        holder.mTvUploadTime.setText(courseInfoList.get(position).getChapterCnt()+"节课");
        holder.mTvPlayTime.setText(courseInfoList.get(position).getViewCnt()+"");
        // Visibility and text are set on every bind because rows are recycled between positions.
        holder.mTvMoney.setVisibility(View.VISIBLE);
        holder.mTvMoney.setText("免费");

        // Each bind installs a fresh listener that reports the position captured when this row was
        // bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemclick(position);
                }
            }
        });

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_class_iv_photo)
        ImageView mIvPhoto;
        @BindView(R.id.item_class_tv_title)
        TextView mTvTitle;
        @BindView(R.id.item_class_tv_last_time)
        TextView mTvLastTime;
        @BindView(R.id.item_class_tv_upload_time)
        TextView mTvUploadTime;
        @BindView(R.id.item_class_tv_play_time)
        TextView mTvPlayTime;
        @BindView(R.id.item_class_tv_money)
        TextView mTvMoney;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnItemClickListener {
        void onItemclick(int position);
    }
}
