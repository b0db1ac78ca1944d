/*
 * Requests the user's uploaded dubbing: the list for a user, the resource details of one dub, and
 * the deletion of a dub. Each method clones the ApiService Call, enqueues it with a MyBaseCallback
 * and reports to a RequestCallBack, using type_load_failed as the error text. Unlike the AI and
 * bank models, no Activity is passed in and nothing is logged.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean2;
import say.whatever.sunflower.responsebean.GetUserDubbingResponseBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class AlreadyUpdataModel {
    //    已上传音频ID
    public void getAudioIdList(int userId, int pageNo, int pageSize, int dubType, final RequestCallBack<List<GetUserDubbingResponseBean.Data.DubInfoList>> callBack) {
        // userId, pageNo, pageSize and dubType go into the request as given.
        Call<GetUserDubbingResponseBean> checkupdatainfo = RetrofitManager.getService(ApiService.class).getUserDubInfoList(userId, pageNo, pageSize, dubType).clone();
        checkupdatainfo.enqueue(new CallbackManager.MyBaseCallback<GetUserDubbingResponseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<GetUserDubbingResponseBean> response) {
                // success fires only for a non-empty list; an empty page calls onError instead.
                if (response.body().getData() != null && response.body().getData().getDubInfoList().size() != 0) {
                    callBack.success(response.body().getData().getDubInfoList());
                } else {
                    callBack.onError("type_load_failed");
                }
                return 0;
            }

            @Override
            public void onFailed(int code, String msg) {
                callBack.onError("type_load_failed");
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });


    }

    //    通过dubId得到音频信息
    public void getAudioInfo(int dubId, String  dubKey, final RequestCallBack<List<GetResourceDetailResponseBean2.DataEntity.ResInfoListEntity>> callBack) {
        Call<GetResourceDetailResponseBean2> updataAudioInfo = RetrofitManager.getService(ApiService.class).getResInfoListbyId(dubId, dubKey).clone();
        updataAudioInfo.enqueue(new CallbackManager.MyBaseCallback<GetResourceDetailResponseBean2>() {
            @Override
            public int onSuccessAndHandleData(Response<GetResourceDetailResponseBean2> response) {
                // resInfoList is null-checked as well as size-checked, so both a missing list and
                // an empty list go to onError.
                if (response.body().data != null && response.body().data.resInfoList != null && response.body().data.resInfoList.size() != 0) {
                    callBack.success(response.body().data.resInfoList);
                } else {
                    callBack.onError("type_load_failed");
                }
                return 0;
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    //  通过音频id删除已讨论音频
    public void deletAudioByID(int dubId, String dubKey, final RequestCallBack<BaseResponseBean> callBack) {
        Call<BaseResponseBean> deleteupdateinfo = RetrofitManager.getService(ApiService.class).deleteDubInfoList(dubId, dubKey).clone();
        deleteupdateinfo.enqueue(new CallbackManager.MyBaseCallback<BaseResponseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                // retCode 0 is the only success, and the whole body, not a data field, goes to
                // success.
                if (response.body().getRetCode() == 0) {
                    callBack.success(response.body());
                } else {
                    callBack.onError("type_load_failed");
                }
                return 0;
            }

            // Unlike getAudioInfo, a failed request is reported through onError.
            @Override
            public void onFailed(int code, String msg) {
                callBack.onError("type_load_failed");
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });


    }
}
