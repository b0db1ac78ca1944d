/*
 * Lists album course entries of the same type as SpeakingAlbumDetailAdapter, with
 * RecyclerArrayAdapter holding the items. Every row, whatever its view type, is built as a
 * SpeakingTeachDetailViewHolder from the parent.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.adapter.viewholder.SpeakingTeachDetailViewHolder;
import say.whatever.sunflower.responsebean.SpeakAlbumDetailBean;

public class SpeakingTeachDetailAdapter extends RecyclerArrayAdapter<SpeakAlbumDetailBean.DataEntity.CourseListEntity> {
    public SpeakingTeachDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpeakingTeachDetailViewHolder(parent);
    }
}
