/*
 * Opens one screen built on each of the app's two activity bases through Robolectric's full
 * lifecycle and checks what the user sees. The MVP screen must stay open, and its bought-courses
 * row must start WebViewActivity with the course-buy-rule URL; that web screen must open too. The
 * older screen must show the nickname saved in SpUtil and its toolbar title.
 */
package say.whatever.sunflower;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import say.whatever.R;
import say.whatever.sunflower.activity.AccountProblemActivity;
import say.whatever.sunflower.activity.MeActivity;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The two screen bases: a common-base MVP screen and an old sunflower screen open with their layouts. */
@RunWith(RobolectricTestRunner.class)
public class ScreenBaseTest {

    @Test
    public void mvpBaseScreenOpensAndItsRowOpensTheTermsPage() {
        // setup() runs create, start and resume and makes the window visible, so a screen that
        // finishes itself while starting would fail the next check.
        Activity screen = Robolectric.buildActivity(AccountProblemActivity.class).setup().get();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.activity_account_problem_bought).performClick();
        // The shadow application records started intents instead of launching them; this takes the
        // oldest one not yet read.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://www.app.example/course_buy_rule.html", started.getStringExtra(WebViewActivity.EXTRA_URL));
        // The captured intent is reused as is, so the web screen gets the same URL extra the row
        // set.
        assertFalse(Robolectric.buildActivity(WebViewActivity.class, started).setup().get().isFinishing());
    }

    @Test
    public void sunflowerBaseScreenShowsTheStoredNickname() {
        // Stored before the screen is built so that its startup reads the nickname.
        SpUtil.putString("strNickname", "小葵");
        Activity screen = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertEquals("小葵", ((TextView) screen.findViewById(R.id.activity_me_tv_name)).getText().toString());
        assertEquals("我", ((TextView) screen.findViewById(R.id.tv_ios_toolbar_title)).getText().toString());
    }
}
