/*
 * Loads a user's speaking records through SpeakRecordModel, either all of them or only those
 * between a start and an end time. The resulting DataEntity goes to
 * SpeakRecordView.setSpeakRecordList. Both methods call the same view method with the same
 * markers, so the view cannot tell which request answered; the caller must keep track of what it
 * issued.
 */
package say.whatever.sunflower.presenter;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.SpeakRecordView;
import say.whatever.sunflower.model.SpeakRecordModel;
import say.whatever.sunflower.responsebean.SpeakRecordBean;

public class SpeakRecordPresenter extends BasePresenter {
    private SpeakRecordModel model;
    private SpeakRecordView view;

    public SpeakRecordPresenter(SpeakRecordView view) {
        this.view = view;
        model = new SpeakRecordModel();
    }


    /**
     * The Activity is handed to the model after the callback; this class does not use it itself.
     */
    public void getSpeakRecordList(int userId, Activity activity) {
        model.getSpeakRecordList(userId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                SpeakRecordBean.DataEntity entity = (SpeakRecordBean.DataEntity) data;
                deliverRecords(entity);
            }

            private void deliverRecords(SpeakRecordBean.DataEntity entity) {
                view.setSpeakRecordList(entity, "type_load_success");
            }

            @Override
            public void onError(String error) {
                // The model's error text is dropped, and the view gets null with the fixed
                // "type_load_failed" marker instead.
                view.setSpeakRecordList(null, "type_load_failed");
            }
        }, activity);

    }

    /**
     * startTime and endTime go to the model unchanged; this class checks neither value.
     */
    public void getSomeSpeakRecordList(int userId, long startTime, long endTime, Activity activity) {
        model.getSomeSpeakRecordList(userId, startTime, endTime, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                SpeakRecordBean.DataEntity entity = (SpeakRecordBean.DataEntity) data;
                deliverRecords(entity);
            }

            private void deliverRecords(SpeakRecordBean.DataEntity entity) {
                view.setSpeakRecordList(entity, "type_load_success");
            }

            @Override
            public void onError(String error) {
                view.setSpeakRecordList(null, "type_load_failed");
            }
        }, activity);
    }

}
