/*
 * Fills a RecyclerView with resource entries, one row each showing a shortened name, a view count
 * and a 332x208 picture run through CircleTransform. addData swaps in a whole list and concatData
 * appends to it, and both redraw every row. A tap on a row's picture reports that row's position
 * to the listener from setOnItemClickListener, when one is set.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.view.CircleTransform;

public class GuessyouLikeListAdapter extends RecyclerView.Adapter<GuessyouLikeListAdapter.GuessyouLikeViewHolder> {
    private Context context;
    /**
     * Held by reference, not copied; stays null until addData, and getItemCount counts null as
     * zero rows.
     */
    private List<GetResourceDetailResponseBean.ResInfo> resInfoList;
    OnItemClickListener onItemClickListener;

    public GuessyouLikeListAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void addData(List<GetResourceDetailResponseBean.ResInfo> resInfoList) {
        this.resInfoList = resInfoList;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list last passed to addData, so addData must run first, and the caller's
     * own list grows as well.
     */
    public void concatData(List<GetResourceDetailResponseBean.ResInfo> resInfoList) {
        this.resInfoList.addAll(resInfoList);
        notifyDataSetChanged();
    }

    @Override
    public GuessyouLikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_movive_info, parent, false);

        return new GuessyouLikeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return resInfoList == null ? 0 : resInfoList.size();
    }

    @Override
    public void onBindViewHolder(GuessyouLikeViewHolder holder, final int position) {
        String strName = resInfoList.get(position).getStrName();
        // Names over five characters keep the first five plus an ellipsis, e.g. "Sunflowers" shows
        // as "Sunfl..."; names of five or fewer show whole.
        holder.tvTitle.setText(strName.length() > 5 ? strName.substring(0, 5) + "..." : strName);
        // Appending "" makes the count a String, so setText takes it as text rather than as a
        // resource id.
        holder.tvLookCount.setText(resInfoList.get(position).getViewCnt() + "");
        // Picasso only allows centerCrop after resize, so the 332x208 size must come first.
        // CircleTransform then works on the cropped bitmap. A blank image path loads nothing.
        String strImage = resInfoList.get(position).getStrImage_332_208();
        Picasso
                .with(context)
                .load(strImage != null && strImage.trim().isEmpty() ? null : strImage)
                .resize(332, 208)
                .centerCrop()
                .transform(new CircleTransform(context))
                .into(holder.ivMovie);
        // The listener field is read at tap time, so one set after binding still gets the tap; the
        // position reported is the one this row was bound with.
        holder.ivMovie.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemclick(position);
                        }
                    }
                }
        );
    }

    class GuessyouLikeViewHolder extends RecyclerView.ViewHolder {

        ImageView ivMovie;
        TextView tvTitle;
        TextView tvLookCount;

        public GuessyouLikeViewHolder(View itemView) {
            super(itemView);
            ivMovie = (ImageView) itemView.findViewById(R.id.item_movie_info_iv_movie);
            tvTitle = (TextView) itemView.findViewById(R.id.item_movie_info_iv_title);
            tvLookCount = (TextView) itemView.findViewById(R.id.item_movie_info_tv_look_count);
        }
    }

    public interface OnItemClickListener {
        void onItemclick(int position);
    }
}
