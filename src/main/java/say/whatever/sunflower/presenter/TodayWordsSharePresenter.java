/*
 * Backs the daily-word share screen with four separate requests through TodayWordsShareModel: the
 * user's details for the share, the word itself, a report of the share, and a report of its
 * result. Each method sends one request and forwards a successful result to the matching
 * ITodayWordsShareView method. Every beforeRequest and onError is empty, so none of the four
 * reports an error, and the view must not wait on a callback that may never come.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.ITodayWordsShareView;
import say.whatever.sunflower.model.TodayWordsShareModel;
import say.whatever.sunflower.responsebean.CommonJustResultBean;
import say.whatever.sunflower.responsebean.SpeakUserPartInfoBean;
import say.whatever.sunflower.responsebean.TodayShareWordBean;
import say.whatever.sunflower.responsebean.TodayWordShareCntBean;

public class TodayWordsSharePresenter extends BasePresenter {

    private ITodayWordsShareView wordsShareView;
    private final TodayWordsShareModel wordsShareModel;

    public TodayWordsSharePresenter(ITodayWordsShareView view){
        this.wordsShareView = view;
        wordsShareModel = new TodayWordsShareModel();
    }

    /**
     * 获得分享需要的用户信息
     * @param userId
     */
    public void getUserPartInfo(int userId){
        // Only the data part of the response bean is given to the view.
        wordsShareModel.getUserInfo(userId, new RequestCallBack<SpeakUserPartInfoBean.DataBean>(){

            @Override
            public void success(SpeakUserPartInfoBean.DataBean result) {
                wordsShareView.getUserInfo(result);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String errorInfo) {

            }
        });
    }

    /**
     * 获得每日一词
     * @param wordId
     */
    public void getEveryDayWord(int wordId){
        // Looks the word up by its id and gives the view the data bean on success.
        wordsShareModel.getShareInfo(wordId, new RequestCallBack<TodayShareWordBean.DataBean>(){

            @Override
            public void success(TodayShareWordBean.DataBean result) {
                wordsShareView.getShareInfo(result);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String errorInfo) {

            }
        });
    }

    /**
     * 上报每日一词分享
     * @param userId
     * @param wordId
     */
    public void reportTodayShare(int userId, int wordId){
        // Sends the user and word ids and passes the plain result bean back to the view.
        wordsShareModel.reportShare(userId,wordId, new RequestCallBack<CommonJustResultBean>(){

            @Override
            public void success(CommonJustResultBean result) {
                wordsShareView.reportShare(result);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String errorInfo) {

            }
        });
    }

    /**
     * 上报分享成功的信息
     * @param userId
     * @param wordId
     */
    public void reportShareResult(int userId, int wordId){
        // Differs from reportTodayShare in its model call and its reply type, a share-count bean
        // that the view receives unchanged.
        wordsShareModel.reportShareResult(userId, wordId, new RequestCallBack<TodayWordShareCntBean>(){

            @Override
            public void success(TodayWordShareCntBean result) {
                wordsShareView.reportShareResult(result);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String errorInfo) {

            }
        });
    }
}
