/*
 * Declares one callback that receives a list of user info entries, through a parameter named
 * inviteList.
 */
package say.whatever.sunflower.Iview;

import java.util.List;

import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;

public interface IUserInfoView {
    void getUserInfoList(List<GetUserInfoListResponseBean.Data.UserInfoList> inviteList);
}
