/*
 * Loads pages of speak records through ApiService, either all records or only those between
 * startTime and endTime, and passes the data field of the response to a RequestCallBack. Both
 * methods use a MyBaseSafeCallback built with the calling activity for both constructor arguments
 * and enqueue a cloned Call. Each reports every failure or missing data with the single key
 * type_load_failed.
 */
package say.whatever.sunflower.model;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.SpeakRecordBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class SpeakRecordModel {
	/**
	 * page is forwarded unchanged, and success delivers the DataEntity for that page.
	 */
	public void getSpeakRecordList(int page,
			final RequestCallBack<SpeakRecordBean.DataEntity> callBack,
			Activity activity) {
		Call<SpeakRecordBean> call = RetrofitManager
				.getService(ApiService.class).getSpeakRecordList(page);
		Callback<SpeakRecordBean> callback = new CallbackManager.MyBaseSafeCallback<SpeakRecordBean>(
				activity, activity) {

			@Override
			public void onFailed(int errCode, String errMsg) {
				// 接口调用失败
				callBack.onError("type_load_failed");
			}

			@Override
			public int onSuccessAndHandleData(Response<SpeakRecordBean> response) {
				LogUtils.i(
						"zjz",
						"getSpeakRecordList_response="
								+ new Gson().toJson(response.body(),
										SpeakRecordBean.class));
				// Any non-null data counts as success, because no return code is checked here,
				// unlike RedPacketModel.
				if (response.body().data != null) {
					callBack.success(response.body().data);
				} else {
					// 返回null
					callBack.onError("type_load_failed");
				}
				return 0;
			}

			@Override
			public void onLoading(long total, long progress) {

			}
		};
		call.clone().enqueue(callback);
	}

	/**
	 * Same flow as getSpeakRecordList, but startTime and endTime are also sent to narrow the
	 * records returned.
	 */
	public void getSomeSpeakRecordList(int page, long startTime, long endTime,
			final RequestCallBack<SpeakRecordBean.DataEntity> callBack,
			Activity activity) {
		Call<SpeakRecordBean> call = RetrofitManager
				.getService(ApiService.class).getSomeSpeakRecordList(page,
						startTime, endTime);
		Callback<SpeakRecordBean> callback = new CallbackManager.MyBaseSafeCallback<SpeakRecordBean>(
				activity, activity) {

			@Override
			public void onFailed(int errCode, String errMsg) {
				// 接口调用失败
				callBack.onError("type_load_failed");
			}

			@Override
			public int onSuccessAndHandleData(Response<SpeakRecordBean> response) {
				LogUtils.i(
						"zjz",
						"getSomeSpeakRecordList_response="
								+ new Gson().toJson(response.body(),
										SpeakRecordBean.class));
				if (response.body().data != null) {
					callBack.success(response.body().data);
				} else {
					// 返回null
					callBack.onError("type_load_failed");
				}
				return 0;
			}

			@Override
			public void onLoading(long total, long progress) {

			}
		};
		call.clone().enqueue(callback);
	}
}
