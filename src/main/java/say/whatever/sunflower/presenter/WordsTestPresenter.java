/*
 * Loads the answer options for one word test and passes them to the test view.
 * getWordsTestOptionList forwards the user id, the test id as a String and the Activity to the
 * model. A successful reply is cast to WordsTestOptionBean.DataEntity and handed to setOptionList.
 */
package say.whatever.sunflower.presenter;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.IWordsTestView;
import say.whatever.sunflower.model.WordsTestModel;
import say.whatever.sunflower.responsebean.WordsTestOptionBean;

public class WordsTestPresenter extends BasePresenter {
    private IWordsTestView testView;
    /**
     * Final and created in the constructor, so every request from this presenter goes through the
     * same model.
     */
    private final WordsTestModel optionModel;

    public WordsTestPresenter(IWordsTestView testView) {
        this.testView = testView;
        optionModel = new WordsTestModel();
    }

    public void getWordsTestOptionList(int userId, String testId, Activity activity) {
        optionModel.getWordsTestOptionList(userId, testId, activity, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                // The success object must be a WordsTestOptionBean.DataEntity, or this cast throws
                // ClassCastException.
                showOptionList((WordsTestOptionBean.DataEntity) object);
            }

            public void showOptionList(WordsTestOptionBean.DataEntity object) {
                testView.setOptionList(object);
            }

            @Override
            public void onError(String error) {

            }
        });
    }
}
