/*
 * Loads a page of the user's trade records through an RxJava stream rather than an enqueued Call.
 * The request is subscribed on the io scheduler and observed on the Android main thread, so
 * callBack.success and callBack.onError run on the main thread. Failures and empty results both
 * reach the caller as "type_load_failed".
 */
package say.whatever.sunflower.model;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import say.whatever.sunflower.responsebean.TradeHistoryBean;
import say.whatever.sunflower.retrofitservice.RetrofitManager;

/**
 * 交易记录Model
 */

public class TradeHistoryModel {

    //获取交易记录列表
    public void getTradeHistoryList(int user_id, int start, int sign, final RequestCallBack<List<TradeHistoryBean.DataEntity.RecordListEntity>> callBack, Activity activity) {
        // This RetrofitManager comes from the retrofitservice package, not managers, and is
        // obtained with getInstance(1). start and sign are forwarded along with user_id.
        RetrofitManager.getInstance(1).getApiService().getMyTradeHistoryList2(user_id, start, sign).subscribeOn(Schedulers.io())         // 在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer() {

            @Override
            public void onSubscribe(@NonNull Disposable d) {
            }

            @Override
            public void onNext(@NonNull Object o) {
                // The observer is raw, so each item arrives as Object and is cast to
                // TradeHistoryBean. An item of another type would throw ClassCastException here.
                TradeHistoryBean bean = (TradeHistoryBean) o;
                handleBean(bean);
            }

            public void handleBean(@NonNull TradeHistoryBean bean) {
                LogUtils.i("applog", "getTradeHistoryList1_response=" + new Gson().toJson(bean, TradeHistoryBean.class));

                // A null bean, a null data or a recordList of size 0 all go to onError. Only a
                // non-empty list reaches success.
                if (bean == null || bean.data == null || bean.data.recordList.size() == 0) {
                    callBack.onError("type_load_failed");
                } else { // 回调上层接口
                    callBack.success(bean.data.recordList);
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The Throwable is dropped, so the caller sees only "type_load_failed".
                callBack.onError("type_load_failed");
            }
            @Override
            public void onComplete() {

            }
        });
    }
}
