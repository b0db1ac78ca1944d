package com.example.saywhatever_common_base.base.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager for a RecyclerView placed inside a ScrollView: with wrap_content, or an
 * unbounded height from the scrolling parent, the RecyclerView is measured by laying out all rows,
 * so it takes their full height and the outer view does the scrolling.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

  public FullyGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  /**
   * Measuring through a layout pass sizes the RecyclerView to its rows instead of to its parent.
   */
  @Override
  public boolean isAutoMeasureEnabled() {
    return true;
  }
}
