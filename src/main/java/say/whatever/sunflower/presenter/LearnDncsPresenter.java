/*
 * Loads two course lists for a user through a LearningDncsModel: the paged list of courses being
 * learned and the recommended list fetched by getTJCourse. Both arrive as the same LearnDncsBean
 * type but go to separate view methods, with "type_load_success" on success or null and the error
 * text on failure.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.ILearnDncsView;
import say.whatever.sunflower.model.LearningDncsModel;
import say.whatever.sunflower.responsebean.LearnDncsBean;

public class LearnDncsPresenter extends BasePresenter {
    /**
     * Package-private and not final, unlike the model.
     */
    ILearnDncsView view;
    private final LearningDncsModel model;

    public LearnDncsPresenter(ILearnDncsView view) {
        this.view = view;
        model = new LearningDncsModel();
    }

    public void getLearningCourse(int userId, int page) {
        // page goes to the model unchanged; this presenter keeps no paging state.
        model.getLearning(userId, page, new RequestCallBack() {
            @Override
            public void success(Object o) {
                // The model must deliver a LearnDncsBean, or this cast throws ClassCastException.
                handleSuccess((LearnDncsBean) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(LearnDncsBean t) {
                view.getLearningCourse(t, "type_load_success");
            }

            @Override
            public void onError(String error) {
                // A null bean marks failure, and the second argument carries the model's error
                // text.
                view.getLearningCourse(null, error);
            }
        });
    }

    public void getTJCourse(int userId) {
        model.getTJCourse(userId, new RequestCallBack() {
            @Override
            public void success(Object o) {
                handleSuccess((LearnDncsBean) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(LearnDncsBean t) {
                // Shares the bean type with getLearningCourse, so only the view method called
                // tells the two results apart.
                view.getTJCourse(t, "type_load_success");
            }

            @Override
            public void onError(String error) {
                view.getTJCourse(null, error);

            }
        });
    }
}
