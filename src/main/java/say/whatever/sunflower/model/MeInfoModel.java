/*
 * Fetches the personal-center user info list for one user through GetDubbingService and gives the
 * list to a RequestCallBack. The user id is sent as a String. An empty result and any transport
 * failure are both reported with the single key type_load_failed.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;
import say.whatever.sunflower.retrofitservice.GetDubbingService;

/**
 * 功能描述：个人中心获取相关信息表
 */

public class MeInfoModel {

    public void getUserInfo(String userId, final RequestCallBack<List<GetUserInfoListResponseBean.Data.UserInfoList>> callback) {
        RetrofitManager.getService(GetDubbingService.class).getUserInfoList(userId).clone().enqueue(new CallbackManager.MyBaseCallback<GetUserInfoListResponseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<GetUserInfoListResponseBean> response) {
                LogUtils.i("alex", "getUserInfoList_response" + "=" + new Gson().toJson(response.body(), GetUserInfoListResponseBean.class));

                // A data object with an empty user info list counts as failure, so success always
                // carries at least one entry.
                if (response.body().getData() != null && response.body().getData().getUserInfoList().size() != 0) {
                    callback.success(response.body().getData().getUserInfoList());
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
