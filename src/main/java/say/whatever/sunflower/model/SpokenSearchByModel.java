/*
 * Runs a filtered spoken-course search through ApiService.getSpokenListBy and returns the course
 * list to a RequestCallBack. The request is cloned and enqueued asynchronously with a
 * MyBaseSafeCallback tied to the given Activity, so results arrive after the method returns. Every
 * failure reaches the caller as "type_load_failed".
 */
package say.whatever.sunflower.model;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.SpokenSearchBean;
import say.whatever.sunflower.retrofitservice.ApiService;

/***
 *  口语课Modle层
 */
public class SpokenSearchByModel {
    //全部口语课程搜索
    public void getSpokenSearchList(int user_id, String tab_nm, int parttype, int parttype2, int part_id, int token,int sign,Activity activity, final RequestCallBack<List<SpokenSearchBean.DataEntity.CourseListEntity>> callBack) {
        // All seven query values, including the tab_nm string, are forwarded in the order
        // received. The Activity and the callback are not sent with the request.
        Call<SpokenSearchBean> call = RetrofitManager.getService(ApiService.class).getSpokenListBy(user_id,tab_nm,parttype,parttype2,part_id,token,sign);
        Call<SpokenSearchBean> clone = call.clone();
        clone.enqueue(new CallbackManager.MyBaseSafeCallback<SpokenSearchBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<SpokenSearchBean> response) {
                // The body is logged as JSON before any check, so even a failing response leaves a
                // log line.
                LogUtils.i("applog", "getSpokenSearchList_response=" + new Gson().toJson(response.body(), SpokenSearchBean.class));
                // No retCode is checked. A null data or a courseList of size 0 goes to onError, so
                // success never receives an empty list.
                if (response.body().data == null || response.body().data.courseList.size() == 0) {
                    callBack.onError("type_load_failed");
                } else {
                    callBack.success(response.body().data.courseList);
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
}
