/*
 * Loads the user's grade list and saves a chosen study part, both through ApiService calls
 * enqueued with a MyBaseSafeCallback bound to the caller's Activity. getStudyCustomList reports
 * through a RequestCallBack. setUserStudyCustom instead reports through a Message: it sets the
 * what field to 1 when any response arrives and to 0 on failure, then calls HandleMessageToTarget.
 * The two methods share no state and can be called in either order.
 */
package say.whatever.sunflower.model;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.StudyCustomBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class StudyCustomModel {
    //获取分类列表
    public void getStudyCustomList(final int user_id, Activity activity, final RequestCallBack<List<StudyCustomBean.DataEntity.GradeListEntity>> callBack) {
        Call<StudyCustomBean> call = RetrofitManager.getService(ApiService.class).getStudyCustomList(user_id);
        Call<StudyCustomBean> clone = call.clone();
        clone.enqueue(new CallbackManager.MyBaseSafeCallback<StudyCustomBean>(activity,activity) {

            @Override
            public int onSuccessAndHandleData(Response<StudyCustomBean> response) {
                LogUtils.i("applog", "getStudyCustomList_response=" + new Gson().toJson(response.body(), StudyCustomBean.class));
                // A null data or a gradeList of size 0 goes to onError with "type_load_failed".
                // Only a non-empty gradeList reaches success.
                if (response.body().data == null || response.body().data.gradeList.size() == 0) {
                    callBack.onError("type_load_failed");
                } else {
                    callBack.success(response.body().data.gradeList);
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

    //设置用户学习段数
    public void setUserStudyCustom(int user_id, int part_id, int parttype, Activity activity, final Message message) {

        Call<BaseResponseBean> call = RetrofitManager.getService(ApiService.class).setStudyCustom(user_id, part_id, parttype);
        // Here the call is enqueued directly without a clone.
        call.enqueue(new CallbackManager.MyBaseSafeCallback<BaseResponseBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                LogUtils.i("applog", "setUserStudyCustom_response=" + new Gson().toJson(response.body(), BaseResponseBean.class));
                // what is set to 1 for any delivered response, whatever the body contains. It must
                // be assigned before HandleMessageToTarget so the target sees the new value.
                message.what = 1;
                message.HandleMessageToTarget();
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }

            @Override
            public void onFailed(int RetCode, String text) {
                // The failure text is not passed on, so the target only learns that what is 0.
                message.what = 0;
                message.HandleMessageToTarget();
            }
        });
    }
}
