/*
 * Extends BaseView with one callback that delivers coupon data and the response message.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import say.whatever.sunflower.responsebean.MyCouponBean;

public interface MyAccountView extends BaseView {
    void getAccountData(MyCouponBean.DataEntity dataEntity, String responeseMsg);
}
