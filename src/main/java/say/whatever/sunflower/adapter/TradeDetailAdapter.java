/*
 * Shows rows of the item_trade_detail layout and reports taps through OnItemClickListener.
 * getItemCount returns a fixed 20. onBindViewHolder sets only a click listener, so the four bound
 * views show what the layout defines. addData takes no data and only triggers a redraw.
 */
package say.whatever.sunflower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import say.whatever.R;

public class TradeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Optional; while it is null, row taps are ignored.
     */
    OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private Context context;
    public TradeDetailAdapter(Context context) {
        this.context = context;
    }

    public void addData() {
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_trade_detail, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return 20;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder always returns this adapter's ViewHolder.
        ViewHolder viewHolde = (TradeDetailAdapter.ViewHolder) holder;
        viewHolde.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, and the listener is read when the tap
                // happens.
                if (onItemClickListener != null)
                    onItemClickListener.onItemclick(position);
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.tv_trade_name)
        TextView tvTradeName;
        @BindView(R.id.tv_trade_time)
        TextView tvTradeTime;
        @BindView(R.id.tv_trade_total)
        TextView tvTradeTotal;

        public ViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the four @BindView fields from the view's children, which
            // must exist with the annotated ids.
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemClickListener {
        void onDelete(int position);

        void onItemclick(int position);
    }
}
