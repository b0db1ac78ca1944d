/*
 * Declares one callback that receives the common response bean and message of a user info update.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.DncsCommonBean;

public interface UpdateUserInfoIView {
    void updateUserInfo(DncsCommonBean bean, String msg);
}
