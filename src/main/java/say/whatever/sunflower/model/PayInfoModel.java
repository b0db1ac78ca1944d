/*
 * Sends payment, order and user-operation requests through Retrofit services from RetrofitManager
 * and hands results back asynchronously. Each method builds a Call, wraps its handling in an
 * anonymous CallbackManager.MyBaseCallback and enqueues a clone of the Call, so the method returns
 * before any result arrives. The four loadPayInfo variants report only through IPayInfoView, and
 * only when the request succeeds with a body. getOrderInfoV1 reports through a RequestCallBack,
 * and setUserOper reports through a Message whose what field carries the outcome. The class holds
 * no state, so its methods can be called in any order and their requests may overlap.
 */
package say.whatever.sunflower.model;

import android.util.Log;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.PayInfoResultResponseBean;
import say.whatever.sunflower.responsebean.PayResultResponseBean;
import say.whatever.sunflower.retrofitservice.GetCourseService;
import say.whatever.sunflower.retrofitservice.PayService;

public class PayInfoModel {
	public void loadPayInfoData(int userId, int courseId, int payType, int channel, String orderNo,
			int amount, String itemName, String itemDetailName, int orderType, int loadType,
			final IPayInfoView view) {
		// Requests payment info through PayService.getPayInfo3, the same endpoint loadPayInfoData2
		// uses, while the two HW variants call getPayInfo instead.
		Call<PayResultResponseBean> loadPayInfo = RetrofitManager
				.getService(PayService.class).getPayInfo3(
						userId, courseId,
						payType, channel, orderNo, amount, itemName, itemDetailName, orderType);
		Callback<PayResultResponseBean> payResult = new CallbackManager.MyBaseCallback<PayResultResponseBean>() {

					// A failed request is only logged, so the view gets no callback and a screen
					// waiting on getPayInfoData has to handle that silence itself.
					@Override
					public void onFailed(int errCode, String errMsg) {
						// 支付请求失败
						LogUtils.i("zhl", "errMsg=" + errMsg + ",errCode="
								+ errCode);

					}

					@Override
					public int onSuccessAndHandleData(
							Response<PayResultResponseBean> response) {
						LogUtils.i(
								"zjz",
								"loadpay_response="
										+ new Gson().toJson(response.body(),
												PayResultResponseBean.class));
						// Only a non-null body reaches the view, so a success with an empty body
						// ends the request without any notice to the caller.
						if (response != null && response.body() != null) {
							view.getPayInfoData(response.body());
						}
						return 0;
					}

					@Override
					public void onLoading(long total, long progress) {

					}
				};
		// A Retrofit Call can run only once, and enqueueing a clone gives a fresh copy of the
		// built request each time.
		loadPayInfo.clone().enqueue(payResult);
	}

	/**
	 * Same flow as loadPayInfoData, but the request goes through PayService.getPayInfo rather than
	 * getPayInfo3.
	 */
	public void loadPayInfoDataHW(int userId, int courseId, int payType, int channel, String orderNo,
			int amount, String itemName, String itemDetailName, int orderType, int loadType,
			final IPayInfoView view) {
		Call<PayResultResponseBean> loadPayInfo = RetrofitManager
				.getService(PayService.class).getPayInfo(
						userId, courseId,
						payType, channel, orderNo, amount, itemName,
						itemDetailName, orderType);
		Callback<PayResultResponseBean> payResult = new CallbackManager.MyBaseCallback<PayResultResponseBean>() {

			@Override
			public void onFailed(int errCode, String errMsg) {
				// 支付请求失败
				LogUtils.i("zhl", "errMsg=" + errMsg + ",errCode="
						+ errCode);

			}

			@Override
			public int onSuccessAndHandleData(
					Response<PayResultResponseBean> response) {
				LogUtils.i(
						"zjz",
						"loadpay_response="
								+ new Gson().toJson(response.body(),
										PayResultResponseBean.class));
				if (response != null && response.body() != null) {
					view.getPayInfoData(response.body());
				}
				return 0;
			}

			@Override
			public void onLoading(long total, long progress) {

			}
		};
		loadPayInfo.clone().enqueue(payResult);
	}

	/**
	 * Same request and handling as loadPayInfoData through getPayInfo3, without the loadType
	 * parameter.
	 */
	public void loadPayInfoData2(int userId, int courseId, int payType, int channel, String orderNo,
			int amount, String itemName, String itemDetailName, int orderType, final IPayInfoView view
	) {
		Call<PayResultResponseBean> loadPayInfo = RetrofitManager
				.getService(PayService.class).getPayInfo3(
						userId, courseId,
						payType, channel, orderNo, amount, itemName, itemDetailName, orderType);
		Callback<PayResultResponseBean> payResult = new CallbackManager.MyBaseCallback<PayResultResponseBean>() {

			@Override
			public void onFailed(int errCode, String errMsg) {
				// 支付请求失败
				LogUtils.i("zhl", "errMsg=" + errMsg + ",errCode="
						+ errCode);

			}

			@Override
			public int onSuccessAndHandleData(
					Response<PayResultResponseBean> response) {
				LogUtils.i(
						"zjz",
						"loadpay_response="
								+ new Gson().toJson(response.body(),
										PayResultResponseBean.class));
				if (response != null && response.body() != null) {
					view.getPayInfoData(response.body());
				}
				return 0;
			}

			@Override
			public void onLoading(long total, long progress) {

			}
		};

		loadPayInfo.clone().enqueue(payResult);
	}

	/**
	 * Same request and handling as loadPayInfoDataHW through getPayInfo, without the loadType
	 * parameter.
	 */
	public void loadPayInfoDataHW2(int userId, int courseId, int payType, int channel, String orderNo,
			int amount, String itemName, String itemDetailName, int orderType, final IPayInfoView view
	) {
		Call<PayResultResponseBean> loadPayInfo = RetrofitManager.getService(PayService.class).getPayInfo(
						userId, courseId,
						payType, channel, orderNo, amount, itemName, itemDetailName, orderType);
		Callback<PayResultResponseBean> payResult = new CallbackManager.MyBaseCallback<PayResultResponseBean>() {

			@Override
			public void onFailed(int errCode, String errMsg) {
				// 支付请求失败
				LogUtils.i("zhl", "errMsg=" + errMsg + ",errCode="
						+ errCode);

			}

			@Override
			public int onSuccessAndHandleData(
					Response<PayResultResponseBean> response) {
				LogUtils.i(
						"zjz",
						"loadpay_response="
								+ new Gson().toJson(response.body(),
										PayResultResponseBean.class));
				if (response != null && response.body() != null) {
					view.getPayInfoData(response.body());
				}
				return 0;
			}

			@Override
			public void onLoading(long total, long progress) {

			}
		};

		loadPayInfo.clone().enqueue(payResult);
	}

	/**
	 * Fetches order details for the given id and sign via GetCourseService.getOrderInfoV1 and
	 * reports them through the RequestCallBack.
	 */
	public void getOrderInfoV1(int userId, String id, String sign,
			final RequestCallBack<PayInfoResultResponseBean> callBack) {
		Call<PayInfoResultResponseBean> call = RetrofitManager.getService(
				GetCourseService.class).getOrderInfoV1(userId,
				id, sign);
		call.clone().enqueue(new CallbackManager.MyBaseCallback<PayInfoResultResponseBean>() {

			@Override
			public void onLoading(long total, long progress) {

			}

			@Override
			public void onFailed(int errCode, String errMsg) {
				// Every failure reaches the caller as the fixed key type_load_failed, and errMsg
				// is only written to the log.
				callBack.onError("type_load_failed");
				Log.i("zjz", "onFailed: " + errMsg);
			}

			@Override
			public int onSuccessAndHandleData(
					Response<PayInfoResultResponseBean> response) {
				// The body is handed over without a check, so success may receive null when the
				// response carries no body.
				callBack.success(response.body());
				return 0;
			}
		});
	}

	/**
	 * Reports an operation on item id for the user, and the other request fields are fixed at 3, 9
	 * and 0 for every call.
	 */
	public void setUserOper(int userId, int id, final Message message) {
		Call<BaseResponseBean> call = RetrofitManager.getService(
				GetCourseService.class).setUserOper(userId, 3,
				id, 9, 0);
		call.clone().enqueue(new CallbackManager.MyBaseCallback<BaseResponseBean>() {

			@Override
			public void onLoading(long total, long progress) {

			}

			@Override
			public void onFailed(int errCode, String errMsg) {
				// what must be set before HandleMessageToTarget dispatches the message, with 0
				// meaning failure here and 1 meaning success below.
				message.what = 0;
				message.HandleMessageToTarget();
			}

			@Override
			public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
				message.what = 1;
				message.HandleMessageToTarget();
				return 0;
			}
		});
	}

	/**
	 * Receiver for the loadPayInfo methods, which call it at most once per request, only on
	 * success with a non-null body.
	 */
	public interface IPayInfoView{
		void getPayInfoData(PayResultResponseBean payResultResponseBean);
	}
}
