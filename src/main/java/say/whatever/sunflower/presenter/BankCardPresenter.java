/*
 * Connects a bank card view to BankCardModel for listing, binding and unbinding cards. Only the
 * list request is routed back through the view, with the list and "type_load_success" or null and
 * "type_load_failed". Binding and unbinding pass the caller's Message and Activity to the model
 * and get no callback here.
 */
package say.whatever.sunflower.presenter;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import java.util.List;

import say.whatever.sunflower.Iview.BankCardView;
import say.whatever.sunflower.model.BankCardModel;
import say.whatever.sunflower.responsebean.BankBean;

public class BankCardPresenter extends BasePresenter {
    private BankCardView view;
    private BankCardModel model;
    public BankCardPresenter(BankCardView view) {
        this.view = view;
        model = new BankCardModel();
    }
    public void getBankList(int userId, Activity activity){
        model.getBankList(userId, new RequestCallBack<List<BankBean.DataEntity.BankListEntity>>() {
            @Override
            public void beforeRequest() {

            }
            @Override
            public void success(List<BankBean.DataEntity.BankListEntity> bean) {
                view.setBankList(bean, "type_load_success");
            }
            @Override
            public void onError(String msg) {
                view.setBankList(null, "type_load_failed");
            }
        }, activity);
    }
    /**
     * Card number, password and mobile number are forwarded as given, with no checks in this
     * class.
     */
    public void bindBankCard(int userId, String cardNo, String cardPwd, String mobileNo, Message message, Activity activity){
        model.bindBankCard(userId, cardNo, cardPwd, mobileNo, message,activity);
    }
    /**
     * The binding is identified by its bind id, not by card number.
     */
    public void unBindBankCard(int bankBindId, Message message, Activity activity){
        model.unBindBankCard(bankBindId, message,activity);
    }
}
