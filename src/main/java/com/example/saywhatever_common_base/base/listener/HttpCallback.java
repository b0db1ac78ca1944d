/*
 * Single-method callback that hands one result string to the implementer.
 */
package com.example.saywhatever_common_base.base.listener;

public interface HttpCallback {
  void callback(String res);
}
