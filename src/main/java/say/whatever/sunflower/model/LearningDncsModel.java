/*
 * Fetches two course lists: the courses a user is currently learning, page by page, and
 * recommended courses. Both methods send a fixed server method name, clone and enqueue a Retrofit
 * call, and report through a RequestCallBack. A reply whose object field is null counts as
 * failure, with the server's message as the error text.
 */
package say.whatever.sunflower.model;

import android.util.Log;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.google.gson.Gson;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.LearnDncsBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class LearningDncsModel {
    /**
     * takePage is forwarded as the page selector together with the fixed method name
     * daniu.school.user.course.learning.
     */
    public void getLearning(int userId, int takePage, final RequestCallBack<LearnDncsBean> callback) {
        RetrofitManager.getService(ApiService.class).getLearning(userId, takePage, "daniu.school.user.course.learning").clone().enqueue(new CallbackManager.MyBaseCallback<LearnDncsBean>() {
            @Override
            public int onSuccessAndHandleData(Response<LearnDncsBean> response) {
                Log.i("sam", "正在学习源数据: " + new Gson().toJson(response.body()));
                if (response.body().object != null) {
                    callback.success(response.body());
                } else {
                    callback.onError(response.body().message);
                }
                return 0;
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                // Transport failures pass the error message through unchanged.
                callback.onError(errorMessage);
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    public void getTJCourse(int userId, final RequestCallBack<LearnDncsBean> callback) {
        // The recommendation request always sends 0 in the argument position where getLearning
        // sends its page.
        RetrofitManager.getService(ApiService.class).getTJCourse(userId, 0, "daniu.school.course.recommend").clone().enqueue(new CallbackManager.MyBaseCallback<LearnDncsBean>() {
            @Override
            public int onSuccessAndHandleData(Response<LearnDncsBean> response) {
                Log.i("sam", "推荐课程源数据: " + new Gson().toJson(response.body()));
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
}
