/*
 * Declares five callbacks covering the verification code, registration, login, the forget flow and
 * login2WX, each receiving its response bean and a message string. getVertifyCode and
 * vertifyforget share the same bean type, so an implementer tells them apart only by which method
 * fires.
 */
package say.whatever.sunflower.Iview;

import say.whatever.sunflower.responsebean.Login2WxDncsBean;
import say.whatever.sunflower.responsebean.LoginDncsBean;
import say.whatever.sunflower.responsebean.RegisterDncsBean;
import say.whatever.sunflower.responsebean.VertifyCodeDncsBean;

public interface IRegisterView {
    void getVertifyCode(VertifyCodeDncsBean bean, String msg);
    void register(RegisterDncsBean bean,String msg);
    void login(LoginDncsBean bean,String msg);
    void vertifyforget(VertifyCodeDncsBean bean, String msg);
    void login2WX(Login2WxDncsBean bean, String msg);
}
