/* Stand-in for the shizhefei ViewPagerIndicator library's LazyFragment (library not served): builds its real content only when the page first becomes visible, showing an optional preview until then. */
package com.shizhefei.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {

    /** The view given to setContentView. */
    protected View contentView;
    /** Main-thread handler for subclasses' delayed work. */
    protected Handler handler = new Handler(Looper.getMainLooper());
    /** Whether the last page of a paged list said more pages follow (kept by subclasses). */
    protected boolean isMore;

    private FrameLayout root;
    private LayoutInflater inflater;
    private Bundle savedState;
    private boolean isInit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedState = savedInstanceState;
        root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (getUserVisibleHint()) {
            initLazy();
        } else {
            View preview = getPreviewLayout(inflater, root);
            if (preview != null) {
                root.addView(preview);
            }
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isInit && root != null) {
            initLazy();
        }
    }

    private void initLazy() {
        isInit = true;
        onCreateViewLazy(savedState);
    }

    /** A light view shown while the page is off screen; null shows nothing. */
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** Called once, when the page first becomes visible; call setContentView here. */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /** Called when the view goes away, if onCreateViewLazy ran. */
    protected void onDestroyViewLazy() {
    }

    public void setContentView(int layoutResID) {
        setContentView(inflater.inflate(layoutResID, root, false));
    }

    public void setContentView(View view) {
        root.removeAllViews();
        contentView = view;
        root.addView(view);
    }

    public View findViewById(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isInit) {
            onDestroyViewLazy();
        }
        isInit = false;
        handler.removeCallbacksAndMessages(null);
        contentView = null;
        root = null;
    }
}
