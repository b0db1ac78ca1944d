/*
 * Lifecycle pair that every presenter implements: a start hook and a destroy hook.
 */
package com.example.saywhatever_common_base.base.mvp;

public interface IPresenter {
    void onStart();

    /**
     * 资源释放
     */
    void onDestroy();
}
