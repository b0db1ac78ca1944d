/*
 * Abstract hooks to show or hide progress with a message, start a login with optional cache flags,
 * and report login success.
 */
package com.example.saywhatever_common_base.base.listener;

import android.content.Context;

/**
 * 部分常用方法
 */
public abstract class CommonMethod {

  public abstract void showProgress(String msg, Context context);

  public abstract void hideProgress();

  public abstract void login(boolean... cache);

  public abstract void loginSuccess();
}
