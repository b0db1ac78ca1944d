/*
 * Supplies comment rows to a ListView-style AdapterView: avatar, nickname, time relative to now,
 * and comment text. addData swaps in a new list and notifies observers. getView reuses recycled
 * row views. It keeps their looked-up child views in a CommentViewHolder stored as the view's tag,
 * so findViewById runs only when a row is first inflated.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.TimeUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.GetCourseCommentListResponseBean;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.view.CircleTransform;

public class Comment2Adapter extends BaseAdapter {

    private Context context;
    private List<GetCourseCommentListResponseBean.DataBean.CommentInfoListBean> commentInfoList;

    public Comment2Adapter(Context context) {
        this.context = context;
    }

    public void addData(List<GetCourseCommentListResponseBean.DataBean.CommentInfoListBean> commentInfoList) {
        this.commentInfoList = commentInfoList;
        notifyDataSetChanged();
    }



    @Override
    public int getCount() {
        return commentInfoList==null?0:commentInfoList.size();
    }

    /**
     * Always returns null; rows are drawn from the list inside getView rather than exposed here.
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        CommentViewHolder holder;
        // A null view means no recycled row is available, so a new one is inflated and its holder
        // attached as the tag. Otherwise the holder stored here earlier is read back from the tag.
        if(view==null){
            view=View.inflate(context, R.layout.item_comment,null);
            holder=new CommentViewHolder();
            holder.photo= (CircleImageView) view.findViewById(R.id.adapter_comment_iv_photo);
            holder.name= (TextView) view.findViewById(R.id.adapter_comment_tv_name);
            holder.time= (TextView) view.findViewById(R.id.adapter_comment_tv_time);
            holder.comment= (TextView) view.findViewById(R.id.adapter_comment_tv_comment);
            view.setTag(holder);
        }else{
            holder= (CommentViewHolder) view.getTag();
        }

        final GetCourseCommentListResponseBean.DataBean.CommentInfoListBean mBean = commentInfoList.get(i);
        // 显示评论用户头像
        try {
            // The avatar is 34 dp square, center-cropped and circled. An IllegalArgumentException
            // from Picasso for this URL falls back to the local image.
            Picasso.with(context).load(mBean.getStrHeadImageUrl()).resize(DisplayUtil.dip2px(context, 34), DisplayUtil.dip2px(context, 34)).centerCrop().transform(new CircleTransform(context)).into(holder.photo);
        } catch (IllegalArgumentException e) {
            Picasso.with(context).load(R.mipmap.sleeping).into(holder.photo);
        }
        // 评论用户名称
        holder.name.setText(mBean.getStrNickname());
        // 评论时间
        LogUtils.i("zjz", "mData.get(position).getDatetime()=" + mBean.getDatetime());
        // The datetime is treated as seconds and multiplied by the long 1000L into milliseconds
        // before being formatted relative to now; for example, 60 becomes 60000.
        holder.time.setText(TimeUtils.getFriendlyTimeSpanByNow(mBean.getDatetime() * 1000L));
        // 评论内容
        holder.comment.setText(mBean.getStrComment());
        return view;
    }

    class CommentViewHolder{

        CircleImageView photo;// 用户头像
        TextView name;// 名称
        TextView time;// 时间
        TextView comment;// 内容

    }
}
