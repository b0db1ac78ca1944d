/*
 * Shows a side list of grade names in which one row, checkedPosition, is highlighted.
 * setCheckedPosition stores the row and redraws every row. Each bind compares its position with
 * checkedPosition to choose the background and text colours, so the highlight moves with no other
 * state. checkedPosition starts at 0, so the first row is highlighted until it is set.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.adapter.RvAdapter;
import com.example.saywhatever_common_base.base.mvp.adapter.RvHolder;
import com.example.saywhatever_common_base.base.mvp.adapter.RvListener;

import say.whatever.R;
import say.whatever.sunflower.responsebean.SpeakTeachBean;

public class SpeakingTeachSortAdapter  extends RvAdapter<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity> {

    /**
     * A full redraw is needed because the previously highlighted row is not remembered, so every
     * row must re-check its position.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    private int checkedPosition;
    public SpeakingTeachSortAdapter(Context context, RvListener listener) {
        super(context, listener);
    }


    @Override
    protected int getLayoutId(int position) {
        return R.layout.item_speaking_teach_sort_list;
    }

    @Override
    protected RvHolder getHolder(View view, int index) {
        return new SortHolder(view, index, listener);
    }

    class SortHolder extends RvHolder {
        private TextView sortView;
        private View rootView;

        /**
         * The raw item is cast to the adapter's element type, which matches the type this adapter
         * is declared with.
         */
        @Override
        public void bindHolder(Object o, int position) {
            bindEntity((SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity) o, position);
        }

        SortHolder(View itemView, int type, RvListener mListener) {
            super(itemView, type, mListener);
            rootView = itemView;
            sortView = (TextView) itemView.findViewById(R.id.tv_sort);
        }

        public void bindEntity(SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity entity, int position) {
            // An empty grade name leaves the label text as it is.
            if (!TextUtils.isEmpty(entity.gradeName)) {
                sortView.setText(entity.gradeName);
            }

            // Both branches set both colours, so a recycled row never keeps the highlight from a
            // position it showed earlier.
            if (position == checkedPosition){
                rootView.setBackgroundColor(Color.parseColor("#ffce56"));
                sortView.setTextColor(Color.parseColor("#ffffff"));
            }else {
                rootView.setBackgroundColor(Color.parseColor("#ffffff"));
                sortView.setTextColor(Color.parseColor("#989898"));

            }
        }
    }
}
