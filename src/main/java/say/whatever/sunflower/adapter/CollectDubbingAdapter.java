/*
 * Lists dubbing resources as RecyclerView rows, reusing the item_classes course layout. Each row
 * shows a circular image, the name, a subtitle string, the update date and the view count. addData
 * replaces the whole list and redraws; until a list arrives, no rows are shown. Taps are passed
 * with their row position to an optional listener.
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
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.TimeUtils;
import say.whatever.sunflower.view.CircleTransform;

public class CollectDubbingAdapter extends RecyclerView.Adapter<CollectDubbingAdapter.ViewHolder> {
    private Context context;
    private List<GetResourceDetailResponseBean.ResInfo> resInfoList;
    /**
     * Optional; when it is null, taps do nothing.
     */
    OnItemClickListener onItemClickListener;

    public CollectDubbingAdapter(Context context) {
        this.context = context;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Stores the caller's list in place of any earlier one and rebinds every row; it does not
     * merge the two.
     */
    public void addData(List<GetResourceDetailResponseBean.ResInfo> resInfoList) {
        this.resInfoList = resInfoList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classes, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reports zero rows until addData has supplied a list.
        return resInfoList == null ? 0 : resInfoList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // Loads the image at 105 dp square, center-cropped and clipped to a circle. If Picasso
            // throws an IllegalArgumentException for the URL, the local fallback image is loaded
            // instead.
            Picasso.with(context).load(resInfoList.get(position).getStrImage_218_170()).resize(DisplayUtil.dip2px(context, 105),DisplayUtil.dip2px(context, 105)).centerCrop().transform(new CircleTransform(context)).into(holder.mIvPhoto);
        } catch (IllegalArgumentException e) {
            Picasso.with(context).load(R.mipmap.sleeping).into(holder.mIvPhoto);
        }
        holder.mTvTitle.setText(resInfoList.get(position).getStrName());
        holder.mTvLastTime.setText(resInfoList.get(position).getStrNameStr());
        // TimeUtils formats the update timestamp as a year-month-day string.
        holder.mTvUploadTime.setText(TimeUtils.getTime_yyyy_MM_dd(resInfoList.get(position).getUpdateDatetime()));
        // Concatenating with an empty string turns the count into text for setText.
        holder.mTvPlayTime.setText(resInfoList.get(position).getViewCnt()+"");

        // Reports the position captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener!=null){
                    onItemClickListener.onItemclick(position);
                }
            }
        });

    }

    /**
     * ButterKnife.bind fills these fields in the constructor, so they are set before
     * onBindViewHolder uses them.
     */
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

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnItemClickListener{
        void onItemclick(int position);
    }
}
