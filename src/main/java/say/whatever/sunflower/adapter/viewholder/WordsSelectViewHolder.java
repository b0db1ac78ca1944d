/*
 * Binds one category of word books: a title plus a grid whose adapter is rebuilt on every bind
 * from the category's book list. The mode and click callback given at construction go to each new
 * grid adapter, so a click on a book reaches the callback with that book.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.widget.MyGridView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import say.whatever.R;
import say.whatever.sunflower.adapter.WordsSelectItemAdapter;
import say.whatever.sunflower.responsebean.WordsSelectBean;

public class WordsSelectViewHolder extends BaseViewHolder<WordsSelectBean.DataEntity.KindListEntity> {
    public MyGridView gridView;
    public TextView t_title;

    WordsBookClick clickListener;
    private int mode;

    /**
     * The clickListener must not be null once a book can be clicked, because item clicks call it
     * directly. The mode stays fixed for the life of the holder.
     */
    public WordsSelectViewHolder(ViewGroup parent, WordsBookClick clickListener, int mode) {
        super(parent, R.layout.item_words_select);
        this.clickListener=clickListener;
        this.mode=mode;

        gridView=$(R.id.gridview);
        t_title=$(R.id.t_title);
    }

    @Override
    public void setData(WordsSelectBean.DataEntity.KindListEntity info) {
        if (!TextUtils.isEmpty(info.kindStr)){
            t_title.setText(info.kindStr);
        }

        // With no books the grid is left without an adapter, so nothing from its last bind stays.
        if (info.bookList==null||info.bookList.size()==0){
            gridView.setAdapter(null);
            return;
        }

        WordsSelectItemAdapter wordsSelectBeanItemAdapter=new WordsSelectItemAdapter(getContext(), info.bookList,mode);
        wordsSelectBeanItemAdapter.setOnSelectItemListener(new WordsSelectItemAdapter.OnSelectItemListener() {
            @Override
            public void onItemClick(WordsSelectBean.DataEntity.KindListEntity.BookListEntity bookListEntity) {
                clickListener.onWordsBookClick (bookListEntity);
            }
        });
        gridView.setAdapter (wordsSelectBeanItemAdapter);
    }

    /**
     * Receives the book entry from a click on any grid item, forwarded unchanged.
     */
    public interface WordsBookClick{
        void onWordsBookClick(WordsSelectBean.DataEntity.KindListEntity.BookListEntity bookListEntity);
    }
}
