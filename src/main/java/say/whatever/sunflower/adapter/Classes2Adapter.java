/*
 * Supplies chapter rows to an AdapterView from a list of chapter records. Each row shows an image,
 * title, duration, upload time and view count from item_classes. Views are reused through the
 * convertView tag: the first use creates an ItemViewHolder holding the looked-up children, and
 * later calls take it back from the tag. Taps on the row's root layout go to the optional
 * OnItemClickListener.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.GetCourseDetailsResponseBean;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.TimeUtils;

public class Classes2Adapter extends BaseAdapter {
    private Context context;
    OnItemClickListener listener;
    private List<GetCourseDetailsResponseBean.DataBean.CourseDetailsBean.ChapterInfoListBean> data;

    public Classes2Adapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    public interface OnItemClickListener {
        void onItemclick(int postion);
    }

    /**
     * Swaps in the new list reference and notifies observers. A null list gives a count of zero.
     */
    public void addData(List<GetCourseDetailsResponseBean.DataBean.CourseDetailsBean.ChapterInfoListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ItemViewHolder holder = null;
        // A null view means nothing to recycle. The code inflates the layout, finds the children
        // once and stores them as the tag, so later calls skip findViewById.
        if(view == null){
            view = View.inflate(context,R.layout.item_classes,null);
            holder = new ItemViewHolder();
            holder.photo = (RoundedImageView)view.findViewById(R.id.item_class_iv_photo);
            holder.title = (TextView) view.findViewById(R.id.item_class_tv_title);
            holder.lastTime = (TextView)view.findViewById(R.id.item_class_tv_last_time);
            holder.uploadTime = (TextView)view.findViewById(R.id.item_class_tv_upload_time);
            holder.playTime = (TextView)view.findViewById(R.id.item_class_tv_play_time);
            holder.root = (RelativeLayout)view.findViewById(R.id.relative_root);
            view.setTag(holder);
        }else{
            holder = (ItemViewHolder)view.getTag();
        }
        // Every value below is set again, because a recycled view still shows the previous row's
        // content.
        GetCourseDetailsResponseBean.DataBean.CourseDetailsBean.ChapterInfoListBean chapterInfoListBean = data.get(position);
        // A null or empty URL falls back to a bundled mipmap. Otherwise the image is requested
        // center-cropped at the pixel size DisplayUtil.dip2px gives for 105.
        if (!TextUtils.isEmpty(chapterInfoListBean.getStrImageUrl())) {
            Glide.with(context).load(chapterInfoListBean.getStrImageUrl()).override(DisplayUtil.dip2px(context,105), DisplayUtil.dip2px(context,105)).centerCrop().into(holder.photo);
        }
        else {
            Glide.with(context).load(R.mipmap.sleeping).into(holder.photo);
        }
        holder.title.setText(chapterInfoListBean.getStrName());
        // Duration is split with /60 and %60, so an integer duration of 125 reads as 2分5秒.
        holder.lastTime.setText("时长:"+chapterInfoListBean.getDuration()/60+"分"+chapterInfoListBean.getDuration()%60+"秒");
        holder.uploadTime.setText("时间 : "+ TimeUtils.getTimeString(chapterInfoListBean.getCrtDatetime()));
        holder.playTime.setText(chapterInfoListBean.getViewCnt() + "");

        // Set on the root layout and replaced on each call, so a recycled row reports the position
        // of its latest getView.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemclick(position);
                }
            }
        });

        return view;
    }

    class  ItemViewHolder {
       RoundedImageView photo;
        TextView title;
        TextView lastTime;
        TextView uploadTime;
      TextView playTime;
        RelativeLayout root;
    }

}
