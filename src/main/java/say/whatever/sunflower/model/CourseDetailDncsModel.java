/*
 * Loads a course detail and sends a collect request through ApiService; each call carries a course
 * id, a company id and a token. Both methods log the raw body as JSON and then give either the
 * bean or an error text to a RequestCallBack. Unlike ClassDetailModel, the error text comes from
 * the server body, the HTTP response or the callback layer rather than a fixed key.
 */
package say.whatever.sunflower.model;

import android.util.Log;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.CourseDetailDncsBean;
import say.whatever.sunflower.responsebean.DncsCommonBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class CourseDetailDncsModel {
    public void getCourseDetail(int courseId,int companyId,String token, final RequestCallBack<CourseDetailDncsBean> callBack){
        Call<CourseDetailDncsBean> call= RetrofitManager.getService(ApiService.class).getCourseDetail(courseId,companyId,token);
        CallbackManager.MyBaseCallback<CourseDetailDncsBean> myBaseCallback= new CallbackManager.MyBaseCallback<CourseDetailDncsBean>() {
            @Override
            public int onSuccessAndHandleData(Response<CourseDetailDncsBean> response) {
                Log.i("zhl", "CourseDetailDncsModel.getCourseDetail: 源数据"+new Gson().toJson(response.body()));
                CourseDetailDncsBean bean=response.body();
                // Success is decided by bean.object alone. When it is null, the server's own
                // message field is forwarded as the error text.
                if(bean.object!=null){
                    callBack.success(bean);
                }else {
                    callBack.onError(bean.message);
                }
                return 0;
            }

            @Override
            public void onFailed(int errorType, String errorMessage) {
                // The errorMessage from the callback layer is passed on unchanged.
                callBack.onError(errorMessage);
            }

            @Override
            public void onLoading(long total, long progress) {

            }
        };
        call.clone().enqueue(myBaseCallback);
    }
    public void collect(int courseId,int companyId,String token,final RequestCallBack<DncsCommonBean> callBack){
        // The fixed 1 is sent with every call. Any non-null body goes to success without a status
        // check, so the caller must read DncsCommonBean itself. A null body falls back to
        // response.message(), the HTTP reason phrase.
        Call<DncsCommonBean> call=RetrofitManager.getService(ApiService.class).collect(courseId,companyId, 1,token);
        CallbackManager.MyBaseCallback<DncsCommonBean> baseCallback=new CallbackManager.MyBaseCallback<DncsCommonBean>() {
            @Override
            public int onSuccessAndHandleData(Response<DncsCommonBean> response) {
                Log.i("zhl", "收藏与取消收藏: 源数据"+new Gson().toJson(response.body()));
                DncsCommonBean bean=response.body();
                if(bean!=null){
                    callBack.success(bean);
                }else {
                    callBack.onError(response.message());
                }
                return 0;
            }

            @Override
            public void onFailed(int errorType, String errorMessage) {
                callBack.onError(errorMessage);
            }

            @Override
            public void onLoading(long total, long progress) {

            }
        };
        call.clone().enqueue(baseCallback);
    }
}
