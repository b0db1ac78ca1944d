/*
 * Adapter for a list of the user's speaking courses, built on EasyRecyclerView's
 * RecyclerArrayAdapter, which holds the items. Each row is a MySpeakActivityViewHolder, which
 * inflates and binds itself.
 */
package say.whatever.sunflower.adapter.speakclass;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import say.whatever.sunflower.responsebean.SpeakUserClassBean;

public class MySpeakActivityAdapter extends RecyclerArrayAdapter<SpeakUserClassBean.DataBean.CourseListBean> {
    public MySpeakActivityAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MySpeakActivityViewHolder(parent);
    }
}
