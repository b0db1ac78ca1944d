/*
 * Declares three callbacks. They carry invite info data with a string, an invite status flag, and
 * a list of invited users with a total count.
 */
package say.whatever.sunflower.Iview;

import java.util.List;

import say.whatever.sunflower.responsebean.InviteInfoBean;
import say.whatever.sunflower.responsebean.InviteUserBean;

public interface InviteUserView {
    void setInviteInfo(InviteInfoBean.DataEntity sentenceList, String timeList);
    void setInviteStatus(boolean status);
    void setInviteUserList(List<InviteUserBean.DataEntity.InviteListEntity> inviteList, int allCount);
}
