/*
 * RecyclerView counterpart of Classes2Adapter: it inflates item_classes rows and binds the same
 * chapter fields, with ButterKnife filling the holder. addData swaps the backing list and rebinds
 * every row. onBindViewHolder reads the record at the position each time and sets the image,
 * title, duration, upload time, view count and a click callback.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.GetCourseDetailsResponseBean;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.TimeUtils;

public class ClassesAdapter extends RecyclerView.Adapter<ClassesAdapter.ViewHolder> {
    private Context context;
    OnItemClickListener listener;
    private List<GetCourseDetailsResponseBean.DataBean.CourseDetailsBean.ChapterInfoListBean> data;

    public ClassesAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onItemclick(int postion);
    }

    /**
     * Keeps the caller's list itself, since only the reference is stored. Later changes to that
     * list show only after another notify.
     */
    public void addData(List<GetCourseDetailsResponseBean.DataBean.CourseDetailsBean.ChapterInfoListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ClassesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(ClassesAdapter.ViewHolder holder, final int position) {

            // A null or empty URL loads the bundled mipmap, so a recycled row gets a new image in
            // both cases.
            if (!TextUtils.isEmpty(data.get(position).getStrImageUrl())) {
                Glide.with(context).load(data.get(position).getStrImageUrl()).override(DisplayUtil.dip2px(context,105), DisplayUtil.dip2px(context,105)).centerCrop().into(holder.mIvPhoto);
            }
            else {
                Glide.with(context).load(R.mipmap.sleeping).into(holder.mIvPhoto);
            }
        holder.mTvTitle.setText(data.get(position).getStrName());
        // Minutes come from duration/60 and seconds from duration%60. An integer 3600 gives 60分0秒,
        // because hours are not split out.
        holder.mTvLastTime.setText("时长:"+data.get(position).getDuration()/60+"分"+data.get(position).getDuration()%60+"秒");
        holder.mTvUploadTime.setText("时间 : "+TimeUtils.getTimeString(data.get(position).getCrtDatetime()));
        holder.mTvPlayTime.setText(data.get(position).getViewCnt() + "");

        // Set again on every bind so the callback reports this binding's position. Without a
        // listener the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemclick(position);
                }
            }
        });

    }

     class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_class_iv_photo)
        RoundedImageView mIvPhoto;
        @BindView(R.id.item_class_tv_title)
        TextView mTvTitle;
        @BindView(R.id.item_class_tv_last_time)
        TextView mTvLastTime;
        @BindView(R.id.item_class_tv_upload_time)
        TextView mTvUploadTime;
        @BindView(R.id.item_class_tv_play_time)
        TextView mTvPlayTime;

        /**
         * Binding in the constructor makes the fields ready before the first onBindViewHolder
         * call.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
