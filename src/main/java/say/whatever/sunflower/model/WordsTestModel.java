/*
 * Fetches the choice questions for one kind and stage from ApiService and hands the whole data
 * part to a RequestCallBack; a null data part, an empty choiceQuestionList or a failed request all
 * end in onError with "type_load_failed".
 */
package say.whatever.sunflower.model;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.WordsTestOptionBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class WordsTestModel {
    public void getWordsTestOptionList(int kindId, String stageId, Activity activity, RequestCallBack<WordsTestOptionBean.DataEntity> requestCallBack) {
        // stageId is a String here, while WordsTestDetailModel.getWordsDetail takes it as an int.
        RetrofitManager.getService(ApiService.class).getOptionList(kindId,stageId).clone().enqueue(new CallbackManager.MyBaseSafeCallback<WordsTestOptionBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<WordsTestOptionBean> response) {
                // The question list is used only to decide success; the caller receives the whole
                // data entity, not just the list. For example, a data entity with zero questions
                // goes to onError even if its other fields are set.
                if(response.body().data != null && response.body().data.choiceQuestionList.size() != 0){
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
