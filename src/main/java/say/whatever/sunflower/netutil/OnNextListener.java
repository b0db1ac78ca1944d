/*
 * Callback pair the model classes use to report success or error.
 */
package say.whatever.sunflower.netutil;

/**
 * Pro：这里定义回调接口类，   成功--失败。
 */
public interface OnNextListener {
    void onSuccess(Object data);
    void onError(Object throwable);
}
