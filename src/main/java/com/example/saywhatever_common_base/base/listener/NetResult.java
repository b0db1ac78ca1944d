/*
 * Single-method callback that receives one result string from the caller.
 */
package com.example.saywhatever_common_base.base.listener;

public interface NetResult {
  void result(String res);
}
