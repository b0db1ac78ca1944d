/*
 * Shows a single-choice list of AI goods packages, each row with a count, a price and a check mark
 * on the selected row. The selection is tracked by position in selectedPosition, and setDataList
 * resets it to the first row. The first time row 0 is bound after that, the listener is told about
 * it, so a default package is reported without a tap. Tapping another row shows its mark at once,
 * rebinds all rows to clear the old mark, and reports the new goods.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.responsebean.AIGoodsBean;

public class AIGoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * -1 means no row is selected; setDataList replaces it with 0.
     */
    private int selectedPosition = -1;
    private Context context;
    private List<AIGoodsBean.DataEntity.GoodsListEntity> goodsList = new ArrayList<>();
    OnItemCheck checkListener;
    /**
     * Set true only in the constructor and cleared after the first auto-report, so a later
     * setDataList on the same adapter does not report row 0 again.
     */
    private boolean autoSelectPending;

    public interface OnItemCheck {
        void onCheckClick(AIGoodsBean.DataEntity.GoodsListEntity goods);
    }

    public AIGoodsListAdapter(Context context, OnItemCheck checkListener) {
        this.context = context;
        this.checkListener = checkListener;
        this.autoSelectPending = true;
    }

    public void setDataList(List<AIGoodsBean.DataEntity.GoodsListEntity> goodsList) {
        // The list is stored as given, not copied, and must not be null because getItemCount calls
        // size() on it.
        selectedPosition = 0;
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AIViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ai_pay_goods, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final AIViewHolder viewHolder = (AIViewHolder) holder;
        final AIGoodsBean.DataEntity.GoodsListEntity bean = goodsList.get(position);
        viewHolder.img_check.setVisibility(selectedPosition == position ? View.VISIBLE : View.INVISIBLE);

        // Notify the listener once for the initially selected first item.
        if (autoSelectPending && selectedPosition == 0 && position == 0) {
            autoSelectPending = false;
            if (checkListener != null) {
                checkListener.onCheckClick(goodsList.get(position));
            }
        }

        viewHolder.relative_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already selected does nothing.
                if (selectedPosition != position) {
                    viewHolder.img_check.setVisibility(View.VISIBLE);
                    // The rebind runs on the next layout pass, after selectedPosition below holds
                    // the new position, so only the new row keeps its mark.
                    if (selectedPosition != -1) {
                        notifyDataSetChanged();
                    }
                    selectedPosition = position;
                    if (checkListener != null) {
                        checkListener.onCheckClick(goodsList.get(position));
                    }
                }
            }
        });
        viewHolder.t_title.setText(bean.cnt + "次");
        // money is in hundredths; for example 1990 is shown as ¥19.9, and dividing by 100.0 keeps
        // the fraction.
        viewHolder.t_price.setText("¥" + (bean.money / 100.0));
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }


    public class AIViewHolder extends RecyclerView.ViewHolder {
        public TextView t_title;
        public TextView t_price;
        public RelativeLayout relative_root;
        public ImageView img_check;


        public AIViewHolder(View view) {
            super(view);
            relative_root = (RelativeLayout) view.findViewById(R.id.relative_root);
            t_title = (TextView) view.findViewById(R.id.t_title);
            t_price = (TextView) view.findViewById(R.id.t_price);
            img_check = (ImageView) view.findViewById(R.id.img_check);

        }
    }


}
