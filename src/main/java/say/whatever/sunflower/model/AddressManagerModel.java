/*
 * Declares an address model that sends an Address and keeps an OnNextListener set through
 * setOnNextListener.
 */
package say.whatever.sunflower.model;

import say.whatever.sunflower.bean.Address;
import say.whatever.sunflower.netutil.OnNextListener;

public interface AddressManagerModel {
//    发送请求
    void sendAddressMangerInfo(Address address);
//    注册了一个监听器
    void setOnNextListener(OnNextListener listener);
}
