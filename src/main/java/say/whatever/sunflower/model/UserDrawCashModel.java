/*
 * Requests a cash withdrawal of amount for userId through ApiService.userDrawCash. The call is
 * cloned and enqueued with a MyBaseSafeCallback tied to the caller's Activity. On success, the
 * whole JustSuccessBean goes to the RequestCallBack.
 */
package say.whatever.sunflower.model;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.JustSuccessBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class UserDrawCashModel {
    public void userDrawCashModel(int userId, int amount, final RequestCallBack<JustSuccessBean> callBack, Activity activity) {
        Call<JustSuccessBean> call = RetrofitManager.getService(ApiService.class).userDrawCash(userId, amount);
        Call<JustSuccessBean> clone = call.clone();
        clone.enqueue(new CallbackManager.MyBaseSafeCallback<JustSuccessBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<JustSuccessBean> response) {
                // A body whose data is null is reported as "type_load_failed". Any non-null data
                // counts as success, with no further check of its contents.
                if (response.body().data == null) {
                    callBack.onError("type_load_failed");
                } else {
                    callBack.success(response.body());
                }
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }

            @Override
            public void onFailed(int RetCode, String text) {
                // Transport failures pass their own text on, unlike the fixed string used for a
                // null data.
                callBack.onError(text);
            }
        });
    }
}
