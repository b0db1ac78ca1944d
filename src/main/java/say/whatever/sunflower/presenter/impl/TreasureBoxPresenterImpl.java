/*
 * Handles the treasure-box feature: reading the box's award configuration for the main screen,
 * requesting a check code for a phone number, and submitting the phone claim. All three share one
 * model and follow the same order, installing a listener on the model and then starting the
 * request. Which view gets the replies depends on the constructor: the configuration result goes
 * to mainView, the check-code and claim results go to treasureBoxView, and the view the
 * constructor did not set stays null.
 */
package say.whatever.sunflower.presenter.impl;

import say.whatever.sunflower.Iview.MainView;
import say.whatever.sunflower.Iview.TreasureBoxView;
import say.whatever.sunflower.bean.TreasureBox;
import say.whatever.sunflower.model.TreasureBoxModel;
import say.whatever.sunflower.model.impl.TreasureBoxModelImpl;
import say.whatever.sunflower.netutil.OnNextListener;
import say.whatever.sunflower.presenter.TreasureBoxPresenter;
import say.whatever.sunflower.utils.ToastUtils;

public class TreasureBoxPresenterImpl implements TreasureBoxPresenter {

    TreasureBoxModel treasureBoxModel;
    TreasureBoxView treasureBoxView;
    MainView mainView;

    /**
     * Sets only treasureBoxView, so a presenter built this way serves getCheckCode and
     * sendPhoneInfo but not getTreasureBoxConfig.
     */
    public TreasureBoxPresenterImpl(TreasureBoxView treasureBoxView){
        this.treasureBoxView = treasureBoxView;
        // The field starts null in a new object, so each presenter gets its own model.
        if (treasureBoxModel == null){
            treasureBoxModel = new TreasureBoxModelImpl();
        }
    }
    /**
     * Sets only mainView, so getTreasureBoxConfig is the only method that can deliver its reply
     * from a presenter built this way.
     */
    public TreasureBoxPresenterImpl(MainView mainView){
        this.mainView = mainView;
        if (treasureBoxModel == null){
            treasureBoxModel = new TreasureBoxModelImpl();
        }
    }

    @Override
    public void getTreasureBoxConfig() {
        treasureBoxModel.setOnNextListener(new OnNextListener() {
            @Override
            public void onSuccess(Object obj) {
                // Success must carry a TreasureBox.AwardConfigInfoBean, or this cast throws
                // ClassCastException.
                mainView.onSuccessGetTreasureBoxConfig((TreasureBox.AwardConfigInfoBean)obj);
            }

            @Override
            public void onError(Object obj) {

            }
        });
        treasureBoxModel.getTreasureBoxConfig();
    }

    @Override
    public void getCheckCode(String phoneNum) {
        treasureBoxModel.setOnNextListener(new OnNextListener() {
            @Override
            public void onSuccess(Object obj) {
                treasureBoxView.onSuccessGetCheckCode();
            }

            @Override
            public void onError(Object obj) {
                // Error objects must be Strings; the message is shown as a toast before the view's
                // error hook runs.
                String msg = (String)obj;
                ToastUtils.showToast(msg);
                treasureBoxView.onErrorGetCheckCode();
            }
        });
        treasureBoxModel.getCheckCode(phoneNum);
    }

    @Override
    public void sendPhoneInfo(String phoneNum, int treasureGear, String checkCode,String iccid) {
        treasureBoxModel.setOnNextListener(new OnNextListener() {
            @Override
            public void onSuccess(Object obj) {
                treasureBoxView.onSuccessSendPhoneInfo();
            }

            @Override
            public void onError(Object obj) {
                String msg = (String)obj;
                ToastUtils.showToast(msg);
                treasureBoxView.onErrorSendPhoneInfo();
            }
        });
        // The model takes the gear and the check code before the phone number, a different order
        // from this method's parameters.
        treasureBoxModel.sendPhoneInfo(treasureGear, checkCode, phoneNum,iccid);
    }
}
