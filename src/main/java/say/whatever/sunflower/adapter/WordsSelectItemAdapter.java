/*
 * Feeds books to an AdapterView, drawing each one as a square cover with an optional progress area
 * underneath. The currently selected book, matched by bookId, is shown on plain white and ignores
 * taps. Every other book reports itself to the OnSelectItemListener when tapped. Books the user
 * has added show either a finished label or a rounded completion percentage.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;
import com.example.saywhatever_common_base.base.utils.SizeUtils;

import java.util.ArrayList;

import say.whatever.R;
import say.whatever.sunflower.responsebean.WordsSelectBean;

public class WordsSelectItemAdapter extends BaseAdapter{
    Context context;
    /**
     * Held by reference and never copied; getCount and getView read it directly, so it must be
     * non-null.
     */
    ArrayList<WordsSelectBean.DataEntity.KindListEntity.BookListEntity> books;
    /**
     * Set only in the constructor, so showing a different selection needs a new adapter.
     */
    private int selectedBookId;
    OnSelectItemListener selectListener;
    public WordsSelectItemAdapter(Context context, ArrayList<WordsSelectBean.DataEntity.KindListEntity.BookListEntity> books,int selectedBookId) {
        this.context = context;
        this.books = books;
        this.selectedBookId = selectedBookId;
    }

    @Override
    public int getCount() {
        return books.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final WordsSelectBean.DataEntity.KindListEntity.BookListEntity book = books.get(i);
        BookViewHolder holder;
        // Inflates the row and looks up its views once, then caches them in the tag so reused rows
        // skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_words_select_book,null);
            holder = new BookViewHolder();
            holder.bookImage = convertView.findViewById(R.id.img_book);
            holder.rateImage = convertView.findViewById(R.id.img_rate);
            holder.root = convertView.findViewById(R.id.relative_root);
            holder.bottomLayout = convertView.findViewById(R.id.linear_bottom);
            holder.progressText = convertView.findViewById(R.id.t_progress);
            convertView.setTag(holder);
        } else {
            holder = (BookViewHolder) convertView.getTag();
        }
        // Three equal square cells share the screen width minus 60dp. On a 1080 px wide screen
        // where dp2px(60) gives 180, each cover is (1080 - 180) / 3 = 300 px square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((ScreenUtils.getScreenWidth()- SizeUtils.dp2px(60))/3,(ScreenUtils.getScreenWidth()-SizeUtils.dp2px(60))/3);
        holder.bookImage.setLayoutParams(layoutParams);
        holder.bookImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // With no URL, Glide loads nothing so a recycled view does not keep its previous image.
        if(!TextUtils.isEmpty(book.imgUrl)){
            Glide.with(context).load(book.imgUrl).into(holder.bookImage);
        }else{
            Glide.with(context).load((String) null).into(holder.bookImage);
        }
        // Both branches set a background and a click listener, so a recycled row never keeps the
        // selection look or tap handler of the book it showed before.
        if(selectedBookId != book.bookId){
            holder.root.setBackground(context.getResources().getDrawable(R.drawable.click_white));
            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onItemClick(book);
                    }
                }
            });
        }else{
            holder.root.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.root.setOnClickListener(null);
        }
        // The progress area shows only when isAddBook is 1; any other value hides it.
        if(book.isAddBook == 1){
            holder.bottomLayout.setVisibility(View.VISIBLE);
            if(book.isFinish == 1){
                holder.progressText.setText("已完成");
                holder.progressText.setTextColor(context.getResources().getColor(R.color.color_A0DE7B));
                holder.rateImage.setImageResource(R.drawable.icon_words_select_finish);
            }else{
                // Percentage of stages done, rounded to the nearest whole number. For example, 3
                // of 8 stages gives 3.0 / 8.0 * 100 = 37.5, shown as "38%".
                int rate = (int) Math.round(Double.valueOf(book.userFinishStageCnt)/Double.valueOf(book.stageCnt)*100);
                holder.progressText.setText(rate+"%");
                holder.progressText.setTextColor(context.getResources().getColor(R.color.color_FFCE56));
                holder.rateImage.setImageResource(R.drawable.icon_words_select_unfinish);
            }
        }else{
            holder.bottomLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * May be left unset; taps on unselected books are then ignored.
     */
    public void setOnSelectItemListener(OnSelectItemListener selectItemListener){
        this.selectListener = selectItemListener;
    }

    public interface OnSelectItemListener{
        public void onItemClick(WordsSelectBean.DataEntity.KindListEntity.BookListEntity book);
    }

    class BookViewHolder{
        ImageView bookImage;
        ImageView rateImage;
        LinearLayout bottomLayout;
        TextView progressText;
        RelativeLayout root;
    }
}
