/*
 * Wraps three invitation requests: a paged list of invited users, recording an inviter id for a
 * user, and the user's invitation summary. Each method clones and enqueues a Retrofit call, then
 * converts the reply into either a success value or an error key for its RequestCallBack. The list
 * and summary calls turn every failure, server or transport, into the single key type_load_failed.
 * The add call forwards the transport message instead.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.InviteInfoBean;
import say.whatever.sunflower.responsebean.InviteUserBean;
import say.whatever.sunflower.retrofitservice.ApiService;

/**
 * 功能描述：邀请信息接口
 */

public class InviteUserModel {

    /**
     * pageNo and pageSize reach the service exactly as given. The caller tracks which page comes
     * next.
     */
    public void getInviteUserList(int userId, int pageNo, int pageSize, final RequestCallBack<List<InviteUserBean.DataEntity.InviteListEntity>> callback) {
        RetrofitManager.getService(ApiService.class).getInviteUserList(userId, pageNo, pageSize).clone().enqueue(new CallbackManager.MyBaseCallback<InviteUserBean>() {
            @Override
            public int onSuccessAndHandleData(Response<InviteUserBean> response) {
                LogUtils.i("alex", "getInviteUserList_response" + "=" + new Gson().toJson(response.body(), InviteUserBean.class));

                // An empty page is treated as failure. Once pages run out, the caller receives
                // type_load_failed rather than an empty list, the same key as a real load failure.
                if (response.body().data != null && response.body().data.inviteList.size() != 0) {
                    callback.success(response.body().data.inviteList);
                } else {
                    callback.onError("type_load_failed");
                }
                return 0;
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // The transport error message is dropped in favour of the shared key.
                callback.onError("type_load_failed");
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    public void addInviteUserId(int userId, String inviteUserId, final RequestCallBack<String> callback) {
        RetrofitManager.getService(ApiService.class).addInviteUserId(userId, inviteUserId).clone().enqueue(new CallbackManager.MyBaseCallback<BaseResponseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                LogUtils.i("alex", "addInviteUserId_response" + "=" + new Gson().toJson(response.body(), BaseResponseBean.class));
                // Any successful response, whatever it contains, reports the fixed string
                // type_load_success. The body is only logged.
                callback.success("type_load_success");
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

    public void getInviteInfo(int userId, final RequestCallBack<InviteInfoBean.DataEntity> callback) {
        RetrofitManager.getService(ApiService.class).getInviteInfo(userId).clone().enqueue(new CallbackManager.MyBaseCallback<InviteInfoBean>() {
            @Override
            public int onSuccessAndHandleData(Response<InviteInfoBean> response) {
                LogUtils.i("alex", "getInviteInfo_response" + "=" + new Gson().toJson(response.body(), InviteInfoBean.class));
                // Success requires only the data object; its fields are passed on without checks.
                if (response.body().data != null) {
                    callback.success(response.body().data);
                } else {
                    callback.onError("type_load_failed");
                }
                return 0;
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                callback.onError("type_load_failed");
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }
}
