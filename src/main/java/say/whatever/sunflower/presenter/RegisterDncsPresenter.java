/*
 * Runs mobile-number registration and login through RegisterDncsModel and reports to
 * IRegisterView. It covers requesting a verification code, requesting one for a forgotten
 * password, registering, password login and login2WX by code. Each method sends one model request
 * and answers through the view method of the same name. On success the view gets the response bean
 * and that bean's own message field rather than a fixed marker; on error it gets null and the
 * error text. No state is kept between calls, so any order between them is up to the caller.
 */
package say.whatever.sunflower.presenter;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;

import say.whatever.sunflower.Iview.IRegisterView;
import say.whatever.sunflower.model.RegisterDncsModel;
import say.whatever.sunflower.responsebean.Login2WxDncsBean;
import say.whatever.sunflower.responsebean.LoginDncsBean;
import say.whatever.sunflower.responsebean.RegisterDncsBean;
import say.whatever.sunflower.responsebean.VertifyCodeDncsBean;

public class RegisterDncsPresenter extends BasePresenter {
    private final RegisterDncsModel model;
    IRegisterView view;
    public RegisterDncsPresenter(IRegisterView iRegisterView){
        this.view=iRegisterView;
        model=new RegisterDncsModel();
    }
    /**
     * mobileNum and md5 go to the model exactly as given; this presenter computes nothing from
     * either.
     */
    public void getVertifyCode(String mobileNum, String md5){
        model.getVertifyCode(mobileNum, md5, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                VertifyCodeDncsBean result=(VertifyCodeDncsBean) o;
                deliverVertifyCode(result);
            }

            private void deliverVertifyCode(VertifyCodeDncsBean o) {
                // The second argument is the server's message taken from the bean, so both success
                // and failure carry text. A non-null first argument is what marks success.
                view.getVertifyCode(o,o.message);
            }

            @Override
            public void onError(String error) {
                view.getVertifyCode(null,error);
            }
        });
    }
    /**
     * This takes only the mobile number, unlike getVertifyCode, which also sends md5.
     */
    public void vertifyforget(String mobileNum){
        model.vertifyforget(mobileNum, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                VertifyCodeDncsBean result=(VertifyCodeDncsBean) o;
                deliverVertifyForget(result);
            }

            private void deliverVertifyForget(VertifyCodeDncsBean o) {
                // Delivery works as in getVertifyCode: the reply bean plus its own message.
                view.vertifyforget(o,o.message);
            }

            @Override
            public void onError(String error) {
                view.vertifyforget(null,error);
            }
        });
    }
    /**
     * The mobile number, code and password go to the model unchanged, and no local checks are made
     * on them.
     */
    public void register(String mobileNum, String vertifyCode, String password){
        model.register(mobileNum, vertifyCode, password, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                RegisterDncsBean result=(RegisterDncsBean) o;
                deliverRegister(result);
            }

            private void deliverRegister(RegisterDncsBean o) {
                view.register(o,o.message);
            }

            @Override
            public void onError(String error) {
                view.register(null,error);
            }
        });
    }
    public void login(String mobilenum, String pwd){
        model.login(mobilenum, pwd, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                LoginDncsBean result=(LoginDncsBean) o;
                deliverLogin(result);
            }

            private void deliverLogin(LoginDncsBean o) {
                // LoginDncsBean's own message is passed along as the status text.
                view.login(o,o.message);
            }

            @Override
            public void onError(String error) {
                view.login(null,error);
            }
        });
    }
    /**
     * code is forwarded unchanged to model.login2Wx, and the success result is cast to
     * Login2WxDncsBean.
     */
    public void login2WX(String code){
        model.login2Wx(code, new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                Login2WxDncsBean result=(Login2WxDncsBean) o;
                deliverLogin2Wx(result);
            }

            private void deliverLogin2Wx(Login2WxDncsBean o) {
                view.login2WX(o,o.message);
            }

            @Override
            public void onError(String error) {
                view.login2WX(null,error);
            }
        });
    }
}
