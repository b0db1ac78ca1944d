/*
 * Declares one callback that receives the whole user target response bean.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.ToadyUserInfoBean;

public interface ITodayUserTarget {
    void getUserTarget(ToadyUserInfoBean bean);
}
