/*
 * Declares three callbacks, for banners, course types and courses. Each receives the whole
 * response bean, not an unwrapped list.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.FindDncsBannerBean;
import say.whatever.sunflower.responsebean.FindDncsCourseBean;
import say.whatever.sunflower.responsebean.FindDncsCourseTypeBean;

public interface IFindDNCSView {
    void getBannerList(FindDncsBannerBean bean);
    void getTypeList(FindDncsCourseTypeBean bean);
    void getCourseList(FindDncsCourseBean bean);
}
