/*
 * Requests the detail of one word test for a user and hands the result to the detail view.
 * getDetailList forwards the two ids to the model with an anonymous RequestCallBack, which casts a
 * successful reply to WordsTestDetailBean.DataEntity and passes it on.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.IWordsTestDetailView;
import say.whatever.sunflower.model.WordsTestDetailModel;
import say.whatever.sunflower.responsebean.WordsTestDetailBean;

public class WordsTestDetailPresenter extends BasePresenter {
    private IWordsTestDetailView detailView;
    /**
     * Final and created in the constructor, so every call on this presenter shares one model.
     */
    private final WordsTestDetailModel wordsDetailModel;

    public WordsTestDetailPresenter(IWordsTestDetailView detailView) {
        this.detailView = detailView;
        wordsDetailModel = new WordsTestDetailModel();
    }

    /**
     * On failure the view gets getWordsDetail(null), so it stops waiting with nothing filled in.
     */
    public void getDetailList(int userId, int testId) {
        wordsDetailModel.getWordsDetail(userId, testId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                // Any other success type makes this cast throw ClassCastException before the view
                // is called.
                showWordsDetail((WordsTestDetailBean.DataEntity) object);
            }

            public void showWordsDetail(WordsTestDetailBean.DataEntity data) {
                detailView.getWordsDetail(data);
            }

            @Override
            public void onError(String error) {
                detailView.getWordsDetail(null);
            }
        });
    }
}
