/*
 * Shows dubbing items in a RecyclerView, one item_dubbing row per resource. Callers supply two
 * lists read at the same index: addData sets the resources, which give the row count, image and
 * title, and addFavorData sets the entries that give the date and like count. Each call redraws
 * every row. onBindViewHolder fills a holder and wires a click and a long click that report the
 * row position to the optional listeners.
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
import say.whatever.sunflower.responsebean.GetUserDubbingResponseBean;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.TimeUtils;
import say.whatever.sunflower.view.CircleTransform;

public class DubbingAdapter extends RecyclerView.Adapter<DubbingAdapter.MyViewHolder> {

    private Context context;
    private List<GetResourceDetailResponseBean.ResInfo> resList;
    OnItemClickListener itemClickListener;
    onLongClickListener longClickListener;
    /**
     * Entry i here is shown in the same row as resource i of resList.
     */
    List<GetUserDubbingResponseBean.Data.DubInfoList> favorInfoList;

    public DubbingAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setOnLongClickListener(onLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public interface OnItemClickListener {
        void onItemclick(int position);
    }

    public interface onLongClickListener {
        void onLongClick(int position);
    }

    /**
     * Stores the given list reference in place of the old one and redraws all rows, so later
     * changes to that list show on the next bind.
     */
    public void addData(List<GetResourceDetailResponseBean.ResInfo> resList) {
        this.resList = resList;
        notifyDataSetChanged();
    }

    public void addFavorData(List<GetUserDubbingResponseBean.Data.DubInfoList> favorInfoList) {
        this.favorInfoList = favorInfoList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_dubbing, parent, false);
        return new MyViewHolder(item);
    }

    @Override
    public int getItemCount() {
        return resList == null ? 0 : resList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The image is resized to 124 by 81 dp converted to pixels, center-cropped and passed
        // through CircleTransform, with icon_ai_design shown if the load fails. Picasso throws
        // IllegalArgumentException for an empty path, and the catch shows the same icon directly.
        try {
            Picasso.with(context).load(resList.get(position).getStrImage_218_170()).resize(DisplayUtil.dip2px(context, 124), DisplayUtil.dip2px(context, 81)).centerCrop().error(R.mipmap.icon_ai_design).transform(new CircleTransform(context)).into(holder.mPhoto);
        } catch (IllegalArgumentException e) {
            Picasso.with(context).load(R.mipmap.icon_ai_design).into(holder.mPhoto);
        }

        holder.mTvTitle.setText(resList.get(position).getStrName());
        holder.mTime.setText(TimeUtils.getTime_yyyy_MM_dd(favorInfoList.get(position).getUpdateDatetime()));//设置时间
        // Concatenating with an empty string turns the count into text, because setText with a
        // bare int would be taken as a string resource id.
        holder.mFavorCount.setText("" + favorInfoList.get(position).getLikeCnt());

        // Both listeners keep the position from this bind call. Returning false leaves the long
        // press unconsumed, so the normal click can still fire.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(position);
                }
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemclick(position);
                }
            }
        });
    }


    /**
     * Holder for one row; ButterKnife.bind in the constructor fills its four annotated views.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_dubbing_photo)
        ImageView mPhoto;

        @BindView(R.id.item_dubbing_tv_title)
        TextView mTvTitle;

        @BindView(R.id.item_dubbing_time)
        TextView mTime;

        @BindView(R.id.item_dubbing_iv_favor_count)
        TextView mFavorCount;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
