/*
 * Fetches a user's word-learning record, either in full or for a date range, and passes it to the
 * record view. Both methods give the model an anonymous RequestCallBack and report through the
 * same view method, with the data and "type_load_success" or with null and "type_load_failed". The
 * call alone therefore does not tell the view which of the two requests answered.
 */
package say.whatever.sunflower.presenter;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.WordsRecordView;
import say.whatever.sunflower.model.WordsRecordModel;
import say.whatever.sunflower.responsebean.WordsRecordBean;

public class WordsRecordPresenter extends BasePresenter {

    private WordsRecordView recordView;
    private WordsRecordModel recordModel;

    public WordsRecordPresenter(WordsRecordView recordView) {
        this.recordView = recordView;
        recordModel = new WordsRecordModel();
    }

    public void getWordsRecordList(int userId, Activity activity) {
        // This model takes the callback before the Activity, the reverse of the argument order
        // WordsModel uses.
        recordModel.getWordsRecordList(userId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                // The success object must be a WordsRecordBean.DataEntity, or this cast throws
                // ClassCastException.
                showRecordList((WordsRecordBean.DataEntity) object);
            }

            public void showRecordList(WordsRecordBean.DataEntity data) {
                recordView.setWordsRecordList(data, "type_load_success");
            }

            @Override
            public void onError(String error) {
                recordView.setWordsRecordList(null, "type_load_failed");
            }
        }, activity);
    }

    /**
     * startDate and endDate are passed through as given; this presenter does not check that the
     * start comes before the end.
     */
    public void getSomeWordsRecordList(int userId, long startDate, long endDate, Activity activity) {
        recordModel.getSomeWordsRecordList(userId, startDate, endDate, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object object) {
                showRecordList((WordsRecordBean.DataEntity) object);
            }

            public void showRecordList(WordsRecordBean.DataEntity data) {
                recordView.setWordsRecordList(data, "type_load_success");
            }

            @Override
            public void onError(String error) {
                recordView.setWordsRecordList(null, "type_load_failed");
            }
        }, activity);
    }

}
