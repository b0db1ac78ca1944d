/*
 * Fetches a user's account data through getAccountList and passes the data part of the
 * MyCouponBean reply to a RequestCallBack. A reply without a body, a reply with a non-zero
 * retCode, and any transport failure are all reported with the key type_load_failed.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.MyCouponBean;
import say.whatever.sunflower.retrofitservice.ApiService;

/**
 * 功能描述：我的账户数据层
 */
public class MyAccountModel {

    public void getMyAccountData(int userId, final RequestCallBack<MyCouponBean.DataEntity> callBack) {
        RetrofitManager.getService(ApiService.class).getAccountList(userId).clone().enqueue(new CallbackManager.MyBaseCallback<MyCouponBean>() {

            @Override
            public int onSuccessAndHandleData(Response<MyCouponBean> response) {
                LogUtils.i("alex","getMyAccountData"+"_response"+"=" + new Gson().toJson(response.body(),MyCouponBean.class));
                // The body is checked before retCode, so a missing body takes the error path. data
                // itself is not checked and can reach success as null.
                if (null != response.body() && 0 == response.body().getRetCode()) {
                    callBack.success(response.body().data);
                } else {
                    callBack.onError("type_load_failed");
                }
                return 0;
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                callBack.onError("type_load_failed");
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }
}
