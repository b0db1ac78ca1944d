/* Stand-in for EasyRecyclerView's RecyclerArrayAdapter (library not served): list adapter with header/footer views, a load-more footer (more / no more / error) and item click listeners. */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Orders adapter positions as headers, then the data rows in mObjects, then footers. Headers and
 * footers get negative view types offset from two bases, so onCreateViewHolder can find their
 * ItemView by index. setMore, setNoMore or setError create one MoreFooter at the front of the
 * footers. Binding it inflates the layout for the current status. While the status is more and no
 * load is running, binding also posts onLoadMore to the main thread, so loading starts when the
 * footer is bound. add, addAll, stopMore, pauseMore and resumeMore move that status and rebind the
 * footer.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /** A view placed before (header) or after (footer) the data rows. */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnNoMoreListener {
        void onNoMoreShow();

        void onNoMoreClick();
    }

    public interface OnErrorListener {
        void onErrorShow();

        void onErrorClick();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    private static final int TYPE_HEADER_BASE = -100000;
    private static final int TYPE_FOOTER_BASE = -200000;

    private static final int STATUS_HIDE = 0;
    private static final int STATUS_MORE = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_NO_MORE = 3;

    private final List<T> mObjects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RecyclerView attachedView;

    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    private MoreFooter moreFooter;
    private OnLoadMoreListener loadMoreListener;
    private OnNoMoreListener noMoreListener;
    private OnErrorListener errorListener;
    private int moreLayout;
    private int noMoreLayout;
    private int errorLayout;
    private int status = STATUS_HIDE;
    private boolean loading;

    public RecyclerArrayAdapter(Context context) {
        // Rows get their context from the parent view; nothing is kept here.
    }

    // ---- rows supplied by the subclass ----

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public int getViewType(int position) {
        return 0;
    }

    @SuppressWarnings("unchecked")
    public void OnBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(getItem(position));
    }

    // ---- data ----

    public void add(T object) {
        if (object != null) {
            mObjects.add(object);
        }
        onDataAdded();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            mObjects.addAll(collection);
        }
        onDataAdded();
    }

    public void clear() {
        mObjects.clear();
        loading = false;
        status = STATUS_HIDE;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    /** Number of data rows, without headers and footers. */
    public int getCount() {
        return mObjects.size();
    }

    private void onDataAdded() {
        // New data ends a running load; the more footer arms again for the next time it shows.
        loading = false;
        if (loadMoreListener != null && (status == STATUS_HIDE || status == STATUS_MORE) && !mObjects.isEmpty()) {
            status = STATUS_MORE;
        }
        // In this stub, each add or addAll redraws the whole list through notifyDataSetChanged.
        // RecyclerArrayAdapter instead reports only the inserted rows with notifyItemInserted or
        // notifyItemRangeInserted.
        notifyDataSetChanged();
    }

    // ---- headers and footers ----

    public void addHeader(ItemView view) {
        if (view == null) {
            return;
        }
        headers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void addFooter(ItemView view) {
        if (view == null) {
            return;
        }
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeFooter(ItemView view) {
        footers.remove(view);
        notifyDataSetChanged();
    }

    public int getFooterCount() {
        return footers.size();
    }

    // ---- load more ----

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreLayout = layoutRes;
        loadMoreListener = listener;
        ensureMoreFooter();
        if (!mObjects.isEmpty() && status == STATUS_HIDE) {
            status = STATUS_MORE;
        }
    }

    public void setNoMore(int layoutRes, OnNoMoreListener listener) {
        noMoreLayout = layoutRes;
        noMoreListener = listener;
        ensureMoreFooter();
    }

    public void setError(int layoutRes, OnErrorListener listener) {
        errorLayout = layoutRes;
        errorListener = listener;
        ensureMoreFooter();
    }

    /** Shows the no-more footer; nothing is loaded until resumeMore. */
    public void stopMore() {
        loading = false;
        status = STATUS_NO_MORE;
        refreshMoreFooter();
    }

    /** Shows the error footer (a failed or skipped load); resumeMore retries. */
    public void pauseMore() {
        loading = false;
        status = STATUS_ERROR;
        refreshMoreFooter();
    }

    /** Shows the loading footer again, which asks for more as soon as it is on screen. */
    public void resumeMore() {
        loading = false;
        status = STATUS_MORE;
        refreshMoreFooter();
    }

    private void ensureMoreFooter() {
        if (moreFooter == null) {
            moreFooter = new MoreFooter();
            footers.add(0, moreFooter);
            notifyDataSetChanged();
        }
    }

    private void refreshMoreFooter() {
        if (moreFooter == null) {
            return;
        }
        final int position = headers.size() + mObjects.size() + footers.indexOf(moreFooter);
        if (attachedView != null && attachedView.isComputingLayout()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChanged();
                }
            });
        } else {
            notifyItemChanged(position);
        }
    }

    /** The single footer that shows the more, no-more or error view for the current status. */
    private class MoreFooter implements ItemView {
        private int shownStatus = -1;
        private View shownView;

        @Override
        public View onCreateView(ViewGroup parent) {
            FrameLayout box = new FrameLayout(parent.getContext());
            box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return box;
        }

        @Override
        public void onBindView(View view) {
            FrameLayout box = (FrameLayout) view;
            int layout = status == STATUS_MORE ? moreLayout : status == STATUS_NO_MORE ? noMoreLayout
                    : status == STATUS_ERROR ? errorLayout : 0;
            if (box.getChildCount() == 0 || shownStatus != status || shownView != box.getChildAt(0)) {
                box.removeAllViews();
                shownView = null;
                if (layout != 0) {
                    shownView = LayoutInflater.from(box.getContext()).inflate(layout, box, false);
                    box.addView(shownView);
                }
                shownStatus = status;
            }
            box.setOnClickListener(null);
            box.setClickable(false);
            switch (status) {
                case STATUS_MORE:
                    if (loadMoreListener != null && !loading) {
                        loading = true;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (loadMoreListener != null) {
                                    loadMoreListener.onLoadMore();
                                }
                            }
                        });
                    }
                    break;
                case STATUS_NO_MORE:
                    if (noMoreListener != null) {
                        box.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noMoreListener.onNoMoreClick();
                            }
                        });
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                noMoreListener.onNoMoreShow();
                            }
                        });
                    }
                    break;
                case STATUS_ERROR:
                    if (errorListener != null) {
                        box.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                errorListener.onErrorClick();
                            }
                        });
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                errorListener.onErrorShow();
                            }
                        });
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // ---- click listeners ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public final int getItemCount() {
        return headers.size() + mObjects.size() + footers.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER_BASE + position;
        }
        int dataPos = position - headers.size();
        if (dataPos < mObjects.size()) {
            return getViewType(dataPos);
        }
        return TYPE_FOOTER_BASE + (dataPos - mObjects.size());
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemView itemView = null;
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
            itemView = headers.get(viewType - TYPE_HEADER_BASE);
        } else if (viewType >= TYPE_FOOTER_BASE && viewType < TYPE_FOOTER_BASE + footers.size()) {
            itemView = footers.get(viewType - TYPE_FOOTER_BASE);
        }
        if (itemView == null) {
            return OnCreateViewHolder(parent, viewType);
        }
        View view = itemView.onCreateView(parent);
        if (view.getParent() instanceof ViewGroup) {
            // Callers may hand back the same cached view every time.
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (!(view.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
            int height = view.getLayoutParams() != null ? view.getLayoutParams().height
                    : ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        return new StateViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(final BaseViewHolder holder, int position) {
        if (position < headers.size()) {
            headers.get(position).onBindView(holder.itemView);
            return;
        }
        int dataPos = position - headers.size();
        if (dataPos >= mObjects.size()) {
            footers.get(dataPos - mObjects.size()).onBindView(holder.itemView);
            return;
        }
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition() - headers.size();
                    if (itemClickListener != null && pos >= 0 && pos < mObjects.size()) {
                        itemClickListener.onItemClick(pos);
                    }
                }
            });
        }
        if (itemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition() - headers.size();
                    return itemLongClickListener != null && pos >= 0 && pos < mObjects.size()
                            && itemLongClickListener.onItemLongClick(pos);
                }
            });
        }
        OnBindViewHolder(holder, dataPos);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachedView = recyclerView;
        fitGrid(recyclerView.getLayoutManager());
    }

    /** Lets header and footer rows take the whole width of a grid. */
    public void fitGrid(RecyclerView.LayoutManager manager) {
        if (!(manager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager grid = (GridLayoutManager) manager;
        final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
        if (old instanceof FullSpanLookup) {
            return;
        }
        grid.setSpanSizeLookup(new FullSpanLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isHeaderOrFooter(position)) {
                    return grid.getSpanCount();
                }
                return old != null ? old.getSpanSize(position) : 1;
            }
        });
    }

    private abstract static class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (attachedView == recyclerView) {
            attachedView = null;
        }
    }

    /** True when the adapter position belongs to a header or footer row. */
    public boolean isHeaderOrFooter(int position) {
        int dataPos = position - headers.size();
        return dataPos < 0 || dataPos >= mObjects.size();
    }

    private static class StateViewHolder extends BaseViewHolder<Object> {
        StateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
