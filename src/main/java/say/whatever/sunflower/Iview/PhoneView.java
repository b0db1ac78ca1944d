/*
 * Declares a single data-less callback for when sending phone info succeeds, with no matching
 * error callback.
 */
package say.whatever.sunflower.Iview;

public interface PhoneView {

    void onSuccessSendPhoneInfo();
}
