/*
 * Lists BankBean bank entries through the EasyRecyclerView array adapter, which holds the item
 * list; the single override ignores viewType and builds a BankListViewHolder for every row.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.adapter.viewholder.BankListViewHolder;
import say.whatever.sunflower.responsebean.BankBean;

public class BankListAdapter extends RecyclerArrayAdapter<BankBean.DataEntity.BankListEntity> {

    public BankListAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankListViewHolder(parent);
    }
}
