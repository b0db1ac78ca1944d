/*
 * Sends account requests for verification codes, registration and login through ApiService, each
 * with a fixed method string as its last argument. Every method enqueues a clone of its Call with
 * a MyBaseCallback that passes the server's errMsg straight to onError on failure, where other
 * models use a fixed key. Each method decides success in its own way. getVertifyCode,
 * vertifyforget and login2Wx need a non-null body, register needs a non-null message and login
 * needs a non-null object. The methods share no state.
 */
package say.whatever.sunflower.model;

import android.util.Log;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.Login2WxDncsBean;
import say.whatever.sunflower.responsebean.LoginDncsBean;
import say.whatever.sunflower.responsebean.RegisterDncsBean;
import say.whatever.sunflower.responsebean.VertifyCodeDncsBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class RegisterDncsModel {
	/**
	 * Requests a code for phoneNum, and type is forwarded exactly as given.
	 */
	public void getVertifyCode(String phoneNum, String type,
			final RequestCallBack<VertifyCodeDncsBean> callBack) {
		Call<VertifyCodeDncsBean> call = RetrofitManager
				.getService(ApiService.class).getVertifyCode(phoneNum, type,
						"daniu.school.app.get.verify.code");
		Callback<VertifyCodeDncsBean> callback = new CallbackManager.MyBaseCallback<VertifyCodeDncsBean>() {

			@Override
			public void onFailed(int errCode, String errMsg) {
				callBack.onError(errMsg);
			}

			@Override
			public int onSuccessAndHandleData(
					Response<VertifyCodeDncsBean> response) {
				Log.i("zhl", "getVertifyCode:源数据 "+ new Gson().toJson(response.body()));
				if (response.body() != null) {
					callBack.success(response.body());
				} else {
					// 返回null
					callBack.onError(response.message());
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
	 * Same handling as getVertifyCode, but only the phone number is sent, together with its own
	 * fixed method string.
	 */
	public void vertifyforget(String phoneNum,
			final RequestCallBack<VertifyCodeDncsBean> callBack) {
		Call<VertifyCodeDncsBean> call = RetrofitManager
				.getService(ApiService.class).vertifyforget(phoneNum,
						"daniu.school.app.user.info.forget");
		Callback<VertifyCodeDncsBean> callback = new CallbackManager.MyBaseCallback<VertifyCodeDncsBean>() {

			@Override
			public void onFailed(int errCode, String errMsg) {
				callBack.onError(errMsg);
			}

			@Override
			public int onSuccessAndHandleData(
					Response<VertifyCodeDncsBean> response) {
				Log.i("zhl", "getVertifyCode:源数据 "+ new Gson().toJson(response.body()));
				if (response.body() != null) {
					callBack.success(response.body());
				} else {
					// 返回null
					callBack.onError(response.message());
					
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
	 * Sends the password, phone number and code, and the fixed value "4" goes out as the fourth
	 * field on every registration.
	 */
	public void register(String thepassword, String phoneNum,String vertifyCode,
			final RequestCallBack<RegisterDncsBean> callBack) {
		Call<RegisterDncsBean> call = RetrofitManager
				.getService(ApiService.class).register(thepassword, phoneNum,vertifyCode,"4",
						"daniu.school.app.user.info.add");
		Callback<RegisterDncsBean> callback = new CallbackManager.MyBaseCallback<RegisterDncsBean>() {

			@Override
			public void onFailed(int errCode, String errMsg) {
				callBack.onError(errMsg);
			}

			@Override
			public int onSuccessAndHandleData(
					Response<RegisterDncsBean> response) {
				Log.i("zhl", "register: 源数据"+ new Gson().toJson(response.body()));
				// Success is judged by whether message is present, not by a status code, so a
				// reply carrying only an error message still reaches success and callers must
				// inspect the bean.
				if (response.body().message != null) {
					callBack.success(response.body());
				} else {
					// 返回null
					callBack.onError(response.body().message);
				}
				return 0;
			}

			@Override
			public void onLoading(long total, long progress) {

			}
		};
		call.clone().enqueue(callback);

	}


	public void login(String phoneNum, String pass,
			final RequestCallBack<LoginDncsBean> callBack) {
		Call<LoginDncsBean> call = RetrofitManager.getService(ApiService.class)
				.login(phoneNum, pass, "daniu.school.app.user.info.login");
		Callback<LoginDncsBean> call2 = new CallbackManager.MyBaseCallback<LoginDncsBean>() {

			@Override
			public void onFailed(int errCode, String errMsg) {
				callBack.onError(errMsg);
			}

			@Override
			public int onSuccessAndHandleData(Response<LoginDncsBean> response) {
				LogUtils.i("zhl", "login请求元数据",new Gson().toJson(response.body()));
				// A login counts as successful only when object is present; otherwise the server's
				// message is passed to onError.
				if(response.body().object !=null){
					callBack.success(response.body());
				}else{
					callBack.onError(response.body().message);
				}
				return 0;
			}

			@Override
			public void onLoading(long total, long progress) {

			}
		};
		call.clone().enqueue(call2);
	}
	/**
	 * Sends wxCode with a fixed method string, and any non-null body is treated as success.
	 */
	public void login2Wx(String wxCode,
			final RequestCallBack<Login2WxDncsBean> callBack) {
		Call<Login2WxDncsBean> call = RetrofitManager.getService(ApiService.class)
				.login2Wx(wxCode, "daniu.school.app.get.wechat.user.info");
		Callback<Login2WxDncsBean> call2 = new CallbackManager.MyBaseCallback<Login2WxDncsBean>() {

			@Override
			public void onFailed(int errCode, String errMsg) {
				callBack.onError(errMsg);
			}

			@Override
			public int onSuccessAndHandleData(Response<Login2WxDncsBean> response) {
				LogUtils.i("zhl", "login请求元数据",new Gson().toJson(response.body()));
				if(response.body() !=null){
					callBack.success(response.body());
				}else{
					callBack.onError(response.message());
				}
				return 0;
			}

			@Override
			public void onLoading(long total, long progress) {

			}
		};
		call.clone().enqueue(call2);
	}
}
