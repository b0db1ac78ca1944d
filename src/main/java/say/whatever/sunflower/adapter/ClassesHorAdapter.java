/*
 * Drives a RecyclerView of compact chapter cards built from item_hor_classes, showing each
 * chapter's image, name and view count. addData swaps the list and rebinds. onCreateViewHolder
 * inflates a card and ButterKnife fills its holder. onBindViewHolder logs the image URL, loads the
 * picture and forwards taps to the optional listener with the bound position.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.GetCourseDetailsResponseBean;
import say.whatever.sunflower.utils.DisplayUtil;

public class ClassesHorAdapter extends RecyclerView.Adapter<ClassesHorAdapter.ViewHolder> {
    private Context context;
    OnItemClickListener listener;
    private List<GetCourseDetailsResponseBean.DataBean.CourseDetailsBean.ChapterInfoListBean> data;

    public ClassesHorAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onItemclick(int postion);
    }

    public void addData(List<GetCourseDetailsResponseBean.DataBean.CourseDetailsBean.ChapterInfoListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hor_classes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // A list that was never set, or set to null, counts as empty, so no bind runs before
        // addData.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Logged under the classimg tag before loading, which also shows empty or null URLs that
        // take the fallback branch.
        LogUtils.i("classimg", "classimg=" + data.get(position).getStrImageUrl());
        if (!TextUtils.isEmpty(data.get(position).getStrImageUrl())) {
            // Requested center-cropped at the pixel values DisplayUtil.dip2px gives for 100 by 65,
            // a wider box than the square used by the chapter list adapters.
            Glide.with(context).load(data.get(position).getStrImageUrl()).override(DisplayUtil.dip2px(context, 100), DisplayUtil.dip2px(context, 65)).centerCrop().into(holder.mIvPhoto);
        }
        else {
            Glide.with(context).load(R.mipmap.sleeping).into(holder.mIvPhoto);
        }
        holder.mTvTitle.setText(data.get(position).getStrName());
        // Concatenating with an empty string passes setText a String. An int argument would select
        // the resource-id overload instead.
        holder.mTvCount.setText(data.get(position).getViewCnt() + "");
        // The click handler is replaced on each bind and reports the position captured here.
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
        @BindView(R.id.item_class_iv_play)
        ImageView mIvPlay;
        @BindView(R.id.item_class_tv_count)
        TextView mTvCount;
        @BindView(R.id.item_class_ll_play_time)
        LinearLayout mLlPlayTime;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
