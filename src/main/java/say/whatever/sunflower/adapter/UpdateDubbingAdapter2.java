/*
 * Lists ResInfoListEntity items through EasyRecyclerView's RecyclerArrayAdapter, which keeps the
 * item list. Each row gets a new UpdataDubbingHodler built against the parent, and that holder
 * fills the row with its item.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.adapter.viewholder.UpdataDubbingHodler;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean2;

public class UpdateDubbingAdapter2 extends RecyclerArrayAdapter<GetResourceDetailResponseBean2.DataEntity.ResInfoListEntity> {
    public UpdateDubbingAdapter2(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new UpdataDubbingHodler(parent);
    }
}
