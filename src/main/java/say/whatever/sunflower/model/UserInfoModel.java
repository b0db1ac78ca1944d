/*
 * Wraps four user-related requests on GetDubbingService. Each request is enqueued asynchronously
 * through RetrofitManager with a callback from CallbackManager. Two methods report through a
 * RequestCallBack: they hand over the response's data part on success, and pass the string
 * "type_load_failed" when data is null or the request fails. The other two report through a
 * Message: they write a code into what (and, for the favour query, obj) and then call
 * HandleMessageToTarget. No state is kept between calls, so the methods can be called in any
 * order, and results arrive later on the callback rather than as return values.
 */
package say.whatever.sunflower.model;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.Util;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetRelstionResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;
import say.whatever.sunflower.responsebean.UserOper;
import say.whatever.sunflower.retrofitservice.GetDubbingService;

public class UserInfoModel {

    ///////////////////////////////////////////////////////////////////////////
    // 获取用户信息
    ///////////////////////////////////////////////////////////////////////////
    public void getUserInfoList(String userId,Activity activity,RequestCallBack<List<GetUserInfoListResponseBean.Data.UserInfoList>> callBack) {
        // clone() makes a fresh copy of the Retrofit call before enqueue, because a single Call
        // can be enqueued only once.
        RetrofitManager.getService(GetDubbingService.class).getUserInfoList(userId).clone().enqueue(new CallbackManager.MyBaseSafeCallback<GetUserInfoListResponseBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<GetUserInfoListResponseBean> response) {
                // The body is serialised back to JSON only for this log line, which runs before
                // the null check on getData(), so a body whose data is null is still logged.
                LogUtils.i("zjz","getUserInfoList_response=" + new Gson().toJson(response.body(),GetUserInfoListResponseBean.class));
                // A response whose data part is null counts as a failure and reaches the caller as
                // the same "type_load_failed" string as a transport failure.
                if(response.body().getData() != null){
                    // The inner user list is passed as is; only the data part is checked, not the
                    // list itself.
                    callBack.success(response.body().getData().getUserInfoList());
                }else{
                    callBack.onError("type_load_failed");
                }
                // Each handler returns 0 whichever branch ran.
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }

            @Override
            public void onFailed(int i, String s) {
                // The numeric code and message given to onFailed are dropped, and only the fixed
                // error string reaches the caller.
                callBack.onError("type_load_failed");
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 获取用户关系
    ///////////////////////////////////////////////////////////////////////////
    public void getIfFollow(int targetUserId,int userId, Activity activity, RequestCallBack<GetRelstionResponseBean.Data> callBack) {
        // targetUserId goes to the service first and userId second, in the same order as this
        // method's parameters.
        RetrofitManager.getService(GetDubbingService.class).getUserRelation(targetUserId,userId).clone().enqueue(new CallbackManager.MyBaseSafeCallback<GetRelstionResponseBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<GetRelstionResponseBean> response) {
                LogUtils.i("zjz","getIfFollow_response=" + new Gson().toJson(response.body(),GetRelstionResponseBean.class));
                // Only the data object is checked; its fields reach the caller unchecked.
                if(response.body().getData() != null){
                    callBack.success(response.body().getData());
                }else{
                    callBack.onError("type_load_failed");
                }
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }

            @Override
            public void onFailed(int i, String s) {
                callBack.onError("type_load_failed");
            }
        });
    }

    ///////////////////////////////////////////////////////////////////////////
    // 设置用户关系，结果通过 msg.what 返回（1 成功，0 失败）
    ///////////////////////////////////////////////////////////////////////////

    public void setUserRelation(int userId, int followId, int type, Message msg) {
        // The JSON body is built from two key/value pairs: followId goes under the key "userId"
        // and type under "relationType", while the method's own userId goes to the service as a
        // separate argument. For example, userId 5, followId 9 and type 1 send 5 alongside a body
        // holding userId "9" and relationType "1".
        String jsonLoad = Util.parseJsonToString2("userId",String.valueOf(followId),"relationType",String.valueOf(type));
        // Uses MyBaseCallback, which takes no activity, unlike the two getters above.
        RetrofitManager.getService(GetDubbingService.class).setUserRelationList(userId,jsonLoad).clone().enqueue(new CallbackManager.MyBaseCallback<BaseResponseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                // Any response that reaches this handler counts as success; the BaseResponseBean
                // body is not inspected.
                msg.what = 1;
                msg.HandleMessageToTarget();
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }

            @Override
            public void onFailed(int i, String s) {
                // what is set before HandleMessageToTarget so that the target reads the result
                // code; the failure code and text are dropped.
                msg.what = 0;
                msg.HandleMessageToTarget();
            }
        });
    }


    ///////////////////////////////////////////////////////////////////////////
    // 查询用户是否喜欢（what 为 11 时 obj 为 isReverse，否则 what 为 10）
    ///////////////////////////////////////////////////////////////////////////
    public void getUserIfFavor(int userId, int videoId, Activity activity, Message msg) {
        // userId and videoId go to getUserOper, with the other three arguments fixed at 2, 4 and
        // 0.
        RetrofitManager.getService(GetDubbingService.class).getUserOper(userId,2,videoId,4,0).clone().enqueue(new CallbackManager.MyBaseSafeCallback<UserOper>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<UserOper> response) {
                // The checks run in order (data, then list, then size) so that each step only
                // dereferences what the previous one found non-null; an empty list ends up as 10,
                // just like a missing one.
                if(response.body().getData() != null && response.body().getData().getUserOperList() != null && response.body().getData().getUserOperList().size() != 0){
                    msg.what = 11;
                    // Only the first entry's isReverse value is sent; any further entries in the
                    // list are ignored.
                    msg.obj = response.body().getData().getUserOperList().get(0).getIsReverse();
                    msg.HandleMessageToTarget();
                }else{
                    msg.what = 10;
                    msg.HandleMessageToTarget();
                }
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }

            @Override
            public void onFailed(int i, String s) {
                // A failed request sends 10, the same code as an empty or missing list, so the
                // target sees one code for both.
                msg.what = 10;
                msg.HandleMessageToTarget();
            }
        });
    }

}
