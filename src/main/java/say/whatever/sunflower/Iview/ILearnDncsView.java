/*
 * Declares two callbacks, getLearningCourse and getTJCourse, each passing a LearnDncsBean with a
 * message string.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.LearnDncsBean;

public interface ILearnDncsView {
    void getLearningCourse(LearnDncsBean bean, String msg);
    void getTJCourse(LearnDncsBean bean,String msg);
}
