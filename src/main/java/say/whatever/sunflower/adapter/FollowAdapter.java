/*
 * Lists user relations in a RecyclerView, one item_follow row per relation with avatar, nickname
 * and a follow-state button. addData replaces the relation list and redraws. onBindViewHolder
 * fills a row and wires two taps to one optional listener: the whole row calls onClick and the
 * follow button calls onItemclick, each with the row position.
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

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.FollowersResponseBean;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.CircleTransform;

public class FollowAdapter extends RecyclerView.Adapter<FollowAdapter.MyViewHolder> {

    private Context context;
    OnItemClickListener itemClickListener;
    private List<FollowersResponseBean.Data.RelationInfoList> relationList;

    public FollowAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemclick(int position);

        void onClick(int position);
    }

    public void addData(List<FollowersResponseBean.Data.RelationInfoList> relationList) {
        this.relationList = relationList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_follow, parent, false);
        return new MyViewHolder(item);
    }

    @Override
    public int getItemCount() {
        return relationList == null ? 0 : relationList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // When user info is null, the default icon and an empty name are shown.
        if (relationList.get(position).getUserInfo() != null) {

            // A non-empty head URL is resized to 58 by 58 dp in pixels, center-cropped and made
            // round by CircleTransform, falling back to icon_ai_design on error. An empty URL
            // loads the icon directly.
            if (!TextUtils.isEmpty(relationList.get(position).getUserInfo().getStrHeadImgUrl())) {
                Picasso.with(context).load(relationList.get(position).getUserInfo().getStrHeadImgUrl())
                        .resize(DisplayUtil.dip2px(context, 58), DisplayUtil.dip2px(context, 58)).centerCrop()
                        .error(R.mipmap.icon_ai_design).transform(new CircleTransform(context)).into(holder.mPhoto);
            } else {
                Picasso.with(context).load(R.mipmap.icon_ai_design).into(holder.mPhoto);
            }
            holder.mName.setText(relationList.get(position).getUserInfo().getStrNickname());
        } else {
            Picasso.with(context).load(R.mipmap.icon_ai_design).into(holder.mPhoto);
            holder.mName.setText("");
        }

        // The button is hidden on the row whose user id equals the acctId stored through SpUtil.
        // When no id is stored, the default -1 is compared instead.
        if (relationList.get(position).getUserId() == SpUtil.getInt("acctId", -1)) {
            holder.mFollow.setVisibility(View.GONE);
        } else {
            holder.mFollow.setVisibility(View.VISIBLE);
            int type = relationList.get(position).getRelationType();
            // relationType 1 shows 已关注 on the f2f2f2 background and 3 shows 互相关注 on aaf483. Any
            // other value, such as 0 or 2, shows +关注 on ffce56.
            if (type == 1) {//已关注
                holder.mFollow.setText("已关注");
                holder.mFollow.setBackgroundResource(R.drawable.coner_8_f2f2f2_empty);
            } else if (type == 3) {
                holder.mFollow.setText("互相关注");
                holder.mFollow.setBackgroundResource(R.drawable.coner_8_aaf483_empty);
            } else {
                holder.mFollow.setText("+关注");
                holder.mFollow.setBackgroundResource(R.drawable.coner_8_ffce56_empty);
            }
        }

        // Both handlers keep the position from this bind call and read the listener field at tap
        // time, so a listener set after binding still gets taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onClick(position);
                }
            }
        });

        holder.mFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemclick(position);
                }
            }
        });
    }


    /**
     * Holder for one relation row; ButterKnife.bind in the constructor fills its three annotated
     * views.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * 头像
         */
        @BindView(R.id.item_follow_photo)
        CircleImageView mPhoto;

        /**
         * 昵称
         */
        @BindView(R.id.item_follow_name)
        TextView mName;

        /**
         * 关注
         */
        @BindView(R.id.item_follow_follow)
        TextView mFollow;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
