/*
 * Declares data-less success and error callbacks for sending phone info and for getting a check
 * code.
 */
package say.whatever.sunflower.Iview;

public interface TreasureBoxView {
    void onSuccessSendPhoneInfo();
    void onErrorSendPhoneInfo();
    void onSuccessGetCheckCode();
    void onErrorGetCheckCode();
}
