/*
 * Shows Agree entries in a RecyclerView from a list given at construction. Each row has a title,
 * time, subtitle, hint and an indicator that shows only for new items. The ViewHolder's views are
 * filled by ButterKnife through MyMessageAgreeAdapter$ViewHolder_ViewBinding, which writes
 * straight into the holder's package-visible fields.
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

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.Listener.OnItemClickListener;
import say.whatever.sunflower.bean.Agree;

public class MyMessageAgreeAdapter extends RecyclerView.Adapter<MyMessageAgreeAdapter.ViewHolder> {
    private Context context;
    /**
     * Held by reference from the constructor; a null list gives zero rows.
     */
    private List<Agree> agreeList;
    OnItemClickListener onItemClickListener;

    public MyMessageAgreeAdapter(Context context, List<Agree> agreeList) {
        this.context = context;
        this.agreeList = agreeList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_message_agree, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return agreeList == null ? 0 : agreeList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvAgreeTitle.setText(agreeList.get(position).getTitle());
        holder.tvAgreeTime.setText(agreeList.get(position).getTime());
        holder.tvAgreeSubTitle.setText(agreeList.get(position).getSubTitle());
        holder.tvAgreeHint.setText(agreeList.get(position).getHint());
        // Both branches are needed: holders are recycled, so without the else a row that once
        // showed the indicator would keep it for an older item.
        if (agreeList.get(position).isNew()) {
            holder.ivAgreeIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.ivAgreeIndicator.setVisibility(View.GONE);
        }

    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civAgreePicture)
        CircleImageView civAgreePicture;
        @BindView(R.id.ivAgreeIndicator)
        ImageView ivAgreeIndicator;
        @BindView(R.id.tvAgreeTitle)
        TextView tvAgreeTitle;
        @BindView(R.id.tvAgreeTime)
        TextView tvAgreeTime;
        @BindView(R.id.tvAgreeSubTitle)
        TextView tvAgreeSubTitle;
        @BindView(R.id.tvAgreeHint)
        TextView tvAgreeHint;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields, which must happen before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);

        }
    }

}
