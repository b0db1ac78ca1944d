/*
 * Extends BaseView with one callback that receives the success bean and message of a cash draw.
 */
package say.whatever.sunflower.Iview;

import com.example.saywhatever_common_base.base.mvp.BaseView;

import say.whatever.sunflower.responsebean.JustSuccessBean;

public interface UserDrawCashView extends BaseView {
    void drawCash(JustSuccessBean bean, String msg);
}
