/*
 * Shows a list of UnUpdataVoiceDao records in a RecyclerView, one item_update_dubbing row per
 * record, with a title, a time and a 332x208 cover image. The caller hands in the whole list with
 * addData and may set click and long-click callbacks. The adapter reports the tapped row's
 * position back through those callbacks. Nothing is copied: every bind reads the caller's list
 * directly.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.saywhatever_common_base.base.utils.Util;
import com.squareup.picasso.Picasso;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.db.UnUpdataVoiceDao;
import say.whatever.sunflower.utils.TimeUtils;

public class UnUpdateDubbingAdapter extends RecyclerView.Adapter<UnUpdateDubbingAdapter.MyViewHolder>{
    /**
     * Null until addData is called; getItemCount treats null as an empty list.
     */
    List<UnUpdataVoiceDao> items;
    private Context context;
    OnItemClickListener itemClickListener;
    onLongClickListener longClickListener;

    public interface OnItemClickListener{
        public void onItemclick(int pos);
    }
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }
    public interface onLongClickListener{
        public void onLongClick(int pos);
    }
    public void setOnLongClickListener(onLongClickListener longClickListener){
        this.longClickListener=longClickListener;
    }

    public UnUpdateDubbingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list rather than appending to it, then rebinds every visible row.
     */
    public void addData(List<UnUpdataVoiceDao> Items){
        this.items = Items;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_update_dubbing, parent, false);
        return new MyViewHolder(view);
    }



    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.mTitle.setText(items.get(position).getRes_name());
        // When Util.isContainChinese returns false, the description is treated as a timestamp and
        // formatted by TimeUtils.stampToDate. Otherwise the time text is cleared, so a recycled
        // row does not keep the previous row's time.
        if (!Util.isContainChinese(items.get(position).getRes_Description())){
            holder.mTime.setText(TimeUtils.stampToDate(items.get(position).getRes_Description()));
        }else {
            holder.mTime.setText("");
        }
        // With no image URL, the pending Picasso request for this ImageView is cancelled first.
        // Without that, a slower load started for an earlier row could replace the placeholder
        // when it finishes.
        if (TextUtils.isEmpty(items.get(position).getRes_img())){
            Picasso.with(context).cancelRequest(holder.mIvTitle);
            holder.mIvTitle.setImageResource(R.mipmap.share_bg);
        }else {
            // Picasso needs resize before centerCrop; the image is scaled to fill 332x208 and the
            // overflow is cropped.
            Picasso.with(context).load(items.get(position).getRes_img()).resize(332, 208).centerCrop().into(holder.mIvTitle);
        }
        // Both listeners report the position passed to this bind. They are replaced on every bind
        // because holders are reused across rows.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(position);
                }
                // Returning true consumes the long press, so releasing the finger does not
                // also fire the normal click listener below.
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemclick(position);
                }
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_update_dubbing_title)
        TextView mTitle;
        @BindView(R.id.item_update_dubbing_main_person)
        TextView mMainPerson;
        @BindView(R.id.item_update_dubbing_time)
        TextView mTime;
        @BindView(R.id.item_update_dubbing_iv_title)
        ImageView mIvTitle;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }
}
