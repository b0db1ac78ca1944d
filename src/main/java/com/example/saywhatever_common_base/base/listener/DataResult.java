/*
 * Callback with two outcomes: failed receives a message, success receives a data string.
 */
package com.example.saywhatever_common_base.base.listener;

public interface DataResult {
  void failed(String msg);

  void success(String dt);
}
