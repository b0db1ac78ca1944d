/*
 * Connects a class-detail screen to a ClassDetailModel that it creates itself. getClassDetail and
 * getClassCommentList hand the model an anonymous RequestCallBack, then pass the result, or null
 * with a status string, to the view. The other four methods only forward their arguments and a
 * Message to the model, and this class never sees their replies. The class extends no base
 * presenter.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.model.ClassDetailModel;
import say.whatever.sunflower.responsebean.GetCourseCommentListResponseBean;
import say.whatever.sunflower.responsebean.GetCourseDetailsResponseBean;
import say.whatever.sunflower.view.ClassDetailView;

/**
 * 课程详情
 */
public class ClassDetailPresenter {

    private ClassDetailView view;
    /**
     * Created once in the constructor and shared by every request this presenter sends.
     */
    private ClassDetailModel model;

    public ClassDetailPresenter(ClassDetailView view) {
        this.view = view;
        model = new ClassDetailModel();

    }

    /**
     * 获取课程详情
     */
    public void getClassDetail(int courseId, int userId) {
        model.getCourseInfoList(courseId, userId, new RequestCallBack() {
            @Override
            public void success(Object o) {
                // The model must deliver a CourseDetailsBean here, or this cast throws
                // ClassCastException.
                handleSuccess((GetCourseDetailsResponseBean.DataBean.CourseDetailsBean) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(GetCourseDetailsResponseBean.DataBean.CourseDetailsBean courseDetails) {
                // The status slot carries the literal "type_load_success" on success and the raw
                // error text on failure, so the view tells the two outcomes apart by this string
                // and the null bean.
                view.setClassDetail(courseDetails, "type_load_success");
            }

            @Override
            public void onError(String error) {
                view.setClassDetail(null, error);
            }

        });
    }

    /**
     * 获取课程评论列表
     */
    public void getClassCommentList(int courseId, final int type) {
        model.getClassCommentList(courseId, new RequestCallBack() {
            @Override
            public void success(Object o) {
                handleSuccess((List<GetCourseCommentListResponseBean.DataBean.CommentInfoListBean>) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(List<GetCourseCommentListResponseBean.DataBean.CommentInfoListBean> commentInfoList) {
                // The caller's type is passed back unchanged in both outcomes, so the view can
                // tell which load this reply belongs to.
                view.setClassComment(commentInfoList, "type_load_success", type);
            }

            @Override
            public void onError(String error) {
                // The model's error text is dropped and replaced by the fixed "type_load_failed".
                view.setClassComment(null, "type_load_failed", type);
            }

        });
    }

    /**
     * 提交课程评论
     */
    public void doComment(int courseId, int userID, String Comment, Message msg) {
        // No callback is built, so any reply reaches the caller only through msg, as the model
        // uses it.
        model.comment(courseId, userID, Comment, msg);
    }

    /**
     * 获取课程点赞、转发、收藏状态
     */
    public void getUserOper(int courseId, int userID, int operType, Message msg) {

        model.getUserOper(courseId, userID, operType, msg);
    }

    /**
     * 设置课程点赞、转发、收藏状态
     */
    public void setUserOper(int courseId, int userID, int operType, int value, Message msg) {

        model.setUserOper(courseId, userID, operType, value, msg);
    }

    /**
     * 获取用户是否支付
     */
    public void getUserIfPay(int courseId, int userID, int courseType, Message msg) {

        model.getUserIfPay(courseId, userID, courseType, msg);
    }
}
