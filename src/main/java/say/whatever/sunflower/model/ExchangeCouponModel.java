/*
 * Asks the server for the coupons unlocked by an exchange code and hands back either the coupon
 * list or an error text through the caller's RequestCallBack. The method clones a Retrofit call
 * and enqueues it with a MyBaseCallback, whose success and failure hooks turn the response into
 * that result. Nothing is returned from the method itself, and no state is kept between calls.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.CouponBean;
import say.whatever.sunflower.retrofitservice.ApiService;

/**
 * 功能描述：兑换优惠券model
 */
public class ExchangeCouponModel {

    public void getExchangeCouponList(int userId, String exchangeCode, final RequestCallBack<ArrayList<CouponBean.DataEntity.CouponInfoListEntity>> callback) {
        RetrofitManager.getService(ApiService.class).getExchangeCouponList(userId, exchangeCode).clone().enqueue(new CallbackManager.MyBaseCallback<CouponBean>() {
            @Override
            public int onSuccessAndHandleData(Response<CouponBean> response) {
                com.example.saywhatever_common_base.base.utils.LogUtils.i("alex", "getExchangeCouponList_response" + "=" + new Gson().toJson(response.body(), CouponBean.class));

                // Success needs both a data object and a non-empty coupon list. An empty list is
                // reported the same way as missing data, with the key type_load_failed, so success
                // never carries an empty list.
                if (response.body().data != null && response.body().data.couponInfoList.size() != 0) {
                    callback.success(response.body().data.couponInfoList);
                } else {
                    callback.onError("type_load_failed");
                }

                return 0;
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                com.example.saywhatever_common_base.base.utils.LogUtils.i("alex", "getExchangeCouponList_failed="+ errorMessage);
                // An error code of -1 is replaced by a fixed Chinese message saying the exchange
                // code does not exist. Any other code passes the server's message through
                // unchanged.
                if (-1 == errorCode){
                    callback.onError("兑换失败~该兑换码不存在~");
                }else{
                    callback.onError(errorMessage);
                }
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }
}
