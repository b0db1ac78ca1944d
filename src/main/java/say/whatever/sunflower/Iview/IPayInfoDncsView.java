/*
 * Declares two callbacks, one for adding an order and one for paying, each with its response bean
 * and a message.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.DncsCommonBean;
import say.whatever.sunflower.responsebean.PayInfoDncsBean;

public interface IPayInfoDncsView {
    void addOrder(DncsCommonBean bean, String msg);
    void goPay(PayInfoDncsBean bean,String msg);
}
