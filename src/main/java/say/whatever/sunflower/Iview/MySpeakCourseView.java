/*
 * Declares one callback that receives speaking course entries, a total count and a hasSpoken flag.
 */
package say.whatever.sunflower.Iview;

import java.util.List;

import say.whatever.sunflower.responsebean.SpeakUserClassBean;

public interface MySpeakCourseView {
    void setMySpeakingCourseList(List<SpeakUserClassBean.DataBean.CourseListBean> courseList, int allCount, boolean hasSpoken);
}
