/*
 * Sends a spoken-course search by user, tab_nm, start and sign through ApiService.getSpokenSearch
 * and passes the resulting course list to a RequestCallBack. The call is cloned and enqueued
 * asynchronously. A null data, an empty course list or a transport failure all reach the caller as
 * "type_load_failed".
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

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
public class SpokenSearchModel {
    //口语搜索接口
    public void getSearchInfo(int user_id, String tab_nm, int start, int sign, final RequestCallBack<List<SpokenSearchBean.DataEntity.CourseListEntity>> callBack) {
        Call<SpokenSearchBean> call = RetrofitManager.getService(ApiService.class).getSpokenSearch(user_id,tab_nm,start,sign);
        Call<SpokenSearchBean> clone = call.clone();
        // This uses the plain MyBaseCallback, which is built with no Activity, so the method needs
        // none from the caller.
        clone.enqueue(new CallbackManager.MyBaseCallback<SpokenSearchBean>() {
            @Override
            public int onSuccessAndHandleData(Response<SpokenSearchBean> response) {
                // The body is not logged here before the check. Only a non-null data with at least
                // one course reaches success.
                if (response.body().data == null || response.body().data.courseList.size() == 0){
                    callBack.onError("type_load_failed");
                }else{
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
