package say.whatever.sunflower.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import say.whatever.R;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The campaign H5 page. Robolectric's WebView runs no page, so the test does what the
 * replacement server's campaign pages do: report their title and call window.javascriptInterface.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignPageTest {

    @Test
    public void theCampaignPageDrivesTheAppThroughItsInterface() throws Exception {
        SpUtil.putInt("acctId", 1001);
        Activity hub = Robolectric.buildActivity(Activity.class).setup().get();
        ChallengeActivity.start(hub);
        ChallengeActivity screen = Robolectric.buildActivity(ChallengeActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        WebView webView = screen.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(webView);
        assertTrue(web.getLastLoadedUrl().startsWith("http://web.example/activity/activity_entrance?user_id=1001&is_first="));
        assertTrue(web.getLastLoadedUrl().endsWith("&channel=official"));
        web.pushEntryToHistory(web.getLastLoadedUrl());

        // a link to the daily challenge; its title colours the title bar
        web.getWebViewClient().shouldOverrideUrlLoading(webView, "http://app.example/activity/redpackage_activity?user_id=1001");
        assertEquals("http://app.example/activity/redpackage_activity?user_id=1001", web.getLastLoadedUrl());
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.getWebChromeClient().onReceivedTitle(webView, "每日红包挑战赛");
        assertEquals(screen.getResources().getColor(R.color.color_FF4A4A),
                ((ColorDrawable) screen.findViewById(R.id.title_bar).getBackground()).getColor());

        // Back goes back in the page's history before it leaves the screen
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(screen.isFinishing());

        ChallengeActivity.JavascriptInterface page = (ChallengeActivity.JavascriptInterface) web.getJavascriptInterface("javascriptInterface");
        ShadowActivity app = shadowOf(screen);
        page.appActionToLearn("1");
        assertEquals(SpeakingSpecialActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        page.appActionToCalendar("2");
        assertEquals(1, app.getNextStartedActivity().getIntExtra("position", -1));
        // the deposit of 1.0 yuan is paid in fen; a paid deposit lets the page join the campaign
        page.appActionToPay(1, 1.0);
        ShadowActivity.IntentForResult pay = app.getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(100, pay.intent.getIntExtra("money", 0));
        assertEquals(4, pay.intent.getIntExtra("contentType", 0));
        app.receiveResult(pay.intent, 2, new Intent());
        assertEquals("joinActivity()", web.getLastEvaluatedJavascript());
        // a deposit with cents is charged to the fen
        page.appActionToPay(2, 19.99);
        assertEquals(1999, app.getNextStartedActivityForResult().intent.getIntExtra("money", 0));
    }
}
