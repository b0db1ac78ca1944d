/*
 * Renders one selectable row in a single-choice list: each row's checkbox is checked only when its
 * adapter position equals a static position shared by every instance of this holder. Clicking a
 * different row checks it at once, asks the whole adapter to rebind, and then stores the new
 * position, so the rebound rows uncheck the old one.
 */
package say.whatever.sunflower.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import say.whatever.R;
import say.whatever.sunflower.responsebean.SpeakTypeBean;

public class SpeakTypeViewHolder extends BaseViewHolder<SpeakTypeBean> implements View.OnClickListener {
    /**
     * Shared by all rows, starting at 0, so the row at adapter position 0 starts checked.
     */
    private static int selectedPosition = 0;

    public CheckBox cb_type = $(R.id.cb_type);
    public RelativeLayout relative_root = $(R.id.relative_root);

    public SpeakTypeViewHolder(ViewGroup parent) {
        super(parent, R.layout.item_speak_type);
    }

    @Override
    public void setData(SpeakTypeBean data) {
        cb_type.setChecked(getAdapterPosition ()==selectedPosition);
        relative_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPosition != getAdapterPosition ()) {
                    cb_type.setChecked(true);
                    // The rebind is queued for the next layout pass rather than run here, so by
                    // then the assignment below has stored the new position. The parent must be a
                    // RecyclerView for the cast to hold.
                    if (selectedPosition != -1) {
                        ((RecyclerView) itemView.getParent()).getAdapter().notifyDataSetChanged();
                    }
                    selectedPosition = getAdapterPosition ();
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
    }
}
