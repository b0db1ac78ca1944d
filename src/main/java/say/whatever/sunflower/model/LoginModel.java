/*
 * Logs a user in through HuanxinService and hands back only the data part of the reply. The user
 * id, token and timeout are passed straight through, and the outcome arrives on the
 * RequestCallBack after the cloned call completes.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.LoginHuanxinBean;
import say.whatever.sunflower.retrofitservice.HuanxinService;

public class LoginModel {
    public void loginHX(int userId, String token, int timeout, final RequestCallBack<LoginHuanxinBean.DataBean> callback) {

        RetrofitManager.getService(HuanxinService.class).loginHuanxin(userId, token, timeout).clone().enqueue(new CallbackManager.MyBaseCallback<LoginHuanxinBean>() {
            @Override
            public int onSuccessAndHandleData(Response<LoginHuanxinBean> response) {

                // Success needs a body, a retCode of 0 and a data object. If any of the three is
                // missing, the result is the fixed text "data is null", even when the server sent
                // a non-zero retCode.
                if (response.body() != null && response.body().getRetCode() == 0 && response.body().getData() != null) {

                    callback.success(response.body().getData());
                } else {
                    callback.onError("data is null");
                }
                return 0;
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                callback.onError(errorMessage);
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }
}
