package say.whatever.sunflower.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shows the header views, then the wrapped adapter's items, then the footer views. The lists are
 * the ones the WrapperRecycleView keeps, read live, so views added to them later show up after
 * the next notify. Changes the wrapped adapter announces are passed on with the header offset.
 */
public class RecyclerWrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements WrapperAdapter {

    /** View types for headers and footers sit far below any type the wrapped adapter uses. */
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER_BASE = Integer.MIN_VALUE / 2;

    private final RecyclerView.Adapter adapter;
    private final ArrayList<View> headerViews;
    private final ArrayList<View> footerViews;

    public RecyclerWrapAdapter(RecyclerView.Adapter adapter, ArrayList<View> headerViews, ArrayList<View> footerViews) {
        this.adapter = adapter;
        this.headerViews = headerViews != null ? headerViews : new ArrayList<View>();
        this.footerViews = footerViews != null ? footerViews : new ArrayList<View>();
        if (adapter != null) {
            setHasStableIds(adapter.hasStableIds());
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + getHeadersCount(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + getHeadersCount(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are reported one item at a time by RecyclerView's own adapters.
                    int offset = getHeadersCount();
                    for (int i = 0; i < itemCount; i++) {
                        notifyItemMoved(fromPosition + offset + i, toPosition + offset + i);
                    }
                }
            });
        }
    }

    /**
     * The adapter being wrapped, as the caller handed it in.
     */
    @Override
    public RecyclerView.Adapter getWrappAdapter() {
        return adapter;
    }

    private int getHeadersCount() {
        return headerViews.size();
    }

    private int getInnerCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getInnerCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeadersCount();
        if (position < headers) {
            return TYPE_HEADER_BASE + position;
        }
        int inner = position - headers;
        int innerCount = getInnerCount();
        if (inner < innerCount) {
            return adapter.getItemViewType(inner);
        }
        return TYPE_FOOTER_BASE + (inner - innerCount);
    }

    @Override
    public long getItemId(int position) {
        int inner = position - getHeadersCount();
        if (inner >= 0 && inner < getInnerCount()) {
            return adapter.getItemId(inner);
        }
        return RecyclerView.NO_ID;
    }

    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headerViews.size()) {
            return new FixedViewHolder(detach(headerViews.get(viewType - TYPE_HEADER_BASE)));
        }
        if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footerViews.size()) {
            return new FixedViewHolder(detach(footerViews.get(viewType - TYPE_FOOTER_BASE)));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int inner = position - getHeadersCount();
        if (inner >= 0 && inner < getInnerCount()) {
            adapter.onBindViewHolder(holder, inner);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder) && adapter != null) {
            adapter.onViewRecycled(holder);
        }
    }

    /**
     * A header or footer view can sit in only one parent; a holder made again for it takes it over.
     */
    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
        }
    }
}
