/*
 * Sends a user's address for an award to the backend and reports the outcome through one stored
 * listener. The request runs on the IO scheduler and its result is delivered on the Android main
 * thread, so listener callbacks can update UI. setOnNextListener must be called before
 * sendAddressMangerInfo, because every outcome, success or failure, goes to the stored listener.
 */
package say.whatever.sunflower.model.impl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import say.whatever.sunflower.bean.Address;
import say.whatever.sunflower.model.AddressManagerModel;
import say.whatever.sunflower.netutil.OnNextListener;
import say.whatever.sunflower.netutil.Result;
import say.whatever.sunflower.netutil.RetrofitUtil;

public class AddressManagerModelImpl implements AddressManagerModel {
    private OnNextListener listener;

    @Override
    public void sendAddressMangerInfo(Address address) {
        // All ten address fields go to the request as separate arguments, in this fixed order,
        // straight from the Address getters.
        Observable<Result> resultObservable= RetrofitUtil.getInstance().sendAddressInfo(address.getUserId(),address.getAwardId(),address.getAwardUniqueId(),address.getCellphoneNo(),address.getCountry(),address.getProvince(),address.getCity(),address.getCounty(),address.getDetailAddress(),address.getContact());
        resultObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Result>() {
                    @Override
                    public void accept(@NonNull Result result) throws Exception {
                        // A success code calls onSuccess with null data; any other code passes the
                        // server's error message to onError.
                        if (result.getRetCode()== Result.RESULT_SUCCESS){
                            listener.onSuccess(null);
                        }else {
                            listener.onError(result.getErrMsg());
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        e.printStackTrace();
                        // Any Throwable from the request reaches onError with the exception
                        // message, which Throwable allows to be null.
                        listener.onError(e.getMessage());
                    }
                });
    }

    @Override
    public void setOnNextListener(OnNextListener listener) {
        this.listener=listener;
    }
}
