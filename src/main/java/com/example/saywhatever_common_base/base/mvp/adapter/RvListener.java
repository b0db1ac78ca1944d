/*
 * Item click callback receiving the clicked view id and its adapter position.
 */
package com.example.saywhatever_common_base.base.mvp.adapter;

public interface RvListener {
  void onItemClick(int viewId, int position);
}
