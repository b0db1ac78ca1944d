/*
 * Extends BaseView with two callbacks. One receives order info together with its order number, and
 * the other receives a pay result bean.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import say.whatever.sunflower.responsebean.PayInfoResultResponseBean;
import say.whatever.sunflower.responsebean.PayResultResponseBean;

public interface PayView extends BaseView {
    void setOrderInfoV1(PayInfoResultResponseBean orderInfo, String orderNo);

    void setPayInfo(PayResultResponseBean payResult);
}
