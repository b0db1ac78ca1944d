/*
 * Extends BaseView with two callbacks. One takes a resource detail bean, a liveBroId string and a
 * boolean; the other takes a user info bean and a string.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoResponseBean;

public interface PlayUserDubView extends BaseView {
    void setUserDubList(GetResourceDetailResponseBean sentenceList, String liveBroId, boolean timeList);

    void setUserDubDetail(GetUserInfoResponseBean sentenceList, String timeList);
}
