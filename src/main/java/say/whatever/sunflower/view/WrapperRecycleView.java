/*
 * A RecyclerView that wraps its adapter in a RecyclerWrapAdapter together with lists of header and
 * footer views, so extra rows can surround the items. wrappedAdapter remembers the adapter last
 * passed to super.setAdapter, which lets addHeaderView wrap an adapter that was set earlier.
 */
package say.whatever.sunflower.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class WrapperRecycleView extends RecyclerView {
    /*将最上面和最下面的头部和脚部都放到ArrayList里面*/
    private ArrayList<View> headerViews=new ArrayList<>();
    private ArrayList<View> footerViews=new ArrayList<>();

    public WrapperRecycleView(Context context) {
        super(context);
    }

    public WrapperRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapperRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addHeaderView(View headerView){
        // Clearing first keeps at most one header in the list, so a second call replaces the
        // first.
        headerViews.clear();
        headerViews.add(headerView);
        /*这里的wrappedAdapter含义需要注意一下*/
        if (wrappedAdapter != null && !(wrappedAdapter instanceof RecyclerWrapAdapter)) {
            // An adapter set before any header existed was stored unwrapped, so it is wrapped now
            // and passed to RecyclerView again; an adapter that is already wrapped is left as it
            // is.
            wrappedAdapter = new RecyclerWrapAdapter(wrappedAdapter, headerViews, footerViews);
            super.setAdapter(wrappedAdapter);
        }
    }

    private RecyclerView.Adapter wrappedAdapter;

    /*设置集成后的Adapter*/
    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // Wrapping happens here only if a header or footer exists at this point; a header added
        // later is wrapped by addHeaderView. Nothing here adds footers.
        if (!headerViews.isEmpty() || !footerViews.isEmpty()) {
            adapter = new RecyclerWrapAdapter(adapter, headerViews, footerViews);
            super.setAdapter(adapter);
        } else {
            super.setAdapter(adapter);
        }
        // Stores the wrapped form whenever wrapping happened, so the instanceof check in
        // addHeaderView sees it and does not wrap it a second time.
        wrappedAdapter = adapter;
    }
}
