/*
 * Fetches a user's word record, either all of it or only the part between two times, and hands the
 * data part to a RequestCallBack. Both methods follow the same path: enqueue a fresh copy of the
 * ApiService call with MyBaseSafeCallback, log the body, then call success with the data part when
 * it is non-null, or onError with "type_load_failed" when it is null or the request fails. In
 * these signatures the callback comes before the activity, unlike the other models that take an
 * activity.
 */
package say.whatever.sunflower.model;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.WordsRecordBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class WordsRecordModel {
    public void getWordsRecordList(int userId, RequestCallBack<WordsRecordBean.DataEntity> requestCallBack, Activity activity) {
        // clone gives a new Call each time, because a Retrofit Call may be enqueued only once.
        RetrofitManager.getService(ApiService.class).getWordsRecordList(userId).clone().enqueue(new CallbackManager.MyBaseSafeCallback<WordsRecordBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<WordsRecordBean> response) {
                LogUtils.i("zjz","getWordsRecordList_response=" + new Gson().toJson(response.body(),WordsRecordBean.class));
                // Only a null data part counts as failure; empty record contents still go to
                // success.
                if(response.body().data != null)
                    requestCallBack.success(response.body().data);
                else
                    requestCallBack.onError("type_load_failed");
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

    public void getSomeWordsRecordList(int userId,long startTime,long endTime, RequestCallBack<WordsRecordBean.DataEntity> requestCallBack, Activity activity) {
        // startTime and endTime are passed to getSomeWordsRecordList unchanged, in the order
        // userId, startTime, endTime.
        RetrofitManager.getService(ApiService.class).getSomeWordsRecordList(userId,startTime,endTime).clone().enqueue(new CallbackManager.MyBaseSafeCallback<WordsRecordBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<WordsRecordBean> response) {
                // The log prefix is the same as in getWordsRecordList, so log lines from the two
                // methods look alike.
                LogUtils.i("zjz","getWordsRecordList_response=" + new Gson().toJson(response.body(),WordsRecordBean.class));
                if(response.body().data != null)
                    requestCallBack.success(response.body().data);
                else
                    requestCallBack.onError("type_load_failed");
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
