/*
 * Sends a user's cash withdrawal request through UserDrawCashModel and reports the result to
 * UserDrawCashView.
 */
package say.whatever.sunflower.presenter;

import android.app.Activity;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.UserDrawCashView;
import say.whatever.sunflower.model.UserDrawCashModel;
import say.whatever.sunflower.responsebean.JustSuccessBean;

public class UserDrawCashPresenter extends BasePresenter {

    private UserDrawCashView drawCashView;
    private UserDrawCashModel drawCashModel;

    public UserDrawCashPresenter(UserDrawCashView view){
        this.drawCashView = view;
        drawCashModel = new UserDrawCashModel();
    }

    /**
     * 提取现金
     * @param userId
     * @param withdrawMoney
     */
    public void userDrawCash(int userId, int withdrawMoney, Activity activity){
        // The amount is passed as the given int. Success sends the bean with a success status
        // string. Failure sends null with the error text in the status slot, so that slot holds
        // either a fixed status or a message.
        drawCashModel.userDrawCashModel(userId, withdrawMoney, new RequestCallBack<JustSuccessBean>(){

            @Override
            public void success(JustSuccessBean result) {
                drawCashView.drawCash(result,"type_load_success");
            }

            @Override
            public void beforeRequest() {
            }

            @Override
            public void onError(String errorInfo) {
                drawCashView.drawCash(null, errorInfo);
            }
        },activity);
    }
}
