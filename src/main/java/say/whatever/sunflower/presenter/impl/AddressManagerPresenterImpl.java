/*
 * Submits an address to the server and tells the view how it went. sendAddressInfo first installs
 * a listener on the model and then starts the send. On success it shows a fixed confirmation toast
 * and runs the view's success hook; on error it toasts the model's message and runs the view's
 * error hook.
 */
package say.whatever.sunflower.presenter.impl;

import say.whatever.sunflower.Iview.AddressManagerView;
import say.whatever.sunflower.bean.Address;
import say.whatever.sunflower.model.AddressManagerModel;
import say.whatever.sunflower.model.impl.AddressManagerModelImpl;
import say.whatever.sunflower.netutil.OnNextListener;
import say.whatever.sunflower.presenter.AddressManagerPresenter;
import say.whatever.sunflower.utils.ToastUtils;

public class AddressManagerPresenterImpl implements AddressManagerPresenter {

    private AddressManagerView addressView;
    private AddressManagerModel addressModel;


    public AddressManagerPresenterImpl(AddressManagerView addressView){
        this.addressView = addressView;
        addressModel = new AddressManagerModelImpl();
    }

    @Override
    public void sendAddressInfo(Address address) {
        // The listener is set before sendAddressMangerInfo starts, so the send's result reaches
        // these handlers.
        addressModel.setOnNextListener(new OnNextListener() {
            @Override
            public void onSuccess(Object obj) {
                ToastUtils.showToast("提交成功！");
                addressView.onSuccessSendAddressInfo();
            }

            @Override
            public void onError(Object obj) {
                // The model must pass a String on error; any other object makes this cast throw
                // before the toast or the view call.
                String msg = (String) obj;
                ToastUtils.showToast(msg);
                addressView.onErrorSendAddressInfo();
            }
        });

        addressModel.sendAddressMangerInfo(address);
    }
}
