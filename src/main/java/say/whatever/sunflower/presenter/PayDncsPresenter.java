/*
 * Sends payment requests through PayDncsModel: addOrder sends the order details, and goPay
 * requests payment of a given order over a given channel. Each result goes back to
 * IPayInfoDncsView through a method of the same name. The view gets either the response bean with
 * "type_load_success" or null with the error text, so the second argument tells the outcome. No
 * field links an order to its payment, so the two calls are independent here.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.IPayInfoDncsView;
import say.whatever.sunflower.model.PayDncsModel;
import say.whatever.sunflower.responsebean.DncsCommonBean;
import say.whatever.sunflower.responsebean.PayInfoDncsBean;

public class PayDncsPresenter extends BasePresenter {
    private final PayDncsModel model;
    IPayInfoDncsView view;
    public PayDncsPresenter(IPayInfoDncsView iPayInfoDncsView){
        this.view=iPayInfoDncsView;
        model=new PayDncsModel();
    }
    public void goPay(int user_id, int order_id, int pay_channel){
        model.goPay(user_id, order_id, pay_channel, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                PayInfoDncsBean result=(PayInfoDncsBean)o;
                deliverPayInfo(result);
            }
            private void deliverPayInfo(PayInfoDncsBean payResultResponseBean) {
                // The bean goes to the view as delivered, without a null check, together with the
                // success marker.
                view.goPay(payResultResponseBean, "type_load_success");
            }
            @Override
            public void onError(String error) {
                view.goPay(null,error);
            }
        });
    }
    public void addOrder(int pay_channel, int userId, double fee, String leave_message, String qq, String wx, int timeId){
        model.addOrder(pay_channel, userId, fee, leave_message, qq, wx, timeId, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                DncsCommonBean result=(DncsCommonBean) o;
                deliverOrder(result);
            }

            private void deliverOrder(DncsCommonBean o) {
                view.addOrder(o,"type_load_success");
            }

            @Override
            public void onError(String error) {
                // On failure the bean is null and the error text takes the place of the status
                // marker.
                view.addOrder(null,error);
            }
        });
    }
}
