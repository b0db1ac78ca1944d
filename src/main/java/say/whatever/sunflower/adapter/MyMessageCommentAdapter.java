/*
 * Shows Comment entries in a RecyclerView from a list passed to the constructor. Each row carries
 * a title, time, subtitle, hint and an indicator shown only for new comments. ButterKnife fills
 * the ViewHolder's views through MyMessageCommentAdapter$ViewHolder_ViewBinding, which assigns the
 * holder's package-visible fields directly.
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
import say.whatever.sunflower.bean.Comment;

public class MyMessageCommentAdapter extends RecyclerView.Adapter<MyMessageCommentAdapter.ViewHolder> {
    private Context context;
    /**
     * The constructor's list object is kept as is; when it is null the adapter reports zero rows.
     */
    private List<Comment> commentList;
    OnItemClickListener onItemClickListener;

    public MyMessageCommentAdapter(Context context, List<Comment> commentList) {
        this.context = context;
        this.commentList = commentList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_message_comment, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {

        return commentList == null ? 0 : commentList.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvCommentTitle.setText(commentList.get(position).getTitle());
        holder.tvCommentTime.setText(commentList.get(position).getTime());
        holder.tvCommentSubTitle.setText(commentList.get(position).getSubTitle());
        holder.tvCommentHint.setText(commentList.get(position).getHint());
        // Visibility is set in both branches because recycled holders carry over the previous
        // row's state; a new comment's indicator would otherwise linger on an old one.
        if (commentList.get(position).isNew()) {
            holder.ivCommentIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.ivCommentIndicator.setVisibility(View.GONE);
        }

    }

    /**
     * Static with package-visible fields so the binding class in this package can assign them;
     * ButterKnife cannot bind private fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civCommentPicture)
        CircleImageView civCommentPicture;
        @BindView(R.id.ivCommentIndicator)
        ImageView ivCommentIndicator;
        @BindView(R.id.tvCommentTitle)
        TextView tvCommentTitle;
        @BindView(R.id.tvCommentTime)
        TextView tvCommentTime;
        @BindView(R.id.tvCommentSubTitle)
        TextView tvCommentSubTitle;
        @BindView(R.id.tvCommentHint)
        TextView tvCommentHint;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields at once, so they are ready before any onBindViewHolder
            // call.
            ButterKnife.bind(this, itemView);

        }
    }

}
