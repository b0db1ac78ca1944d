/*
 * Single-method callback through which a caller receives one string.
 */
package com.example.saywhatever_common_base.base.listener;

public interface CompleteStr {
  void completeStr(String str);
}
