/*
 * Fetches spoken-course data from the ApiService built by RetrofitManager and hands the result to
 * a RequestCallBack supplied by the caller. Each method builds one Call, enqueues it
 * asynchronously inside a MyBaseSafeCallback bound to the given Activity, and returns at once, so
 * results arrive later through callBack.success or callBack.onError. No state is kept between
 * calls, so the methods are independent and may be called in any order. Every failure path,
 * whether a bad retCode, a missing or empty payload, or a transport failure, reaches the caller as
 * the same string "type_load_failed", so callers cannot tell these cases apart.
 */
package say.whatever.sunflower.model;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.SpeakAlbumDetailBean;
import say.whatever.sunflower.responsebean.SpeakSituationBean;
import say.whatever.sunflower.responsebean.SpeakTeachBean;
import say.whatever.sunflower.responsebean.SpeakUserClassBean;
import say.whatever.sunflower.responsebean.SpokenTypeBean;
import say.whatever.sunflower.retrofitservice.ApiService;

/***
 *  口语课Modle层
 */
public class SpokenClassModel {
    //获取用户信息

    public void getUserInfo(int user_id,int partType,int teachType,RequestCallBack<SpeakUserClassBean.DataBean> callBack,Activity activity) {
        // Arguments are forwarded unchanged to getUserClass. The method returns as soon as the
        // request is queued, before any result exists.
        Call<SpeakUserClassBean> call = RetrofitManager.getService(ApiService.class).getUserClass(user_id, partType, teachType);
        // The clone is a fresh Call carrying the same request. Only the clone is enqueued, and the
        // original call object is dropped when the method returns.
        Call<SpeakUserClassBean> clone = call.clone();
        clone.enqueue(new CallbackManager.MyBaseSafeCallback<SpeakUserClassBean>(activity,activity) {

            @Override
            public int onSuccessAndHandleData(Response<SpeakUserClassBean> response) {
                // Success needs both a non-null body and retCode 0. For example, a body with
                // retCode 1 goes to onError even if it carries data. The null check comes first so
                // getRetCode is never called on a missing body.
                if (response.body() != null && response.body().getRetCode() == 0) {
                    callBack.success(response.body().getData());
                } else {
                    callBack.onError("type_load_failed");
                }
                // Every success handler in this class returns 0, whichever branch ran.
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }
            // A request that fails before a response arrives is reported through onError.
            @Override
            public void onFailed(int RetCode, String message) {
                callBack.onError("type_load_failed");
            }
        });
    }



    //获取口语课分类列表
    public void getSpokenTypeList(int user_id, int token, int status, final RequestCallBack<List<SpokenTypeBean.DataEntity>> callBack, Activity activity) {
        // Unlike the other methods here, the original call is enqueued directly without cloning.
        // token is an int passed straight through.
        Call<SpokenTypeBean> call = RetrofitManager.getService(ApiService.class).getSpokenTypeList(user_id, token, status);
        call.enqueue(new CallbackManager.MyBaseSafeCallback<SpokenTypeBean>(activity,activity) {

            @Override
            public int onSuccessAndHandleData(Response<SpokenTypeBean> response) {
                // The body is logged as JSON under the applog tag before it is checked, so a null
                // body is logged as the text null.
                LogUtils.i("applog", "getSpokenTypeList_response=" + new Gson().toJson(response.body(), SpokenTypeBean.class));
                if (response.body() != null && response.body().getRetCode() == 0) {
                    callBack.success(response.body().data);
                } else {
                    callBack.onError("type_load_failed");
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

    //获取我的口语课程列表
    public void getMySpeakingCourse(int user_id, int parttype, int token, int start, Activity activity, final RequestCallBack<List<SpeakUserClassBean.DataBean.CourseListBean>> callBack) {
        // user_id, parttype, token and start are forwarded in order. Note that callBack comes
        // after the Activity in this parameter list, unlike getUserInfo and getSpokenTypeList.
        Call<SpeakUserClassBean> call = RetrofitManager.getService(ApiService.class).getMySpeakingCourse(user_id, parttype, token, start);
        Call<SpeakUserClassBean> clone = call.clone();
        clone.enqueue(new CallbackManager.MyBaseSafeCallback<SpeakUserClassBean>(activity,activity) {

            @Override
            public int onSuccessAndHandleData(Response<SpeakUserClassBean> response) {
                LogUtils.i("applog", "getMySpeakingCourse_response=" + new Gson().toJson(response.body(), SpeakUserClassBean.class));
                // No retCode check is made here, so the payload alone decides. A null data or a
                // course list of size 0 both go to onError, so success only ever receives a
                // non-empty list. For example, two courses arrive as a list of two, while zero
                // courses arrive as "type_load_failed".
                if (response.body().getData() == null || response.body().getData().getCourse_list().size() == 0) {
                    callBack.onError("type_load_failed");
                } else {
                    callBack.success(response.body().getData().getCourse_list());
                }
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }

            @Override
            public void onFailed(int RetCode, String message) {
                // As in getUserInfo, transport failures here reach the caller as
                // "type_load_failed".
                callBack.onError("type_load_failed");
            }
        });
    }

    //获取口语课情景课堂
    public void getSpeakingSituationAlbumList(int user_id, int parttype, int start, Activity activity, final RequestCallBack<List<SpeakSituationBean.DataEntity.SpokenCourseAlbumListEntity>> callBack) {
        // The second argument to getSpeakSituationAlbumList is fixed at 1, so callers supply only
        // user_id, parttype and start.
        Call<SpeakSituationBean> call = RetrofitManager.getService(ApiService.class).getSpeakSituationAlbumList(user_id, 1, parttype, start);
        Call<SpeakSituationBean> clone = call.clone();
        clone.enqueue(new CallbackManager.MyBaseSafeCallback<SpeakSituationBean>(activity,activity) {

            @Override
            public int onSuccessAndHandleData(Response<SpeakSituationBean> response) {
                LogUtils.i("applog", "getSpeakingSituationAlbumList_response=" + new Gson().toJson(response.body(), SpeakSituationBean.class));
                // The rule matches getMySpeakingCourse: a null data or an empty
                // spokenCourseAlbumList is reported as an error rather than as an empty result.
                if (response.body().data == null || response.body().data.spokenCourseAlbumList.size() == 0) {
                    callBack.onError("type_load_failed");
                } else {
                    callBack.success(response.body().data.spokenCourseAlbumList);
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

    //获取口语课教学课程
    public void getSpeakingTeachAlbumList(int user_id, Activity activity, final RequestCallBack<ArrayList<SpeakTeachBean.DataEntity.SpokenCourseAlbumListEntity>> callBack) {
        // Only user_id comes from the caller. The other three arguments are fixed at 2, 0 and 200,
        // and callers cannot change them.
        Call<SpeakTeachBean> call = RetrofitManager.getService(ApiService.class).getSpeakTeachAlbumList(user_id, 2, 0, 200);
        Call<SpeakTeachBean> clone = call.clone();
        clone.enqueue(new CallbackManager.MyBaseSafeCallback<SpeakTeachBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<SpeakTeachBean> response) {
                LogUtils.i("applog", "getSpeakingTeachAlbumList_response=" + new Gson().toJson(response.body(), SpeakTeachBean.class));
                if (response.body().data == null || response.body().data.spokenCourseAlbumList.size() == 0) {
                    callBack.onError("type_load_failed");
                } else {
                    callBack.success(response.body().data.spokenCourseAlbumList);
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
    //获取口语课专辑详情
    public void getSpeakAlbumDetail(int userid, int albumId, int parttype, int parttype2, int token, int start, Activity activity, final RequestCallBack<SpeakAlbumDetailBean.DataEntity> callBack) {
        // All six arguments go to getSpeakAlbumDetail in the same order they are received.
        Call<SpeakAlbumDetailBean> call = RetrofitManager.getService(ApiService.class).getSpeakAlbumDetail(userid, albumId, parttype, parttype2, token, start);
        Call<SpeakAlbumDetailBean> clone = call.clone();
        clone.enqueue(new CallbackManager.MyBaseSafeCallback<SpeakAlbumDetailBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<SpeakAlbumDetailBean> response) {
                LogUtils.i("applog", "getSpeakAlbumDetail_response=" + new Gson().toJson(response.body(), SpeakAlbumDetailBean.class));
                // Only a null data counts as failure here. There is no list-size check, so a
                // detail object with empty contents still reaches success.
                if (response.body().data == null) {
                    callBack.onError("type_load_failed");
                } else {
                    callBack.success(response.body().data);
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
