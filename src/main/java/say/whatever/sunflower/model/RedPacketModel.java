/*
 * Fetches red packet status and detail for a course through ApiService and reports the data field
 * of the response through a RequestCallBack. Both methods follow the same path: enqueue a cloned
 * Call, log the body as JSON, then accept it only when the body exists, getRetCode() is 0 and data
 * is non-null. Every other outcome, network failure included, collapses to the single error key
 * type_load_failed, so callers cannot tell the cases apart.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.RedPacketBean;
import say.whatever.sunflower.responsebean.RedPacketDetailBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class RedPacketModel {
	public void getRedPacketStatus(int courseId, String flag,
			final RequestCallBack<RedPacketBean.DataEntity> callBack) {
		Call<RedPacketBean> call = RetrofitManager
				.getService(ApiService.class)
				.getRedPacketStatus(courseId, flag);
		Callback<RedPacketBean> callback = new CallbackManager.MyBaseCallback<RedPacketBean>() {

			@Override
			public void onFailed(int errCode, String errMsg) {
				// 接口调用失败
				callBack.onError("type_load_failed");
			}

			@Override
			public int onSuccessAndHandleData(Response<RedPacketBean> response) {
				LogUtils.i(
						"zjz",
						"getRedPacketStatus_response="
								+ new Gson().toJson(response.body(),
										RedPacketBean.class));
				// The return code is checked before data, so a body with retCode 1 still goes to
				// onError even when data is filled in.
				if (response.body() != null && response.body().getRetCode() == 0) {
					if (response.body().data != null) {
						callBack.success(response.body().data);
					} else {
						// 返回null
						callBack.onError("type_load_failed");
					}
				} else {
					// 接口返回异常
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

	public void getRedPacketDetail(int courseId, String flag,
			final RequestCallBack<RedPacketDetailBean.DataEntity> callBack) {
		// The callback is built before the Call here, which changes nothing, because the Call is
		// created, cloned and enqueued in one chain below.
		Callback<RedPacketDetailBean> callback = new CallbackManager.MyBaseCallback<RedPacketDetailBean>() {

			@Override
			public void onFailed(int errCode, String errMsg) {
				// 接口调用失败
				callBack.onError("type_load_failed");
			}

			@Override
			public int onSuccessAndHandleData(Response<RedPacketDetailBean> response) {
				LogUtils.i(
						"zjz",
						"getRedPacketDetail_response="
								+ new Gson().toJson(response.body(),
										RedPacketDetailBean.class));
				if (response.body() != null && response.body().getRetCode() == 0) {
					if (response.body().data != null) {
						callBack.success(response.body().data);
					} else {
						// 返回null
						callBack.onError("type_load_failed");
					}
				} else {
					// 接口返回异常
					callBack.onError("type_load_failed");
				}
				return 0;
			}

            @Override
            public void onLoading(long total, long progress) {

            }
        };
		RetrofitManager
	       .getService(ApiService.class)
	       .getRedPacketDetail(courseId, flag).clone().enqueue(callback);
	}
}
