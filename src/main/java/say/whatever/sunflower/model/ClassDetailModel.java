/*
 * Fetches and changes course data over Retrofit and reports the results through two kinds of
 * callback. Loading methods pass the parsed list or object to a RequestCallBack. For them, a
 * missing payload and a network failure both become the fixed error key "type_load_failed". Action
 * and status methods instead set an integer code on the caller's Message and hand it to its
 * target, so the caller tells outcomes apart by message.what. Each request is cloned and enqueued
 * asynchronously, and the class keeps no state between calls.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.CoursePayStatusBean;
import say.whatever.sunflower.responsebean.GetCourseCommentListResponseBean;
import say.whatever.sunflower.responsebean.GetCourseDetailsResponseBean;
import say.whatever.sunflower.responsebean.GetUserOpereResponseBean;
import say.whatever.sunflower.retrofitservice.ApiService;
import say.whatever.sunflower.retrofitservice.GetCourseService;

public class ClassDetailModel {
    /** 获取课程信息 */
    public void getCourseInfoList(int courseInfoId,int contentId,final RequestCallBack<GetCourseDetailsResponseBean.DataBean.CourseDetailsBean> callback){
        // The Call is cloned before enqueue because a Retrofit Call object can run only once; the
        // clone sends the same request, and enqueue returns at once while the reply arrives on the
        // callback.
        RetrofitManager.getService(GetCourseService.class).getCourseDetailsV1(courseInfoId,contentId, 100).clone().enqueue(new CallbackManager.MyBaseCallback<GetCourseDetailsResponseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<GetCourseDetailsResponseBean> response) {
                // Success needs both the data wrapper and its courseDetails. If either is missing,
                // the error is the same one onFailed reports, so the caller cannot tell an empty
                // reply from a network failure.
                if(response.body().getData()!=null&&response.body().getData().getCourseDetails()!=null){
                    callback.success(response.body().getData().getCourseDetails());
                }else {
                    callback.onError("type_load_failed");
                }
                return 0;
            }

            @Override
            public void onFailed(int errorType, String errorMessage) {
                // errorType and errorMessage are dropped here; the caller only ever sees the fixed
                // key.
                callback.onError("type_load_failed");
            }

            @Override
            public void onLoading(long total, long progress) {

            }
        });
    }

    /**
     * Requests comments for one course with the fixed extra arguments 0, 100 and 0. An empty
     * commentInfoList still counts as success; only null data or a null list gives
     * "type_load_failed".
     */
    public void getClassCommentList(int courseId, final RequestCallBack<List<GetCourseCommentListResponseBean.DataBean.CommentInfoListBean>> callback) {
        RetrofitManager.getService(GetCourseService.class).getCourseCommentList(courseId,0, 100,0).clone().enqueue(new CallbackManager.MyBaseCallback<GetCourseCommentListResponseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<GetCourseCommentListResponseBean> response) {
                if(response.body().getData()!=null&&response.body().getData().getCommentInfoList()!=null){
                    callback.success(response.body().getData().getCommentInfoList());
                }else {
                    callback.onError("type_load_failed");
                }
                return 0;
            }

            @Override
            public void onFailed(int errorType, String errorMessage) {
                callback.onError("type_load_failed");
            }

            @Override
            public void onLoading(long total, long progress) {

            }
        });
    }

    /**
     * Posts a comment as the given user on the course. message.what becomes 1 when
     * onSuccessAndHandleData runs and 0 from onFailed. The response body is never read, so 1 only
     * means that the success path was reached.
     */
    public void comment(int courseId, int userId, String commentContent, final Message message) {
        Call<BaseResponseBean> comment=RetrofitManager.getService(GetCourseService.class).setCourseComment(courseId,userId, 1,0,commentContent);
        CallbackManager.MyBaseCallback<BaseResponseBean> callback=new CallbackManager.MyBaseCallback<BaseResponseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                message.what=1;
                message.HandleMessageToTarget();
                return 0;
            }

            @Override
            public void onFailed(int errorType, String errorMessage) {
                message.what=0;
                message.HandleMessageToTarget();
            }

            @Override
            public void onLoading(long total, long progress) {

            }
        };
        comment.clone().enqueue(callback);
    }

    /**
     * Reads the user's recorded operation of type operType on the course. The code posted in
     * message.what depends on operType and on the first entry of the returned list.
     */
    public void getUserOper(int userId, int courseId, final int operType, final Message message){
        final Call<GetUserOpereResponseBean> userOper=RetrofitManager.getService(GetCourseService.class).getUserOperV1(userId, 3,courseId,operType,0);
        CallbackManager.MyBaseCallback<GetUserOpereResponseBean> callback=new CallbackManager.MyBaseCallback<GetUserOpereResponseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<GetUserOpereResponseBean> response) {
                LogUtils.i("getUserOper",response.body().getData().getUserOperList());
                // For type 5, a null or empty list gives 50. Otherwise the result is 52, with
                // message.obj set to a Boolean that is true when the first entry's isReverse is 0.
                // For example, a first entry with isReverse 1 gives what 52 and obj false. Later
                // entries are never read.
                if(operType==5){
                    if(response.body().getData().getUserOperList()==null||response.body().getData().getUserOperList().size()==0){
                        message.what=50;
                        message.HandleMessageToTarget();
                    }else {
                        message.what=52;
                        message.obj=response.body().getData().getUserOperList().get(0).getIsReverse()==0;
                        message.HandleMessageToTarget();
                    }
                }else if (operType==9){
                    if(response.body().getData().getUserOperList()==null||response.body().getData().getUserOperList().size()==0){
                        message.what=90;
                        message.HandleMessageToTarget();
                    }else {
                        if(response.body().getData().getUserOperList().get(0).getIsReverse()==0){
                            message.what=92;
                            message.HandleMessageToTarget();
                        }
                    }
                }else if (operType==8){
                    // Type 8 posts 82 whatever the list holds. Types other than 5, 9 and 8 post
                    // nothing, and onFailed below posts nothing either.
                    message.what=82;
                    message.HandleMessageToTarget();
                }
                return 0;
            }

            @Override
            public void onFailed(int errorType, String errorMessage) {

            }

            @Override
            public void onLoading(long total, long progress) {

            }
        };
        userOper.clone().enqueue(callback);
    }

    /**
     * Records operation operType with the isReverse flag. Only types 5 and 8 produce a reply, 51
     * and 81 respectively. Any other type, or a failed request, completes without touching the
     * message.
     */
    public void setUserOper(int userId, int courseId, final int operType, int isReverse, final Message message) {
        Call<BaseResponseBean> userOper=RetrofitManager.getService(GetCourseService.class).setUserOper(userId,3,courseId,operType,isReverse);
        CallbackManager.MyBaseCallback<BaseResponseBean> callback=new CallbackManager.MyBaseCallback<BaseResponseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                if(operType==5){
                    message.what=51;
                    message.HandleMessageToTarget();
                }else if (operType==8){
                    message.what=81;
                    message.HandleMessageToTarget();
                }
                return 0;
            }

            @Override
            public void onFailed(int errorType, String errorMessage) {

            }

            @Override
            public void onLoading(long total, long progress) {

            }
        };
        userOper.clone().enqueue(callback);
    }

    /**
     * Posts 101 only when data.contentPayStatus is exactly 1. Any other status, or a reply with
     * null data, posts 100.
     */
    public void getUserIfPay(final int userId, final int courseId, final int contentId, final Message message){
        final Call<CoursePayStatusBean> ifPay= RetrofitManager.getService(ApiService.class).getCourseUserIfPay(userId,courseId,contentId);
        CallbackManager.MyBaseCallback<CoursePayStatusBean> callback=new CallbackManager.MyBaseCallback<CoursePayStatusBean>() {

            @Override
            public int onSuccessAndHandleData(Response<CoursePayStatusBean> response) {
                if(response.body().data!=null){
                    if(response.body().data.contentPayStatus== 1){
                        message.what=101;
                        message.HandleMessageToTarget();
                    }else {
                        message.what=100;
                        message.HandleMessageToTarget();
                    }
                }else {
                    message.what=100;
                    message.HandleMessageToTarget();
                }
                return 0;
            }

            @Override
            public void onFailed(int errorType, String errorMessage) {

            }

            @Override
            public void onLoading(long total, long progress) {

            }
        };
        ifPay.clone().enqueue(callback);
    }
}
