/*
 * Shows win records through EasyRecyclerView's RecyclerArrayAdapter, which keeps the
 * MyWinRecordBean items. Each row, for any viewType, gets a MyWinRecordViewHolder built from the
 * parent.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.adapter.viewholder.MyWinRecordViewHolder;
import say.whatever.sunflower.responsebean.MyWinRecordBean;

public class MyWinRecordAdapter extends RecyclerArrayAdapter<MyWinRecordBean> {
    public MyWinRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyWinRecordViewHolder(parent);
    }


}
