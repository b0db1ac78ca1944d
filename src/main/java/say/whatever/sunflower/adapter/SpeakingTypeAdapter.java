/*
 * Lists course search results through RecyclerArrayAdapter, which stores the items. Every row is
 * created as a SpeakingTypeViewHolder from the parent, regardless of view type.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.adapter.viewholder.SpeakingTypeViewHolder;
import say.whatever.sunflower.responsebean.SpokenSearchBean;

public class SpeakingTypeAdapter extends RecyclerArrayAdapter<SpokenSearchBean.DataEntity.CourseListEntity> {
    public SpeakingTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpeakingTypeViewHolder(parent);
    }
}
