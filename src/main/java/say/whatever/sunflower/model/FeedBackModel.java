/*
 * Sends a user's feedback text to the server and passes the parsed reply back through a
 * RequestCallBack. Besides the user id and description, the request carries the fixed method name
 * daniu.school.user.suggestion.add. The call is cloned before it is enqueued.
 */
package say.whatever.sunflower.model;

import android.util.Log;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.google.gson.Gson;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.DncsCommonBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class FeedBackModel {
    public void getFeedbackModel(int userId, String description, final RequestCallBack<DncsCommonBean> callback){
        RetrofitManager.getService(ApiService.class).getFeedBack(userId, description, "daniu.school.user.suggestion.add").clone().enqueue(new CallbackManager.MyBaseCallback<DncsCommonBean>() {
            @Override
            public int onSuccessAndHandleData(Response<DncsCommonBean> response) {
                Log.i("sam", "提交反馈 源数据" + new Gson().toJson(response.body()));
                // Only a null body counts as failure here. The reply's content is not checked, so
                // the whole DncsCommonBean goes to success and the caller must inspect it. When
                // the body is null, the HTTP status message from Retrofit's Response becomes the
                // error text.
                if (response.body() != null) {
                    callback.success(response.body());
                } else {
                    callback.onError(response.message());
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
