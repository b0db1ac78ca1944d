/*
 * Drives the word stage quiz end to end under Robolectric against the stub server. A quiz is
 * opened the way the learning screen opens it, options are tapped on whichever ViewPager page is
 * on show, and the tests check the pass the stub records, the screen started next and what the hub
 * shows. The helpers answer and word share one rule for finding the page on show. answer also runs
 * the main looper after tapping, so the quiz's delayed result handling happens before the next
 * check. Other tests cover the wrong-answer detail screen, the back-key confirmation, a failed
 * stage, the detail spinner and the success screen's record, event and share.
 */
package say.whatever.sunflower.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import say.whatever.R;
import say.whatever.stub.Classroom;
import say.whatever.stub.Words;
import say.whatever.sunflower.Listener.ChangeWordsBookClient;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.responsebean.LocalWordsRecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;
import static say.whatever.sunflower.activity.ScreenTestSupport.*;

/** The stage test (choice pages), its report, and the success screen. */
@RunWith(RobolectricTestRunner.class)
public class WordStageQuizTest {

    /**
     * Resource id names of options A to D, looked up by name in answer, so option index 0..3 maps
     * to A..D.
     */
    private static final String[] OPTIONS = {"rl_A", "rl_B", "rl_C", "rl_D"};

    /** The test of a stage's words (1 apple, 2 banana), as the learning screen starts it. */
    private static WordsTestActivity openTest(int stageId) throws Exception {
        // The extras mimic the learning screen's launch: words 1 and 2 in that order, the first of
        // three stages, and a start time one minute back, which is why a recorded costTime is at
        // least 60 later.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordsTestActivity.class)
                .putExtra("ids", "1,2").putExtra("stgId", stageId).putExtra("stgCnt", 0).putExtra("stgAllCnt", 3)
                .putExtra("bookName", "小学核心词").putExtra("startTime", System.currentTimeMillis() - 60000)
                .putExtra("wordsCnt", 0).putExtra("breakPeople", 0);
        final WordsTestActivity activity = open(WordsTestActivity.class, intent);
        // The pager gets its adapter only once the quiz has its words, so waiting for it means the
        // first question is there.
        awaitMain(() -> ((ViewPager) activity.findViewById(R.id.vp_test)).getAdapter() != null);
        return activity;
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given span, running every post that falls due
        // within it, delayed ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Taps option A..D (0..3) of the question on show; the server puts the right one at word_id % 4. */
    private static void answer(WordsTestActivity activity, int option) {
        answer(activity, option, 1);
    }

    /** Taps the option {@code taps} times before the main looper runs. */
    private static void answer(WordsTestActivity activity, int option, int taps) {
        // Views have positions only after layout, and finding the page on show compares positions.
        layout(activity.getWindow().getDecorView());
        ViewPager pager = activity.findViewById(R.id.vp_test);
        View page = null;
        // ViewPager keeps neighbouring pages as children too; the page on screen is the one whose
        // left edge equals the pager's scroll offset.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() - pager.getScrollX() == 0) {
                page = child;
            }
        }
        // Resolves the option's view id from its name at run time; for example, option 2 gives the
        // id of rl_C.
        int id = activity.getResources().getIdentifier(OPTIONS[option], "id", activity.getPackageName());
        // All taps land before the looper runs, which is how a double tap before the result is
        // posted is simulated.
        for (int tap = 0; tap < taps; tap++) {
            page.findViewById(id).performClick();
        }
        // One second of looper time lets the quiz post its result and turn the page.
        idle(1000);
    }

    /**
     * Returns the word of the page on show, found the same way as in answer, or null when no child
     * lines up with the scroll offset.
     */
    private static String word(WordsTestActivity activity) {
        layout(activity.getWindow().getDecorView());
        ViewPager pager = activity.findViewById(R.id.vp_test);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() - pager.getScrollX() == 0) {
                return ((TextView) child.findViewById(R.id.t_words)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void rightAnswersPassTheStageAndOpenTheSuccessScreen() throws Exception {
        int user = newUser();
        words().currentBook.put(user, 11);
        MainActivity hub = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        awaitMain(() -> SunflowerHubTest.text(hub, R.id.tv_word_book_name).equals("小学核心词"));
        // Before any stage is passed, the hub shows a placeholder instead of a count.
        assertEquals("- -", SunflowerHubTest.text(hub, R.id.tv_word_completeCount));
        final WordsTestActivity activity = openTest(1101);
        assertEquals("apple", word(activity));
        // Apple's id is 1 and banana's is 2, so the right options are 1 % 4 = 1 (B) and then 2 % 4
        // = 2 (C).
        answer(activity, 1);
        awaitMain(() -> "banana".equals(word(activity)));
        answer(activity, 2);

        awaitMain(() -> activity.isFinishing());
        // Passes are kept per user id, then per stage id.
        Words.Pass pass = words().passes.get(user).get(1101);
        assertEquals(20, pass.score);
        // At least 60 because the quiz was launched with a start time 60000 ms in the past.
        assertTrue(pass.costTime >= 60);
        Intent success = nextStarted(activity);
        assertEquals(WordsBreakSuccessActivity.class.getName(), success.getComponent().getClassName());
        // wordsCnt is 0 in the quiz's intent and 2 in the success intent after both words.
        assertEquals(2, success.getIntExtra("wordsCnt", 0));
        // the success screen tells Today's page, which now counts the stage and its words
        open(WordsBreakSuccessActivity.class, success);
        awaitMain(() -> SunflowerHubTest.text(hub, R.id.tv_word_completeCount).equals("1")
                && SunflowerHubTest.text(hub, R.id.t_user_finish_words).equals("已背2个单词"));
    }

    @Test
    public void aSecondTapBeforeTheResultCountsOnce() throws Exception {
        int user = newUser();
        final WordsTestActivity activity = openTest(1101);
        // apple's right option, tapped twice before its result is posted, is one answer
        answer(activity, 1, 2);
        awaitMain(() -> "banana".equals(word(activity)));
        // Once apple is answered, the stage is still unpassed, so the second tap did not act as a
        // second answer.
        assertNull(words().passes.get(user));
        answer(activity, 2);
        awaitMain(() -> activity.isFinishing());
        assertEquals(20, words().passes.get(user).get(1101).score);
    }

    @Test
    public void aWrongAnswerShowsTheWordAndTheQuestionComesBack() throws Exception {
        newUser();
        final WordsTestActivity activity = openTest(1101);
        // Option 0 is wrong for apple (the right one is 1), so the quiz starts the detail screen
        // and moves on to banana.
        answer(activity, 0);
        Intent detail = nextStarted(activity);
        assertEquals(WordsTestDetailActivity.class.getName(), detail.getComponent().getClassName());
        awaitMain(() -> "banana".equals(word(activity)));

        final WordsTestDetailActivity screen = open(WordsTestDetailActivity.class, detail);
        awaitMain(() -> "apple".equals(((TextView) screen.findViewById(R.id.t_words)).getText().toString()));
        // the platform player refuses the pronunciation: each speaker animates, then is static again
        for (int id : new int[]{R.id.img1, R.id.img2}) {
            ImageView speaker = screen.findViewById(id);
            speaker.performClick();
            assertTrue(((AnimationDrawable) speaker.getBackground()).isRunning());
            // Idling lets the refused playback report back, which drops the animation and puts the
            // static icon back.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(R.drawable.icon_words_learn_voice_dark, shadowOf(speaker.getDrawable()).getCreatedFromResId());
            assertNull(speaker.getBackground());
        }
        screen.findViewById(R.id.btn_next).performClick();
        // Next closes only the detail screen; the quiz stays open.
        assertTrue(screen.isFinishing());
        assertFalse(activity.isFinishing());

        // Banana's right option is 2; after it, the missed apple is asked again.
        answer(activity, 2);
        awaitMain(() -> "apple".equals(word(activity)));
    }

    @Test
    public void aRefusedReportFailsTheStageAndBackAsksFirst() throws Exception {
        newUser();
        final WordsTestActivity activity = openTest(1103);
        // Back asks for confirmation first; cancelling leaves the quiz running so it can still be
        // answered.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialogShows("返回就没有闯关记录了哦~确定要返回吗？"));
        tapInDialog("取消");

        answer(activity, 1);
        awaitMain(() -> "banana".equals(word(activity)));
        answer(activity, 2);
        awaitMain(() -> activity.isFinishing());
        // Stage 1103 ends in the failure toast even with both answers right, unlike stage 1101 in
        // the first test.
        assertEquals("闯关失败~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedWordDetailStopsTheSpinner() throws Exception {
        newUser();
        // Word 999999 is one whose detail load fails; the test checks that the spinner shown at
        // start is dismissed.
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), WordsTestDetailActivity.class).putExtra("wordsId", 999999);
        open(WordsTestDetailActivity.class, detail);
        // Right after opening, the latest dialog is the loading spinner.
        final Dialog spinner = ShadowDialog.getLatestDialog();
        assertEquals(ColorfulProgressDialog.class, spinner.getClass());
        awaitMain(() -> !spinner.isShowing());
    }

    /**
     * Keeps the message of the last ChangeWordsBookClient event posted on the default bus while it
     * is registered.
     */
    public static class StageEvents {
        String last;

        @Subscribe
        public void on(ChangeWordsBookClient event) {
            last = event.getMsg();
        }
    }

    @Test
    public void theSuccessScreenTellsMyProgressKeepsTodaysRecordAndSharesIt() throws Exception {
        int user = newUser();
        Words.Pass pass = new Words.Pass();
        pass.stageId = 1101;
        pass.time = System.currentTimeMillis() / 1000;
        // A pass for stage 1101 at the current time is stored first, as the quiz would have
        // reported it.
        words().passed(user, pass);
        StageEvents events = new StageEvents();
        // Registered only around opening the screen, so events posted during its creation are
        // caught and later ones are not.
        EventBus.getDefault().register(events);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordsBreakSuccessActivity.class)
                .putExtra("stgCnt", 0).putExtra("stgAllCnt", 3).putExtra("wordsCnt", 2)
                .putExtra("bookName", "小学核心词").putExtra("breakPeople", 4);
        final WordsBreakSuccessActivity activity = open(WordsBreakSuccessActivity.class, intent);
        EventBus.getDefault().unregister(events);
        assertEquals("stage_finish", events.last);

        View root = activity.getWindow().getDecorView();
        // The share line and the classmates line are built from the bookName, wordsCnt and
        // breakPeople extras.
        assertNotNull(text(root, "我在随便说背单词，已掌握《小学核心词》里的2个单词啦"));
        assertNotNull(text(root, "已有4位同学和你一起闯关成功"));
        final String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Today's local record, keyed by a yyyyMMdd day string, may be saved after creation, so
        // the test waits for exactly one row; its word count is the wordsCnt extra.
        awaitMain(() -> DataSupport.where("dayStr=?", today).find(LocalWordsRecord.class).size() == 1);
        List<LocalWordsRecord> records = DataSupport.where("dayStr=?", today).find(LocalWordsRecord.class);
        assertEquals(2, records.get(0).getWordCnt());

        activity.findViewById(R.id.img_head).performClick();
        assertEquals(AIWorkingDetailActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.btn_share).performClick();
        final Classroom classroom = Classroom.of(server().backend);
        // The stub counts shares per key "user/type"; this screen's share is type 31, counted
        // once.
        awaitMain(() -> classroom.shares.containsKey(user + "/31"));
        assertEquals(Integer.valueOf(1), classroom.shares.get(user + "/31"));

        // The head still opens the detail screen after sharing.
        activity.findViewById(R.id.img_head).performClick();
        assertEquals(AIWorkingDetailActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
