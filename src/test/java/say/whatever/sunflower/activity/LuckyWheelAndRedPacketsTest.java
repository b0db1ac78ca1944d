/*
 * Robolectric tests of the reward flows reached from the hub screens: the lucky wheel dialog, the
 * daily-target red packet, the prize address form and the phone-credit claim. setUp takes the
 * shared test server and its Rewards state and signs in user 1001. Each test adjusts that state
 * (spin chances, a rigged Random, learning time) before starting a screen. tearDown destroys every
 * started controller and restores the state, because the server outlives each test. Server replies
 * are awaited with awaitMain, while animations and delayed posts are driven with advanceUntil.
 * dialogOf picks out this test's own dialog among all the dialogs shown.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

import say.whatever.R;
import say.whatever.stub.Rewards;
import say.whatever.stub.StubServer;
import say.whatever.stub.Wallet;
import say.whatever.sunflower.activity.dncs.MainDNCSActivity;
import say.whatever.sunflower.ServerTestSupport;
import say.whatever.sunflower.responsebean.MyCouponBean;
import say.whatever.sunflower.responsebean.RedPacketDetailBean;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lucky wheel, red packets and the prize delivery address. */
@RunWith(RobolectricTestRunner.class)
public class LuckyWheelAndRedPacketsTest {

    /**
     * Shared across test classes, so anything changed here must be put back in tearDown.
     */
    private StubServer server;
    /**
     * Wheel chances, the draw's Random, pending packets, won prizes, addresses and claims, all
     * keyed by account.
     */
    private Rewards rewards;

    @Before
    public void setUp() {
        server = ServerTestSupport.server();
        rewards = server.backend.rewards;
        SpUtil.putInt("acctId", 1001);
    }

    /**
     * Each controller created in this class is recorded here so tearDown can destroy it; otherwise
     * dialogs of one test would still be showing in the next.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup runs the whole lifecycle including resume, unlike the explicit
        // create-start-postCreate chain used for the account screen below.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
        // Resets the backend to an unrigged Random, one spin for 1001, no pending packet and a
        // daily learning time of 240; the red-packet test raises the time to 600.
        rewards.random = new Random();
        rewards.chances.put(1001, 1);
        rewards.pending.remove(1001);
        server.backend.learnTargets.today(1001).finishTime = 240;
    }

    /** Runs the main looper with its clock moving (animations, delayed posts) until done holds. */
    private static void advanceUntil(Callable<Boolean> done) throws Exception {
        // Allows a 20-second wall-clock budget. Each pass sleeps 10 ms so that worker threads can
        // deliver replies, then advances the looper clock by 100 ms so that animations and
        // postDelayed work progress.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** The newest showing dialog of this screen (screens of other tests may still show theirs). */
    private static Dialog dialogOf(Activity activity) {
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context context = dialog.getContext();
            // Walks the wrapper chain of the dialog's context, so a dialog built on a themed
            // wrapper of this activity still matches.
            while (context instanceof ContextWrapper && context != activity) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (context == activity && dialog.isShowing()) {
                // Keeps overwriting, so the last matching showing dialog in shown order wins; the
                // result is null if none matches.
                found = dialog;
            }
        }
        return found;
    }

    /**
     * Returns seq for every nextInt whatever the bound, so the backend's draw lands on a chosen
     * wheel slot: slot 2 gives the coupon and slot 1 the empty result in the tests below.
     */
    private static Random slot(final int seq) {
        return new Random() {
            @Override
            public int nextInt(int bound) {
                return seq;
            }
        };
    }

    @Test
    public void wheelSpinsOnceAndACouponLeadsToTheAccount() throws Exception {
        rewards.chances.put(1001, 1);
        rewards.random = slot(2);
        final MainActivity activity = start(MainActivity.class, new Intent());
        // The hub shows the wheel only after a server reply says 1001 has a chance.
        ServerTestSupport.awaitMain(() -> dialogOf(activity) != null);
        Dialog wheel = dialogOf(activity);
        final Button button = (Button) wheel.findViewById(R.id.btn_luck_start);
        button.performClick();
        // The spin is animated, so the clock must be driven until the button shows its follow-up
        // label.
        advanceUntil(() -> button.getText().toString().equals("去看看"));
        // The single chance is used up by the one spin.
        assertEquals(0, (int) rewards.chances.get(1001));
        assertEquals("课程优惠券", ((TextView) wheel.findViewById(R.id.t_award_title)).getText().toString());
        assertEquals("10.5", ((TextView) wheel.findViewById(R.id.t_award_size)).getText().toString());
        assertEquals("恭喜您获得价值10.5的优惠券", ((TextView) wheel.findViewById(R.id.t_sub_title)).getText().toString());
        // A second tap on the same button now navigates to the account screen and closes the
        // wheel.
        button.performClick();
        Intent account = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyAccountActivity.class.getName(), account.getComponent().getClassName());
        assertFalse(wheel.isShowing());

        // the account lists the won coupon (not resumed: BaseActivity.onResume calls the Umeng jar, which fails verification here)
        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class, account).create().start().postCreate(null);
        started.add(controller);
        // The expected coupon count comes from the backend wallet, and the newly won coupon is
        // expected to be the last item.
        final int held = Wallet.of(server.backend).accounts.get(1001).coupons.size();
        final RecyclerArrayAdapter<?> coupons = (RecyclerArrayAdapter<?>)
                ((EasyRecyclerView) controller.get().findViewById(R.id.easyRecyclerview)).getRecyclerView().getAdapter();
        ServerTestSupport.awaitMain(() -> coupons.getCount() == held);
        MyCouponBean.DataEntity.CouponListEntity won = (MyCouponBean.DataEntity.CouponListEntity) coupons.getItem(held - 1);
        // Amounts are in cents: 1050 is shown as 10.5 on the wheel, and 5000 is the coupon's
        // spending threshold.
        assertEquals(1050, (int) won.money);
        assertEquals(5000, (int) won.conditionMoney);
    }

    @Test
    public void emptySlotSaysNoPrizeAndASecondSpinIsRefused() throws Exception {
        rewards.chances.put(1001, 1);
        rewards.random = slot(1);
        final MainActivity activity = start(MainActivity.class, new Intent());
        ServerTestSupport.awaitMain(() -> dialogOf(activity) != null);
        final Button button = (Button) dialogOf(activity).findViewById(R.id.btn_luck_start);
        button.performClick();
        // Slot 1 is the empty slot, so the button ends on the no-prize label.
        advanceUntil(() -> button.getText().toString().equals("很遗憾,没有抽中"));
        // Counts the requests the backend has received so far; the refused second spin must add
        // none.
        int sent = server.backend.received.size();
        button.performClick();
        assertEquals(sent, server.backend.received.size());
        // Passes when 1001 holds at most one won prize.
        assertFalse(rewards.prizesWon.containsKey(1001) && rewards.prizesWon.get(1001).size() > 1);
    }

    @Test
    public void reachedTargetShowsTheRedPacketWhichOpensToItsDetail() throws Exception {
        // With no wheel chance, the dialog that shows must be the red packet; finishTime 600 makes
        // the day's learning target count as reached.
        rewards.chances.put(1001, 0);
        server.backend.learnTargets.today(1001).finishTime = 600;
        Wallet.Account account = Wallet.of(server.backend).accounts.get(1001);
        // The reward balance in cents before opening, used to measure what the packet paid.
        int before = account.reward;
        final MainActivity activity = start(MainActivity.class, new Intent());
        ServerTestSupport.awaitMain(() -> dialogOf(activity) != null);
        Dialog packet = dialogOf(activity);
        assertEquals("今日目标达成红包", ((TextView) packet.findViewById(R.id.t_redbag_title)).getText().toString());
        packet.findViewById(R.id.img_open).performClick();
        final Intent[] detail = new Intent[1];
        // Each poll consumes one started intent, so the array keeps the latest one for use after
        // the loop.
        advanceUntil(() -> (detail[0] = shadowOf(activity).getNextStartedActivity()) != null
                && detail[0].getComponent().getClassName().equals(RedPacketDetailActivity.class.getName()));
        // Opening the packet empties the pending packets of 1001.
        assertTrue(rewards.pending.get(1001).isEmpty());
        int cents = account.reward - before;
        assertTrue(cents > 0);

        RedPacketDetailActivity shown = start(RedPacketDetailActivity.class, detail[0]);
        // The amount is shown in yuan as String.valueOf of a double; for example, 37 cents gives
        // 37 / 100.0 = 0.37 and the text "0.37".
        assertEquals(String.valueOf(cents / 100.0), ((TextView) shown.findViewById(R.id.t_packet_money)).getText().toString());
        assertEquals("今日目标达成红包", ((TextView) shown.findViewById(R.id.t_packet_type)).getText().toString());
        shown.findViewById(R.id.btn_go_account).performClick();
        assertEquals(MyAccountActivity.class.getName(), shadowOf(shown).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addressFromSettingsIsRefusedUntilCompleteThenSaved() throws Exception {
        // awardId 0 marks an address entered from settings; the backend keys saved addresses as
        // account/awardId, here "1001/0".
        final ManagerAddressActivity activity = start(ManagerAddressActivity.class,
                new Intent().putExtra("awardId", 0).putExtra("uniqueId", "u-1"));
        ((EditText) activity.findViewById(R.id.etAddressManagerName)).setText("小葵");
        ((EditText) activity.findViewById(R.id.etAddressManagerPhone)).setText("13800000001");
        ((EditText) activity.findViewById(R.id.etAddressManagerAddressDetail)).setText("人民路1号");
        int sent = server.backend.received.size();
        activity.findViewById(R.id.tvAddressManagerSubmit).performClick();
        // With no region chosen the form still sends a request, but the reply must neither close
        // the screen nor store an address.
        ServerTestSupport.awaitMain(() -> server.backend.received.size() > sent);
        // Leaves time for the reply to arrive, then drains the looper so its handling has run
        // before the negative checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertFalse(rewards.addresses.containsKey("1001/0"));

        // Opens the region picker; confirming it without moving it fills in the province, which
        // completes the form.
        activity.findViewById(R.id.llAddressManagerAddress).performClick();
        Dialog picker = dialogOf(activity);
        picker.findViewById(R.id.tv_city_sure).performClick();
        activity.findViewById(R.id.tvAddressManagerSubmit).performClick();
        ServerTestSupport.awaitMain(activity::isFinishing);
        assertEquals("人民路1号", rewards.addresses.get("1001/0").get("detailAddress"));
        assertNotNull(rewards.addresses.get("1001/0").get("province"));
    }

    /** The hub's gift panel, once the server's award config is in, and the screen its button opens. */
    private static Intent claimFromPanel(Activity hub) throws Exception {
        // The gift panel becomes visible only once the award config reply has arrived.
        ServerTestSupport.awaitMain(() -> hub.findViewById(R.id.rlGift).getVisibility() == android.view.View.VISIBLE);
        assertEquals("学习奖励", ((TextView) hub.findViewById(R.id.tvGiftTitle)).getText().toString());
        hub.findViewById(R.id.tvGiftGet).performClick();
        // The screen the claim button starts depends on the award type of the signed-in user.
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void phoneCreditAwardIsClaimedWithThePhonesCode() throws Exception {
        // On the backend, user 1002 has a phone-credit award, not yet claimed.
        SpUtil.putInt("acctId", 1002);
        Intent claim = claimFromPanel(start(MainActivity.class, new Intent()));
        assertEquals(GiftPhoneActivity.class.getName(), claim.getComponent().getClassName());
        assertFalse(rewards.awards.containsKey(1002));

        final GiftPhoneActivity gift = start(GiftPhoneActivity.class, claim);
        TextView getCode = gift.findViewById(R.id.tvGiftPhoneCountTime);
        assertEquals("获取", getCode.getText().toString());
        ((EditText) gift.findViewById(R.id.etGiftPhonePhone)).setText("13900000044");
        getCode.performClick();
        // The label turns into a countdown ending in " s" only after the captcha request has
        // succeeded, so by then the backend holds the code.
        ServerTestSupport.awaitMain(() -> getCode.getText().toString().endsWith(" s"));
        String code = server.backend.accounts.captchas.get("13900000044");
        ((EditText) gift.findViewById(R.id.etPhoneCheckCode)).setText("000000".equals(code) ? "111111" : "000000");
        // A code chosen to differ from the issued one is submitted first; the screen must stay
        // open and show the error toast.
        gift.findViewById(R.id.tvGiftPhoneSubmit).performClick();
        ServerTestSupport.awaitMain(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(gift.isFinishing());

        ((EditText) gift.findViewById(R.id.etPhoneCheckCode)).setText(code);
        gift.findViewById(R.id.tvGiftPhoneSubmit).performClick();
        ServerTestSupport.awaitMain(gift::isFinishing);
        // Phone claims are keyed account/awardId, and 9001 is the award of 1002.
        assertEquals("13900000044", rewards.phoneClaims.get("1002/9001"));
    }

    @Test
    public void goodsAwardInTheDncsHubLeadsToItsAddress() throws Exception {
        // User 1003 holds a goods award, 9002, so the panel's button leads to the address form
        // carrying that award.
        SpUtil.putInt("acctId", 1003);
        Intent claim = claimFromPanel(start(MainDNCSActivity.class, new Intent()));
        assertEquals(ManagerAddressActivity.class.getName(), claim.getComponent().getClassName());
        final ManagerAddressActivity address = start(ManagerAddressActivity.class, claim);
        ((EditText) address.findViewById(R.id.etAddressManagerName)).setText("向阳");
        ((EditText) address.findViewById(R.id.etAddressManagerPhone)).setText("13800000003");
        ((EditText) address.findViewById(R.id.etAddressManagerAddressDetail)).setText("南京路2号");
        address.findViewById(R.id.llAddressManagerAddress).performClick();
        // Confirming the picker sets the region; as the settings test shows, the submit is refused
        // without it.
        dialogOf(address).findViewById(R.id.tv_city_sure).performClick();
        address.findViewById(R.id.tvAddressManagerSubmit).performClick();
        ServerTestSupport.awaitMain(address::isFinishing);
        assertEquals("南京路2号", rewards.addresses.get("1003/9002").get("detailAddress"));
    }
}
