/*
 * Declares one operation that sends an address onward.
 */
package say.whatever.sunflower.presenter;

import say.whatever.sunflower.bean.Address;

public interface AddressManagerPresenter {
    void sendAddressInfo(Address address);
}
