/*
 * Tests MainActivity's tabs, today's target cards, its buttons and back handling under Robolectric
 * against the stub server. setUp seeds account 1001 with zero reward chances and two added
 * speaking courses, and stores the account and nickname in SpUtil before any hub is built. start
 * builds the hub and waits until both target cards are filled, while build returns at once for
 * tests expecting other content. Every controller is kept in started and destroyed in tearDown.
 * started(MainActivity) drains the intents the screen launched, so each startedOf call consumes
 * that queue.
 */
package say.whatever.sunflower.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import say.whatever.R;
import say.whatever.stub.Backend;
import say.whatever.stub.StubServer;
import say.whatever.stub.Words;
import say.whatever.sunflower.Listener.BreakSuccessClient;
import say.whatever.sunflower.ServerTestSupport;
import say.whatever.sunflower.activity.dncs.LoginDncsActivity;
import say.whatever.sunflower.dncs.DncsHubTest;
import say.whatever.sunflower.fragment.ClassFragment;
import say.whatever.sunflower.fragment.DubbingFragment;
import say.whatever.sunflower.fragment.MeFragment;
import say.whatever.sunflower.fragment.TodayFragment2;
import say.whatever.sunflower.utils.SpUtil;
import com.example.saywhatever_common_base.base.utils.SPUtils;
import com.example.saywhatever_common_base.base.utils.TimeUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sunflower hub, its tabs and today's targets. */
@RunWith(RobolectricTestRunner.class)
public class SunflowerHubTest {

    private StubServer server;
    /**
     * The most recent hub from start; clearedStageShowsTheDailyTooltipOnce pauses and resumes it.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        server = ServerTestSupport.server();
        server.backend.rewards.chances.put(1001, 0);
        // the user's speaking courses (SpeakingCourses owns them; other tests change them): 101 then 104
        LinkedHashMap<Integer, Integer> mine = new LinkedHashMap<>();
        mine.put(104, 0);
        mine.put(101, 1);
        // Replaced on every setUp, so a test that removes the courses needs no cleanup for them.
        server.backend.speakingCourses.added.put(1001, mine);
        SpUtil.putInt("acctId", 1001);
        SpUtil.putString("strNickname", "小葵");
        DncsHubTest.clicksEnabled();
    }

    /**
     * Every hub built by build, destroyed in tearDown.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<MainActivity> each : started) {
            each.destroy();
        }
    }

    private ActivityController<MainActivity> build(Intent intent) {
        ActivityController<MainActivity> built = Robolectric.buildActivity(MainActivity.class, intent).setup();
        started.add(built);
        return built;
    }

    /**
     * Both cards must show their filled texts, which only appear after the targets response,
     * before the hub is returned.
     */
    private MainActivity start(Intent intent) throws Exception {
        controller = build(intent);
        final MainActivity activity = controller.get();
        ServerTestSupport.awaitMain(() -> text(activity, R.id.tv_userWordTarget).startsWith("今日目标")
                && text(activity, R.id.btn_practice_speak).equals("练口语"));
        return activity;
    }

    /**
     * Package-private, and returns "" when the view is absent.
     */
    static String text(MainActivity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /** The intents the screen started, oldest first. */
    private static List<Intent> started(MainActivity activity) {
        // Empties the shadow's queue, so a later call returns only intents started after this one.
        List<Intent> intents = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            intents.add(next);
        }
        return intents;
    }

    /**
     * Returns the first intent for the given screen, or null. The rest of the queue is drained
     * too, so a later lookup sees only newer starts.
     */
    private static Intent startedOf(MainActivity activity, Class<?> screen) {
        for (Intent intent : started(activity)) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * The visible tab is the fragment in main_content that is not hidden; returns null when none
     * is shown.
     */
    private static Fragment shownTab(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.getId() == R.id.main_content && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void todayTabShowsTheServersTargets() throws Exception {
        MainActivity activity = start(new Intent());
        assertEquals("今日目标：10分钟", text(activity, R.id.tv_userTarget));
        assertEquals("4", text(activity, R.id.tv_completeCount));
        assertEquals("今日目标：3关", text(activity, R.id.tv_userWordTarget));
        // The dashes stand in for the word count when the server gives no progress.
        assertEquals("- -", text(activity, R.id.tv_word_completeCount));
        assertEquals("小学核心词", text(activity, R.id.tv_word_book_name));
        assertEquals("共6个单词", text(activity, R.id.t_total_words));
        assertEquals("已背0个单词", text(activity, R.id.t_user_finish_words));
        // The last target request shows which user the hub asked for.
        Backend.Request sent = null;
        for (Backend.Request request : server.backend.received) {
            if (request.path.endsWith("/user/user_today_target_v2")) {
                sent = request;
            }
        }
        assertEquals("1001", sent.get("user_id"));
    }

    @Test
    public void tabsSwitchAndTheMeTabShowsTheNickname() throws Exception {
        final MainActivity activity = start(new Intent());
        assertTrue(shownTab(activity) instanceof TodayFragment2);
        activity.findViewById(R.id.activity_main_ll_me).performClick();
        ServerTestSupport.awaitMain(() -> shownTab(activity) instanceof MeFragment);
        assertEquals("小葵", text(activity, R.id.activity_me_tv_name));
        // The selected tab's label takes the ARGB colour 0xffffce56.
        assertEquals(0xffffce56, ((TextView) activity.findViewById(R.id.activity_main_tv_me)).getCurrentTextColor());
        activity.findViewById(R.id.activity_main_iv_dubbing).performClick();
        ServerTestSupport.awaitMain(() -> shownTab(activity) instanceof DubbingFragment);
        activity.findViewById(R.id.activity_main_iv_activity).performClick();
        // The activity icon opens ChallengeActivity rather than switching tabs.
        assertNotNull(startedOf(activity, ChallengeActivity.class));
    }

    @Test
    public void meTabOpensSettingsWhichSwitchBackToTheDncsLogin() throws Exception {
        // With isOldVersion 0, the settings screen offers the switch back to the other login.
        SpUtil.putInt("isOldVersion", 0);
        final MainActivity activity = start(new Intent());
        activity.findViewById(R.id.activity_main_ll_me).performClick();
        ServerTestSupport.awaitMain(() -> shownTab(activity) instanceof MeFragment);
        activity.findViewById(R.id.activity_me_rl_set).performClick();
        // Builds settings from the intent the hub started, keeping its extras.
        MySetActivity settings = Robolectric.buildActivity(MySetActivity.class, startedOf(activity, MySetActivity.class)).setup().get();
        assertEquals("回到新版(大牛财商)", ((TextView) settings.findViewById(R.id.tv_isOld)).getText().toString());
        settings.findViewById(R.id.activity_set_back_old).performClick();
        assertEquals(LoginDncsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void startTypePicksTheTabOrOpensAScreen() throws Exception {
        // Built without waiting, because the class tab is shown instead of today's cards.
        final MainActivity activity = build(new Intent().putExtra("type", "class")).get();
        ServerTestSupport.awaitMain(() -> shownTab(activity) instanceof ClassFragment);
        assertEquals(0xffffce56, ((TextView) activity.findViewById(R.id.activity_main_tv_class)).getCurrentTextColor());
        MainActivity spoken = start(new Intent().putExtra("type", "spoken"));
        assertTrue(shownTab(spoken) instanceof TodayFragment2);
        // The spoken type keeps the today tab and also opens the speaking list.
        assertNotNull(startedOf(spoken, SpeakingSpecialActivity.class));
    }

    @Test
    public void contextButtonOpensTheFirstCourseOrTheBookStages() throws Exception {
        final MainActivity activity = start(new Intent());
        activity.findViewById(R.id.btn_practice_speak).performClick();
        Intent course = startedOf(activity, SpeakDetailActivity.class);
        // Course 101 comes first in the seeded order, so the button opens it.
        assertEquals(101, course.getIntExtra("spokenCourseId", 0));
        assertEquals("Check in at the airport", course.getStringExtra("spokenCourseName"));

        ((ViewPager) activity.findViewById(R.id.vp_today)).setCurrentItem(1);
        // Page 1 of the pager turns the same button into the words action.
        ServerTestSupport.awaitMain(() -> text(activity, R.id.btn_practice_speak).equals("背单词"));
        activity.findViewById(R.id.btn_practice_speak).performClick();
        assertNotNull(startedOf(activity, WordsStageActivity.class));
    }

    @Test
    public void noCourseOrBookLeadsToTheListsToPickFrom() throws Exception {
        // Removes the user's courses and current book, so both cards fall back to their
        // pick-from-a-list states.
        Words words = Words.of(server.backend);
        server.backend.speakingCourses.added.remove(1001);
        Integer book = words.currentBook.remove(1001);
        try {
            controller = build(new Intent());
            final MainActivity activity = controller.get();
            ServerTestSupport.awaitMain(() -> text(activity, R.id.tv_word_book_name).equals("请选择词本")
                    && text(activity, R.id.btn_practice_speak).equals("+添加口语课"));
            activity.findViewById(R.id.btn_practice_speak).performClick();
            assertNotNull(startedOf(activity, SpeakingSpecialActivity.class));
            ((ViewPager) activity.findViewById(R.id.vp_today)).setCurrentItem(1);
            ServerTestSupport.awaitMain(() -> text(activity, R.id.btn_practice_speak).equals("选词本"));
            activity.findViewById(R.id.btn_practice_speak).performClick();
            assertNotNull(startedOf(activity, WordsSelectActivity.class));
        } finally {
            // Puts back the book that was removed, even if an assertion failed; the courses come
            // back in setUp.
            words.currentBook.put(1001, book);
        }
    }

    @Test
    public void linksOpenRecordsAndTheRedPacketChallenge() throws Exception {
        MainActivity activity = start(new Intent());
        activity.findViewById(R.id.linear_share).performClick();
        // The share link opens the records on position 0, the speaking tab.
        assertEquals(0, startedOf(activity, MyStudyRecordActivity.class).getIntExtra("position", -1));
        activity.findViewById(R.id.linear_redpakage).performClick();
        // The red-packet URL carries user_id 1001 and is_first=1.
        Intent challenge = startedOf(activity, ChallengeActivity.class);
        assertEquals("http://app.example/activity/redpackage_activity?user_id=1001&is_first=1",
                challenge.getStringExtra("url"));
    }

    @Test
    public void clearedStageShowsTheDailyTooltipOnce() throws Exception {
        MainActivity activity = start(new Intent());
        // Clears the stored date so the tooltip counts as not yet shown today.
        SPUtils.getInstance().put("isShowTodayToast", "");
        EventBus.getDefault().post(new BreakSuccessClient("break_success"));
        // Pausing and resuming applies the posted stage clear, storing today's date in format5 so
        // the tooltip shows once per day.
        controller.pause().resume();
        assertEquals(TimeUtils.getNowString(TimeUtils.format5), SPUtils.getInstance().getString("isShowTodayToast", ""));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MainActivity activity = start(new Intent());
        // onKeyDown alone already shows the confirm dialog.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // a whole press (down, then up) asks without popping the shown tab or leaving
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Runs queued main-thread work before the checks, so a late pop or finish would be
        // visible.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shownTab(activity) instanceof TodayFragment2);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void oldMePageShowsTheStoredNickname() {
        // The older me page reads the nickname stored in setUp.
        MeActivity me = Robolectric.buildActivity(MeActivity.class).setup().get();
        assertEquals("小葵", ((TextView) me.findViewById(R.id.activity_me_tv_name)).getText().toString());
    }

    @Test
    public void unknownAccountGetsNoTargets() throws Exception {
        // 99 is not a seeded account, so the target request gets no usable targets.
        SpUtil.putInt("acctId", 99);
        final MainActivity activity = build(new Intent()).get();
        ServerTestSupport.awaitMain(() -> {
            for (Backend.Request request : server.backend.received) {
                if (request.path.endsWith("/user/user_today_target_v2") && "99".equals(request.get("user_id"))) {
                    return true;
                }
            }
            return false;
        });
        // Gives the response thread time to deliver, then idles the main looper so anything it
        // posted is applied before the empty text is checked.
        Thread.sleep(200);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", text(activity, R.id.tv_userTarget));
    }
}
