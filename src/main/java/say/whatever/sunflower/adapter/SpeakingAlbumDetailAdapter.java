/*
 * Lists the course entries of an album detail on top of RecyclerArrayAdapter, which keeps the item
 * list. Every row, whatever its view type, is built as a SpeakingAlbumDetailViewHolder from the
 * parent view.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.adapter.viewholder.SpeakingAlbumDetailViewHolder;
import say.whatever.sunflower.responsebean.SpeakAlbumDetailBean;

public class SpeakingAlbumDetailAdapter extends RecyclerArrayAdapter<SpeakAlbumDetailBean.DataEntity.CourseListEntity> {
    public SpeakingAlbumDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpeakingAlbumDetailViewHolder(parent);
    }
}
