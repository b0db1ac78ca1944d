/*
 * RecyclerView version of the comment list. Each row shows a circular avatar, nickname, time
 * relative to now, and comment text, bound through ButterKnife fields. addData replaces the list
 * and redraws all rows; with no list, there are zero rows. Row taps pass the bound position to an
 * optional listener.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.GetCourseCommentListResponseBean;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.view.CircleTransform;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {
    private Context context;
    private List<GetCourseCommentListResponseBean.DataBean.CommentInfoListBean> commentInfoList;
    /**
     * Optional; while it is null, taps are ignored.
     */
    OnItemClickListener onItemClickListener;

    public CommentAdapter(Context context) {
        this.context = context;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Replaces rather than appends: the given list becomes the whole data set.
     */
    public void addData(List<GetCourseCommentListResponseBean.DataBean.CommentInfoListBean> commentInfoList) {
        this.commentInfoList = commentInfoList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The list is null until addData runs, and that counts as zero rows.
        return commentInfoList == null ? 0 : commentInfoList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // The avatar is decoded at 34 dp square, center-cropped and clipped to a circle. An
            // IllegalArgumentException thrown by Picasso for the URL switches to the local
            // fallback image.
            Picasso.with(context).load(commentInfoList.get(position).getStrHeadImageUrl()).resize(DisplayUtil.dip2px(context, 34), DisplayUtil.dip2px(context, 34)).centerCrop().transform(new CircleTransform(context)).into(holder.mIvPhoto);
        } catch (IllegalArgumentException e) {
            Picasso.with(context).load(R.mipmap.sleeping).into(holder.mIvPhoto);
        }
        holder.mTvName.setText(commentInfoList.get(position).getStrNickname());
        LogUtils.i("zjz", "mData.get(position).getDatetime()=" + commentInfoList.get(position).getDatetime());
        // The datetime is treated as seconds. Multiplying by the long 1000L yields milliseconds
        // without int overflow (for example, 90 becomes 90000) before TimeUtils turns it into a
        // span from now.
        holder.mTvTime.setText(TimeUtils.getFriendlyTimeSpanByNow(commentInfoList.get(position).getDatetime() * 1000L));
        holder.mTvComment.setText(commentInfoList.get(position).getStrComment());
        // Each bind installs a fresh listener, so a recycled row reports the position it was last
        // bound to.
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
     * The avatar field's CircleImageView type must match the layout, because the binding checks
     * the view type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.adapter_comment_iv_photo)
        CircleImageView mIvPhoto;
        @BindView(R.id.adapter_comment_tv_name)
        TextView mTvName;
        @BindView(R.id.adapter_comment_tv_time)
        TextView mTvTime;
        @BindView(R.id.adapter_comment_tv_comment)
        TextView mTvComment;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnItemClickListener{
        void onItemclick(int position);
    }
}
