/*
 * Handles a treasure-box prize flow: requesting a verification code for a phone, fetching the box
 * configuration and drawing an award in one chained request, and submitting the winner's contact
 * details. Each account-bound call reads the account id from the "acctId" preference, falling back
 * to -1 when it is unset. getTreasureBoxConfig chains the config request into the award request
 * with flatMap, copies the config onto the award result, and calls the listener only when the draw
 * wins. Results are observed on the main thread and reported through the listener given to
 * setOnNextListener.
 */
package say.whatever.sunflower.model.impl;

import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import say.whatever.sunflower.bean.Award;
import say.whatever.sunflower.bean.TreasureBox;
import say.whatever.sunflower.model.TreasureBoxModel;
import say.whatever.sunflower.netutil.OnNextListener;
import say.whatever.sunflower.netutil.Result;
import say.whatever.sunflower.netutil.RetrofitUtil;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.TimeUtils;

/**
 * Pro：发送一系列网络请求并将其抽象到业务逻辑层
 */
public class TreasureBoxModelImpl implements TreasureBoxModel {
    private OnNextListener listener;

    @Override
    public void getCheckCode(String phone) {
        // The fixed value 4 is sent alongside the phone number on every call.
        Observable<Result> observable = RetrofitUtil.getInstance().getCheckCode(phone, 4);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(@NonNull Result result) throws Exception {
                        // A success code calls onSuccess with null; any other code passes the
                        // server's error message to onError.
                        if (result.getRetCode() == Result.RESULT_SUCCESS) {
                            listener.onSuccess(null);
                        } else {
                            listener.onError(result.getErrMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        listener.onError(e.getMessage());
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void getTreasureBoxConfig() {
        // The config request runs on the IO scheduler; with no stored account id it sends -1.
        Observable<Result<TreasureBox>> configObservable = RetrofitUtil.getInstance().getTreasureBoxConfig(SpUtil.getInt("acctId", -1));
        configObservable.subscribeOn(Schedulers.io())
                .flatMap(new Function<Result<TreasureBox>, ObservableSource<Result<Award>>>() {
                    @Override
                    public ObservableSource<Result<Award>> apply(@NonNull final Result<TreasureBox> treasureResult) throws Exception {
                        Observable<Result<Award>> observable = null;
                        // Only a successful config leads to the draw request; on any other code
                        // only a log line is written.
                        if (treasureResult.getRetCode() == Result.RESULT_SUCCESS) {
                            // The unique id is the TimeUtils timestamp with the fixed "12345"
                            // suffix appended, so a timestamp string T becomes "T12345"; it is
                            // saved under "uniqueId" before the draw request sends it.
                            String uniqueId = TimeUtils.getTimeNowTamp() + "12345";
                            SpUtil.putString("uniqueId", uniqueId);
                            observable = RetrofitUtil.getInstance()
                                    .doAward(SpUtil.getInt("acctId", -1), treasureResult.getData().getAwardConfigInfo().getAwardId(), uniqueId)
                                    .doOnNext(new Consumer<Result<Award>>() {
                                        @Override
                                        public void accept(@NonNull Result<Award> awardResult) throws Exception {
                                            awardResult.getData().setConfig(treasureResult.getData().getAwardConfigInfo());
                                        }
                                    });
                        } else {
                            Log.e("192", "！！！！！！！！");
                        }
                        return observable;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result<Award>>() {
                    @Override
                    public void accept(@NonNull Result<Award> awardResult) throws Exception {
                        if (awardResult != null) {
                            if (awardResult.getRetCode() == Result.RESULT_SUCCESS) {
                                // An isAward of 1 is a win and the only path that calls the
                                // listener, passing the award config; a loss, a server error code
                                // or a null result is only logged.
                                if (awardResult.getData().getIsAward() == 1) {
                                    Log.e("192", "中奖");
                                    listener.onSuccess(awardResult.getData().getConfig());
                                } else {
                                    Log.e("192", "未中奖");
                                }
                            } else {
                                Log.e("192", "服务器错误");
                            }
                        } else {
                            Log.e("192", "抽奖接口失败！");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        // Errors from either request are only printed; the listener is not told.
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void sendPhoneInfo(int isAward, String phone, String name,String address) {
        // isAward, phone, name and address are sent together with the stored account id.
        Observable<Result> resultObservable = RetrofitUtil.getInstance().sendPhoneInfo(SpUtil.getInt("acctId", -1),isAward,phone,name,address);
        resultObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(@NonNull Result result) throws Exception {
                        // A success code calls onSuccess with null; any other code forwards the
                        // server's error message.
                        if (result.getRetCode() == Result.RESULT_SUCCESS) {
                            listener.onSuccess(null);
                        } else {
                            listener.onError(result.getErrMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        e.printStackTrace();
                        listener.onError(e.getMessage());
                    }
                });
    }

    @Override
    public void setOnNextListener(OnNextListener listener) {
        this.listener = listener;
    }
}
