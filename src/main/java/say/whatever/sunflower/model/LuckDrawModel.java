/*
 * Runs a lucky draw in two steps. getLuckDrawList fetches the prizes and the draw id, and
 * luckDrawGetResult then asks for the outcome of that draw by id. The first step reports through
 * LuckDrawCallBack, which adds getLuckDrawId to the usual success and error hooks. The caller must
 * keep the int id it receives and pass it to the second step as a String. Most failures in both
 * steps are reduced to short error keys.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.LuckDrawBean;
import say.whatever.sunflower.responsebean.LuckResultBean;
import say.whatever.sunflower.retrofitservice.ApiService;

/**
 * 功能描述：获取抽奖信息   抽取抽奖结果数据层抽取
 */
public class LuckDrawModel {

    public void getLuckDrawList(int userId, final LuckDrawCallBack callBack) {
        RetrofitManager.getService(ApiService.class).getLuckDrawList(userId).clone().enqueue(new CallbackManager.MyBaseCallback<LuckDrawBean>() {
            @Override
            public int onSuccessAndHandleData(Response<LuckDrawBean> response) {
                if (response.body() != null) {
                    LogUtils.i("alex","getLuckDrawList"+"_response"+"=" + new Gson().toJson(response.body(),LuckDrawBean.class));
                    // A reply counts only with retCode 0 and a data object. Otherwise it becomes
                    // type_load_failed, the same key used for a missing body or a transport
                    // failure.
                    if (0 == response.body().getRetCode()&&response.body().data!=null) {
                        // Any value of isPrize other than 1 is reported as the key
                        // type_luckdraw_nochance instead of a prize list.
                        if (1== response.body().data.isPrize) {
                            if (response.body().data.prizeList.size() != 0) {
                                // success with the prize list fires before getLuckDrawId. A
                                // listener that needs the id while it handles the list will not
                                // have it yet.
                                callBack.success(response.body().data.prizeList);
                                callBack.getLuckDrawId(response.body().data.luckyDrawId);
                            } else {
                                // An empty prize list is reported as success(null) and no draw id
                                // is delivered, so success handlers must accept null.
                                callBack.success(null);
                            }
                        } else {
                            callBack.onError("type_luckdraw_nochance");
                        }
                    } else {
                        callBack.onError("type_load_failed");
                    }
                } else {
                    callBack.onError("type_load_failed");
                }
                return 0;
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                callBack.onError("type_load_failed");
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }

    public void luckDrawGetResult(String userId, String LuckDrawId, final RequestCallBack<LuckResultBean.DataEntity> callBack) {
        RetrofitManager.getService(ApiService.class).getLuckDrawResult(userId, LuckDrawId).clone().enqueue(new CallbackManager.MyBaseCallback<LuckResultBean>() {
            @Override
            public int onSuccessAndHandleData(Response<LuckResultBean> response) {
                LogUtils.i("alex","luckDrawGetResult"+"_response"+"=" + new Gson().toJson(response.body(),LuckResultBean.class));
                if (response.body() != null) {
                    // Only retCode 0 is checked; data is passed on as is and may be null.
                    if (0 == response.body().getRetCode()) {
                        callBack.success(response.body().data);
                    } else {
                        callBack.onError("type_load_failed");
                    }
                } else {
                    callBack.onError("type_load_failed");
                }
                return 0;
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                callBack.onError("type_load_failed");
            }

            @Override
            public void onLoading(long total, long current) {

            }
        });
    }


    /**
     * Extends the plain prize-list callback with a hook for the draw id. getLuckDrawList calls
     * this hook only after it delivers a non-empty prize list.
     */
    public interface LuckDrawCallBack extends RequestCallBack<List<LuckDrawBean.DataEntity.PrizeListEntity>> {
        void getLuckDrawId(int luckDrawId);
    }
}
