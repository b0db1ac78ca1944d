/*
 * Loads a red packet's status and its detail for a user id and secret through RedPacketModel and
 * forwards each to RedPacketView. Both requests follow one pattern: on success the DataEntity is
 * cast and passed with "type_load_success", and on error null is passed with the error text. The
 * two calls share no state, so they can be made in either order.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.RedPacketView;
import say.whatever.sunflower.model.RedPacketModel;
import say.whatever.sunflower.responsebean.RedPacketBean;
import say.whatever.sunflower.responsebean.RedPacketDetailBean;

/**
 * 红包 p
 * */
public class RedPacketPresenter extends BasePresenter {
   private RedPacketModel model;
   private RedPacketView view;
    public RedPacketPresenter(RedPacketView view){
        this.view=view;
        model=new RedPacketModel();
    }
    public void getRedPacketStatus(int user_id, String secret){
        model.getRedPacketStatus(user_id, secret, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                // The model must deliver the inner RedPacketBean.DataEntity. An object of any
                // other type fails this cast with a ClassCastException.
                RedPacketBean.DataEntity result=(RedPacketBean.DataEntity) data;
                deliverStatus(result);
            }

            private void deliverStatus(RedPacketBean.DataEntity result) {
                view.setRedPacketStatus(result,"type_load_success");
            }

            @Override
            public void onError(String error) {
                view.setRedPacketStatus(null,error);
            }
        });
    }
    public void getRedPacketDetail(int user_id, String secret){
        model.getRedPacketDetail(user_id, secret, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object data) {
                // The same rule holds for the detail request: the callback data must be a
                // RedPacketDetailBean.DataEntity or the cast throws.
                RedPacketDetailBean.DataEntity result=(RedPacketDetailBean.DataEntity) data;
                deliverDetail(result);
            }

            private void deliverDetail(RedPacketDetailBean.DataEntity result) {
               view.setRedPacketDetail(result,"type_load_success");
            }

            @Override
            public void onError(String error) {
             view.setRedPacketDetail(null,error);
            }
        });
    }
}
