/*
 * Callback interface reporting that the item at a position became checked or unchecked.
 */
package com.example.saywhatever_common_base.base.listener;

//自定义选中监听
public interface CheckListener {
  void check(int position, boolean isCheck);
}
