/*
 * Sends a user's feedback contact text through a FeedBackModel and reports the outcome to a
 * FeedBackDncsView. Success gives the response bean and "type_load_success", and failure gives
 * null and the error text.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.FeedBackDncsView;
import say.whatever.sunflower.model.FeedBackModel;
import say.whatever.sunflower.responsebean.DncsCommonBean;

public class FeedBackDncsPresenter extends BasePresenter {
    private FeedBackDncsView view;
    /**
     * Built at field initialisation, so it exists before the constructor body runs.
     */
    private FeedBackModel model = new FeedBackModel();

    public FeedBackDncsPresenter(FeedBackDncsView view) {
        this.view = view;
    }

    public void feedBack(int userId, String contact) {
        model.getFeedbackModel(userId, contact, new RequestCallBack() {
            @Override
            public void success(Object o) {
                handleSuccess((DncsCommonBean) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(DncsCommonBean dncsCommonBean) {
                // A fixed success marker is sent, and the response's own message field is not used
                // for the status.
                view.feedback(dncsCommonBean, "type_load_success");
            }

            @Override
            public void onError(String s) {
                view.feedback(null, s);
            }
        });

    }

}
