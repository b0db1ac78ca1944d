/*
 * Sends a user profile update through ApiService.updateUserInfo and passes the whole
 * DncsCommonBean to a RequestCallBack. The call is cloned and enqueued with a MyBaseCallback that
 * needs no Activity. Unlike most models here, failures pass on their real text rather than a fixed
 * string.
 */
package say.whatever.sunflower.model;

import android.util.Log;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.DncsCommonBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class UpdateUserInfoModel {
    public void updateUserInfo(int user_id, String user_name, String user_sex, String user_ywdate, String portrait, final RequestCallBack<DncsCommonBean> callBack) {
        // Name, sex, the ywdate string and portrait are forwarded as given, followed by a fixed
        // string constant as the last argument.
        Call<DncsCommonBean> call = RetrofitManager.getService(ApiService.class).updateUserInfo(user_id, user_name, user_sex, user_ywdate,portrait,"daniu.school.app.user.info.update");
        Call<DncsCommonBean> clone = call.clone();
        clone.enqueue(new CallbackManager.MyBaseCallback<DncsCommonBean>() {
            @Override
            public int onSuccessAndHandleData(Response<DncsCommonBean> response) {
                // The raw body is logged as JSON under the userlog tag before the null check.
                Log.i("userlog","updateUserInfo:源数据 "+new Gson().toJson(response.body()));
                // Any non-null body counts as success. No retCode or data check is made, so the
                // caller must inspect the bean itself.
                if (response.body() != null) {
                    callBack.success(response.body());
                } else {
                    // no body to read a message from, report the HTTP status message instead
                    callBack.onError(response.message());
                }
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }

            @Override
            public void onFailed(int RetCode, String text) {
                // The failure text from the callback is passed through unchanged.
                callBack.onError(text);
            }
        });

    }
}
