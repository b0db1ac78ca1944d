/*
 * Shows a single-choice list of type entries, each row a checkbox labelled with its level2Name.
 * selectedPosition holds the checked row: -1 before any data, and reset to 0 by setDataList so the
 * first row starts checked. Tapping a different row checks it at once, redraws the list so the old
 * row unchecks, stores the new position and hands the tapped entry to the OnTypeChange callback
 * given to the constructor.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.example.saywhatever_common_base.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.SpeakTypeBean;

public class SpeakTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * -1 means no row is checked; setDataList sets it to 0.
     */
    private int selectedPosition = -1;
    private List<SpeakTypeBean.DataEntity.Level1ListEntity> levelList = new ArrayList<>();
    private Context context;
    /**
     * Called on every selection change without a null check, so it must be non-null.
     */
    OnTypeChange onTypeChange;

    public SpeakTypeAdapter(Context context, OnTypeChange onTypeChange) {
        this.context = context;
        this.onTypeChange = onTypeChange;
    }

    public void setDataList(List<SpeakTypeBean.DataEntity.Level1ListEntity> levelList) {
        this.selectedPosition = 0;
        this.levelList = levelList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SpeakViewHolder(LayoutInflater.from(context).inflate(R.layout.item_speak_type, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final SpeakViewHolder viewHolder = (SpeakViewHolder) holder;
        // An empty name leaves the checkbox text as it is.
        if (!TextUtils.isEmpty(levelList.get(position).level2Name)) {
            viewHolder.cb_type.setText(levelList.get(position).level2Name);
        }

        // The checked state is set on every bind because holders are recycled, and only the row
        // equal to selectedPosition comes out checked.
        viewHolder.cb_type.setChecked(selectedPosition == position);

        viewHolder.relative_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row that is already selected does nothing, so the callback fires
                // only on a real change.
                if (selectedPosition != position) {
                    viewHolder.cb_type.setChecked(true);
                    // The redraw runs after this handler returns, when selectedPosition already
                    // holds the new value. With row 0 selected and row 2 tapped, row 2 is checked
                    // immediately and the rebind then unchecks row 0.
                    if (selectedPosition != -1)
                        notifyDataSetChanged();
                    selectedPosition = position;
                    onTypeChange.onTypeClick(levelList.get(position));
                    LogUtils.i("zjz", "selectPosition=" + selectedPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return levelList.size();
    }

    public class SpeakViewHolder extends RecyclerView.ViewHolder {

        public CheckBox cb_type;
        public RelativeLayout relative_root;

        public SpeakViewHolder(View itemView) {
            super(itemView);
            cb_type = (CheckBox) itemView.findViewById(R.id.cb_type);
            relative_root = (RelativeLayout) itemView.findViewById(R.id.relative_root);
        }
    }

    public interface OnTypeChange {
        void onTypeClick(SpeakTypeBean.DataEntity.Level1ListEntity levelListEntity);
    }
}
