/*
 * Wraps four ApiService calls that read a user's part info and a share word, and report or read
 * share results. Each method clones its Call, enqueues it with a MyBaseCallback that needs no
 * Activity, and answers through its own RequestCallBack. None of them keeps state, so they can be
 * called independently. The two read methods hand over only the data payload, while reportShare
 * and reportShareResult hand over the whole response bean after checking that its data is present.
 * Every failure, including transport errors whose text is dropped, reaches the caller as
 * "type_load_failed".
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.CommonJustResultBean;
import say.whatever.sunflower.responsebean.SpeakUserPartInfoBean;
import say.whatever.sunflower.responsebean.TodayShareWordBean;
import say.whatever.sunflower.responsebean.TodayWordShareCntBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class TodayWordsShareModel{
    /**
     * This reads getUserAllPartInfo for user_id. Unlike SpokenClassModel.getUserInfo, no retCode
     * check is made; only whether getData() is null decides the branch.
     */
    public void getUserInfo(int user_id, final RequestCallBack<SpeakUserPartInfoBean.DataBean> callBack){
        Call<SpeakUserPartInfoBean> call = RetrofitManager.getService(ApiService.class).getUserAllPartInfo(user_id);
        Call<SpeakUserPartInfoBean> clone = call.clone();
        clone.enqueue(new CallbackManager.MyBaseCallback<SpeakUserPartInfoBean>() {
            @Override
            public int onSuccessAndHandleData(Response<SpeakUserPartInfoBean> response) {
                if (response.body().getData() == null){
                    callBack.onError("type_load_failed");
                }else{
                    callBack.success(response.body().getData());
                }
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }
            @Override
            public void onFailed(int RetCode, String message) {
                callBack.onError("type_load_failed");
            }
        });
    }
    /**
     * This reads getEveryDayWord for the user and passes the data payload to success when it is
     * present.
     */
    public void getShareInfo(int user_id,final RequestCallBack<TodayShareWordBean.DataBean> callBack){
        Call<TodayShareWordBean> call = RetrofitManager.getService(ApiService.class).getEveryDayWord(user_id);
        Call<TodayShareWordBean> clone = call.clone();
        clone.enqueue(new CallbackManager.MyBaseCallback<TodayShareWordBean>() {
            @Override
            public int onSuccessAndHandleData(Response<TodayShareWordBean> response) {
                if (response.body().getData() == null){
                    callBack.onError("type_load_failed");
                }else{
                    callBack.success(response.body().getData());
                }
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }
            @Override
            public void onFailed(int RetCode, String text) {
                callBack.onError("type_load_failed");
            }
        });
    }

    /**
     * user_id and word_id are forwarded to reportTodayShareWord. Success receives the whole
     * CommonJustResultBean, so callers can read fields beyond data.
     */
    public void reportShare(int user_id, int word_id, final RequestCallBack<CommonJustResultBean> callBack){
        Call<CommonJustResultBean> call = RetrofitManager.getService(ApiService.class).reportTodayShareWord(user_id,word_id);
        Call<CommonJustResultBean> clone = call.clone();
        clone.enqueue(new CallbackManager.MyBaseCallback<CommonJustResultBean>() {
            @Override
            public int onSuccessAndHandleData(Response<CommonJustResultBean> response) {
                // A null getData() counts as failure even for this report call, so a response body
                // that carries no data reaches the caller as "type_load_failed".
                if (response.body().getData() == null){
                    callBack.onError("type_load_failed");
                }else{
                    callBack.success(response.body());
                }
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }
            @Override
            public void onFailed(int RetCode, String text) {
                callBack.onError("type_load_failed");
            }
        });
    }

    /**
     * Despite the report prefix in its name, this reads getTodayShareResult for the user and word
     * and returns the whole TodayWordShareCntBean.
     */
    public void reportShareResult(int user_id , int word_id,final RequestCallBack<TodayWordShareCntBean> callBack){
        Call<TodayWordShareCntBean> call = RetrofitManager.getService(ApiService.class).getTodayShareResult(user_id,word_id);
        Call<TodayWordShareCntBean> clone = call.clone();
        clone.enqueue(new CallbackManager.MyBaseCallback<TodayWordShareCntBean>() {
            @Override
            public int onSuccessAndHandleData(Response<TodayWordShareCntBean> response) {
                if (response.body().getData() == null){
                    callBack.onError("type_load_failed");
                }else{
                    callBack.success(response.body());
                }
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }
            @Override
            public void onFailed(int RetCode, String text) {
                // The failure text is ignored and the fixed string is sent instead.
                callBack.onError("type_load_failed");
            }
        });
    }



}
