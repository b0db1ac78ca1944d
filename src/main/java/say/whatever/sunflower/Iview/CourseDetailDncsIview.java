/*
 * Declares two callbacks, one for course detail and one for collect, each receiving a response
 * bean and a message string.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.CourseDetailDncsBean;
import say.whatever.sunflower.responsebean.DncsCommonBean;

public interface CourseDetailDncsIview {
    void getCourseDetail(CourseDetailDncsBean bean, String msg);
    void collect(DncsCommonBean bean,String msg);
}
