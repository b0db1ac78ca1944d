/*
 * Fetches the course choices for study customisation and submits the user's choice, both through
 * StudyCustomModel. The list comes back to StudyCustomView by callback. Submitting hands a Message
 * to the model and sends nothing to this view.
 */
package say.whatever.sunflower.presenter;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.StudyCustomView;
import say.whatever.sunflower.model.StudyCustomModel;
import say.whatever.sunflower.responsebean.StudyCustomBean;

public class StudyCustomPresenter extends BasePresenter {

    private StudyCustomView studyCustomView;
    private StudyCustomModel studyCustomModel;

    public StudyCustomPresenter(StudyCustomView view){
        this.studyCustomView = view;
        studyCustomModel = new StudyCustomModel();
    }

    /**
     * 获得课程选择列表
     * @param speedInfo
     * @param activity
     */
    public void getStudyCustomList(int speedInfo, Activity activity){
        // The grade list goes to the view with a success status string. A failure gives a null
        // list and a failure string, so the view must check the string before it uses the list.
        studyCustomModel.getStudyCustomList(speedInfo, activity, new RequestCallBack<List<StudyCustomBean.DataEntity.GradeListEntity>>(){

            @Override
            public void success(List<StudyCustomBean.DataEntity.GradeListEntity> result) {
                studyCustomView.setStudyCustomView(result, "type_load_success");
            }

            @Override
            public void beforeRequest() {
            }

            @Override
            public void onError(String errorInfo) {
                studyCustomView.setStudyCustomView(null, "type_load_failed");
            }
        });
    }

    /**
     * 设置用户课程定制
     * @param actionId
     * @param chapterId
     * @param speedInfo
     * @param activity
     * @param message
     */
    public void setStudyCustom(int actionId, int chapterId, int speedInfo, Activity activity, Message message){
        // Any reply arrives only through the passed Message, in whatever way the model uses it;
        // this method never calls the view.
        studyCustomModel.setUserStudyCustom(actionId, chapterId, speedInfo, activity, message);
    }
}
