/*
 * View contract for presenters: loading indicator control, message display, and forwarding of
 * handler messages.
 */
package com.example.saywhatever_common_base.base.mvp;

public interface BaseView {
    //显示加载圈
    void showLoading();

    //隐藏加载圈
    void hideLoading();

    //统一显示消息
    void showMessage(String message);

    //适用于act中的handleMsg
    void handleMessage(Message msg);

}
