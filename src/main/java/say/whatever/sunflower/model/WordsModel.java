/*
 * Wraps five word-learning requests on ApiService: the user's current book, the stage list of a
 * kind, the selectable book kinds, setting the current book, and the word list of a stage. Each
 * method enqueues a fresh copy of a Retrofit call and reports back asynchronously. The four
 * getters hand part of the response to a RequestCallBack, while setUserCurrentBook writes 1 or 0
 * into a Message's what and calls HandleMessageToTarget. The list getters treat a null data part
 * or an empty list as failure, so their success handlers only ever receive a non-empty list. Every
 * failure reaches the caller as "type_load_failed", and nothing is stored on the model between
 * calls.
 */
package say.whatever.sunflower.model;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import java.util.List;

import retrofit2.Response;

import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.WordsLearnBean;
import say.whatever.sunflower.responsebean.WordsSelectBean;
import say.whatever.sunflower.responsebean.WordsStageBean;
import say.whatever.sunflower.responsebean.WordsUserBookBean;
import say.whatever.sunflower.retrofitservice.ApiService;

public class WordsModel {


    public void getUserCurrentBook(int userId,Activity activity,RequestCallBack<WordsUserBookBean.DataEntity> requestCallBack) {
        // Uses MyBaseSafeCallback built with the activity, unlike getWordsStageList and
        // getWordsSelectBookList, which use MyBaseCallback and take no activity.
        RetrofitManager.getService(ApiService.class).getUserCurrentBook(userId).clone().enqueue(new CallbackManager.MyBaseSafeCallback<WordsUserBookBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<WordsUserBookBean> response) {
                // The body is logged before the data check, so empty responses are logged too.
                LogUtils.i("zjz","getUserCurrentBook_response=" + new Gson().toJson(response.body(),WordsUserBookBean.class));
                // Only a null data part counts as failure here; unlike in the list getters, an
                // entity with empty fields still goes to success.
                if(response.body().data != null)
                    requestCallBack.success(response.body().data);
                else
                    requestCallBack.onError("type_load_failed");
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

    public void getWordsStageList(int kindId, String userId, final RequestCallBack<List<WordsStageBean.DataEntity.StageInfoListEntity>> requestCallBack) {
        // kindId and userId are passed in that order; userId is a String here, while the other
        // methods of this class take an int.
        RetrofitManager.getService(ApiService.class).getWordsStageList(kindId,userId).clone().enqueue(new CallbackManager.MyBaseCallback<WordsStageBean>() {
            @Override
            public int onSuccessAndHandleData(Response<WordsStageBean> response) {
                LogUtils.i("zjz","getWordsStageList_response=" + new Gson().toJson(response.body(),WordsStageBean.class));
                // data is checked before stageInfoList is read, so the && keeps a null data part
                // from being dereferenced; a list size of zero also goes to onError.
                if(response.body().data != null && response.body().data.stageInfoList.size() != 0){
                    requestCallBack.success(response.body().data.stageInfoList);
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
                // Transport failures and empty results both reach the caller as the same error
                // string.
                requestCallBack.onError("type_load_failed");
            }
        });
    }

    public void getWordsSelectBookList(int userId, final RequestCallBack<List<WordsSelectBean.DataEntity.KindListEntity>> requestCallBack) {
        RetrofitManager.getService(ApiService.class).getWordsSelectBookList(userId).clone().enqueue(new CallbackManager.MyBaseCallback<WordsSelectBean>() {
            @Override
            public int onSuccessAndHandleData(Response<WordsSelectBean> response) {
                LogUtils.i("zjz","getWordsSelectBookList_response=" + new Gson().toJson(response.body(),WordsSelectBean.class));
                // Follows the same rule as the stage list: a non-empty kindList goes to success,
                // while a null data part or a list of size 0 goes to onError.
                if(response.body().data != null && response.body().data.kindList.size() != 0){
                    requestCallBack.success(response.body().data.kindList);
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

    public void setUserCurrentBook(int userId, int bookId, final Message msg) {
        // The two ids go straight into the request with no JSON body, unlike
        // UserInfoModel.setUserRelation.
        RetrofitManager.getService(ApiService.class).setUserCurrentBook(userId,bookId).clone().enqueue(new CallbackManager.MyBaseCallback<BaseResponseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                // Any response that reaches this handler sets what to 1; the BaseResponseBean body
                // is not read.
                msg.what = 1;
                msg.HandleMessageToTarget();
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }

            @Override
            public void onFailed(int i, String s) {
                // 0 marks failure; the code and message given to onFailed are dropped.
                msg.what = 0;
                msg.HandleMessageToTarget();
            }
        });
    }

    public void getWordsLearnWordsList(int kindId, String stageId, Activity activity, final RequestCallBack<List<WordsLearnBean.DataEntity.WordListEntity>> requestCallBack) {
        // stageId is a String and is passed to getBooksWordsList as is, together with kindId.
        RetrofitManager.getService(ApiService.class).getBooksWordsList(kindId,stageId).clone().enqueue(new CallbackManager.MyBaseSafeCallback<WordsLearnBean>(activity,activity) {
            @Override
            public int onSuccessAndHandleData(Response<WordsLearnBean> response) {
                LogUtils.i("zjz","getWordsLearnWordsList_response=" + new Gson().toJson(response.body(),WordsLearnBean.class));
                // Success needs a non-null data part and a non-empty wordList; otherwise the
                // caller gets onError.
                if(response.body().data != null && response.body().data.wordList.size() != 0){
                    requestCallBack.success(response.body().data.wordList);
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
