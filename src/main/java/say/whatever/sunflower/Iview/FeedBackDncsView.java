/*
 * Declares one feedback callback that receives a common response bean and a message.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.DncsCommonBean;

public interface FeedBackDncsView {
    void feedback(DncsCommonBean bean, String msg);
}
