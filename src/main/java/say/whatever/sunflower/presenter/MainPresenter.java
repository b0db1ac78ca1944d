/*
 * Declares a single operation, showRedPacket, with no arguments or result.
 */
package say.whatever.sunflower.presenter;

public interface MainPresenter {
    void showRedPacket();
}
