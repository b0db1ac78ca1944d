package say.whatever.sunflower.view;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import java.util.List;

import say.whatever.sunflower.responsebean.GetCourseCommentListResponseBean;
import say.whatever.sunflower.responsebean.GetCourseDetailsResponseBean;

/**
 * What ClassDetailPresenter reports to a course detail page. type is "type_load_success" on
 * success; otherwise the data is null and type carries the error.
 */
public interface ClassDetailView extends BaseView {

    void setClassDetail(GetCourseDetailsResponseBean.DataBean.CourseDetailsBean courseDetails, String type);

    /**
     * requestType is the caller's own request kind, handed back unchanged.
     */
    void setClassComment(List<GetCourseCommentListResponseBean.DataBean.CommentInfoListBean> commentInfoList,
                         String type, int requestType);
}
