/*
 * Declares access to the inner adapter held by a wrapping adapter.
 */
package say.whatever.sunflower.view;

import android.support.v7.widget.RecyclerView;

/**
 * 提供获取包装后的Adapter的方法
 */
public interface WrapperAdapter {
    RecyclerView.Adapter getWrappAdapter();
}
