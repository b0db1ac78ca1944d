/*
 * Loads three lists for a course-browsing screen: banners, course types and a page of courses,
 * each through its own cloned and enqueued Retrofit call. The caller supplies the server method
 * name for every request. On success the whole reply is delivered to the RequestCallBack, and
 * transport failures forward the error message unchanged. The methods share no fields, so they can
 * be called in any order.
 */
package say.whatever.sunflower.model;

import android.util.Log;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.FindDncsBannerBean;
import say.whatever.sunflower.responsebean.FindDncsCourseBean;
import say.whatever.sunflower.responsebean.FindDncsCourseTypeBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class FindDncsModel {
    public void getBannerList(int userId, String methodName, final RequestCallBack<FindDncsBannerBean> callback) {

        RetrofitManager.getService(ApiService.class).getBannerlist(userId, methodName).clone().enqueue(new CallbackManager.MyBaseCallback<FindDncsBannerBean>() {
            @Override
            public int onSuccessAndHandleData(Response<FindDncsBannerBean> response) {
                // For banners and course types, success means the body's object field is set. When
                // that field is null, the server's own message field becomes the error text.
                if (response.body().object != null) {
                    callback.success(response.body());
                } else {
                    callback.onError(response.body().message);
                }

                return 0;
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                callback.onError(errorMessage);
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    public void getCourseTypeList(int userId, String method, final RequestCallBack<FindDncsCourseTypeBean> callback) {
        RetrofitManager.getService(ApiService.class).getCourseTypelist(userId, method).clone().enqueue(new CallbackManager.MyBaseCallback<FindDncsCourseTypeBean>() {
            @Override
            public int onSuccessAndHandleData(Response<FindDncsCourseTypeBean> response) {
                // Same rule as the banner call: a null object field is reported with the body's
                // message.
                if (response.body().object != null) {
                    callback.success(response.body());
                } else {
                    callback.onError(response.body().message);
                }

                return 0;
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                callback.onError(errorMessage);
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    /**
     * takePage picks the page of courses and is passed to the service as its first argument. No
     * paging position is kept here.
     */
    public void getCourseList(int takePage, int userId, String method, final RequestCallBack<FindDncsCourseBean> callback) {
        RetrofitManager.getService(ApiService.class).getCourselist(takePage, userId, method).clone().enqueue(new CallbackManager.MyBaseCallback<FindDncsCourseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<FindDncsCourseBean> response) {
                LogUtils.i("sam", "getCourseList==数据源", new Gson().toJson(response.body()));
                // Unlike the two methods above, only a null body fails here, and the error text is
                // the HTTP status message rather than a server field. A body whose object field is
                // null still reaches success.
                if (response.body() != null) {
                    callback.success(response.body());
                } else {
                    LogUtils.i("sam", "getCourseList==数据源加载失败");
                    callback.onError(response.message());
                }

                return 0;
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                Log.i("sam", "getCourseList: 方法onError" + errorMessage);
                callback.onError(errorMessage);
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }
}
