/*
 * Exercises the dncs course detail, chapter player and WeChat payment screens against the
 * DncsCourses backend stub, whose collected, bought and orders maps the tests both seed and
 * inspect. logIn stores USER as the account and clears collections and purchases before each test,
 * but orders accumulate, so payment tests count from a size taken at the start. openDetail,
 * openPlayer and openPay build each screen from an intent carrying courseId plus video_pos or
 * money. For the detail and player screens they also wait until server data fills a text view.
 * Chapter access is checked with the course first unbought, then again after adding it to bought
 * and reopening the screen.
 */
package say.whatever.sunflower.dncs;

import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.LinkedHashSet;

import say.whatever.R;
import say.whatever.stub.DncsCourses;
import say.whatever.sunflower.Listener.WXPaySuccessClient;
import say.whatever.sunflower.activity.dncs.CourseDetailDncsActivity;
import say.whatever.sunflower.activity.dncs.CoursePlayDncsActivity;
import say.whatever.sunflower.activity.dncs.PayDncsActivity;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.RatingBar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

/** Course detail, collecting, the bought-or-free chapter gate, the player and paying. */
@RunWith(RobolectricTestRunner.class)
public class DncsCourseTest {

    /**
     * Reuses the hub tests' account id, so both classes read and write the same user's entries in
     * the stub.
     */
    static final int USER = DncsHubTest.USER;
    DncsCourses dncs;

    @Before
    public void logIn() {
        SpUtil.putInt("acctId", USER);
        // The stub's maps live in the shared backend and persist between tests, which is why
        // collected and bought are cleared here.
        dncs = DncsCourses.of(server().backend);
        dncs.collected.clear();
        dncs.bought.clear();
        // Re-enables ButterKnife's static click debouncer; see DncsHubTest.clicksEnabled.
        DncsHubTest.clicksEnabled();
    }

    static CourseDetailDncsActivity openDetail(int courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailDncsActivity.class).putExtra("courseId", courseId);
        final CourseDetailDncsActivity detail = Robolectric.buildActivity(CourseDetailDncsActivity.class, intent).setup().get();
        // The title stays empty until the detail request answers, so a non-empty title marks the
        // course as loaded.
        awaitMain(() -> ((TextView) detail.findViewById(R.id.tv_title)).length() > 0);
        return detail;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void detailShowsTheCourseRatingsAndTheCatalogueTab() throws Exception {
        CourseDetailDncsActivity detail = openDetail(101);
        assertEquals("十天练好英语发音", text(detail, R.id.tv_title));
        assertEquals("￥9.9", text(detail, R.id.tv_price));
        assertEquals("1250人学过", text(detail, R.id.tv_learn_cnt));
        RatingBar difficulty = detail.findViewById(R.id.rb_1);
        // The stars are RatingBar children: index 2 selected and index 3 not means the selection
        // stops at the third star.
        assertTrue(difficulty.getChildAt(2).isSelected());
        assertFalse(difficulty.getChildAt(3).isSelected());
        // For an unbought course the buy bar is shown and the play button hidden; the bought case
        // below flips this.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_buy_view).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btn_play).getVisibility());
        // The catalogue tab swaps which panel is visible without a request, so no waiting is
        // needed before checking.
        detail.findViewById(R.id.ll_cmenu).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_course_menu).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.ll_course_intro).getVisibility());
        // Course 101 has two chapters in the stub.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.rv_detail)).getAdapter().getItemCount());
    }

    @Test
    public void collectingAndUncollectingReachTheServer() throws Exception {
        final CourseDetailDncsActivity detail = openDetail(101);
        // The same button toggles: the first press collects and the second uncollects, each
        // confirmed by the server's toast before the stub's set is checked.
        detail.findViewById(R.id.btn_collect).performClick();
        awaitMain(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已收藏", text(detail, R.id.tv_collect));
        assertTrue(dncs.collected.get(USER).contains(101));
        detail.findViewById(R.id.btn_collect).performClick();
        awaitMain(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dncs.collected.get(USER).contains(101));
    }

    @Test
    public void buyingOpensThePaymentScreenWithThePrice() throws Exception {
        CourseDetailDncsActivity detail = openDetail(201);
        detail.findViewById(R.id.btn_buy).performClick();
        // The buy button starts PayDncsActivity at once with no request, passing the price 29.0
        // for course 201 as a double extra.
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayDncsActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(29.0, pay.getDoubleExtra("money", 0), 0.001);
        assertEquals(201, pay.getIntExtra("courseId", 0));
    }

    @Test
    public void catalogueOpensFreeChaptersOnlyUntilTheCourseIsBought() throws Exception {
        CourseDetailDncsActivity detail = openDetail(101);
        detail.findViewById(R.id.ll_cmenu).performClick();
        // list() measures and lays out the RecyclerView so that getChildAt returns bound rows to
        // tap.
        RecyclerView chapters = DncsHubTest.list(detail.findViewById(android.R.id.content), R.id.rv_detail);
        // Chapter 1 is locked while the course is unbought (a toast and no start), while chapter 0
        // opens with video_pos 0.
        chapters.getChildAt(1).performClick();
        assertEquals("加入学习后才能观看哦", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
        chapters.getChildAt(0).performClick();
        assertEquals(0, shadowOf(detail).getNextStartedActivity().getIntExtra("video_pos", -1));

        // The stub is marked bought and a fresh detail screen is opened, so the new state comes
        // from a new load.
        dncs.bought.put(USER, new LinkedHashSet<>(Arrays.asList(101)));
        CourseDetailDncsActivity bought = openDetail(101);
        assertEquals(View.VISIBLE, bought.findViewById(R.id.btn_play).getVisibility());
        bought.findViewById(R.id.btn_play).performClick();
        Intent play = shadowOf(bought).getNextStartedActivity();
        assertEquals(CoursePlayDncsActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(0, play.getIntExtra("video_pos", -1));
    }

    static CoursePlayDncsActivity openPlayer(int courseId, int position) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CoursePlayDncsActivity.class)
                .putExtra("courseId", courseId).putExtra("video_pos", position);
        final CoursePlayDncsActivity player = Robolectric.buildActivity(CoursePlayDncsActivity.class, intent).setup().get();
        // The chapter-count text is filled from the loaded course, so it serves as the ready
        // signal.
        awaitMain(() -> ((TextView) player.findViewById(R.id.tv_chapter_cnt)).length() > 0);
        return player;
    }

    @Test
    public void playerSwitchesChaptersInTheStripBehindTheSameGate() throws Exception {
        CoursePlayDncsActivity player = openPlayer(101, 0);
        assertEquals("元音", text(player, R.id.tv_title));
        assertEquals("一共2个课时", text(player, R.id.tv_chapter_cnt));
        assertEquals(View.VISIBLE, player.findViewById(R.id.surfacecontainer_container).getVisibility());
        RecyclerView strip = DncsHubTest.list(player.findViewById(android.R.id.content), R.id.rv_list);
        // The strip applies the same gate: the locked chapter only toasts and the title keeps the
        // first chapter's name.
        strip.getChildAt(1).performClick();
        assertEquals("加入学习后才能观看~", ShadowToast.getTextOfLatestToast());
        assertEquals("元音", text(player, R.id.tv_title));

        dncs.bought.put(USER, new LinkedHashSet<>(Arrays.asList(101)));
        String audio = "http://media.learnapp.example/dncs/1012.mp3";
        // ShadowMediaPlayer needs media info registered for a data source before it can be
        // prepared; here a 1000 ms duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(1000, 0));
        CoursePlayDncsActivity boughtPlayer = openPlayer(101, 0);
        DncsHubTest.list(boughtPlayer.findViewById(android.R.id.content), R.id.rv_list).getChildAt(1).performClick();
        assertEquals("辅音", text(boughtPlayer, R.id.tv_title));
        assertEquals(View.VISIBLE, boughtPlayer.findViewById(R.id.ll_mp3).getVisibility());
        // the voice chapter's audio is loaded
        MediaPlayer mp3 = ReflectionHelpers.getField(boughtPlayer, "mediaPlayer");
        assertEquals(DataSource.toDataSource(audio), shadowOf(mp3).getDataSource());
    }

    static PayDncsActivity openPay(int courseId, double money) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayDncsActivity.class)
                .putExtra("courseId", courseId).putExtra("money", money);
        return Robolectric.buildActivity(PayDncsActivity.class, intent).setup().get();
    }

    @Test
    public void payingStaysUnpaidUntilTheChannelReportsPaidThenOrdersAndPlays() throws Exception {
        final PayDncsActivity pay = openPay(201, 29.0);
        // The amount shows as the double's string form, a tab, then the unit.
        assertEquals("29.0\t元", text(pay, R.id.tv_pay_money));
        // no Alipay, balance or coupon path on this screen: their rows stay gone
        assertEquals(View.GONE, pay.findViewById(R.id.ll_zfb_pay).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.ll_account_balance_pay).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.relative_discount).getVisibility());
        pay.findViewById(R.id.btn_confirm).performClick();
        // Confirming before choosing a payment method only toasts and sends nothing.
        assertEquals("请选择一种支付方式", ShadowToast.getTextOfLatestToast());
        // orders is never cleared here, so the new order is found by its position counted from
        // this size.
        final int before = dncs.orders.size();
        pay.findViewById(R.id.ll_wechat_pay).performClick();
        pay.findViewById(R.id.btn_confirm).performClick();
        awaitMain(() -> dncs.orders.size() == before + 1);
        // the screen has the server's answer (the order it pays) before the channel reports back
        awaitMain(() -> org.robolectric.util.ReflectionHelpers.getField(pay, "payInfo") != null);
        // Takes the entry at index before, that is the order just added, relying on the map
        // returning values in insertion order.
        DncsCourses.Order order = dncs.orders.values().toArray(new DncsCourses.Order[0])[before];
        assertEquals(201, order.courseId);
        assertEquals(29.0, order.money, 0.001);
        assertFalse(order.paid);

        // the WeChat callback without a paid order: the server refuses the order
        // other screens still subscribed may send requests too: look for this screen's order.add
        final int sent = server().backend.received.size();
        // The screen learns that the WeChat payment finished through this event on the default
        // EventBus and answers with an order.add request.
        EventBus.getDefault().post(new WXPaySuccessClient());
        awaitMain(() -> server().backend.received.subList(sent, server().backend.received.size()).stream()
                .anyMatch(r -> r.get("method") != null && r.get("method").endsWith("order.add")));
        // Idling the main looper lets the screen handle the refused answer before asserting that
        // nothing was bought and no player started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(dncs.bought.get(USER) == null || !dncs.bought.get(USER).contains(201));
        assertNull(shadowOf(pay).getNextStartedActivity());

        // Once the stub marks this trade paid, the same event makes order.add succeed, adds 201 to
        // bought, finishes the screen and opens the player.
        dncs.markPaid(order.outTradeNo);
        EventBus.getDefault().post(new WXPaySuccessClient());
        awaitMain(() -> pay.isFinishing());
        assertTrue(dncs.bought.get(USER).contains(201));
        Intent play = shadowOf(pay).getNextStartedActivity();
        assertEquals(CoursePlayDncsActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(201, play.getIntExtra("courseId", 0));
    }

    @Test
    public void payingIsRefusedForABoughtCourseOrWithoutAnAccount() throws Exception {
        // Two refusals are checked: a course already bought, and acctId -1 meaning no account;
        // neither may add an order.
        dncs.bought.put(USER, new LinkedHashSet<>(Arrays.asList(101)));
        final int before = dncs.orders.size();
        PayDncsActivity pay = openPay(101, 9.9);
        pay.findViewById(R.id.ll_wechat_pay).performClick();
        pay.findViewById(R.id.btn_confirm).performClick();
        awaitMain(() -> "已购买该课程".equals(ShadowToast.getTextOfLatestToast()));

        // Clicks are re-enabled between the two screens because the first confirm may have left
        // the static debouncer disabled.
        DncsHubTest.clicksEnabled();
        SpUtil.putInt("acctId", -1);
        PayDncsActivity anonymous = openPay(201, 29.0);
        anonymous.findViewById(R.id.ll_wechat_pay).performClick();
        anonymous.findViewById(R.id.btn_confirm).performClick();
        awaitMain(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, dncs.orders.size());
    }
}
