package say.whatever.sunflower.view;

import java.util.ArrayList;

import say.whatever.sunflower.responsebean.CouponBean;

/**
 * What ExchangeCouponPresenter reports to the exchange page. result is "type_load_success" with
 * the list, or the error text with a null list.
 */
public interface ExchangeCouponView {

    void setExchangeCouponList(ArrayList<CouponBean.DataEntity.CouponInfoListEntity> list, String result);
}
