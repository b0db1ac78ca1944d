/*
 * Robolectric tests of what the app does at start-up: the launcher splash and its routing, the
 * opening ad, the two welcome guides, and the screen-off keep-alive pixel screen. setUp starts the
 * shared server, wipes the stored preferences so each test chooses its own noFirst value, and
 * enables clicks. Routing is checked through the application's queue of started intents;
 * nextStarted skips the intents that have no component, such as the ad's browser view. Delayed
 * work is driven by idling the main looper for set times.
 */
package say.whatever.sunflower.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import say.whatever.R;
import say.whatever.sunflower.UiTestSupport;
import say.whatever.sunflower.activity.dncs.LoginDncsActivity;
import say.whatever.sunflower.activity.keeplive.ScreenBroadcastListener;
import say.whatever.sunflower.activity.keeplive.ScreenManager;
import say.whatever.sunflower.activity.keeplive.SinglePixelActivity;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

/** Start-up, entry routing and the keep-alive pixel screen. */
@RunWith(RobolectricTestRunner.class)
public class StartupRoutingTest {

    /**
     * Intents started by any screen land in the application's queue, which is where these tests
     * read them.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Ensures the shared server is running before any screen calls it; SpUtil.clear then
        // removes noFirst and the account.
        server();
        SpUtil.clear();
        UiTestSupport.enableClicks();
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Consumes intents until an explicit one appears, returning its class name, or null once
        // the queue is empty.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app).getNextStartedActivity();
        }
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void launcherIsTheSplashWhichGoesStraightToTheDncsLogin() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // With no noFirst stored, the splash finishes at once and goes to the dncs login.
        assertTrue(splash.isFinishing());
        assertEquals(LoginDncsActivity.class.getName(), nextStarted());
    }

    @Test
    public void afterTheGuideTheSplashShowsTwoSecondsAndAsksForThePhoneState() {
        // With noFirst stored as false, the splash stays, requests the phone-state permission and
        // delays its routing.
        SpUtil.putBoolean("noFirst", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());
        assertEquals(Manifest.permission.READ_PHONE_STATE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);

        splash.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未能获取手机权限", ShadowToast.getTextOfLatestToast());
        // A denial only shows a toast and starts nothing.
        assertNull(nextStarted());

        // Two seconds of looper time run the delayed post that routes to the dncs login and
        // finishes the splash.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(LoginDncsActivity.class.getName(), nextStarted());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void openingAdCountsDownAndATapOpensItsLinkAndReportsTheClick() throws Exception {
        KaipingActivity ad = Robolectric.buildActivity(KaipingActivity.class).setup().get();
        Button skip = ad.findViewById(R.id.activity_select_btn_sure);
        awaitMain(() -> {
            // let frames pass, so the image view is measured for the image loader
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            return skip.getVisibility() == View.VISIBLE || ad.isFinishing();
        });
        // The wait also stops if the ad finishes early, so that case fails here instead of as a
        // timeout.
        assertFalse(ad.isFinishing());
        // One second of clock lets the countdown tick, rewriting the skip label with the seconds
        // left.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(skip.getText().toString().startsWith("跳过广告 "));

        // A tap starts two intents: the browser view is read first, then nextStarted finds the
        // login screen.
        ad.findViewById(R.id.iv_advert).performClick();
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://www.learnapp.example/spring", browser.getDataString());
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // The click report is sent asynchronously, so the backend's record for ad 7 is polled.
        awaitMain(() -> server().backend.startup.adClicks.containsKey(7));
    }

    @Test
    public void guideV1PagesWithDotsAndEnterOpensTheSunflowerLogin() {
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        LinearLayout dots = guide.findViewById(R.id.ll);
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(dots.getChildAt(0).isEnabled());

        // Tapping a dot moves the pager to that page, and only the current page's dot stays
        // enabled.
        dots.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(dots.getChildAt(2).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());

        Button enter = pager.getChildAt(2).findViewById(R.id.btn_enter);
        enter.performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted());
        // Entering stores noFirst as false; the default of true would make this check fail if
        // nothing had been stored.
        assertFalse(SpUtil.getBoolean("noFirst", true));
    }

    @Test
    public void guideV2LastImageOpensTheDncsLogin() {
        WelcomeGuideActivity2 guide = Robolectric.buildActivity(WelcomeGuideActivity2.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4);
        // Idling lets the pager create the views for the new current page.
        ShadowLooper.idleMainLooper();
        View last = null;
        // The image that has a click listener is taken to be the last page's, whatever order the
        // pager keeps its children in.
        for (int i = 0; i < pager.getChildCount(); i++) {
            ImageView image = pager.getChildAt(i).findViewById(R.id.guide_1);
            if (image.hasOnClickListeners()) {
                last = image;
            }
        }
        assertNotNull(last);
        last.performClick();
        assertEquals(LoginDncsActivity.class.getName(), nextStarted());
        assertFalse(SpUtil.getBoolean("noFirst", true));
    }

    @Test
    public void screenOffOpensThePixelScreenAndScreenOnClosesIt() {
        // as the hubs' keelLive() joins them; the manager is made afresh for this test's application
        // (a hub of an earlier test may have made it with another one)
        ScreenManager.gDefualt = null;
        // getInstance now builds a manager bound to this test's application, whose start queue is
        // checked below.
        final ScreenManager screenManager = ScreenManager.getInstance(app);
        new ScreenBroadcastListener(app).registerListener(new ScreenBroadcastListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                screenManager.finishActivity();
            }

            @Override
            public void onScreenOff() {
                screenManager.startActivity();
            }
        });
        // Screen-off should start the pixel screen through the listener registered above.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SinglePixelActivity.class.getName(), started.getComponent().getClassName());

        Activity pixel = Robolectric.buildActivity(SinglePixelActivity.class, started).setup().get();
        // The keep-alive window is one pixel wide.
        assertEquals(1, pixel.getWindow().getAttributes().width);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        // Screen-on makes the manager finish the pixel activity it holds.
        assertTrue(pixel.isFinishing());
    }
}
