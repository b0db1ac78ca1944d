/*
 * Sends one stage result to ApiService.reportStageInfo and reports the outcome through a
 * RequestCallBack: the whole JustSuccessBean body on success, or "type_load_failed" on failure.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.JustSuccessBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class WordsBreakSuccessModel {
    public void getStageInfo(int userId, int stageId, int result, long startTimestamp, long endTimestamp, RequestCallBack<JustSuccessBean> requestCallBack) {
        // The service takes the timestamps before result, so the arguments are reordered here
        // relative to this method's signature. For example, getStageInfo(1, 2, 3, 100, 200) calls
        // reportStageInfo(1, 2, 100, 200, 3).
        RetrofitManager.getService(ApiService.class).reportStageInfo(userId,stageId,startTimestamp,endTimestamp,result).clone().enqueue(new CallbackManager.MyBaseCallback<JustSuccessBean>() {
            @Override
            public int onSuccessAndHandleData(Response<JustSuccessBean> response) {
                // The body is passed on without checking its contents.
                requestCallBack.success(response.body());
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }

            @Override
            public void onFailed(int i, String s) {
                requestCallBack.onError("type_load_failed");
            }
        });
    }
}
