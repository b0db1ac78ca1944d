/*
 * Shows resource items as cards, each with an image, an abstract as the title, the name as the
 * description and a view count. addData replaces the list and redraws, and a null list counts as
 * zero rows. Every card is sized from the screen width on each bind, and the image is decoded at
 * that size. Image taps are reported by position through an optional listener that is read at tap
 * time.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.utils.DisplayUtil;

public class TodayMoiveListAdapter extends RecyclerView.Adapter<TodayMoiveListAdapter.MovieViewHolder> {

    /**
     * Optional; while it is null, image taps are ignored.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Null until addData is first called, and stored as given.
     */
    private List<GetResourceDetailResponseBean.ResInfo> movieList;
    private Context context;

    public TodayMoiveListAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<GetResourceDetailResponseBean.ResInfo> movieList) {
        this.movieList = movieList;
        notifyDataSetChanged();
    }

    @Override
    public MovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_todaay_movive_info, parent, false);
        return new MovieViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return movieList == null ? 0 : movieList.size();
    }

    @Override
    public void onBindViewHolder(MovieViewHolder holder, final int position) {
        final String strName = movieList.get(position).getStrName();
        // An empty abstract leaves the title text as it is.
        if (!TextUtils.isEmpty(movieList.get(position).getStrAbstract())) {
            holder.titleView.setText(movieList.get(position).getStrAbstract());
        }
        holder.descView.setText(strName);
        // String.valueOf turns the count into text. Passing an int straight to setText would be
        // read as a string resource id.
        holder.lookCountView.setText(String.valueOf(movieList.get(position).getViewCnt()));
        // Half of the screen width left after a 21 dp margin. On a 1080 px screen at density 3, 21
        // dp is 63 px, and (1080 - 63) / 2 gives 508 by integer division.
        int imgWidth = (ScreenUtils.getScreenWidth() - DisplayUtil.dip2px(context, 21)) / 2;
        // The height keeps a 168:105 ratio, and multiplying before dividing keeps precision: 105 *
        // 508 / 168 = 317.
        int imgHeight = 105 * imgWidth / 168;
        // The card is given exactly the computed size, so every card has the same size regardless
        // of its image.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        holder.cardRoot.setLayoutParams(layoutParams);
        // With no image URL, the image view is cleared so a recycled card shows no old picture.
        if (!TextUtils.isEmpty(movieList.get(position).getStrImage_332_208())) {
            // The image is decoded at the card's size and center-cropped, so it fills the card
            // without stretching.
            Glide.with(context)
                    .load(movieList.get(position).getStrImage_332_208())
                    .override(imgWidth, imgHeight)
                    .centerCrop().into(holder.movieImage);
        } else {
            Glide.clear(holder.movieImage);
        }
        // Only taps on the image are reported; the rest of the card does not react.
        holder.movieImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemclick(position);
            }
        });
    }



    class MovieViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView movieImage;
        TextView titleView;
        TextView lookCountView;
        TextView descView;
        CardView cardRoot;

        public MovieViewHolder(View itemView) {
            super(itemView);
            movieImage = (RoundedImageView) itemView.findViewById(R.id.item_movie_info_iv_movie);
            titleView = (TextView) itemView.findViewById(R.id.item_movie_info_iv_title);
            lookCountView = (TextView) itemView.findViewById(R.id.item_movie_info_tv_look_count);
            descView = (TextView) itemView.findViewById(R.id.item_movie_info_iv_des);
            cardRoot = (CardView) itemView.findViewById(R.id.card_root);

        }
    }

    public interface OnItemClickListener {
        void onItemclick(int position);
    }
}
