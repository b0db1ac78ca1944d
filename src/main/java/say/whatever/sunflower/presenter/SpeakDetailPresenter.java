/*
 * Passes a request to delete one of the user's courses, by course id and type, to
 * SpeakDetailModel. The outcome travels through the caller's Message, not through SpeakDetailView,
 * which this class stores but never calls.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.Message;

import say.whatever.sunflower.Iview.SpeakDetailView;
import say.whatever.sunflower.model.SpeakDetailModel;

public class SpeakDetailPresenter extends BasePresenter {

    private SpeakDetailModel model;
    private SpeakDetailView view;

    public SpeakDetailPresenter(SpeakDetailView speakDetailView){
        this.view=speakDetailView;
        model=new SpeakDetailModel();
    }
    public void deleteMyCourse(int course_id,int type,final Message msg){
        model.deleteMyCourse(course_id, type, msg);
    }
}
