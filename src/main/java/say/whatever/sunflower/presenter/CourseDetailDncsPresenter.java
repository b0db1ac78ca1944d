/*
 * Loads one course's details and sends a collect request through a CourseDetailDncsModel,
 * reporting each outcome to a CourseDetailDncsIview. Both methods follow one shape: the bean and
 * its message field on success, or null and the error text on failure.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.CourseDetailDncsIview;
import say.whatever.sunflower.model.CourseDetailDncsModel;
import say.whatever.sunflower.responsebean.CourseDetailDncsBean;
import say.whatever.sunflower.responsebean.DncsCommonBean;

public class CourseDetailDncsPresenter extends BasePresenter {
    private final CourseDetailDncsModel model;
    /**
     * Package-private, unlike the final model, so code in the same package can read or replace it.
     */
    CourseDetailDncsIview view;

    public CourseDetailDncsPresenter(CourseDetailDncsIview view) {
        this.view = view;
        model = new CourseDetailDncsModel();
    }

    public void getCourseDetail(int userId, int entityId, String courseId) {
        model.getCourseDetail(userId, entityId, courseId, new RequestCallBack() {
            @Override
            public void success(Object o) {
                // The model must deliver a CourseDetailDncsBean, or this cast throws
                // ClassCastException.
                handleSuccess((CourseDetailDncsBean) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(CourseDetailDncsBean courseDetailDncsBean) {
                // The status text is the bean's own message field rather than a fixed success
                // marker, so the view shows whatever text the response carried.
                view.getCourseDetail(courseDetailDncsBean, courseDetailDncsBean.message);
            }

            @Override
            public void onError(String s) {
                // Failure is signalled by the null bean, with the model's error text in the
                // message slot.
                view.getCourseDetail(null, s);
            }
        });

    }

    public void collect(int userId, int entityId, String courseId) {
        model.collect(userId, entityId, courseId, new RequestCallBack() {
            @Override
            public void success(Object o) {
                handleSuccess((DncsCommonBean) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(DncsCommonBean dncsCommonBean) {
                // Same pattern as the course detail: the response's message field goes with the
                // bean, and a failure sends null.
                view.collect(dncsCommonBean, dncsCommonBean.message);
            }

            @Override
            public void onError(String s) {
                view.collect(null, s);
            }

        });

    }
}
