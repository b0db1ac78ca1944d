/*
 * Loads the coupons that can be exchanged for a user and key through an ExchangeCouponModel,
 * giving the view either the list with "type_load_success" or null with the model's error text.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.ArrayList;

import say.whatever.sunflower.model.ExchangeCouponModel;
import say.whatever.sunflower.responsebean.CouponBean;
import say.whatever.sunflower.view.ExchangeCouponView;

public class ExchangeCouponPresenter extends BasePresenter {
    private ExchangeCouponView view;
    private ExchangeCouponModel model;

    public ExchangeCouponPresenter(ExchangeCouponView view) {
        this.view = view;
        model = new ExchangeCouponModel();
    }

    public void getExchangeCouponList(int userId, String key) {
        model.getExchangeCouponList(userId, key, new RequestCallBack() {
            @Override
            public void success(Object o) {
                // The cast names ArrayList, not List, so the model must deliver an ArrayList or
                // this throws ClassCastException.
                handleSuccess((ArrayList<CouponBean.DataEntity.CouponInfoListEntity>) o);
            }

            @Override
            public void beforeRequest() {

            }

            public void handleSuccess(ArrayList<CouponBean.DataEntity.CouponInfoListEntity> couponInfoList) {
                view.setExchangeCouponList(couponInfoList, "type_load_success");
            }

            @Override
            public void onError(String error) {
                // A null list marks failure, and the second argument then holds the model's error
                // text.
                view.setExchangeCouponList(null, error);
            }

        });
    }
}
