/*
 * Drives the dncs login, registration, password-reset, WeChat sign-in and agreement screens under
 * Robolectric against the in-process account backend from server(), and checks which activity each
 * flow starts next and what it stores through SpUtil. setUp clears the stored preferences and
 * re-enables clicks before every test, so an account saved by one test cannot reroute the next.
 * The shared Accounts state (captchas, usersByPhone, loggedIn) is read but never reset, and each
 * registration test uses its own phone number. nextStarted drains the application's
 * started-activity queue past component-less intents, and component turns the result into a class
 * name to compare.
 */
package say.whatever.sunflower.dncs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.common.Configs;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import say.whatever.R;
import say.whatever.stub.Accounts;
import say.whatever.sunflower.UiTestSupport;
import say.whatever.sunflower.activity.LoginActivity;
import say.whatever.sunflower.activity.ProtolActivity;
import say.whatever.sunflower.activity.dncs.LoginDncsActivity;
import say.whatever.sunflower.activity.dncs.MainDNCSActivity;
import say.whatever.sunflower.activity.dncs.RegisterDncsActivity;
import say.whatever.sunflower.utils.MD5Utils;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static say.whatever.sunflower.UiTestSupport.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

/** The dncs account screens against the replacement dncs user server. */
@RunWith(RobolectricTestRunner.class)
public class DncsAccountTest {

    /**
     * Intents are popped from this application's shadow, so starts made by any of the screens
     * under test land in one queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Accounts accounts;

    @Before
    public void setUp() {
        // The backend's live account store, shared across tests; assertions read it after the
        // screens have talked to the server.
        accounts = server().backend.accounts;
        // Without this, an acctId left by an earlier test would make LoginDncsActivity forward
        // straight away in setup, as the first test shows.
        SpUtil.clear();
        UiTestSupport.enableClicks();
    }

    /**
     * Skips intents that have no component and returns the first explicit one, or null once the
     * queue is empty; each call consumes what it pops, so a later call sees only later starts.
     */
    private Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Null-tolerant, so a missing start makes assertEquals fail on null instead of throwing a
     * NullPointerException.
     */
    private static String component(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void reopeningWhileLoggedInRoutesByTheStoredFlow() {
        // With an acctId stored, the login screen finishes during setup and forwards by
        // isOldVersion: 0 routes to LoginActivity, 1 to MainDNCSActivity.
        SpUtil.putInt("acctId", 1001);
        SpUtil.putInt("isOldVersion", 0);
        assertTrue(Robolectric.buildActivity(LoginDncsActivity.class).setup().get().isFinishing());
        assertEquals(LoginActivity.class.getName(), component(nextStarted()));

        SpUtil.putInt("isOldVersion", 1);
        // acctId 1001 is still stored, so only the changed flag decides the target.
        Robolectric.buildActivity(LoginDncsActivity.class).setup();
        assertEquals(MainDNCSActivity.class.getName(), component(nextStarted()));
    }

    @Test
    public void phoneLoginSavesTheProfileAndOpensTheDncsHub() throws Exception {
        // setup() runs create, start and resume, so views and click listeners exist before typing.
        LoginDncsActivity login = Robolectric.buildActivity(LoginDncsActivity.class).setup().get();
        type(login, R.id.activity_login_tv_phone, "13800000001");
        type(login, R.id.activity_login_et_pwd, "123456");
        // awaitMain keeps running the main looper until the login request's answer has finished
        // the screen.
        click(login.findViewById(R.id.activity_login_btn_login));
        awaitMain(login::isFinishing);

        assertEquals(MainDNCSActivity.class.getName(), component(nextStarted()));
        // Expected values belong to the backend's user with phone 13800000001 (id 1001); the
        // password is stored as its MD5 hash rather than the typed text.
        assertEquals(1001, SpUtil.getInt("acctId", -1));
        assertEquals("小葵", SpUtil.getString("strNickname", ""));
        assertEquals(MD5Utils.md5("123456"), SpUtil.getString("pwd", ""));
        assertEquals("13800000001", SpUtil.getString("phone", ""));
        // A stored isOldVersion of 1 is what routes a later launch to the hub, per the first test.
        assertEquals(1, SpUtil.getInt("isOldVersion", -1));
        // loggedIn is the server-side record that the login request reached the backend.
        assertTrue(accounts.loggedIn.contains(1001));
    }

    @Test
    public void wrongPasswordShowsTheServersAnswerAndStays() throws Exception {
        LoginDncsActivity login = Robolectric.buildActivity(LoginDncsActivity.class).setup().get();
        type(login, R.id.activity_login_tv_phone, "13800000001");
        type(login, R.id.activity_login_et_pwd, "654321");
        click(login.findViewById(R.id.activity_login_btn_login));
        // The expected toast text is the server's error answer, so waiting for it confirms the
        // reply arrived before checking that nothing was saved.
        awaitMain(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // -1 is the default passed in, so it means no account id was stored.
        assertEquals(-1, SpUtil.getInt("acctId", -1));

        // the 11-digit check is made before the request
        type(login, R.id.activity_login_tv_phone, "1380000000");
        click(login.findViewById(R.id.activity_login_btn_login));
        awaitMain(() -> "电话号码有误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void passwordEyeShowsAndHidesThePassword() {
        LoginDncsActivity login = Robolectric.buildActivity(LoginDncsActivity.class).setup().get();
        EditText pwd = login.findViewById(R.id.activity_login_et_pwd);
        View eye = login.findViewById(R.id.activity_login_iv_eyes);
        // The first tap switches to HideReturnsTransformationMethod, which shows the characters;
        // the second tap restores PasswordTransformationMethod masking.
        click(eye);
        assertTrue(pwd.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(eye);
        assertTrue(pwd.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void wechatLoginWithoutWechatToastsAndItsAnswerLogsIn() throws Exception {
        LoginDncsActivity login = Robolectric.buildActivity(LoginDncsActivity.class).setup().get();
        // the Huawei sign-in is offered only in the huawei channel
        assertEquals(View.GONE, login.findViewById(R.id.login_by_huawei).getVisibility());
        // The Robolectric device has no WeChat installed, so the tap only toasts and no SendAuth
        // request leaves the screen.
        click(login.findViewById(R.id.login_by_wx));
        assertEquals("您手机尚未安装微信，请安装后再登录", ShadowToast.getTextOfLatestToast());

        // WeChat's answer to the SendAuth request, as WeChat hands it to the callback screen
        SendAuth.Resp resp = new SendAuth.Resp();
        // The backend turns this code into a user; later the stored user's platform is checked to
        // be "wechat".
        resp.code = "wx-auth-1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The checksum extra is computed from the same content string, SDK version and package
        // that the other extras carry, so those four values must change together.
        String content = "weixin://sendresp?appid=" + Configs.WeiXinAppId;
        Intent answer = new Intent(app, WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));
        // Creating the callback screen with the answer is enough: it starts LoginDncsActivity with
        // the code in a wx_code extra, checked next.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        Intent handedOn = nextStarted();
        assertEquals(LoginDncsActivity.class.getName(), component(handedOn));
        assertEquals("wx-auth-1", handedOn.getStringExtra("wx_code"));

        // Relaunching the login screen with that intent makes it log in with wx_code by itself,
        // with no tap, then finish and open the hub.
        LoginDncsActivity back = Robolectric.buildActivity(LoginDncsActivity.class, handedOn).setup().get();
        awaitMain(back::isFinishing);
        assertEquals(MainDNCSActivity.class.getName(), component(nextStarted()));
        // The backend assigns the WeChat user's id, so it is read back from preferences instead of
        // being expected.
        int userId = SpUtil.getInt("acctId", -1);
        assertEquals("wechat", accounts.userOfId(userId).platform);
        assertEquals(1, SpUtil.getInt("isOldVersion", -1));
    }

    /**
     * Opens RegisterDncsActivity in the given mode ("register" or "forget_pwd" here) and requests
     * an SMS code for the phone. It returns once the button shows its countdown text and is no
     * longer clickable, after which accounts.captchas holds the code the tests type.
     */
    private RegisterDncsActivity register(String from, String phone) throws Exception {
        RegisterDncsActivity screen = Robolectric.buildActivity(RegisterDncsActivity.class,
                new Intent(app, RegisterDncsActivity.class).putExtra("from", from)).setup().get();
        type(screen, R.id.activity_resister_tv_phone, phone);
        TextView getCode = screen.findViewById(R.id.activity_resister_tv_get_code);
        click(getCode);
        awaitMain(() -> getCode.getText().toString().endsWith("后获取验证码"));
        assertFalse(getCode.isClickable());
        return screen;
    }

    @Test
    public void registerWithTheSmsCodeLogsInToTheDncsHub() throws Exception {
        RegisterDncsActivity screen = register("register", "13900000021");
        // In register mode the submit button carries the registration label; forget_pwd reuses the
        // same screen and button.
        assertEquals("注册", ((TextView) screen.findViewById(R.id.activity_register_btn_login)).getText().toString());
        // The code is taken from the backend's captcha map, since the server generates it per
        // phone.
        type(screen, R.id.activity_resister_et_code, accounts.captchas.get("13900000021"));
        type(screen, R.id.activity_resister_et_pwd, "abc123");
        click(screen.findViewById(R.id.activity_register_btn_login));
        awaitMain(screen::isFinishing);

        assertEquals(MainDNCSActivity.class.getName(), component(nextStarted()));
        Accounts.User user = accounts.usersByPhone.get("13900000021");
        assertEquals(MD5Utils.md5("abc123"), user.password);
        // Phone registration records platform "4", unlike the "wechat" platform set by the WeChat
        // flow.
        assertEquals("4", user.platform);
        assertEquals(user.userId, SpUtil.getInt("acctId", -1));
    }

    @Test
    public void registerChecksThePasswordRuleAndTheCode() throws Exception {
        RegisterDncsActivity screen = register("register", "13900000022");
        type(screen, R.id.activity_resister_et_code, accounts.captchas.get("13900000022"));
        // An all-digit password fails the local format rule, so the toast is already there without
        // awaitMain and no request is sent; "abc123" mixes letters and digits and is the accepted
        // form used below.
        type(screen, R.id.activity_resister_et_pwd, "123456");
        click(screen.findViewById(R.id.activity_register_btn_login));
        assertEquals("密码格式有误", ShadowToast.getTextOfLatestToast());

        // Types a six-digit code that cannot match the real one: "111111" if the captcha is
        // "000000", otherwise "000000".
        type(screen, R.id.activity_resister_et_code, "000000".equals(accounts.captchas.get("13900000022")) ? "111111" : "000000");
        type(screen, R.id.activity_resister_et_pwd, "abc123");
        click(screen.findViewById(R.id.activity_register_btn_login));
        awaitMain(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // No user exists for this phone, so the rejected code created nothing on the server.
        assertNull(accounts.usersByPhone.get("13900000022"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheCodeAndLogsIn() throws Exception {
        // The User object is fetched before the reset; asserting on this same instance afterwards
        // shows that the backend changes its password in place.
        Accounts.User user = accounts.usersByPhone.get("13800000002");
        RegisterDncsActivity screen = register("forget_pwd", "13800000002");
        type(screen, R.id.activity_resister_et_code, accounts.captchas.get("13800000002"));
        type(screen, R.id.activity_resister_et_pwd, "newpass9");
        click(screen.findViewById(R.id.activity_register_btn_login));
        awaitMain(screen::isFinishing);

        assertEquals(MD5Utils.md5("newpass9"), user.password);
        assertEquals(MainDNCSActivity.class.getName(), component(nextStarted()));
        assertEquals(user.userId, SpUtil.getInt("acctId", -1));
    }

    @Test
    public void agreementLinkOpensTheRegisterAgreement() {
        RegisterDncsActivity screen = Robolectric.buildActivity(RegisterDncsActivity.class,
                new Intent(app, RegisterDncsActivity.class).putExtra("from", "register")).setup().get();
        // The agreement link needs no request; REGISTER_PRO in the "from" extra selects which
        // agreement ProtolActivity shows.
        click(screen.findViewById(R.id.protol));
        Intent open = nextStarted();
        assertEquals(ProtolActivity.class.getName(), component(open));
        assertEquals(ProtolActivity.REGISTER_PRO, open.getIntExtra("from", -1));

        // Building ProtolActivity from the captured intent checks the title and the URL its
        // WebView loads for register mode.
        ProtolActivity protol = Robolectric.buildActivity(ProtolActivity.class, open).setup().get();
        TitleBarLayout title = protol.findViewById(R.id.title_bar);
        assertTrue(UiTestSupport.shows(title, "随便说注册协议"));
        assertEquals("http://docs.example/terms_of_service.html",
                shadowOf((android.webkit.WebView) protol.findViewById(R.id.web_view)).getLastLoadedUrl());
    }
}
