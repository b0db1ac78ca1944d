/*
 * Sends a learner's stage results and share events to the server through two models, and hands the
 * stage reply back to the view. Each public method starts one request and gives the model an
 * anonymous RequestCallBack. Only the stage report reaches the view: it passes the parsed bean on
 * success or null on error. The two share reports leave the view untouched.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.IWordsBreakSuccessView;
import say.whatever.sunflower.model.TodayWordsShareModel;
import say.whatever.sunflower.model.WordsBreakSuccessModel;
import say.whatever.sunflower.responsebean.CommonJustResultBean;
import say.whatever.sunflower.responsebean.JustSuccessBean;
import say.whatever.sunflower.responsebean.TodayWordShareCntBean;

public class WordsBreakSuccessPresenter extends BasePresenter {

    /**
     * Left null by the no-argument constructor, so reportStageInfo must only be called on a
     * presenter built with a view; the two share methods never read it.
     */
    private IWordsBreakSuccessView breakSuccessView;
    private WordsBreakSuccessModel breakSuccessModel;
    private TodayWordsShareModel todayWordsShareModel;

    public WordsBreakSuccessPresenter(IWordsBreakSuccessView breakSuccessView) {
        this.breakSuccessView = breakSuccessView;
        breakSuccessModel = new WordsBreakSuccessModel();
        todayWordsShareModel = new TodayWordsShareModel();
    }
    /**
     * Builds both models but no view, which is enough for callers that only send share reports.
     */
    public WordsBreakSuccessPresenter() {
        breakSuccessModel = new WordsBreakSuccessModel();
        todayWordsShareModel = new TodayWordsShareModel();
    }

    public void reportStageInfo(int stageId, int reviewCount, int wordCount, long startTime, long endTime) {
        breakSuccessModel.getStageInfo(stageId, reviewCount, wordCount, startTime, endTime, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                // The model must deliver a JustSuccessBean here; any other type makes this cast
                // throw ClassCastException before the view is called.
                onStageInfoReported((JustSuccessBean) object);
            }

            @Override
            public void onError(String error) {
                // Null tells the view the report failed, so it can stop waiting without a bean;
                // the error text is not passed on.
                breakSuccessView.reportUserStageInfo(null);
            }

            public void onStageInfoReported(JustSuccessBean bean) {
                breakSuccessView.reportUserStageInfo(bean);
            }
        });
    }

    public void reportShare(int method, int shareCount) {
        todayWordsShareModel.reportShare(method, shareCount, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
               // The success object must be a CommonJustResultBean, or this cast throws
               // ClassCastException.
               onShareReported((CommonJustResultBean) object);

            }

            @Override
            public void onError(String error) {

            }

            public void onShareReported(CommonJustResultBean bean) {
            }
        });
    }


    public void reportShareResult(int method, int shareCount) {
        todayWordsShareModel.reportShareResult(method, shareCount, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                // The success object must be a TodayWordShareCntBean, or this cast throws
                // ClassCastException.
                onShareResultReported((TodayWordShareCntBean) object);
            }

            @Override
            public void onError(String error) {

            }

            public void onShareResultReported(TodayWordShareCntBean bean) {
            }
        });
    }
}
