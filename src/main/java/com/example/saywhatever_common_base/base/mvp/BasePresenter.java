/*
 * Default IPresenter with empty lifecycle hooks; because the constructor calls onStart, a subclass
 * override runs before that subclass's own fields are initialized.
 */
package com.example.saywhatever_common_base.base.mvp;

public class BasePresenter implements IPresenter {
  protected final String TAG = this.getClass().getSimpleName();

  public BasePresenter() {
    onStart();
  }

  @Override
  public void onStart() {

  }

  @Override
  public void onDestroy() {
  }

  /**
   * 是否使用EventBus，默认为false
   */
  protected boolean useEventBus() {
    return false;
  }
}
