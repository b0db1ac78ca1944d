/*
 * Callback signalling completion; implementers decide what the returned boolean means.
 */
package com.example.saywhatever_common_base.base.listener;

//自定义完成监听
public interface Complete {
  boolean complete();
}
