/*
 * Adapts coupon entries to an EasyRecyclerView list. The base RecyclerArrayAdapter holds the data,
 * and CouponViewHolder builds each row from the parent.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.adapter.viewholder.CouponViewHolder;
import say.whatever.sunflower.responsebean.MyCouponBean;

public class CouponAdapter extends RecyclerArrayAdapter<MyCouponBean.DataEntity.CouponListEntity> {
    public CouponAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new CouponViewHolder(parent);
    }
}
