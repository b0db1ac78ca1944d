/*
 * Base RecyclerView holder that makes the whole item view clickable and reports each click to the
 * listener with the view id and the holder's current adapter position; subclasses fill in
 * bindHolder.
 */
package com.example.saywhatever_common_base.base.mvp.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class RvHolder<T> extends RecyclerView.ViewHolder {

  protected RvListener mListener;

  public RvHolder(View v, int viewType, RvListener mRvListener) {
    super(v);
    this.mListener = mRvListener;
    v.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mListener.onItemClick(v.getId(), getAdapterPosition());
      }
    });
  }


  public abstract void bindHolder(T data, int p);
}
