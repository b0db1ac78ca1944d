package com.example.saywhatever_common_base.base.mvp;

/**
 * 极简单的MVP网络请求回调
 */

public interface RequestCallBack<T> {

  /**
   * 请求前
   */
  void beforeRequest();

  /**
   * 请求错误信息
   */
  void onError(String msg);

  /**
   * 成功
   */
  void success(T t);
}
