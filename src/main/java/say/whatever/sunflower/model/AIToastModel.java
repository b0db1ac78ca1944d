/*
 * Issues the app's AI-related requests, one method per endpoint. Each method gets the ApiService
 * from RetrofitManager, clones the returned Call and enqueues it with a MyBaseSafeCallback built
 * from the Activity. Results go back either through a Message, whose what field carries the
 * outcome, or through a RequestCallBack, whose success receives the extracted data. Successful
 * bodies are logged as JSON under the zjz tag. In the methods that take a RequestCallBack, an
 * empty or missing payload and a failed request both end in onError with the same type_load_failed
 * string, so callers cannot tell them apart.
 */
package say.whatever.sunflower.model;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.AIAddInfoListBean;
import say.whatever.sunflower.responsebean.AIGoodsBean;
import say.whatever.sunflower.responsebean.AIInfoBean;
import say.whatever.sunflower.responsebean.AIPayBannerBean;
import say.whatever.sunflower.responsebean.AIShareNumBean;
import say.whatever.sunflower.responsebean.AIStatusBean;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class AIToastModel {
    //获取AI弹窗状态信息
    public void getAIToastStatus(int userId, final Message message, Activity activity){
        // clone yields a new Call that has not yet run, so enqueue works even if the Call from the
        // service was used before.
        Call<AIStatusBean> getaistatus = RetrofitManager.getService(ApiService.class).getAIToastStatus(userId).clone();
        getaistatus.enqueue(new CallbackManager.MyBaseSafeCallback<AIStatusBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<AIStatusBean> response) {
                // The body is turned back into JSON only for this log line.
                LogUtils.i("zjz","getAIToastStatus_response="+new Gson().toJson(response.body(),AIStatusBean.class));
                // what=1 only when data exists and isFirstAdd is 0; for example, isFirstAdd=1 or a
                // missing data block gives what=0.
                if (response.body().data!=null&&response.body().data.isFirstAdd==0){
                    message.what=1;
                    message.HandleMessageToTarget();
                }else {
                    message.what=0;
                    message.HandleMessageToTarget();
                }
                return 0;
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed request also yields what=0, the same value as a non-zero isFirstAdd.
                message.what=0;
                message.HandleMessageToTarget();
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    //获取AI配音、加钻、翻译详情
    public void getAIInfo(int userId, int type, final RequestCallBack<AIInfoBean.DataEntity.VoiceAiInfoEntity> callBack, Activity activity){
        Call<AIInfoBean> getaiInfo = RetrofitManager.getService(ApiService.class).getAIInfo(userId,type).clone();
        getaiInfo.enqueue(new CallbackManager.MyBaseSafeCallback<AIInfoBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<AIInfoBean> response) {
                LogUtils.i("zjz","getAIInfo_reponse="+new Gson().toJson(response.body(),AIInfoBean.class));
                // Only the voiceAiInfo part of data is handed on; a missing data block or a
                // missing voiceAiInfo goes to onError.
                if (response.body().data!=null&&response.body().data.voiceAiInfo!=null){
                    callBack.success(response.body().data.voiceAiInfo);
                }else {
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

    //AI上报
    public void reportAIInfo(int userId,int type,int aiResId,int num,Activity activity){
        // Report only: the response is logged and a failure is dropped, so the caller gets no
        // result either way.
        Call<BaseResponseBean> reportaiinfo = RetrofitManager.getService(ApiService.class).reportAIInfo(userId, type, aiResId, num).clone();
        reportaiinfo.enqueue(new CallbackManager.MyBaseSafeCallback<BaseResponseBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                LogUtils.i("zjz","reportAIInfo_response="+new Gson().toJson(response.body(),BaseResponseBean.class));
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
    //获取AI购买页列表Banner
    public void getAIPayBannerList(int userId, final RequestCallBack<List<AIPayBannerBean.DataEntity.BannerListEntity>> callBack, Activity activity){
        Call<AIPayBannerBean> getaipaybanner = RetrofitManager.getService(ApiService.class).getAIPayBanner(userId).clone();
        getaipaybanner.enqueue(new CallbackManager.MyBaseSafeCallback<AIPayBannerBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<AIPayBannerBean> response) {
                LogUtils.i("zjz","getAIPayBannerList_response="+new Gson().toJson(response.body(),AIPayBannerBean.class));
                // An empty bannerList counts as failure; for example, a response with data but
                // zero banners calls onError, not success with an empty list.
                if(response.body().data!=null&&response.body().data.bannerList.size()!=0){
                    callBack.success(response.body().data.bannerList);
                }else {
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
    //获取AI购买页列表-商品信息
    public void getAIGoodsList(int userId, String aiType, final RequestCallBack<List<AIGoodsBean.DataEntity.GoodsListEntity>> callBack, Activity activity){
        Call<AIGoodsBean> getaigoods = RetrofitManager.getService(ApiService.class).getAIGoodsList(userId,aiType).clone();
        getaigoods.enqueue(new CallbackManager.MyBaseSafeCallback<AIGoodsBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<AIGoodsBean> response) {
                LogUtils.i("zjz","getAIGoodsList_response="+new Gson().toJson(response.body(),AIGoodsBean.class));
                // The same rule as for banners applies: goods reach success only when the list has
                // at least one entry.
                if (response.body().data!=null&&response.body().data.goodsList.size()!=0){
                    callBack.success(response.body().data.goodsList);
                }else {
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

    //获取AI加钻明细列表
    public void getAIAddInfoList(int userId, int pageNo, int pageSize, final RequestCallBack<List<AIAddInfoListBean.DataEntity.AddInfoListEntity>> callBack, Activity activity){
        // pageNo and pageSize are passed to the request unchanged.
        Call<AIAddInfoListBean> aiAddList = RetrofitManager.getService(ApiService.class).getAIAddList(userId, pageNo, pageSize).clone();
        aiAddList.enqueue(new CallbackManager.MyBaseSafeCallback<AIAddInfoListBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<AIAddInfoListBean> response) {
                LogUtils.i("zjz","getAIAddInfoList_response="+new Gson().toJson(response.body(),AIAddInfoListBean.class));
                // A page that comes back with no entries, such as one past the end, reaches the
                // caller as onError rather than as an empty list.
                if (response.body().data!=null&&response.body().data.addInfoList.size()!=0){
                    callBack.success(response.body().data.addInfoList);
                }else {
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

    //获取AI剩余分享次数
    public void getAIShareNum(int userId,final RequestCallBack<AIShareNumBean.DataEntity> callBack,Activity activity){
        Call<AIShareNumBean> getAIShareNumBean = RetrofitManager.getService(ApiService.class).getAIShareNumBean(userId).clone();
        getAIShareNumBean.enqueue(new CallbackManager.MyBaseSafeCallback<AIShareNumBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<AIShareNumBean> response) {
                LogUtils.i("zjz","getAIShareNum_response="+new Gson().toJson(response.body(),AIShareNumBean.class));
                // The whole data block is handed on; its fields are not checked here.
                if (response.body().data!=null){
                    callBack.success(response.body().data);
                }else {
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

}
