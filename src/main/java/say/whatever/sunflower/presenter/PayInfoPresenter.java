/*
 * Requests payment information and order details from PayInfoModel for PayView. The four
 * loadPayInfoData variants each show the view's loading state first. Each then passes its
 * arguments unchanged to the model method of the same name, whose IPayInfoView callback hands the
 * PayResultResponseBean to setPayInfo. Apart from the model method they call, the variants differ
 * in one argument: status, service_time, ym in place of productId, or none. getOrderInfoV1 answers
 * with the bean and "type_load_success", or with null and the error text.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.PayView;
import say.whatever.sunflower.model.PayInfoModel;
import say.whatever.sunflower.responsebean.PayInfoResultResponseBean;
import say.whatever.sunflower.responsebean.PayResultResponseBean;

public class PayInfoPresenter extends BasePresenter {
    private PayView view;
    private PayInfoModel model;
    public PayInfoPresenter(PayView view){
        this.view=view;
        model=new PayInfoModel();
    }
    public void loadPayInfoData(int fee, int infoId, int Id, int payChannel, String openId, int productId, String cardNo, final String type, int platform, int status) {
          // showLoading is called before the model request starts, so the loading state is visible
          // while the request is pending.
          view.showLoading();
          model.loadPayInfoData(fee, infoId, Id, payChannel, openId, productId, cardNo, type, platform, status,new PayInfoModel.IPayInfoView() {
              @Override
              public void getPayInfoData(PayResultResponseBean payResultResponseBean) {
                  view.setPayInfo(payResultResponseBean);
              }
          });
    }
    /**
     * This variant takes ym where the others take productId, and it has neither a status nor a
     * service_time argument.
     */
    public void loadPayInfoDataHW2(int fee, int infoId, int Id, int payChannel, String openId, int ym, String cardNo, final String type, int platform) {
          view.showLoading();
          model.loadPayInfoDataHW2(fee, infoId, Id, payChannel, openId, ym, cardNo, type, platform, new PayInfoModel.IPayInfoView() {
              @Override
              public void getPayInfoData(PayResultResponseBean payResultResponseBean) {
                  view.setPayInfo(payResultResponseBean);
              }
          });
    }
    public void loadPayInfoData2(int fee, int infoId, int Id, int payChannel, String openId, int productId, String cardNo, final String type, int platform) {
          view.showLoading();
          model.loadPayInfoData2(fee, infoId, Id, payChannel, openId, productId, cardNo, type, platform,new PayInfoModel.IPayInfoView() {
              @Override
              public void getPayInfoData(PayResultResponseBean payResultResponseBean) {
                  view.setPayInfo(payResultResponseBean);
              }
          });
    }
    /**
     * service_time is the only argument this variant adds over loadPayInfoData2.
     */
    public void loadPayInfoDataHW(int fee, int infoId, int Id, int payChannel, String openId, int productId, String cardNo, final String type, int platform, int service_time) {
          view.showLoading();
          model.loadPayInfoDataHW(fee, infoId, Id, payChannel, openId, productId, cardNo, type, platform, service_time, new PayInfoModel.IPayInfoView() {
              @Override
              public void getPayInfoData(PayResultResponseBean payResultResponseBean) {
                  view.setPayInfo(payResultResponseBean);
              }
          });
    }
    /**
     * Here order_id and pay_channel are Strings, while the payment-request methods take int ids
     * and channels.
     */
    public void getOrderInfoV1(int user_id, String order_id, String pay_channel){
        model.getOrderInfoV1(user_id, order_id, pay_channel, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                PayInfoResultResponseBean result=(PayInfoResultResponseBean) o;
                deliverOrderInfo(result);
            }

            private void deliverOrderInfo(PayInfoResultResponseBean payInfoResultResponseBean) {
                view.setOrderInfoV1(payInfoResultResponseBean,"type_load_success");
            }

            @Override
            public void onError(String error) {
                // On failure null replaces the bean and the error text replaces the
                // "type_load_success" marker.
                view.setOrderInfoV1(null,error);
            }
        });
    }
     //user_oper
    public void setUserOper(int typeId, int courseId, final Message msg) {
        // The Message goes to the model unchanged and no callback is registered here. Any outcome
        // reaches the caller only through what the model does with that Message.
        model.setUserOper(typeId, courseId, msg);
    }
}
