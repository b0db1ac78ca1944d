/*
 * Drives three network steps behind a picture-to-translation flow: fetching an access token,
 * recognising text in an image, and translating text. getToken stores the token in
 * BaseApplication.token and in shared preferences, and identificationPicture reads
 * BaseApplication.token, so the token request should finish first. Each step reports through the
 * one listener set by setOnNextListener, passing result data on success and null on error. The
 * token call uses a Retrofit Call with enqueue, while the other two use RxJava observables
 * subscribed on the IO scheduler and observed on the main thread.
 */
package say.whatever.sunflower.model.impl;

import com.example.saywhatever_common_base.base.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import say.whatever.sunflower.application.BaseApplication;
import say.whatever.sunflower.bean.BaiDuToken;
import say.whatever.sunflower.bean.ImageIdentification;
import say.whatever.sunflower.bean.TranslationResult;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.model.TakePictureModel;
import say.whatever.sunflower.netutil.OnNextListener;
import say.whatever.sunflower.netutil.RetrofitUtil;
import say.whatever.sunflower.retrofitservice.ApiService;
import say.whatever.sunflower.utils.SpUtil;

/**
 * pro: 定义请求的参数和逻辑处理---协调完成图像的获取，文字转化，翻译的网络请求。
 */

public class TakePictureModelImpl implements TakePictureModel {
    private OnNextListener listener;
    /**
     * Created once in the constructor from RetrofitManager and reused by every getToken call.
     */
    ApiService apiService;

    public TakePictureModelImpl() {
        apiService = RetrofitManager.getService(ApiService.class);
    }
    @Override
    public void getToken() {
        // clone() yields a new Call, so a Call instance that has already been executed can still
        // be sent again, since a Retrofit Call runs only once.
        apiService.getBaiDuToken().clone().enqueue(new Callback<BaiDuToken>() {
            @Override
            public void onResponse(Call<BaiDuToken> call, Response<BaiDuToken> response) {
                LogUtils.i("zjz","response="+response.isSuccessful());
                if (response.isSuccessful()){
                    // The token is kept both in memory for identificationPicture and under the
                    // "token" preference key, and the raw token string is handed to the listener.
                    BaseApplication.token = response.body().getAccess_token();
                    SpUtil.putString("token",response.body().getAccess_token());
                    listener.onSuccess(response.body().getAccess_token());
                }else {
                    // A response outside the successful range gives onError with null, carrying no
                    // detail.
                    listener.onError(null);
                }
            }
            @Override
            public void onFailure(Call<BaiDuToken> call, Throwable e) {
              listener.onError(null);
                e.printStackTrace();
            }
        });
    }
    @Override
    public void identificationPicture(String imageData) {
        LogUtils.i("zjz","strImage="+imageData);
        // Uses whatever token is in BaseApplication.token at call time; "CHN_ENG" and the three
        // false flags are passed unchanged on every call.
        Observable<ImageIdentification>  imageObservable= RetrofitUtil.getInstance().getImageText(BaseApplication.token,imageData,"CHN_ENG",false,false,false);
        imageObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImageIdentification>() {
                    @Override
                    public void accept(@NonNull ImageIdentification result) throws Exception {
                        LogUtils.i("zjz","result.getWords_result_num()="+result.getWords_result_num());
                        // Only a positive word count counts as success; an image with no readable
                        // text gives a count of 0 and ends in onError(null).
                        if (result.getWords_result_num()>0){
                            listener.onSuccess(result.getWords_result());
                        }else {
                            listener.onError(null);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        LogUtils.i("zjz","throwable="+e.getMessage());
                        e.printStackTrace();
                        listener.onError(null);
                    }
                });
    }

    @Override
    public void translation(String text,String appid,String salt,String sign) {
        // The language codes "en" and "zh" are fixed here; appid, salt and sign come from the
        // caller.
        Observable<TranslationResult> translationResultObservable=RetrofitUtil.getInstance().translation(text, "en", "zh",appid,salt,sign);
        translationResultObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TranslationResult>() {
                    @Override
                    public void accept(@NonNull TranslationResult result) throws Exception {
                        // A null error code marks success and passes the translated entries on;
                        // any non-null code ends in onError(null).
                        if (result.getError_code()==null){
                            listener.onSuccess(result.getTrans_result());
                        }else {
                            listener.onError(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable e) throws Exception {
                        e.printStackTrace();
                        listener.onError(null);
                    }
                });
    }

    @Override
    public void setOnNextListener(OnNextListener listener) {
        this.listener = listener;
    }
}
