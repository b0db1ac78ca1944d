/*
 * Loads the three parts of a find screen through a FindDncsModel: banners, course types and a
 * course list. Each response bean goes to its own IFindDNCSView method with no status string.
 * Banner and type-list failures make no view call at all. Only a course-list failure reaches the
 * view, as a null bean.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.IFindDNCSView;
import say.whatever.sunflower.model.FindDncsModel;
import say.whatever.sunflower.responsebean.FindDncsBannerBean;
import say.whatever.sunflower.responsebean.FindDncsCourseBean;
import say.whatever.sunflower.responsebean.FindDncsCourseTypeBean;

public class FindDcnsPresenter extends BasePresenter {
    private IFindDNCSView view;//fragment的view
    private FindDncsModel model;//fragment的model

    public FindDcnsPresenter(IFindDNCSView view) {
        this.view = view;
        model = new FindDncsModel();
    }

    public void getBannerList(int userId, String token) {
        model.getBannerList(userId, token, new RequestCallBack() {
            @Override
            public void success(Object o) {
                // The model must deliver a FindDncsBannerBean, or this cast throws
                // ClassCastException.
                handleSuccess((FindDncsBannerBean) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(FindDncsBannerBean findDncsBannerBean) {
                view.getBannerList(findDncsBannerBean);
            }

            // With an empty error handler the view gets no call when the banner request fails, so
            // it keeps whatever it last showed.
            @Override
            public void onError(String s) {

            }
        });
    }

    public void getCourseTypeList(int userId, String courseId) {
        model.getCourseTypeList(userId, courseId, new RequestCallBack() {
            @Override
            public void success(Object o) {
                handleSuccess((FindDncsCourseTypeBean) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(FindDncsCourseTypeBean findDncsCourseTypeBean) {
                // The view method receives only the bean; success is implied by the call itself.
                view.getTypeList(findDncsCourseTypeBean);
            }

            // As with banners, a failed course-type request produces no view call.
            @Override
            public void onError(String s) {

            }
        });
    }

    public void getCourseList(int courseId, int userId, String token) {
        model.getCourseList(courseId, userId, token, new RequestCallBack() {
            @Override
            public void success(Object o) {
                handleSuccess((FindDncsCourseBean) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(FindDncsCourseBean findDncsCourseBean) {
                view.getCourseList(findDncsCourseBean);
            }

            @Override
            public void onError(String s) {
                // The only failure the view is told of here: a null bean stands for a failed
                // course-list load.
                view.getCourseList(null);
            }
        });
    }
}
