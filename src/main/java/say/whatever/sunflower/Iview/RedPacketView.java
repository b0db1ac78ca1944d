/*
 * Extends BaseView with two callbacks that receive red packet data, one for its status and one for
 * its detail, each with a string.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import say.whatever.sunflower.responsebean.RedPacketBean;
import say.whatever.sunflower.responsebean.RedPacketDetailBean;

public interface RedPacketView extends BaseView {
    void setRedPacketStatus(RedPacketBean.DataEntity redDetail, String timeList);

    void setRedPacketDetail(RedPacketDetailBean.DataEntity redDetail, String timeList);
}
