/*
 * Fetches one page of a user's message notifications through the Retrofit ApiService and passes
 * either the notification list or the error key "type_load_failed" to the caller's
 * RequestCallBack. The call is cloned so a fresh Call is enqueued asynchronously, and the
 * anonymous callback's overrides turn each outcome into exactly one callback invocation.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.MessageNotificationBean;
import say.whatever.sunflower.retrofitservice.ApiService;

/**
 * 功能描述：消息通知model
 */

public class MessageModel {


    public void getMessageNotificationList(int userId, int pageNo, int pageSize, final RequestCallBack<List<MessageNotificationBean.DataEntity.NotifyListEntity>> callback) {
        RetrofitManager.getService(ApiService.class).getMessageNotificationList(userId, pageNo, pageSize).clone().enqueue(new CallbackManager.MyBaseCallback<MessageNotificationBean>() {

            @Override
            public int onSuccessAndHandleData(Response<MessageNotificationBean> response) {
                // A missing response, body or data field goes to the error path instead of
                // throwing; a null notifyList inside data is still passed to success unchanged.
                if (null != response && null != response.body() && null != response.body().data) {
                    LogUtils.i("alex", "getMessageNotificationList" + "_response" + "=" + new Gson().toJson(response.body(), MessageNotificationBean.class));
                    callback.success(response.body().data.notifyList);
                } else {
                    callback.onError("type_load_failed");
                }
                return 0;
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // Request failures report the same key as an empty body, so the caller cannot tell
                // them apart.
                callback.onError("type_load_failed");
            }

            // Download progress is ignored.
            @Override
            public void onLoading(long total, long current) {

            }
        });
    }
}
