/*
 * Extends BaseView with two callbacks. One receives user info entries and the other follow
 * relation data, and each is paired with a type string.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import java.util.List;

import say.whatever.sunflower.responsebean.GetRelstionResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;

public interface UserInfoListView extends BaseView {
    void setUserInfoList(List<GetUserInfoListResponseBean.Data.UserInfoList> userInfoList, String type);

    void userIfFollow(GetRelstionResponseBean.Data isFollow, String type);
}
