/*
 * Runs the login, register, password-reset, back-key, study-customisation and level-selection
 * screens under Robolectric against the stub backend. Each test checks the intents that were
 * started, the SpUtil values, toasts, and the requests and stores the backend recorded. setUp
 * clears SpUtil, so a test starts logged out unless it puts acctId itself. Screens hand off by
 * starting activities, and nextStarted takes them from the application's queue. Only the
 * customisation test registers on EventBus, collecting BreakSuccessClient messages into events;
 * tearDown unregisters after every test.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import say.whatever.R;
import say.whatever.stub.Accounts;
import say.whatever.stub.Backend;
import say.whatever.sunflower.Listener.BreakSuccessClient;
import say.whatever.sunflower.UiTestSupport;
import say.whatever.sunflower.utils.MD5Utils;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;
import static say.whatever.sunflower.UiTestSupport.click;

/** The sunflower account screens, deep links and onboarding against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class SunflowerAccountTest {

    /**
     * Its shadow holds the queue of started intents and resolves the deep link against the
     * manifest.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend backend;
    /**
     * Messages from BreakSuccessClient events, in the order they were delivered.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        backend = server().backend;
        // Wipes stored login and settings so nothing from an earlier test leaks in.
        SpUtil.clear();
        UiTestSupport.enableClicks();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called by EventBus only while this test object is registered.
     */
    @Subscribe
    public void onEvent(BreakSuccessClient event) {
        events.add(event.getMsg());
    }

    /**
     * Skips queued intents that have no component, returning the next explicit one or null once
     * the queue is empty. Each call consumes what it reads.
     */
    private Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Casts the view to EditText, so an id belonging to any other view type throws
     * ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Scans under the list's monitor so the loop does not interleave with writers that lock the
     * same list. Calling value.equals treats a missing field, read as null, as no match.
     */
    private boolean requested(String pathEnd, String field, String value) {
        synchronized (backend.received) {
            for (Backend.Request request : backend.received) {
                if (request.url.endsWith(pathEnd) && value.equals(request.get(field))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void deepLinkWhileLoggedInOpensTheHubOnItsFeature() {
        // A stored account counts as logged in, so the login screen forwards straight on.
        SpUtil.putInt("acctId", 1001);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("saywhatever://login?type=dubbing"));
        // The manifest must route the view intent for this link to LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        link.setClassName(app, LoginActivity.class.getName());
        Robolectric.buildActivity(LoginActivity.class, link).setup();
        // The type query parameter is passed on to the hub as the type extra.
        Intent hub = nextStarted();
        assertEquals(MainActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("dubbing", hub.getStringExtra("type"));
    }

    @Test
    public void phoneLoginStoresThePasswordHashAsksForChatCredentialsAndFollowsTheDeepLink() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("saywhatever://login?type=class"))
                .setClassName(app, LoginActivity.class.getName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, link).setup().get();
        type(login, R.id.activity_login_tv_phone, "13800000001");
        type(login, R.id.activity_login_et_pwd, "123456");
        // Login is asynchronous, and the screen finishes only after a successful response.
        click(login.findViewById(R.id.activity_login_btn_login));
        awaitMain(login::isFinishing);

        Intent hub = nextStarted();
        assertEquals(MainActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("class", hub.getStringExtra("type"));
        // The stored password is the MD5 hash of what was typed, never the plain text.
        assertEquals(MD5Utils.md5("123456"), SpUtil.getString("pwd", ""));
        assertEquals(0, SpUtil.getInt("isOldVersion", -1));
        assertEquals(1001, SpUtil.getInt("acctId", -1));
        // The city comes from the seeded user returned by login.
        assertEquals("深圳市", SpUtil.getString("strCity", ""));
        // The chat-credentials request follows login, so it is awaited rather than asserted at
        // once.
        awaitMain(() -> requested("/im/chat", "user_id", "1001"));
    }

    @Test
    public void loginChecksThePhoneBeforeAsking() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A seven-digit number fails the local check: a toast shows, no request is sent, and the
        // screen stays open.
        type(login, R.id.activity_login_tv_phone, "1380000");
        type(login, R.id.activity_login_et_pwd, "123456");
        int before = backend.received.size();
        click(login.findViewById(R.id.activity_login_btn_login));
        assertEquals("电话号码有误", ShadowToast.getTextOfLatestToast());
        assertEquals(before, backend.received.size());
        assertFalse(login.isFinishing());
    }

    @Test
    public void backOnLoginAsksBeforeTheDoubleBackExit() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first back press shows a confirm dialog instead of exiting.
        login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        android.app.Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(UiTestSupport.shows(prompt.getWindow().getDecorView(), "确定退出随便说?"));
    }

    /**
     * Opens the register screen with the given from extra and asks for a code. It waits for the
     * countdown text, which appears only after the captcha request succeeds; the backend then
     * holds the captcha under the phone number.
     */
    private RegisterActivity register(String from, String phone) throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("from", from)).setup().get();
        type(screen, R.id.activity_resister_tv_phone, phone);
        TextView getCode = screen.findViewById(R.id.activity_resister_tv_get_code);
        click(getCode);
        awaitMain(() -> getCode.getText().toString().endsWith("后获取验证码"));
        return screen;
    }

    @Test
    public void registerLogsInReportsTheFirstLoginAndOpensTheHubForCustomising() throws Exception {
        RegisterActivity screen = register("register", "13900000031");
        assertEquals("注册", ((TextView) screen.findViewById(R.id.tv_ios_toolbar_title)).getText().toString());
        // Uses the captcha the backend generated for this number.
        type(screen, R.id.activity_resister_et_code, backend.accounts.captchas.get("13900000031"));
        type(screen, R.id.activity_resister_et_pwd, "abc123");
        click(screen.findViewById(R.id.activity_register_btn_login));
        awaitMain(screen::isFinishing);

        Intent hub = nextStarted();
        assertEquals(MainActivity.class.getName(), hub.getComponent().getClassName());
        // After registering, the hub is opened with type register.
        assertEquals("register", hub.getStringExtra("type"));
        Accounts.User user = backend.accounts.usersByPhone.get("13900000031");
        // The backend stores the same MD5 hash the client sends.
        assertEquals(MD5Utils.md5("abc123"), user.password);
        assertEquals(user.userId, SpUtil.getInt("acctId", -1));
        // The first-login report is sent after the hub opens, so it is awaited.
        awaitMain(() -> backend.onboarding.firstReports.containsKey(user.userId));
    }

    @Test
    public void resetPasswordWithTheCaptchaThenLogsIn() throws Exception {
        // Fetched before the reset so the same user object can be checked for its new hash.
        Accounts.User user = backend.accounts.usersByPhone.get("13800000003");
        RegisterActivity screen = register("forget_pwd", "13800000003");
        type(screen, R.id.activity_resister_et_code, backend.accounts.captchas.get("13800000003"));
        type(screen, R.id.activity_resister_et_pwd, "reset123");
        click(screen.findViewById(R.id.activity_register_btn_login));
        awaitMain(screen::isFinishing);

        assertEquals(MD5Utils.md5("reset123"), user.password);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(MD5Utils.md5("reset123"), SpUtil.getString("pwd", ""));
    }

    @Test
    public void registerCaptchaIsRefusedForAKnownNumber() throws Exception {
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class,
                new Intent(app, RegisterActivity.class).putExtra("from", "register")).setup().get();
        // A number that is already registered gets a refusal toast, and the button keeps its idle
        // label with no countdown.
        type(screen, R.id.activity_resister_tv_phone, "13800000001");
        click(screen.findViewById(R.id.activity_resister_tv_get_code));
        awaitMain(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("获取验证码", ((TextView) screen.findViewById(R.id.activity_resister_tv_get_code)).getText().toString());
    }

    /** Taps the row below the middle of a wheel and lets it settle there. */
    private static void tapNextRow(WheelPicker wheel) {
        // Aims at centre plus one seventh of the padded content height, taken as one row. For a
        // height of 700 with no padding, y = 350 + 100 = 450.
        float y = wheel.getHeight() / 2f + (wheel.getHeight() - wheel.getPaddingTop() - wheel.getPaddingBottom()) / 7f;
        long now = SystemClock.uptimeMillis();
        // A down followed by an up at the same point 50 ms later forms a tap, not a fling.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, y, 0));
        // Lets the scroll animation run, then computeScroll applies the scroller's final position.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        wheel.computeScroll();
    }

    /**
     * The qualifiers give a fixed screen size, so the wheels are measured with a real height for
     * tapNextRow.
     */
    @Test
    @Config(qualifiers = "w360dp-h800dp")
    public void studyCustomisationSavesTheChosenGradeAndContent() throws Exception {
        // 1001: the seeded 1002 and 1003 share their phones with the dubbing seed's users, which replace them
        SpUtil.putInt("acctId", 1001);
        // Registered here only; the finish step posts the event that is checked at the end.
        EventBus.getDefault().register(this);
        StudyCustomActivity custom = Robolectric.buildActivity(StudyCustomActivity.class).setup().get();
        // The pager adapter is set only after the options arrive from the server.
        awaitMain(() -> custom.findViewById(R.id.img_next) != null
                && ((android.support.v4.view.ViewPager) custom.findViewById(R.id.sviewpager)).getAdapter() != null);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        android.support.v4.view.ViewPager pager = custom.findViewById(R.id.sviewpager);
        WheelPicker grades = pager.getChildAt(0).findViewById(R.id.wheelPicker);
        tapNextRow(grades);
        // One tap moves the grade wheel from row 0 to row 1.
        assertEquals(1, grades.getCurrentItemPosition());

        click(custom.findViewById(R.id.img_next));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Page 1 of the pager holds the content wheel for the chosen grade.
        WheelPicker contents = pager.getChildAt(1).findViewById(R.id.wheelPicker);
        tapNextRow(contents);
        // back to the grades: another grade's contents show from their first row, as saved
        click(custom.findViewById(R.id.img_last));
        tapNextRow(grades);
        click(custom.findViewById(R.id.img_next));
        // After another grade was picked, the content wheel starts from row 0 again.
        assertEquals(0, contents.getCurrentItemPosition());
        tapNextRow(contents);
        click(custom.findViewById(R.id.img_finish));
        awaitMain(custom::isFinishing);

        // 3 and 32 are the grade and content ids the backend stored for the rows chosen last.
        assertEquals(3, backend.onboarding.customs.get(1001).grade);
        assertEquals(32, backend.onboarding.customs.get(1001).content);
        assertEquals("定制成功", ShadowToast.getTextOfLatestToast());
        // Exactly one event was delivered, carrying the message delete_success.
        assertEquals("[delete_success]", events.toString());
    }

    @Test
    public void selectLevelSetsTheGradeAndOpensTheHub() throws Exception {
        SpUtil.putInt("acctId", 1001);
        SelectLevelActivity select = Robolectric.buildActivity(SelectLevelActivity.class).setup().get();
        // Picks the third level option before pressing next.
        click(select.findViewById(R.id.activity_select_ll_l3));
        click(select.findViewById(R.id.imnextbutton));
        awaitMain(select::isFinishing);
        // The backend stores the grade, and SpUtil keeps a local copy under level.
        assertEquals(Integer.valueOf(3), backend.onboarding.englishGrades.get(1001));
        assertEquals(3, SpUtil.getInt("level", 1));
        Intent hub = nextStarted();
        assertEquals(MainActivity.class.getName(), hub.getComponent().getClassName());
        assertEquals("register", hub.getStringExtra("type"));
        // Only the hub was started, with nothing after it.
        assertNull(nextStarted());
    }
}
