/*
 * Loads word-learning data for three screens through a single WordsModel: the stage list with the
 * user's current book, the book picker, and the word list to learn. Each result goes to whichever
 * view the chosen constructor supplied. Every request wraps its reply in an anonymous
 * RequestCallBack, which casts the result and calls the view with either the data and a success
 * tag or null and a failure indicator. The stage list is paged: requestStageList and
 * loadMoreStageList set the refreshing flag and share loadWordsStageList, which freezes the flag
 * per request so the view gets a result code that tells a refresh from a load-more.
 */
package say.whatever.sunflower.presenter;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.WordsLearnView;
import say.whatever.sunflower.Iview.WordsSelectView;
import say.whatever.sunflower.Iview.WordsStageView;
import say.whatever.sunflower.model.WordsModel;
import say.whatever.sunflower.responsebean.WordsLearnBean;
import say.whatever.sunflower.responsebean.WordsSelectBean;
import say.whatever.sunflower.responsebean.WordsStageBean;
import say.whatever.sunflower.responsebean.WordsUserBookBean;

public class WordsPresenter extends BasePresenter {

    /**
     * Each constructor fills only some of these view fields and leaves the rest null.
     * getUserCurrentBook and the stage list need stageView, getWordsSelectBookList needs
     * selectView, and getWordsLearnWordsList needs learnView.
     */
    private WordsStageView stageView;
    private WordsSelectView selectView;
    private WordsLearnView learnView;
    private WordsModel wordsModel;
    //record different loadings.
    boolean refreshing;

    public WordsPresenter(WordsStageView stageView) {
        this.stageView = stageView;
        wordsModel = new WordsModel();
    }

    /**
     * The only constructor that sets two views, so one presenter can answer both book-picker and
     * stage-list requests.
     */
    public WordsPresenter(WordsSelectView selectView, WordsStageView stageView) {
        this.selectView = selectView;
        this.stageView = stageView;
        wordsModel = new WordsModel();
    }

    public WordsPresenter(WordsLearnView learnView) {
        this.learnView = learnView;
        wordsModel = new WordsModel();
    }

    public void getUserCurrentBook(int userId, Activity activity) {
        wordsModel.getUserCurrentBook(userId, activity, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                // The model must deliver a WordsUserBookBean.DataEntity here, or this cast throws
                // ClassCastException.
                showUserCurrentBook((WordsUserBookBean.DataEntity) object);
            }

            public void showUserCurrentBook(WordsUserBookBean.DataEntity data) {
                stageView.setUserCurrentBook(data, "type_load_success");
            }

            @Override
            public void onError(String error) {
                // On error the view gets null and the fixed failure tag, never the model's error
                // text.
                stageView.setUserCurrentBook(null, "type_load_failed");
            }
        });
    }

    public void requestStageList(int userId, String identifier) {
        // True marks the coming reply as a refresh, which gives code 1 on success or 2 on failure.
        refreshing = true;
        loadWordsStageList(userId, identifier);
    }

    public void loadMoreStageList(int userId, String identifier) {
        // False marks the coming reply as a load-more, which gives code 3 on success or 4 on
        // failure.
        refreshing = false;
        loadWordsStageList(userId, identifier);
    }

    /**
     * The callbacks use the value refreshing had when the request was sent, so overlapping
     * refresh and load-more replies each keep their own label.
     */
    private void loadWordsStageList(int userId, String identifier) {
        final boolean isRefresh = refreshing;
        wordsModel.getWordsStageList(userId, identifier, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                // This raw List cast does not check element types, so a list of the wrong bean
                // type only fails later, when an element is read as StageInfoListEntity.
                showStageList((List) object);
            }

            public void showStageList(List<WordsStageBean.DataEntity.StageInfoListEntity> stageInfoList) {
                // 1: refresh succeeded, 3: load more succeeded
                int loadResult;
                // For example, loadMoreStageList sets refreshing to false, isRefresh captures
                // false, and a successful reply reaches the view with code 3.
                if(isRefresh){
                    loadResult = 1;
                } else {
                    loadResult = 3;
                }
                stageView.setWordsStageList(stageInfoList, loadResult);
            }

            @Override
            public void onError(String error) {
                // 2: refresh failed, 4: load more failed
                int loadResult;
                if(isRefresh){
                    loadResult = 2;
                } else {
                    loadResult = 4;
                }
                stageView.setWordsStageList(null, loadResult);
            }
        });
    }

    public void getWordsSelectBookList(int type) {
        wordsModel.getWordsSelectBookList(type, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                showSelectBookList((List) object);
            }

            // Unlike the other failures, the second argument here is the error text from the model
            // rather than a fixed failure tag.
            @Override
            public void onError(String error) {
                //failed happened;
                selectView.setWordsSelectBookList(null, error);
            }

            public void showSelectBookList(List<WordsSelectBean.DataEntity.KindListEntity> object) {
                selectView.setWordsSelectBookList(object, "type_load_success");
            }
        });
    }

    /**
     * No RequestCallBack is built here: the caller's Message goes to the model unchanged, and this
     * presenter reports nothing to any view.
     */
    public void setUserCurrentBook(int userId, int unitId, Message message){
        wordsModel.setUserCurrentBook(userId, unitId, message);
    }

    public void getWordsLearnWordsList(int userId, String identifier, Activity activity) {
        wordsModel.getWordsLearnWordsList(userId, identifier, activity, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                // As with the stage list, this raw List cast leaves element types unchecked until
                // the view reads them.
                showLearnWordsList((List) object);
            }

            public void showLearnWordsList(List<WordsLearnBean.DataEntity.WordListEntity> data) {
                learnView.setWordsLearnWordsList(data, "type_load_success");
            }

            @Override
            public void onError(String error) {
                learnView.setWordsLearnWordsList(null, "type_load_failed");
            }
        });
    }
}
