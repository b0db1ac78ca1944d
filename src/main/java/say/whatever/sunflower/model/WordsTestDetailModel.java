/*
 * Fetches the test detail for one kind and stage from ApiService and passes its data part to a
 * RequestCallBack, or passes "type_load_failed" when data is null or the request fails.
 */
package say.whatever.sunflower.model;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.WordsTestDetailBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class WordsTestDetailModel {
    public void getWordsDetail(int kindId, int stageId, RequestCallBack<WordsTestDetailBean.DataEntity> requestCallBack) {
        // Uses MyBaseCallback with no activity, and the response is not logged, unlike the word
        // list models.
        RetrofitManager.getService(ApiService.class).getWordsDetailList(kindId,stageId).clone().enqueue(new CallbackManager.MyBaseCallback<WordsTestDetailBean>() {
            @Override
            public int onSuccessAndHandleData(Response<WordsTestDetailBean> response) {
                // An empty data entity still counts as success; only a null data part is rejected.
                if(response.body().data != null){
                    requestCallBack.success(response.body().data);
                }else{
                    requestCallBack.onError("type_load_failed");
                }
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }

            @Override
            public void onFailed(int i, String s) {
                requestCallBack.onError("type_load_failed");
            }
        });
    }
}
