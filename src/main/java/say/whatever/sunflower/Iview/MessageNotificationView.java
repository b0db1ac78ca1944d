/*
 * Extends BaseView with one callback that receives notification entries, a total count and an
 * isNotify flag.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import java.util.List;

import say.whatever.sunflower.responsebean.MessageNotificationBean;

public interface MessageNotificationView extends BaseView {
    void setMessageNotificationList(List<MessageNotificationBean.DataEntity.NotifyListEntity> notifyList, int allCount, boolean isNotify);
}
