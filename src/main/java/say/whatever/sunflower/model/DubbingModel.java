/*
 * Fetches and updates dubbing data: banners, upload tokens, saved dubs, user and ranking lists,
 * recommendations, likes and dub details. Two request styles are mixed. Call-based methods take a
 * Call from the managers RetrofitManager, clone it and enqueue it with a MyBaseCallback, or with a
 * MyBaseSafeCallback built from the caller's Activity. Observable-based methods use the
 * retrofitservice RetrofitManager instance, subscribe on the io scheduler and deliver on the
 * Android main thread. Results reach the caller through a RequestCallBack, whose errors are all
 * the fixed key "type_load_failed", or as integer codes on a Message.
 */
package say.whatever.sunflower.model;

import android.app.Activity;
import android.text.TextUtils;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.DubBannerBean;
import say.whatever.sunflower.responsebean.DubRankBean;
import say.whatever.sunflower.responsebean.DubUpLoadTokenBean;
import say.whatever.sunflower.responsebean.GetResDubUserList;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.responsebean.GetUserDubbingResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoResponseBean;
import say.whatever.sunflower.retrofitservice.ApiService;
import say.whatever.sunflower.retrofitservice.GetDubbingService;

public class DubbingModel {

    /**
     * Success requires a body, retCode 0, non-null data and a non-empty bannerList. Every other
     * reply, including an empty list, and every failed request report the fixed key.
     */
    public void getDubFragmentBanner(int bannerType, final RequestCallBack<List<DubBannerBean.DataEntity.BannerListEntity>> callback) {
        Call<DubBannerBean> dubBannerList1 = RetrofitManager.getService(ApiService.class).getDubBannerList(bannerType);
        CallbackManager.MyBaseCallback<DubBannerBean> myBaseCallback = new CallbackManager.MyBaseCallback<DubBannerBean>() {
            @Override
            public int onSuccessAndHandleData(Response<DubBannerBean> response) {
                // The whole body is turned into JSON only for this log line.
                LogUtils.i("zjz","getDubFragmentBanner_response="+new Gson().toJson(response.body(),DubBannerBean.class));
                if (response.body()!=null&&response.body().getRetCode()==0){
                    if (response.body().data!=null&&response.body().data.bannerList.size()!=0){
                        callback.success(response.body().data.bannerList);
                    }else {
                        callback.onError("type_load_failed");
                    }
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
        };
        dubBannerList1.clone().enqueue(myBaseCallback);
    }

    /**
     * Requests an upload token for the content at the given timestamp and passes on only the data
     * part. Missing data and a failed request both report the fixed key.
     */
    public void getDubUploadToken(int companyId, int userId, int contentInfoId,String timestamp, Activity activity,final RequestCallBack<DubUpLoadTokenBean.DataEntity> callback) {
        Call<DubUpLoadTokenBean> dubUploadToken = RetrofitManager.getService(ApiService.class).getDubUploadToken(companyId,userId,contentInfoId,timestamp);
        CallbackManager.MyBaseCallback<DubUpLoadTokenBean> myBaseCallback = new CallbackManager.MyBaseSafeCallback<DubUpLoadTokenBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<DubUpLoadTokenBean> response) {
                LogUtils.i("zjz","getDubUploadToken_response="+new Gson().toJson(response.body(),DubUpLoadTokenBean.class));
                if (response.body().data!=null){
                    callback.success(response.body().data);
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
        };
        dubUploadToken.clone().enqueue(myBaseCallback);
    }

    /**
     * Sends the dub described by json for resource resId. message.what becomes 1 once
     * onSuccessAndHandleData runs and 0 on failure; the body is not read.
     */
    public void updateDubbing(int resId, String json, int companyId, final Message message,Activity activity) {
        Call<BaseResponseBean> dubbing = RetrofitManager.getService(ApiService.class).updateDubbing(resId,json,companyId);
        CallbackManager.MyBaseCallback<BaseResponseBean> myBaseCallback = new CallbackManager.MyBaseSafeCallback<BaseResponseBean>(activity, activity) {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                message.what= 1;
                message.HandleMessageToTarget();
                return 0;
            }

            @Override
            public void onFailed(int errorType, String errorMessage) {
                message.what= 0;
                message.HandleMessageToTarget();
            }

            @Override
            public void onLoading(long total, long progress) {

            }
        };
        dubbing.clone().enqueue(myBaseCallback);
    }

    /**
     * Chains two requests: first the ids of users with dubs of dubType on the requested page, then
     * those users' profiles in a single call. Threads switch three times. The first reply is
     * checked on the main thread, the second request is made from io, and the profiles are
     * delivered on the main thread.
     */
    public void getUserDubList(int pageNo, int pageSize, int dubType, final RequestCallBack<List<GetUserInfoListResponseBean.Data.UserInfoList>> callback) {
        say.whatever.sunflower.retrofitservice.RetrofitManager.getInstance(1).getApiService()
                .getResDubUserList2(pageNo, dubType, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetResDubUserList>() {
                    @Override
                    public void accept(@NonNull GetResDubUserList getResDubUserList) throws Exception {
                        LogUtils.i("zjz", "getResDubUserList2_response=" + new Gson().toJson(getResDubUserList, GetResDubUserList.class));
                        // An empty id list reports the error here, but the item still flows on to
                        // flatMap. There the empty string ends the chain without emitting, so no
                        // success follows this error.
                        if (getResDubUserList.getData().getUserIdList().size() == 0) {
                            callback.onError("type_load_failed");
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<GetResDubUserList, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull GetResDubUserList getResDubUserList) throws Exception {
                        // The ids are concatenated into one comma-separated string. With no ids
                        // the string stays empty, and Observable.empty() completes the chain with
                        // no item, so neither subscriber branch below runs.
                        List<Integer> userIdList = getResDubUserList.getData().getUserIdList();
                        int size = userIdList.size();
                        String userIdListString = "";
                        for (int i = 0; i < size; i++) {
                            userIdListString += "," + userIdList.get(i);
                        }
                        userIdListString = userIdListString.substring(0, userIdListString.length());
                        if (TextUtils.isEmpty(userIdListString)) {
                            return Observable.empty();
                        }
                        // The profile request returned here is what flatMap merges into the
                        // stream; its single reply is the item the subscriber receives.
                        Observable<GetUserInfoListResponseBean> userInfoList2 = say.whatever.sunflower.retrofitservice.RetrofitManager.getInstance(1).getApiService().getUserInfoList2(userIdListString);
                        return userInfoList2;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // flatMap is typed ObservableSource<?>, so items arrive as Object. The
                        // cast holds because getUserInfoList2 is the only source that can emit.
                        GetUserInfoListResponseBean getUserInfoListResponseBean = (GetUserInfoListResponseBean) o;
                        LogUtils.i("zjz", "getUserInfoList2_response=" + new Gson().toJson(getUserInfoListResponseBean, GetUserInfoListResponseBean.class));
                        // A null bean, null data or an empty userInfoList all count as failure.
                        if (getUserInfoListResponseBean != null && getUserInfoListResponseBean.getData() != null && getUserInfoListResponseBean.getData().getUserInfoList().size() != 0) {
                            callback.success(((GetUserInfoListResponseBean) o).getData().getUserInfoList());
                        } else {
                            callback.onError("type_load_failed");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Errors from either request, from the doOnNext or flatMap steps, or from
                        // the cast above all land here as the fixed key.
                        callback.onError("type_load_failed");
                    }
                });
    }

    /**
     * A single Observable request for the dubType ranking of kind dubRankType. A null bean, null
     * data or an empty rankingList reports the fixed key instead of an empty success.
     */
    public void getDubRankList(int dubType, int dubRankType, final RequestCallBack<List<DubRankBean.DataEntity.RankingListEntity>> callback) {
        say.whatever.sunflower.retrofitservice.RetrofitManager.getInstance(1).getApiService().getDubRankList(dubType,dubRankType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DubRankBean>() {
                    @Override
                    public void accept(@NonNull DubRankBean dubRankBean) throws Exception {
                        LogUtils.i("zjz","getDubRankList_response="+new Gson().toJson(dubRankBean,DubRankBean.class));
                        if (dubRankBean!=null&&dubRankBean.data!=null&&dubRankBean.data.rankingList.size()!=0){
                            callback.success(dubRankBean.data.rankingList);
                        }else {
                            callback.onError("type_load_failed");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callback.onError("type_load_failed");
                    }
                });
    }

    /**
     * The whole response body goes to success without checks, so the caller gets whatever
     * GetResourceDetailResponseBean was parsed; only a failed request reports the fixed key. The
     * arguments reach getRecResInfoList in a different order from this method's parameters:
     * companyId, contentType, courseId, pageIndex.
     */
    public void getGuessLikeList(int courseId, int pageIndex, int contentType, int companyId, Activity activity,final RequestCallBack<GetResourceDetailResponseBean> callback) {
        Call<GetResourceDetailResponseBean> recResInfoList = RetrofitManager.getService(GetDubbingService.class).getRecResInfoList(companyId, contentType, courseId, pageIndex);
        CallbackManager.MyBaseCallback<GetResourceDetailResponseBean> myBaseCallback = new CallbackManager.MyBaseSafeCallback<GetResourceDetailResponseBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<GetResourceDetailResponseBean> response) {
                LogUtils.i("zjz","getGuessLikeList_response="+new Gson().toJson(response.body(),GetResourceDetailResponseBean.class));
                callback.success(response.body());
                return 0;
            }

            @Override
            public void onFailed(int errorType, String errorMessage) {
                callback.onError("type_load_failed");
            }

            @Override
            public void onLoading(long total, long progress) {

            }
        };
        recResInfoList.clone().enqueue(myBaseCallback);
    }

    /**
     * Uses the six-argument setUserOper of ApiService, with fixed values 2 and 4 between contentId
     * and isReverse. Success sets message.what to 31 and failure to 30; the body is not read.
     */
    public void doLikeStatus(int companyId, int userId, int contentId, int isReverse, final Message message,Activity activity) {
        Call<BaseResponseBean> userOper = RetrofitManager.getService(ApiService.class).setUserOper(companyId, userId, contentId, 2,4, isReverse);
        CallbackManager.MyBaseCallback<BaseResponseBean> myBaseCallback = new CallbackManager.MyBaseSafeCallback<BaseResponseBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                message.what = 31;
                message.HandleMessageToTarget();
                return 0;
            }

            @Override
            public void onFailed(int errorType, String errorMessage) {
                message.what = 30;
                message.HandleMessageToTarget();
            }

            @Override
            public void onLoading(long total, long progress) {

            }
        };
        userOper.clone().enqueue(myBaseCallback);
    }

    /**
     * Fetches the user's dub list, then the details of all of its resource ids in one request.
     * Threads switch as in getUserDubList: the check runs on main, the second request is built on
     * io, and delivery is on main.
     */
    public void getUserOwnDubList(int userId, final RequestCallBack<GetResourceDetailResponseBean> callback) {
        say.whatever.sunflower.retrofitservice.RetrofitManager.getInstance(1).getApiService()
                .getUserDubInfoList(userId, 2, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Consumer<GetUserDubbingResponseBean>() {
                    @Override
                    public void accept(@NonNull GetUserDubbingResponseBean getUserDubbingResponseBean) throws Exception {
                        LogUtils.i("zjz","getUserDubList_response="+new Gson().toJson(getUserDubbingResponseBean,GetUserDubbingResponseBean.class));
                        // As in getUserDubList, an empty list reports the error here. flatMap then
                        // returns Observable.empty() for it, so no success follows.
                        if (getUserDubbingResponseBean.getData().getDubInfoList().size()==0){
                            callback.onError("type_load_failed");
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<GetUserDubbingResponseBean, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull GetUserDubbingResponseBean getUserDubbingResponseBean) throws Exception {
                        List<GetUserDubbingResponseBean.Data.DubInfoList> dubInfoList = getUserDubbingResponseBean.getData().getDubInfoList();
                        Observable<GetResourceDetailResponseBean> resInfoListbyId=Observable.empty();
                        if (dubInfoList.size()!=0){
                            String resIDList="";
                            // The ids are joined without a leading comma; for example, resIds 12,
                            // 15 and 20 give "12,15,20".
                            for (int i = 0; i < dubInfoList.size(); i++){
                                if (i==0){
                                    resIDList+=dubInfoList.get(i).getResId();
                                }else {
                                    resIDList+=","+dubInfoList.get(i).getResId();
                                }
                            }
                            resInfoListbyId = say.whatever.sunflower.retrofitservice.RetrofitManager.getInstance(1).getApiService().getResInfoListbyId(resIDList, userId);
                        }
                        return resInfoListbyId;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(@NonNull Object o) throws Exception {
                        // The cast is needed because flatMap emits ObservableSource<?>. The bean
                        // is passed on unchecked, whatever it holds.
                        GetResourceDetailResponseBean getResourceDetailResponseBean = (GetResourceDetailResponseBean) o;
                        LogUtils.i("getResInfoListbyId_response="+new Gson().toJson(getResourceDetailResponseBean,GetResourceDetailResponseBean.class));
                        callback.success(getResourceDetailResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callback.onError("type_load_failed");
                    }
                });
    }

    /**
     * Reuses getResInfoListbyId with a single id, so dubId 42 is sent as "42". The reply goes to
     * success unchecked, and only a stream error reports the fixed key.
     */
    public void getDubInfoDetail(int dubId, int userId, final RequestCallBack<GetResourceDetailResponseBean> callback) {
        say.whatever.sunflower.retrofitservice.RetrofitManager.getInstance(1).getApiService()
                .getResInfoListbyId(String.valueOf(dubId),userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetResourceDetailResponseBean>() {
                    @Override
                    public void accept(@NonNull GetResourceDetailResponseBean getResourceDetailResponseBean) throws Exception {
                        LogUtils.i("getDubInfoDetail_response="+ new Gson().toJson(getResourceDetailResponseBean,GetResourceDetailResponseBean.class));
                        callback.success(getResourceDetailResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callback.onError("type_load_failed");
                    }
                });
    }

    /**
     * A single request by course, content, resource and company id. The bean goes to success as it
     * is, and only a stream error reports the fixed key.
     */
    public void getUserDubInfoDetail(int courseId, int contentId, int resId, int companyId, final RequestCallBack<GetUserInfoResponseBean> callback) {
        say.whatever.sunflower.retrofitservice.RetrofitManager.getInstance(1).getApiService()
                .getUserDubInfo(courseId, contentId, resId, companyId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GetUserInfoResponseBean>() {
                    @Override
                    public void accept(@NonNull GetUserInfoResponseBean getUserInfoResponseBean) throws Exception {
                        LogUtils.i("getUserDubInfoDetail_response="+new Gson().toJson(getUserInfoResponseBean,GetUserInfoResponseBean.class));
                        callback.success(getUserInfoResponseBean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        callback.onError("type_load_failed");
                    }
                });
    }
}
