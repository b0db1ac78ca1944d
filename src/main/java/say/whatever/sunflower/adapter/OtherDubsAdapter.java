/*
 * Shows a list of resource items as rows, each with a round-cropped picture and a name, and
 * reports row taps by position. addData replaces the whole list and redraws. getItemCount treats a
 * missing list as empty, so onBindViewHolder only runs after data has been set. Each row's image
 * load falls back to a fixed icon. The click listener is read at tap time, so setOnItemClick may
 * be called before or after rows are bound.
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
import say.whatever.sunflower.view.CircleTransform;

public class OtherDubsAdapter extends RecyclerView.Adapter<OtherDubsAdapter.ViewHolder> {

    /**
     * Null until addData is first called. The list is stored as given, and later changes to it are
     * shown only after the next notify.
     */
    private List<GetResourceDetailResponseBean.ResInfo> resInfos;
    private Context context;

    public OtherDubsAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<GetResourceDetailResponseBean.ResInfo> resInfos) {
        this.resInfos = resInfos;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_other_dubbing, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // The target size is 124 by 81 dp converted to pixels. The image is center-cropped to
            // that size, then passed through CircleTransform, and a failed load shows the fallback
            // icon.
            Picasso.with(context).load(resInfos.get(position).getStrImage_218_170())
                    .resize(DisplayUtil.dip2px(context, 124), DisplayUtil.dip2px(context, 81)).centerCrop()
                    .error(R.mipmap.icon_ai_design).transform(new CircleTransform(context)).into(holder.mIvPhoto);
        } catch (IllegalArgumentException e) {
            Picasso.with(context).load(R.mipmap.icon_ai_design).into(holder.mIvPhoto);
        }
        holder.mTvTitle.setText(resInfos.get(position).getStrName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, and the listener is read at tap
                // time, so a listener set after binding still receives taps.
                if (onItemClickListener == null) return;
                onItemClickListener.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        if (resInfos == null) {
            return 0;
        } else {
            return resInfos.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_other_dubbing_iv_photo)
        ImageView mIvPhoto;
        @BindView(R.id.item_other_dubbing_tv_title)
        TextView mTvTitle;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public void setOnItemClick(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void click(int position);
    }
}
