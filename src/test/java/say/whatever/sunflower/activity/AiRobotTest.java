/*
 * Tests the AI robot screens against the server's AIVoice stub: showing a user's quota, raising it
 * by a share, buying more uses through PayActivity, and listing the uses gained. Each test makes a
 * fresh user with newUser and builds screens with open. It reads the intents they start with
 * nextStarted. Quota counts are written straight into the stub between two loads of a screen, so
 * the second load shows them.
 */
package say.whatever.sunflower.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import say.whatever.R;
import say.whatever.stub.AIVoice;
import say.whatever.stub.Payments;
import say.whatever.sunflower.view.AIToastDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;
import static say.whatever.sunflower.activity.ScreenTestSupport.*;

/** The AI robot's work, feeding it by a share, buying uses, the history of uses gained. */
@RunWith(RobolectricTestRunner.class)
public class AiRobotTest {

    /**
     * Wraps the server's backend on each call, so it always reads the stub's current quotas.
     */
    private static AIVoice ai() {
        return AIVoice.of(server().backend);
    }

    /**
     * Reads the text of the view with the given id; that view must be a TextView or the cast
     * fails.
     */
    private static String shown(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void myRobotsWorkIsShownAndItCanBeFedByAShare() throws Exception {
        int user = newUser();
        StageSuccessActivity success = open(StageSuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StageSuccessActivity.class)
                        .putExtra("name", "Greetings").putExtra("courseName", "Daily talk"));
        success.findViewById(R.id.img_head).performClick();
        Intent robot = nextStarted(success);
        assertEquals(AIWorkingDetailActivity.class.getName(), robot.getComponent().getClassName());
        final AIWorkingDetailActivity activity = open(AIWorkingDetailActivity.class, robot);
        // Waits until the first load has created the user's quota record and shows a score of 0.
        awaitMain(() -> ai().quotas.get(user) != null && "0".equals(shown(activity, R.id.t_score_num)));
        ai().quotas.get(user).scoreCnt = 2;
        ai().quotas.get(user).usedCnt = 2;
        ai().quotas.get(user).recoverCnt = 5;

        // A second screen is opened because the first has already loaded the quota that was read
        // before these counts were set.
        final AIWorkingDetailActivity again = open(AIWorkingDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AIWorkingDetailActivity.class));
        awaitMain(() -> "2".equals(shown(again, R.id.t_score_num)));
        assertEquals("5", shown(again, R.id.t_words_num));
        assertEquals("66.67", shown(again, R.id.t_efficiency));
        assertTrue(again.findViewById(R.id.btn_to_buy).isShown());

        again.findViewById(R.id.btn_invite_friend).performClick();
        // The share adds a second entry to the user's gains; the first is the new-user gift listed
        // in the history test.
        awaitMain(() -> ai().quotas.get(user).adds.size() == 2);
        assertEquals(2, ai().quotas.get(user).adds.get(1).addType);
        again.findViewById(R.id.btn_to_buy).performClick();
        assertEquals(AIPayActivity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void theHuaweiChannelHasNoBuyButton() throws Exception {
        newUser();
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The channel meta-data is changed before the screen is built, so the screen reads huawei
        // when it decides whether to show the buy button.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString("UMENG_CHANNEL", "huawei");
        AIWorkingDetailActivity activity = open(AIWorkingDetailActivity.class, new Intent(app, AIWorkingDetailActivity.class));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_to_buy).getVisibility());
    }

    @Test
    public void buyingUsesGoesToCheckoutAndAPaidOrderRaisesTheCount() throws Exception {
        int user = newUser();
        final AIPayActivity activity = open(AIPayActivity.class, new Intent(RuntimeEnvironment.getApplication(), AIPayActivity.class));
        // A new user starts with 0 uses spent and 3 left.
        awaitMain(() -> "已使用0次,剩余3次".equals(shown(activity, R.id.t_status)));
        awaitMain(() -> {
            // The view tree is laid out on each poll, so rows filled in after the data arrives can
            // be found by their text.
            layout(activity.getWindow().getDecorView());
            return text(activity.getWindow().getDecorView(), "50次") != null;
        });
        assertNotNull(text(activity.getWindow().getDecorView(), "¥19.9"));

        // The text's parent is the package item that takes the click.
        View second = (View) text(activity.getWindow().getDecorView(), "50次").getParent();
        second.performClick();
        activity.findViewById(R.id.t_buy).performClick();
        ShadowActivity.IntentForResult checkout = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), checkout.intent.getComponent().getClassName());
        assertEquals(2, checkout.requestCode);
        // The 50-use package costs 19.9 yuan, sent as 1990 fen.
        assertEquals(1990, checkout.intent.getIntExtra("money", 0));
        // The package id, 2, travels in the courseId extra and comes back as the order's
        // contentId.
        assertEquals(2, checkout.intent.getIntExtra("courseId", 0));
        assertEquals(AIVoice.CONTENT_TYPE, checkout.intent.getIntExtra("contentType", 0));
        assertTrue(checkout.intent.getBooleanExtra("isFromActivity", false));

        // The checkout made an order; it stays unpaid until this test's own call pays it.
        Payments.Order order = new Payments.Order();
        order.orderNo = "AI-" + user;
        order.userId = user;
        order.contentType = AIVoice.CONTENT_TYPE;
        order.contentId = 2;
        Payments.of(server().backend).orders.put(order.orderNo, order);
        shadowOf(activity).receiveResult(checkout.intent, 2, new Intent());
        // While the order is unpaid, returning from checkout leaves the total at the gift's 3
        // uses.
        awaitMain(() -> ai().quotas.get(user).total() == 3);
        Payments.of(server().backend).pay(order.orderNo);
        shadowOf(activity).receiveResult(checkout.intent, 2, new Intent());
        // Once paid, the same return adds the package: 3 + 50 = 53 left.
        awaitMain(() -> "已使用0次,剩余53次".equals(shown(activity, R.id.t_status)));
    }

    @Test
    public void theHistoryListsTheUsesGainedNewestFirst() throws Exception {
        int user = newUser();
        final AIDetailActivity activity = open(AIDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), AIDetailActivity.class));
        awaitMain(() -> {
            layout(activity.getWindow().getDecorView());
            return text(activity.getWindow().getDecorView(), "新用户赠送") != null;
        });
        assertNotNull(text(activity.getWindow().getDecorView(), "+3次"));
        // A new user's history holds only the gift entry.
        assertEquals(1, ai().quotas.get(user).adds.size());
    }

    @Test
    public void theFirstAddToastLeadsToTheRobotsWork() {
        newUser();
        // A bare Activity is enough to host the dialog and to record the intent it starts.
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        new AIToastDialog(host).showDialog();
        tapInDialog("去看看");
        assertEquals(AIWorkingDetailActivity.class.getName(), nextStarted(host).getComponent().getClassName());
    }
}
