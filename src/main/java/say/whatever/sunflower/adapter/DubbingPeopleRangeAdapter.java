/*
 * Shows a ranking of dubbing users, one item_dubbing_people_range row per entry in list order,
 * with rank, avatar, nickname, like count and a like icon. addData replaces the ranking list and
 * redraws. onBindViewHolder styles the rank by position. Taps go to one listener with two
 * callbacks: click for the row, and likeClick for the like icon, which also passes the entry's
 * userLike flag.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.DubRankBean;

public class DubbingPeopleRangeAdapter extends RecyclerView.Adapter<DubbingPeopleRangeAdapter.ViewHolder> {

    private Context context;
    private List<DubRankBean.DataEntity.RankingListEntity> rankingList;
    private OnItemClickListener itemClickListener;

    public DubbingPeopleRangeAdapter(Context context) {
        this.context = context;
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        void click(int position);

        /**
         * userLike is the entry's flag as read when tapped, and 1 means liked; this adapter never
         * changes the flag itself.
         */
        void likeClick(int position, int userLike);
    }


    public void addData(List<DubRankBean.DataEntity.RankingListEntity> rankingList) {
        this.rankingList = rankingList;
        notifyDataSetChanged();
    }

    @Override
    public DubbingPeopleRangeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dubbing_people_range, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The first three positions get medal backgrounds and white text. From the fourth on,
        // background resource 0 removes any background and the text turns to #282828, which also
        // resets a recycled holder that last showed a medal.
        if (position == 0) {
            holder.mTvTop.setBackgroundResource(R.mipmap.icon_ranking_list_one);
            holder.mTvTop.setTextColor(context.getResources().getColor(R.color.white));
        } else if (position == 1) {
            holder.mTvTop.setBackgroundResource(R.mipmap.icon_ranking_list_two);
            holder.mTvTop.setTextColor(context.getResources().getColor(R.color.white));
        } else if (position == 2) {
            holder.mTvTop.setBackgroundResource(R.mipmap.icon_ranking_list_three);
            holder.mTvTop.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.mTvTop.setBackgroundResource(0);
            holder.mTvTop.setTextColor(Color.parseColor("#282828"));
        }

        // The rank shown is position plus one, so position 0 reads 1; the addition runs before the
        // string concatenation because the expression is evaluated left to right.
        holder.mTvTop.setText(position + 1 + "");

        // A null or empty headUrl skips the network load and shows icon_ai_design directly; a
        // failed download falls back to the same icon.
        if (!TextUtils.isEmpty(rankingList.get(position).headUrl)) {
            Picasso.with(context).load(rankingList.get(position).headUrl).error(R.mipmap.icon_ai_design).into(holder.mIvPhoto);
        } else {
            Picasso.with(context).load(R.mipmap.icon_ai_design).into(holder.mIvPhoto);
        }

        holder.mTvTitle.setText(rankingList.get(position).nickname);
        holder.mTvFavorCount.setText(String.valueOf(rankingList.get(position).dubLike));
        // Only userLike equal to 1 shows the liked icon; 0 or any other value shows the unliked
        // one.
        holder.mIvFavor.setImageResource(rankingList.get(position).userLike == 1 ? R.drawable.icon_dub_like : R.drawable.icon_dub_unlike);

        //是否点赞
        holder.mIvFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The flag is read from the current rankingList when tapped, not when bound,
                    // so it reflects any change to that entry since the bind.
                    itemClickListener.likeClick(position, rankingList.get(position).userLike);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.click(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return rankingList == null ? 0 : rankingList.size();
    }

    /**
     * Holder for one ranking row; ButterKnife.bind in the constructor fills its six annotated
     * views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 排名
         */
        @BindView(R.id.item_range_tv_top)
        TextView mTvTop;

        /**
         * 头像
         */
        @BindView(R.id.item_range_iv_photo)
        CircleImageView mIvPhoto;

        /**
         * 昵称
         */
        @BindView(R.id.item_range_tv_title)
        TextView mTvTitle;

        /**
         * 配音数量
         */
        @BindView(R.id.item_range_tv_dub_count)
        TextView mTvDubCount;

        /**
         * 点赞按钮
         */
        @BindView(R.id.item_range_iv_favor)
        ImageView mIvFavor;

        /**
         * 点赞数量
         */
        @BindView(R.id.item_range_tv_favor_count)
        TextView mTvFavorCount;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClick(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
