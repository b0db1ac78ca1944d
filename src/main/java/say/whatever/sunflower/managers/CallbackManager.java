/*
 * Base Retrofit callbacks that turn an HTTP response into a status and route it to subclass hooks
 * for data, view or failure. A static registry of invoker objects decides whether results still
 * reach the caller. BaseCallback and MyBaseSafeCallback deliver only while their invoker is
 * registered, so callers register before a request and unregister when they go away. checkResponse
 * maps HTTP 200 with retCode 0 to STATUS_OK, any other 200 to STATUS_ERR, and other HTTP codes to
 * themselves. BaseFileCallback skips checking entirely, and MyBaseCallback never checks
 * registration.
 */
package say.whatever.sunflower.managers;

import android.content.Context;
import android.widget.Toast;

import com.example.saywhatever_common_base.base.utils.LogUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import say.whatever.sunflower.netutil.NetWorkUtil;
import say.whatever.sunflower.responsebean.BaseResponseBean;

public class CallbackManager {

    /**
     * Created lazily on first registration; while it is null, every gated callback drops its
     * result.
     */
    private static ArrayList<Object> sInvokers;

    public static void registerNetInvoker(Object invoker) {
        if (sInvokers == null) {
            sInvokers = new ArrayList<>();
        }
        // An ArrayList allows duplicates, so an invoker registered twice needs two unregister
        // calls before callbacks stop reaching it.
        sInvokers.add(invoker);
    }

    public static void unregisterNetInvoker(Object invoker) {
        if (sInvokers != null) {
            // remove drops only the first equal entry and does nothing if the invoker is absent.
            sInvokers.remove(invoker);
        }
    }

    /**
     * checkResponse returns STATUS_OK for retCode 0, STATUS_ERR for a 200 with non-zero retCode
     * or no body, and otherwise the raw HTTP code, e.g. 404.
     */
    public final static int STATUS_OK = 0;
    /**
     * -2 and -1 stay clear of STATUS_OK and of real HTTP codes, so a status value alone shows
     * where it came from.
     */
    public final static int STATUS_ERR = -2;
    public final static int ON_RESPONSE_FAILURE = -1;

    /**
     * The invoker is compared against sInvokers to decide whether the view and failure hooks still
     * run.
     */
    public abstract static class BaseCallback<T extends BaseResponseBean> implements Callback<T> {
        private Context context;
        protected final static int SUCCESS = 0;

        private Object invoker;

        public Object getInvoker() {
            return invoker;
        }

        public BaseCallback(Context context, Object invoker) {
            this.invoker = invoker;
            this.context = context;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            int checkResult = checkResponse(response);
            switch (checkResult) {
                case STATUS_OK:
                    // onSuccessAndHandleData runs even when the invoker is unregistered; only
                    // onSuccessAndHandleView is gated. It must return SUCCESS (0) to count as
                    // success.
                    int handleResult = onSuccessAndHandleData(response);
                    if (handleResult == SUCCESS) {
                        LogUtils.i("sInvokers", "getInvoker()=" + getInvoker());
                        if (sInvokers != null && sInvokers.contains(getInvoker())) {
                            onSuccessAndHandleView();
                        }
                    } else {
                        // The Toast below is shown whether or not the invoker is registered, while
                        // onFailure itself is gated. An errMsg of "success" suppresses it.
                        onFailure(handleResult, response.body().getErrMsg(), false);
                        if (!"success".equals(response.body().getErrMsg())) {
                            Toast.makeText(context, response.body().getErrMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case STATUS_ERR:
                    // STATUS_ERR also covers a 200 with no body, which gets the generic
                    // network-error text and no Toast.
                    if (response.body() != null) {
                        onFailure(checkResult, response.body().getErrMsg(), false);
                        Toast.makeText(context, response.body().getErrMsg(), Toast.LENGTH_SHORT).show();
                    } else {
                        onFailure(checkResult, "网络错误", false);
                    }
                    break;
                default:
                    // Reached for any HTTP code other than 200, for example 404 or 500, with that
                    // code as errCode.
                    if (response.body() != null) {
                        onFailure(checkResult, response.body().getErrMsg(), false);
                    } else {
                        onFailure(checkResult, "网络错误", false);
                    }
                    break;
            }
        }

        /**
         * For a 200 with retCode 0, it returns the retCode itself, which equals STATUS_OK. For
         * example, a 200 with retCode 3 gives -2, and a 502 gives 502.
         */
        public int checkResponse(Response<? extends BaseResponseBean> res) {
            int status;
            if (res.code() == 200) {
                if (res.body() == null || res.body().getRetCode() != 0) {
                    status = STATUS_ERR;
                } else {
                    status = res.body().getRetCode();
                }
            } else {
                status = res.code();
            }
            return status;
        }

        public abstract int onSuccessAndHandleData(Response<T> response);

        public abstract void onSuccessAndHandleView();

        @Override
        public void onFailure(Call<T> call, Throwable throwable) {
            // Transport failures such as timeouts come here with ON_RESPONSE_FAILURE and showToast
            // set to true.
            onFailure(ON_RESPONSE_FAILURE, throwable.toString(), true);
        }

        protected void onFailure(int errCode, String errMsg, boolean showToast) {
            // Failures for an unregistered invoker are dropped silently.
            if (sInvokers != null && sInvokers.contains(getInvoker())) {
                onFailed(errCode, errMsg);
                // The offline Toast appears only for transport failures while the device reports
                // no network connection.
                if (showToast && !NetWorkUtil.isNetConnected(context)) {
                    Toast.makeText(context, "网络未连接", Toast.LENGTH_SHORT).show();
                }
            }
        }

        public abstract void onFailed(int errCode, String errMsg);
    }

    //用于上传或下载文件的公用方法
    public abstract static class BaseFileCallback<T> implements Callback<T> {

        /**
         * Every response, including non-200 codes, goes straight to onSuccessAndHandleData, and
         * its return value is ignored.
         */
        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            onSuccessAndHandleData(response);
        }

        @Override
        public void onFailure(Call<T> call, Throwable throwable) {
            onFailure(ON_RESPONSE_FAILURE, throwable.toString(), true);
        }

        protected void onFailure(int errCode, String errMsg, boolean showToast) {
            onFailed(errCode, errMsg);
        }

        public abstract int onSuccessAndHandleData(Response<T> response);

        public abstract void onLoading(long progress, long total);

        public abstract void onFailed(int errCode, String errMsg);
    }

    /**
     * Same status mapping as BaseCallback but with no invoker gating and no Toasts; success and
     * failure always reach the subclass.
     */
    public abstract static class MyBaseCallback<T extends BaseResponseBean> implements Callback<T> {


        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            // Non-200 codes reach onFailed with the generic network-error text, and any body
            // message is not read.
            int checkResult = checkResponse(response);
            switch (checkResult) {
                case STATUS_OK:
                    if (response.body() != null) {
                        // The returned int is ignored here.
                        onSuccessAndHandleData(response);
                    } else {
                        onFailure(checkResult, "response.body is null", false);
                    }
                    break;
                case STATUS_ERR:
                    onFailure(checkResult, response.body() != null ? response.body().getErrMsg() : "response.body is null", false);
                    break;
                default:
                    onFailure(checkResult, "网络错误", false);
                    break;
            }
        }

        /**
         * A 200 counts as STATUS_OK only with a body whose retCode is 0.
         */
        public int checkResponse(Response<? extends BaseResponseBean> res) {
            int status;
            if (res.code() == 200) {
                if (res.body() != null && res.body().getRetCode() == 0) {
                    status = res.body().getRetCode();
                } else {
                    status = STATUS_ERR;
                }
            } else {
                status = res.code();
            }
            return status;
        }

        public abstract int onSuccessAndHandleData(Response<T> response);

        @Override
        public void onFailure(Call<T> call, Throwable throwable) {
            onFailure(ON_RESPONSE_FAILURE, throwable.toString(), true);
        }

        protected void onFailure(int errCode, String errMsg, boolean showToast) {
            // showToast is ignored; onFailed always runs.
            onFailed(errCode, errMsg);
        }


        public abstract void onLoading(long progress, long total);

        public abstract void onFailed(int errCode, String errMsg);
    }

    /**
     * Adds invoker gating to MyBaseCallback, but only on the success path. All failures still
     * reach onFailed whether or not the invoker is registered.
     */
    public abstract static class MyBaseSafeCallback<T extends BaseResponseBean> extends MyBaseCallback<T> {

        private Object invoker;

        public Object getInvoker() {
            return invoker;
        }

        private Context context;

        public MyBaseSafeCallback(Context context, Object invoker) {
            this.invoker = invoker;
            this.context = context;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            int checkResult = checkResponse(response);
            switch (checkResult) {
                case STATUS_OK:
                    if (response.body() != null) {
                        LogUtils.i("MyBaseSafeCallback", "getInvoker()=" + getInvoker());
                        // A successful response for an unregistered invoker is dropped without
                        // calling any hook.
                        if (sInvokers != null && sInvokers.contains(getInvoker())) {
                            onSuccessAndHandleData(response);
                        }
                    } else {
                        onFailure(checkResult, "response.body is null", false);
                    }
                    break;
                case STATUS_ERR:
                    onFailure(checkResult, response.body() != null ? response.body().getErrMsg() : "response.body is null", false);
                    break;
                default:
                    onFailure(checkResult, "网络错误", false);
                    break;
            }
        }

        public int checkResponse(Response<? extends BaseResponseBean> res) {
            int status;
            if (res.code() == 200) {
                if (res.body() != null && res.body().getRetCode() == 0) {
                    status = res.body().getRetCode();
                } else {
                    status = STATUS_ERR;
                }
            } else {
                status = res.code();
            }
            return status;
        }

        public abstract int onSuccessAndHandleData(Response<T> response);

        @Override
        public void onFailure(Call<T> call, Throwable throwable) {
            onFailure(ON_RESPONSE_FAILURE, throwable.toString(), true);
        }

        /**
         * Not gated by sInvokers, unlike BaseCallback's failure path.
         */
        protected void onFailure(int errCode, String errMsg, boolean showToast) {
            onFailed(errCode, errMsg);
        }


        public abstract void onLoading(long progress, long total);

        public abstract void onFailed(int errCode, String errMsg);
    }
}
