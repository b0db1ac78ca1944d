/*
 * Lists invited users through EasyRecyclerView's RecyclerArrayAdapter, which keeps the entries.
 * OnCreateViewHolder gives every row, whatever its viewType, a MyInviteUserViewHolder built from
 * the parent alone.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.adapter.viewholder.MyInviteUserViewHolder;
import say.whatever.sunflower.responsebean.InviteUserBean;

public class MyInviteUserAdapter extends RecyclerArrayAdapter<InviteUserBean.DataEntity.InviteListEntity> {

    public MyInviteUserAdapter(Context context)
    {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyInviteUserViewHolder(parent);
    }

}
