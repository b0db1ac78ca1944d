/*
 * Lists notification entries with EasyRecyclerView's RecyclerArrayAdapter, which stores the items.
 * OnCreateViewHolder ignores viewType and gives each row a MyMessageNotificationViewHolder made
 * from the parent view group.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.adapter.viewholder.MyMessageNotificationViewHolder;
import say.whatever.sunflower.responsebean.MessageNotificationBean;

public class MyMessageNotificationAdapter extends RecyclerArrayAdapter<MessageNotificationBean.DataEntity.NotifyListEntity> {

    public MyMessageNotificationAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyMessageNotificationViewHolder(parent);
    }
}
