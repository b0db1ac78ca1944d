/*
 * Lists dubbing users in a RecyclerView, one item_dubbing_people row with avatar and nickname per
 * user, showing at most the first 20. addData swaps in the user list and redraws. onBindViewHolder
 * loads the avatar and name for a position, and a tap reports that position through the listener
 * set by setOnItemClick, if one is set.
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

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;

public class DubbingPeopleAdapter extends RecyclerView.Adapter<DubbingPeopleAdapter.ViewHolder> {

    private Context context;
    private List<GetUserInfoListResponseBean.Data.UserInfoList> userInfoList;
    private OnItemClickListener itemClickListener;

    public DubbingPeopleAdapter(Context context) {
        this.context = context;
    }

    /**
     * item点击事件
     */
    public interface OnItemClickListener {
        void click(int position);
    }


    public void addData(List<GetUserInfoListResponseBean.Data.UserInfoList> userInfoList) {
        this.userInfoList = userInfoList;
        notifyDataSetChanged();
    }

    @Override
    public DubbingPeopleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_dubbing_people, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // If the download fails, error shows icon_ai_design. An empty URL makes Picasso throw
            // IllegalArgumentException, and the catch then loads the icon directly.
            Picasso.with(context).load(userInfoList.get(position).getStrHeadImgUrl()).error(R.mipmap.icon_ai_design).into(holder.mPhoto);
        } catch (IllegalArgumentException e) {
            Picasso.with(context).load(R.mipmap.icon_ai_design).into(holder.mPhoto);
        }

        holder.mName.setText(userInfoList.get(position).getStrNickname());

        // The handler keeps the position from this bind call and reads the listener field at tap
        // time.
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
        // Caps the count at 20: a list of 35 users shows rows 0 to 19, a list of 7 shows all 7,
        // and a null list shows none.
        return userInfoList == null ? 0 : (userInfoList.size() < 20 ? userInfoList.size() : 20);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_dubbing_people_photo)
        CircleImageView mPhoto;

        @BindView(R.id.item_dubbing_people_name)
        TextView mName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClick(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
