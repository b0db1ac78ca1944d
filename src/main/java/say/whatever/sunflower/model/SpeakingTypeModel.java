/*
 * Loads one page of speak types through ApiService and passes the list to a RequestCallBack, using
 * a MyBaseSafeCallback built with the calling activity. A network failure, a null list and an
 * empty list all produce onError with type_load_failed.
 */
package say.whatever.sunflower.model;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.SpeakTypeBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class SpeakingTypeModel {

	public void getSpeakTypeList(int page, int pageSize, Activity activity, final RequestCallBack<List<SpeakTypeBean.DataEntity>> callBack) {
		Call<SpeakTypeBean> call = RetrofitManager.getService(ApiService.class).getSpeakTypeList(page, pageSize);
		Callback<SpeakTypeBean> callback = new CallbackManager.MyBaseSafeCallback<SpeakTypeBean>(activity, activity) {

			@Override
			public void onFailed(int errCode, String errMsg) {
				//接口调用失败
				callBack.onError("type_load_failed");
			}

			@Override
			public int onSuccessAndHandleData(Response<SpeakTypeBean> response) {
				LogUtils.i("zjz", "getSpeakTypeList_response="+new Gson().toJson(response.body(), SpeakTypeBean.class));
				// An empty page counts as an error. If the server answers a page past the last one
				// with an empty list, onError is called, so callers cannot tell the end of the
				// list from a failure.
				if(response.body().data != null && response.body().data.size() != 0) {
					callBack.success(response.body().data);
				}else {
					//返回null或空列表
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
