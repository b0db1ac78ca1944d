/*
 * Reports the outcome of sending address info through a success callback and an error callback,
 * neither carrying data.
 */
package say.whatever.sunflower.Iview;

public interface AddressManagerView {

    void onSuccessSendAddressInfo();

    void onErrorSendAddressInfo();
}
