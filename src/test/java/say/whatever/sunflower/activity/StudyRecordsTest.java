/*
 * Drives the study-record screen and the three daily share screens under Robolectric against the
 * stub server. It then checks what the screens show, what they cache in LitePal and which requests
 * the backend received. Screens are opened through start, which keeps each controller so that
 * tearDown destroys it. awaitMain polls until the asynchronous responses have reached the main
 * thread. setUp stores account 1001 in SpUtil before any screen is built, so every request goes
 * out for that user. Tests that change backend state, such as share maps, pending rewards or
 * today's finish time, put it back at the end so later tests see the seeded values.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.utils.SPUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import say.whatever.R;
import say.whatever.stub.Backend;
import say.whatever.stub.Rewards;
import say.whatever.stub.StubServer;
import say.whatever.sunflower.ServerTestSupport;
import say.whatever.sunflower.fragment.WordsRecordFragment;
import say.whatever.sunflower.responsebean.LocalSpeakRecord;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Study records (calendar, LitePal cache) and the daily share cards. */
@RunWith(RobolectricTestRunner.class)
public class StudyRecordsTest {

    /**
     * Its backend.received list records the requests the screens send, in order; last and the size
     * checks below read it.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = ServerTestSupport.server();
        // 1001 is the seeded user whose three earlier days and today's record the calendar
        // assertions count.
        SpUtil.putInt("acctId", 1001);
        SpUtil.putString("strNickname", "小葵");
    }

    /**
     * Returns "" when the view is absent, so awaitMain predicates can poll before the layout or
     * data exist. A view that is not a TextView would throw ClassCastException.
     */
    private static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view == null ? "" : ((TextView) view).getText().toString();
    }

    /**
     * Keeps overwriting found, so it returns the most recent request whose path ends with the
     * suffix, or null if none matches. Callers that call get on the result fail with a
     * NullPointerException when the request was never sent.
     */
    private Backend.Request last(String path) {
        Backend.Request found = null;
        for (Backend.Request request : server.backend.received) {
            if (request.path.endsWith(path)) {
                found = request;
            }
        }
        return found;
    }

    /**
     * Filled by start and emptied only by destroying each entry in tearDown.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.destroy();
        }
    }

    /**
     * setup drives the activity from creation to visible before it is returned, so its first
     * requests are already under way.
     */
    private <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * The position extra picks the tab: 0 opens the speaking calendar and 1 the words record, as
     * the tests below use it.
     */
    private MyStudyRecordActivity records(int position) {
        return start(MyStudyRecordActivity.class, new Intent().putExtra("position", position));
    }

    @Test
    public void speakingCalendarShowsTotalsCachesDaysAndMovesMonths() throws Exception {
        final MyStudyRecordActivity activity = records(0);
        // The days label ends with the unit suffix only once the server's day records have been
        // applied, so this is the wait for the response.
        ServerTestSupport.awaitMain(() -> text(activity, R.id.t_days).endsWith("天"));
        // three seeded days and today's 4 minutes: 600 + 900 + 300 + 240 seconds
        assertEquals("4 天", text(activity, R.id.t_days));
        // The four durations sum to 2040 seconds, and 2040 / 60 gives the 34 minutes shown.
        assertEquals("34 分钟", text(activity, R.id.t_words));
        // One LitePal row per day shows that the fetched records were cached.
        assertEquals(4, DataSupport.order("time asc").find(LocalSpeakRecord.class).size());
        assertTrue(SPUtils.getInstance().getBoolean("isFirstInSpeakRecord", false));
        String month = text(activity, R.id.t_month);
        // img_last steps the calendar back one month, so the month label must change.
        activity.findViewById(R.id.img_last).performClick();
        assertNotEquals(month, text(activity, R.id.t_month));
    }

    @Test
    public void secondVisitFetchesOnlyTodayAndKeepsTheCache() throws Exception {
        final MyStudyRecordActivity first = records(0);
        ServerTestSupport.awaitMain(() -> text(first, R.id.t_days).endsWith("天"));
        // Today's value moves from 240 to 480 so the row written by the second visit can be told
        // apart from the cached one.
        server.backend.learnTargets.today(1001).finishTime = 480;
        // The request count before the second visit; the wait below needs at least one newer
        // request.
        int sent = server.backend.received.size();
        final MyStudyRecordActivity second = records(0);
        // A begin_time on the latest day-record request marks the incremental fetch made once the
        // cache exists.
        ServerTestSupport.awaitMain(() -> server.backend.received.size() > sent
                && last("/get_user_spoken_course_day_record").get("begin_time") != null);
        ServerTestSupport.awaitMain(() -> DataSupport.where("timeLong = ?", "480").find(LocalSpeakRecord.class).size() == 1);
        // The count stays at 4, so today's row was updated in place rather than added beside the
        // cached one.
        assertEquals(4, DataSupport.order("time asc").find(LocalSpeakRecord.class).size());
        // Restores 240 so the 34-minute totals in the other tests still hold.
        server.backend.learnTargets.today(1001).finishTime = 240;
    }

    /**
     * Reads t_words from the words fragment's own view, because the speaking tab also uses
     * R.id.t_words for its minutes label. It returns "" until the fragment has a view.
     */
    private static String wordsText(MyStudyRecordActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WordsRecordFragment && fragment.getView() != null) {
                return ((TextView) fragment.getView().findViewById(R.id.t_words)).getText().toString();
            }
        }
        return "";
    }

    @Test
    public void wordsTabShowsWordsLearned() throws Exception {
        final MyStudyRecordActivity activity = records(1);
        // two seeded days: 30 + 20 words
        ServerTestSupport.awaitMain(() -> wordsText(activity).startsWith("50"));
        // The user id goes out as the string form of the SpUtil account.
        assertEquals("1001", last("/word/get_user_word_day_record").get("user_id"));
    }

    @Test
    public void spokenShareCardIsReportedAndEarnsTheShareRedPacket() throws Exception {
        final TodaySpokenShareActivity activity = start(TodaySpokenShareActivity.class, new Intent());
        // Both the English line and the streak of 4 days come from responses, so the wait covers
        // both.
        ServerTestSupport.awaitMain(() -> !text(activity, R.id.tv_today_en).isEmpty()
                && text(activity, R.id.tv_continous_days).equals("4"));
        // The same 2040 seconds as the calendar, shown here as the bare number of minutes.
        assertEquals("34", text(activity, R.id.tv_finished));
        // Tapping the background hides the change-picture button without removing it from layout.
        activity.findViewById(R.id.rl_bg).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btn_change_pic).getVisibility());

        // Sharing reports under the key user/type, here 1001/11, and the backend queues the share
        // reward for the user.
        activity.findViewById(R.id.btn_share).performClick();
        ServerTestSupport.awaitMain(() -> server.backend.studyRecords.shares.containsKey("1001/11"));
        assertTrue(server.backend.rewards.pending.get(1001).contains(Rewards.REWARD_SHARE));

        // the Umeng stand-in never reports success; a test's own call stands for the platform's answer
        activity.onUMShareSuccess(SHARE_MEDIA.WEIXIN);
        // The dialog appears once the success callback has checked the reward.
        ServerTestSupport.awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("11", last("/user/get_share_report").get("type"));
        // The reward check is sent with reward_type 1 after a share success.
        assertEquals("1", last("/reward/check_reward").get("reward_type"));
        // Clears the queued reward and the share record so other tests start without them.
        server.backend.rewards.pending.get(1001).clear();
        server.backend.studyRecords.shares.clear();
    }

    @Test
    public void wordsShareIsReportedAsType12() throws Exception {
        // The words card follows the same flow as the spoken card but reports type 12.
        final TodayWordsShareActivity activity = start(TodayWordsShareActivity.class, new Intent());
        ServerTestSupport.awaitMain(() -> !text(activity, R.id.tv_today_en).isEmpty());
        activity.findViewById(R.id.btn_share).performClick();
        ServerTestSupport.awaitMain(() -> server.backend.studyRecords.shares.containsKey("1001/12"));
        // Only the type-12 key exists, so the words card did not also report as a spoken share.
        assertFalse(server.backend.studyRecords.shares.containsKey("1001/11"));
        server.backend.studyRecords.shares.clear();
        // The pending list may be absent here, so it is checked for null before clearing.
        if (server.backend.rewards.pending.get(1001) != null) {
            server.backend.rewards.pending.get(1001).clear();
        }
    }

    @Test
    public void oldDailyShareWorksAgainstTheCoursesHost() throws Exception {
        final TodayShareActivity activity = start(TodayShareActivity.class, new Intent());
        ServerTestSupport.awaitMain(() -> !text(activity, R.id.tv_today_en).isEmpty());
        activity.findViewById(R.id.btn_share).performClick();
        ServerTestSupport.awaitMain(() -> server.backend.studyRecords.shares.containsKey("1001/0"));
        // The report must have gone to the courses host rather than to the host the other cards
        // use.
        assertTrue(last("/user/share_report").url.startsWith("http://api.courses.example/"));
        server.backend.studyRecords.shares.clear();
        // Removes the whole pending entry for the user rather than clearing it.
        server.backend.rewards.pending.remove(1001);
    }
}
