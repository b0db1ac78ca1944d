/* Stand-in for EasyRecyclerView (library not served): a RecyclerView inside a SwipeRefreshLayout, with a progress view while the first data loads and an optional empty view. */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

/**
 * Stacks three full-size layers in this frame: a SwipeRefreshLayout holding the RecyclerView, a
 * progress box and an empty box. Their visibility is switched from the attached adapter's data
 * count. attach registers a data observer, so each reported data change runs onDataChanged.
 * onDataChanged stops the refresh spinner and shows the empty box only when the count is zero and
 * an empty view was set. setAdapterWithProgress instead shows the spinner until that first change.
 */
public class EasyRecyclerView extends FrameLayout {

    private final SwipeRefreshLayout swipeToRefresh;
    private final RecyclerView recyclerView;
    private final FrameLayout progressBox;
    private final FrameLayout emptyBox;
    private RecyclerView.Adapter<?> observedAdapter;

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onDataChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onDataChanged();
        }
    };

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are only passed to FrameLayout here, and this stub reads none of its own.
     * EasyRecyclerView, unlike this stub, lets its layout_empty and layout_progress attributes
     * inflate the empty and progress views. Here the empty view comes only from setEmptyView.
     */
    public EasyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        swipeToRefresh = new SwipeRefreshLayout(context);
        swipeToRefresh.setEnabled(false);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setClipToPadding(false);
        swipeToRefresh.addView(recyclerView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(swipeToRefresh, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        progressBox = new FrameLayout(context);
        ProgressBar progressBar = new ProgressBar(context);
        progressBox.addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBox.setVisibility(GONE);
        addView(progressBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        emptyBox = new FrameLayout(context);
        emptyBox.setVisibility(GONE);
        addView(emptyBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getSwipeToRefresh() {
        return swipeToRefresh;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        recyclerView.setLayoutManager(manager);
        if (recyclerView.getAdapter() instanceof RecyclerArrayAdapter) {
            ((RecyclerArrayAdapter<?>) recyclerView.getAdapter()).fitGrid(manager);
        }
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    @SuppressWarnings("deprecation")
    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        recyclerView.addOnScrollListener(listener);
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        recyclerView.setOnTouchListener(listener);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        swipeToRefresh.setEnabled(true);
        swipeToRefresh.setOnRefreshListener(listener);
    }

    public void setEmptyView(int layoutRes) {
        setEmptyView(LayoutInflater.from(getContext()).inflate(layoutRes, emptyBox, false));
    }

    public void setEmptyView(View view) {
        emptyBox.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        emptyBox.addView(view);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        attach(adapter);
        onDataChanged();
    }

    /** Shows the progress view until the adapter reports its first data change. */
    public void setAdapterWithProgress(RecyclerView.Adapter<?> adapter) {
        attach(adapter);
        if (dataCount(adapter) == 0) {
            showProgress();
        } else {
            showRecycler();
        }
    }

    private void attach(RecyclerView.Adapter<?> adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
        }
        observedAdapter = adapter;
        recyclerView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
    }

    private static int dataCount(RecyclerView.Adapter<?> adapter) {
        if (adapter == null) {
            return 0;
        }
        if (adapter instanceof RecyclerArrayAdapter) {
            RecyclerArrayAdapter<?> a = (RecyclerArrayAdapter<?>) adapter;
            // Headers count as content: a header over an empty list still shows the list.
            return a.getCount() + a.getHeaderCount();
        }
        return adapter.getItemCount();
    }

    private void onDataChanged() {
        swipeToRefresh.setRefreshing(false);
        if (dataCount(observedAdapter) == 0 && emptyBox.getChildCount() > 0) {
            showEmpty();
        } else {
            showRecycler();
        }
    }

    private void showEmpty() {
        progressBox.setVisibility(GONE);
        emptyBox.setVisibility(VISIBLE);
        swipeToRefresh.setVisibility(VISIBLE);
        recyclerView.setVisibility(INVISIBLE);
    }

    private void showProgress() {
        progressBox.setVisibility(VISIBLE);
        emptyBox.setVisibility(GONE);
        recyclerView.setVisibility(INVISIBLE);
    }

    private void showRecycler() {
        progressBox.setVisibility(GONE);
        emptyBox.setVisibility(GONE);
        recyclerView.setVisibility(VISIBLE);
    }
}
