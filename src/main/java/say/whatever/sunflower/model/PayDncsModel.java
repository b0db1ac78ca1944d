/*
 * Handles two server steps of buying a course: addOrder creates an order and goPay requests
 * payment information. Each request sends the fixed value 4 next to the caller's platform, plus a
 * fixed server method name. Each clones and enqueues a Retrofit call whose result goes to a
 * RequestCallBack. The methods share no state, so the order of the two steps is up to the caller.
 */
package say.whatever.sunflower.model;

import android.util.Log;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.google.gson.Gson;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.DncsCommonBean;
import say.whatever.sunflower.responsebean.PayInfoDncsBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class PayDncsModel {
    public void goPay(int userId, int courseId, int platform, final RequestCallBack<PayInfoDncsBean> callback) {
        // 4 goes in the same argument position as in addOrder; platform is passed on unchanged.
        RetrofitManager.getService(ApiService.class).goPay(userId, courseId, 4, platform, "daniu.school.user.buy.course.pay").clone().enqueue(new CallbackManager.MyBaseCallback<PayInfoDncsBean>() {
            @Override
            public int onSuccessAndHandleData(Response<PayInfoDncsBean> response) {
                Log.i("sam", "支付源数据: " + new Gson().toJson(response.body()));
                // A null object field is failure, reported with the body's message text.
                if (response.body().object != null) {
                    callback.success(response.body());
                } else {
                    callback.onError(response.body().message);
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

    /**
     * orderPrice, couponCode, sn and remark are forwarded exactly as given; no price or coupon
     * check happens here.
     */
    public void addOrder(int userId, int courseId, double orderPrice, String couponCode, String sn, String remark, int platform, final RequestCallBack<DncsCommonBean> callback) {
        RetrofitManager.getService(ApiService.class).addOrder(userId, courseId, orderPrice, couponCode, sn, remark, 4, platform, "daniu.school.user.buy.course.order.add").clone().enqueue(new CallbackManager.MyBaseCallback<DncsCommonBean>() {
            @Override
            public int onSuccessAndHandleData(Response<DncsCommonBean> response) {
                Log.i("sam", "支付源数据: " + new Gson().toJson(response.body()));
                // Only a null body is failure here. Any other body is passed whole to success
                // without inspecting its fields, so the caller decides whether the order was
                // accepted.
                if (response.body() != null) {
                    callback.success(response.body());
                } else {
                    callback.onError(response.body().message);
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
