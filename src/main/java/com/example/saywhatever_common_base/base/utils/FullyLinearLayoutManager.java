package com.example.saywhatever_common_base.base.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * LinearLayoutManager for a RecyclerView placed inside a ScrollView (or another list): with
 * wrap_content, or an unbounded height from the scrolling parent, the RecyclerView is measured by
 * laying out all of its items, so it takes their full height and the outer view does the
 * scrolling.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

  public FullyLinearLayoutManager(Context context) {
    super(context);
  }

  public FullyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  /**
   * Measuring through a layout pass sizes the RecyclerView to its items instead of to its parent.
   */
  @Override
  public boolean isAutoMeasureEnabled() {
    return true;
  }
}
