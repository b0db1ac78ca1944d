/*
 * Adapter for coupon entries of CouponBean, built on the EasyRecyclerView RecyclerArrayAdapter,
 * which keeps the item list. Every view type gets a new ExchangeCouponViewHolder created on the
 * parent.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.adapter.viewholder.ExchangeCouponViewHolder;
import say.whatever.sunflower.responsebean.CouponBean;

/**
 * 优惠券
 */
public class ExchangeCouponAdapter extends RecyclerArrayAdapter<CouponBean.DataEntity.CouponInfoListEntity> {

    public ExchangeCouponAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExchangeCouponViewHolder(parent);
    }

}
