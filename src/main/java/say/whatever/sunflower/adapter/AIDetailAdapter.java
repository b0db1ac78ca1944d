/*
 * Lists AIAddInfoListBean add-info entries through the EasyRecyclerView array adapter, which holds
 * the item list; the single override ignores viewType and builds an AIDetailViewHolder for every
 * row.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.adapter.viewholder.AIDetailViewHolder;
import say.whatever.sunflower.responsebean.AIAddInfoListBean;

public class AIDetailAdapter extends RecyclerArrayAdapter<AIAddInfoListBean.DataEntity.AddInfoListEntity>{

    public AIDetailAdapter(Context context) {
        super(context);
    }


    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new AIDetailViewHolder(parent);
    }

}
