/*
 * Fetches target info for a user via ApiService.getUserTarget. The call is cloned and enqueued
 * with a MyBaseCallback that needs no Activity. Either the result or "type_load_failed" goes to
 * the caller's RequestCallBack.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.ToadyUserInfoBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class TodayUserTargetModel{
    public void getUserTarget(int user_id, final RequestCallBack<ToadyUserInfoBean> callBack) {
        Call<ToadyUserInfoBean> call = RetrofitManager.getService(ApiService.class).getUserTarget(user_id);
        Call<ToadyUserInfoBean> clone = call.clone();
        clone.enqueue(new CallbackManager.MyBaseCallback<ToadyUserInfoBean>() {
            @Override
            public int onSuccessAndHandleData(Response<ToadyUserInfoBean> response) {
                // Only data is tested, yet success receives the whole ToadyUserInfoBean, so
                // callers read data from it themselves. A transport failure gives the same error
                // string as a null data.
                if (response.body().data == null){
                    callBack.onError("type_load_failed");
                }else{
                    callBack.success(response.body());
                }
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }

            @Override
            public void onFailed(int RetCode, String text) {
                callBack.onError("type_load_failed");
            }
        });
    }
}
