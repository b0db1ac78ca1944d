/*
 * Feeds a RecyclerView of course cards from a list of course records, with a display mode that
 * decides whether the go-to-learn label and the delete icon show. addData and setType replace
 * state and force a full rebind. onCreateViewHolder inflates item_class rows whose holder records
 * the original visibility of those two views, and onBindViewHolder fills the image, text, price
 * and click callbacks for each position. Taps on the row or on the delete icon go to the optional
 * OnItemClickListener.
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

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.GetCourseInfoListResponseBean;
import say.whatever.sunflower.utils.DisplayUtil;

public class ClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Display modes compared with type in onBindViewHolder. Here only the fact that they differ
     * from one another matters.
     */
    public static final int SHOW_DELETE_ICON = 320;
    public static final int SHOW_GO_CLASS = 499;
    public static final int NORMAL = 988;
    private Context context;
    OnItemClickListener listener;
    private List<GetCourseInfoListResponseBean.Data.CourseInfoList> data;
    /**
     * Starts at 0, which matches no constant, so rows take the branch that restores the original
     * visibility until setType is called.
     */
    private int type;

    public ClassAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onItemclick(int postion);
        void onDelete(int postion);
    }

    /**
     * Replaces the list reference instead of appending to it. Passing null empties the list,
     * because getItemCount counts null as zero.
     */
    public void addData(List<GetCourseInfoListResponseBean.Data.CourseInfoList> data) {
        this.data = data;
        notifyDataSetChanged();
    }
    public void setType(int type){
        this.type = type;
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_class, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        try {
            // Requests the image center-cropped at the pixel size DisplayUtil.dip2px returns for
            // 105. If Glide throws IllegalArgumentException here, a bundled mipmap is loaded
            // through Picasso instead.
            Glide.with(context).load(data.get(position).getImageUrl()).override(DisplayUtil.dip2px(context,105), DisplayUtil.dip2px(context,105)).centerCrop().into(viewHolder.mIvPhoto);
        }catch (IllegalArgumentException e){
            Picasso.with(context).load(R.mipmap.icon_ai_design).into(viewHolder.mIvPhoto);
        }
            viewHolder.mTvPrice.setText(""+data.get(position).getOriginalPrice());
        viewHolder.mTvTeacher.setText("主讲人:  "+data.get(position).getTeacherInfo().getName());
        viewHolder.mTvTitle.setText(data.get(position).getName());
        viewHolder.mTvCount.setText(""+data.get(position).getViewCnt());
        viewHolder.mTvClassCount.setText("共"+data.get(position).getChapterCnt()+"节课");

        //是否免费
        if(data.get(position).getIsFree() == 0){
            // An isFree of 0 replaces the original price written above with the free label.
            viewHolder.mTvPrice.setText("免费");
        }else{
            // The current price is divided by 100 before display. With an integer price of 1999
            // this shows ¥19, because integer division drops the remainder.
            viewHolder.mTvPrice.setText("¥"+data.get(position).getCurrentPrice()/100);
        }



        // The listener is attached again on every bind because the holder may be reused for
        // another row. It reports the final position parameter of this bind.
        viewHolder.mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onDelete(position);
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemclick(position);
                }
            }
        });

        // These two types change visibility. Any other type, including NORMAL, puts both
        // views back as the layout inflated them.
        if(type == SHOW_GO_CLASS){
            viewHolder.mTvGoToLearn.setVisibility(View.GONE);
            viewHolder.mIvDelete.setVisibility(View.GONE);
        }else if(type == SHOW_DELETE_ICON){
            // Forces the delete icon on and restores the label's inflated visibility, which undoes
            // any hiding left on a recycled holder by SHOW_GO_CLASS.
            viewHolder.mTvGoToLearn.setVisibility(viewHolder.mGoToLearnVisibility);
            viewHolder.mIvDelete.setVisibility(View.VISIBLE);
        }else{
            viewHolder.mTvGoToLearn.setVisibility(viewHolder.mGoToLearnVisibility);
            viewHolder.mIvDelete.setVisibility(viewHolder.mDeleteVisibility);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_class_iv_photo)
        RoundedImageView mIvPhoto;
        @BindView(R.id.item_class_tv_title)
        TextView mTvTitle;
        @BindView(R.id.item_class_iv_main_teacher)
        TextView mTvTeacher;
        @BindView(R.id.item_class_tv_price)
        TextView mTvPrice;
        @BindView(R.id.item_class_tv_go_to_learn)
        TextView mTvGoToLearn;
        @BindView(R.id.item_class_iv_delete)
        ImageView mIvDelete;
        @BindView(R.id.item_class_tv_learn_count)
        TextView mTvCount;
        @BindView(R.id.item_class_tv_class_count)
        TextView mTvClassCount;
        /**
         * Read right after binding, before any bind changes them, so onBindViewHolder can put back
         * the layout's defaults when the mode changes.
         */
        int mGoToLearnVisibility;
        int mDeleteVisibility;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mGoToLearnVisibility = mTvGoToLearn.getVisibility();
            mDeleteVisibility = mIvDelete.getVisibility();
        }
    }
}
