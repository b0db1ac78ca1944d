/*
 * Generic RecyclerView adapter that inflates a layout chosen by the subclass, wraps it in a
 * subclass-made RvHolder, and binds each list item to its holder. Subclasses supply getLayoutId
 * and getHolder per view type, but the adapter only ever reports view type 0. The click listener
 * is kept in a protected field so a subclass can pass it on to the holders it builds.
 */
package com.example.saywhatever_common_base.base.mvp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 通用-rv-adapter
 */
public abstract class RvAdapter<T> extends RecyclerView.Adapter<RvHolder> {
  protected Context mContext;
  protected LayoutInflater mInflater;
  protected List<T> list;
  protected RvListener listener;

  /**
   * @param mContext     上下文
   * @param list         集合源
   */
  public RvAdapter(Context mContext, List<T> list, RvListener mRvAdapterCB) {
    this.mContext = mContext;
    this.mInflater = LayoutInflater.from(this.mContext);
    this.list = list;
    this.listener = mRvAdapterCB;
  }

  /**
   * 空集合源
   */
  public RvAdapter(Context mContext, RvListener mRvAdapterCB) {
    // The list stays null until addAll; meanwhile getItemCount returns 0, so onBindViewHolder is
    // never called on the null list.
    this.mContext = mContext;
    this.mInflater = LayoutInflater.from(this.mContext);
    this.listener = mRvAdapterCB;
  }

  // 替换集合源并整体刷新
  public void addAll(List<T> list) {
    this.list = list;
    notifyDataSetChanged();
  }

  @Override
  public RvHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Inflating with the parent but attachToRoot false gives the view the parent's layout params
    // while leaving attachment to RecyclerView.
    return getHolder(mInflater.inflate(getLayoutId(viewType), parent, false), viewType);
  }

  /**
   * 通用Holder 对应的holder中写业务逻辑，和集合中的具体某一个Bean
   */
  @Override
  public void onBindViewHolder(RvHolder holder, int position) {
    holder.bindHolder(list.get(position), position);
  }

  @Override
  public int getItemCount() {
    //list为空时返回0，防止崩溃
    return list != null ? list.size() : 0;
  }

  @Override
  public int getItemViewType(int position) {
    //这里只写了一种类型
    return 0;
  }

  /**
   * @return 对应的holder
   */
  protected abstract RvHolder getHolder(View v, int viewType);

  /**
   * @return 对应的layoutId
   */
  protected abstract int getLayoutId(int viewType);


}
