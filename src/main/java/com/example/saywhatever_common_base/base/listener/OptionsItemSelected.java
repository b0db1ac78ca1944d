/*
 * Callback that forwards a selected Android menu item to the implementer.
 */
package com.example.saywhatever_common_base.base.listener;

import android.view.MenuItem;

public interface OptionsItemSelected {
  void optionsItemSelected(MenuItem item);
}
