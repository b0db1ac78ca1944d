/*
 * Lists KindListEntity items through EasyRecyclerView's RecyclerArrayAdapter, which stores the
 * items and drives binding. Every holder it creates receives the same WordsBookClick callback and
 * mode, both fixed at construction, so they apply to every row.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.adapter.viewholder.WordsSelectViewHolder;
import say.whatever.sunflower.responsebean.WordsSelectBean;

public class WordsSelectAdapter extends RecyclerArrayAdapter<WordsSelectBean.DataEntity.KindListEntity> {
    private WordsSelectViewHolder.WordsBookClick clickListener;
    /**
     * Passed unchanged to each WordsSelectViewHolder; its meaning is decided there.
     */
    private int mode;

    public WordsSelectAdapter(Context context, WordsSelectViewHolder.WordsBookClick clickListener,int mode) {
        super(context);
        this.clickListener = clickListener;
        this.mode = mode;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new WordsSelectViewHolder(parent,clickListener,mode);
    }
}
