/*
 * Asks the server through ApiService to delete a course for a user and reports the outcome on the
 * supplied Message. what is set to 1 on success or 0 on failure before HandleMessageToTarget
 * dispatches it. The response body is never read, so the handler learns only whether the call went
 * through.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.Message;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.InviteInfoBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class SpeakDetailModel {
	public void deleteMyCourse(int courseId, int userId, final Message message) {
		Call<InviteInfoBean> call = RetrofitManager.getService(ApiService.class)
				.deleteMyCourse(courseId, userId);
		Callback<InviteInfoBean> callback = new CallbackManager.MyBaseCallback<InviteInfoBean>() {
			
			@Override
			public void onLoading(long total, long progress) {
				
			}
			
			@Override
			public void onFailed(int errCode, String errMsg) {

				message.what = 0;
				message.HandleMessageToTarget();

			}
			
			@Override
			public int onSuccessAndHandleData(Response<InviteInfoBean> response) {
				message.what = 1;
				message.HandleMessageToTarget();
				return 0;
			}
		};
		call.clone().enqueue(callback);
	}
	
}
