/*
 * Shows dubbing entries in a RecyclerView using the same item_update_dubbing row layout as
 * UnUpdateDubbingAdapter, filling in title, main person, time and a 332x208 cover. Rows are
 * MyDubbingResponse objects. They either come in directly through addData or are built from server
 * ResInfo records by addResInfoData, which appends to whatever list is current. Click and
 * long-click callbacks receive the row position.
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

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.testbean.MyDubbingResponse;
import say.whatever.sunflower.utils.TimeUtils;

public class UpdateDubbingAdapter extends RecyclerView.Adapter<UpdateDubbingAdapter.MyViewHolder>{
    /**
     * Starts as an empty list, so addResInfoData can append before addData has ever been called.
     */
    private List<MyDubbingResponse> dubbingList = new ArrayList<>();
    private List<GetResourceDetailResponseBean.ResInfo> resInfos;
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

    public UpdateDubbingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list reference outright; later addResInfoData calls append into this same list
     * object.
     */
    public void addData(List<MyDubbingResponse> dubbingList){
        this.dubbingList = dubbingList;
        notifyDataSetChanged();
    }

    /**
     * Converts each ResInfo into a MyDubbingResponse and appends it, so calling this twice with
     * the same records shows them twice. resInfos and each record's update time must be non-null,
     * because size() and longValue() are called on them.
     */
    public void addResInfoData(List<GetResourceDetailResponseBean.ResInfo> resInfos){
        this.resInfos = resInfos;
        for (int i = 0; i < resInfos.size(); i++) {
            TimeUtils.getTimeInteval(resInfos.get(i).getUpdateDatetime(), resInfos.get(i).getCreateDatetime());
            // The resource id becomes text by string concatenation, so 42 becomes "42". The update
            // time is formatted by TimeUtils.getTimeString.
            dubbingList.add(new MyDubbingResponse(resInfos.get(i).getStrName(),resInfos.get(i).getResId()+"",
                    resInfos.get(i).getStrDescription(),TimeUtils.getTimeString(resInfos.get(i).getUpdateDatetime().longValue()),resInfos.get(i).getStrImage_332_208()));
        }
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_update_dubbing, parent, false);
        return new MyViewHolder(view);
    }



    @Override
    public int getItemCount() {
        return dubbingList==null?0:dubbingList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.mTitle.setText(dubbingList.get(position).getTitle());
        holder.mMainPerson.setText(dubbingList.get(position).getMainPerson());
        holder.mTime.setText(dubbingList.get(position).getTime());
        // An empty URL cancels any pending Picasso load for this ImageView before the placeholder
        // is set, so a finished earlier request cannot overwrite it.
        if (TextUtils.isEmpty(dubbingList.get(position).getUrl())){
            Picasso.with(context).cancelRequest(holder.mIvTitle);
            holder.mIvTitle.setImageResource(R.mipmap.share_bg);
        }else {
            Picasso.with(context).load(dubbingList.get(position).getUrl()).resize(332, 208).centerCrop().into(holder.mIvTitle);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (longClickListener != null) {
                    longClickListener.onLongClick(position);
                    // Returning true consumes the long press, so the click listener does not
                    // fire as well when the finger lifts.
                    return true;
                }
                // Without a listener the long press is left unconsumed, so lifting the finger can
                // still trigger the click listener.
                return false;
            }
        });
        // Reports the position given to this bind; the listener is reset on each bind because
        // holders are reused across rows.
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
