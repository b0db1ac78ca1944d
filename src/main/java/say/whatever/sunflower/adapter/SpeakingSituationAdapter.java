/*
 * Lists spoken course album entries, with RecyclerArrayAdapter keeping the item list. Each row, of
 * any view type, is created as a new SpeakingSituationViewHolder from the parent view.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.adapter.viewholder.SpeakingSituationViewHolder;
import say.whatever.sunflower.responsebean.SpeakSituationBean;

/**
 * Desc ${说话场景适配器}
 */
public class SpeakingSituationAdapter extends RecyclerArrayAdapter<SpeakSituationBean.DataEntity.SpokenCourseAlbumListEntity> {
    public SpeakingSituationAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpeakingSituationViewHolder(parent);
    }
}
