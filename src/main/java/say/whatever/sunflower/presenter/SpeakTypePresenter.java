/*
 * Loads the list of speaking types for a user id and type through SpeakingTypeModel and hands it
 * to SpeakTypeView. The view gets either the list with "type_load_success" or null with
 * "type_load_failed".
 */
package say.whatever.sunflower.presenter;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.SpeakTypeView;
import say.whatever.sunflower.model.SpeakingTypeModel;
import say.whatever.sunflower.responsebean.SpeakTypeBean;

public class SpeakTypePresenter extends BasePresenter {
    private SpeakTypeView view;
    private SpeakingTypeModel model;

    public SpeakTypePresenter(SpeakTypeView speakTypeview) {
        this.view = speakTypeview;
        model = new SpeakingTypeModel();
    }

    public void getSpeakTypeList(int userId, final int type, Activity activity) {
        model.getSpeakTypeList(userId, type, activity, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                // The raw List cast is unchecked. An element of another type fails only later,
                // when the view reads it as SpeakTypeBean.DataEntity.
                List<SpeakTypeBean.DataEntity> speakTypeBeenList = (List) data;
                deliverTypes(speakTypeBeenList);
            }

            private void deliverTypes(List<SpeakTypeBean.DataEntity> speakTypeBeanList) {
                view.setSpeakTypeList(speakTypeBeanList, "type_load_success");
            }

            @Override
            public void onError(String error) {
                // The error text is not passed on, so the view sees only the fixed failure marker.
                view.setSpeakTypeList(null, "type_load_failed");
            }
        });
    }
}
