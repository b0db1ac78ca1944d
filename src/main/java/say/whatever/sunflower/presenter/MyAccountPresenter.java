/*
 * Fetches a user's account data through MyAccountModel and passes it to
 * MyAccountView.getAccountData. Every call to the view carries a payload and a status string: the
 * entity with "type_load_success" on success, or null with the error text on failure.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.MyAccountView;
import say.whatever.sunflower.model.MyAccountModel;
import say.whatever.sunflower.responsebean.MyCouponBean;

public class MyAccountPresenter extends BasePresenter {
    private MyAccountModel model;
    private MyAccountView view;
    public MyAccountPresenter(MyAccountView myAccountView){
        this.view=myAccountView;
        model=new MyAccountModel();
    }
    public void getMyAccountData(int user_id){
        model.getMyAccountData(user_id, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                 // The model must deliver the inner DataEntity, not the whole MyCouponBean. Any
                 // other type fails this cast with a ClassCastException.
                 MyCouponBean.DataEntity result=(MyCouponBean.DataEntity)data;
                 deliverAccountData(result);
            }

            @Override
            public void onError(String error) {
                view.getAccountData(null,error);
            }
            private void deliverAccountData(MyCouponBean.DataEntity data){
                // A null entity is dropped here, so for that request the view gets no call at all.
                if(data!=null){
                    view.getAccountData(data,"type_load_success");
                }
            }
        });
    }
}
