/*
 * Lists trade history records through RecyclerArrayAdapter, which holds the records. Each row, of
 * any view type, is created as a TradeViewHolder from the parent view.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.adapter.viewholder.TradeViewHolder;
import say.whatever.sunflower.responsebean.TradeHistoryBean;

public class TradeAdapter extends RecyclerArrayAdapter<TradeHistoryBean.DataEntity.RecordListEntity> {
    public TradeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new TradeViewHolder(parent);
    }
}
