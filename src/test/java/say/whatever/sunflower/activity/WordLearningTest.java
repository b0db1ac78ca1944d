/*
 * Tests the learning screen of stage 1101: marking cards known or not known, recording a take, AI
 * scoring against the server's quota, the purchase offer when the quota is spent, speaker
 * playback, the word detail screen and the back-key confirmation. Every test starts from
 * openStage, which sends the extras the stage screen would send, acknowledges the guide and waits
 * for the first card, apple. Time is moved on explicitly with idle, since animations, media
 * players and the tap guard run on the main looper's clock. Server-side AI quotas are read through
 * AIVoice and keyed by the user created in setUp.
 */
package say.whatever.sunflower.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import say.whatever.R;
import say.whatever.stub.AIVoice;
import say.whatever.sunflower.constant.FileConstant;
import say.whatever.sunflower.view.flingswipe.SwipeFlingAdapterView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;
import static say.whatever.sunflower.activity.ScreenTestSupport.*;

/** The learning cards of a stage, recording, AI scoring or the purchase offer, word detail. */
@RunWith(RobolectricTestRunner.class)
public class WordLearningTest {

    /**
     * The user created for each test; AI quotas are looked up with it.
     */
    private int user;

    @Before
    public void setUp() {
        user = newUser();
        // Recording and writing the take need these permissions, so they are granted before any
        // screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Stage 1101 of book 11 (apple, banana), opened as the stage screen opens it; the guide acknowledged. */
    private static WordsLearningActivity openStage() throws Exception {
        // ids is the comma-separated word list, 1 and 2 giving apple and banana; stgAllCnt is the
        // stage total of three, and the other counters start at zero.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordsLearningActivity.class)
                .putExtra("ids", "1,2").putExtra("stageId", 1101).putExtra("stgCnt", 0).putExtra("stgAllCnt", 3)
                .putExtra("bookName", "小学核心词").putExtra("wordsCnt", 0).putExtra("breakPeople", 0);
        final WordsLearningActivity activity = open(WordsLearningActivity.class, intent);
        // The guide dialog appears on open and is acknowledged here, so each test starts on the
        // cards.
        assertTrue(dialogShows("我知道了"));
        tapInDialog("我知道了");
        awaitMain(() -> top(activity) != null && "apple".equals(top(activity).getText().toString()));
        return activity;
    }

    /** The word on the top card, or null. */
    private static TextView top(WordsLearningActivity activity) {
        View card = ((SwipeFlingAdapterView) activity.findViewById(R.id.swipe_view)).getSelectedView();
        // Returns null when no card is selected, e.g. before the data loads or after the last card
        // has left.
        return card == null ? null : (TextView) card.findViewById(R.id.t_words);
    }

    private static View onTop(WordsLearningActivity activity, int id) {
        // Unlike top, assumes a card is on top; a null selected view throws here.
        return ((SwipeFlingAdapterView) activity.findViewById(R.id.swipe_view)).getSelectedView().findViewById(id);
    }

    /** Lets the main looper's clock run, for animations and the double-tap guard. */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void cardsKnownLeaveNotKnownComeBackAndTheTestFollows() throws Exception {
        final WordsLearningActivity activity = openStage();

        // linear_left marks the word known: apple leaves and banana comes up.
        activity.findViewById(R.id.linear_left).performClick();
        idle(500);
        assertEquals("banana", top(activity).getText().toString());
        // linear_right marks banana not known, so it comes back and, as the only card left, is on
        // top again.
        activity.findViewById(R.id.linear_right).performClick();
        idle(500);
        assertEquals("banana", top(activity).getText().toString());
        activity.findViewById(R.id.linear_left).performClick();
        idle(500);

        // Once every card is known the screen finishes and hands the same ids and stage to the
        // test screen.
        awaitMain(() -> activity.isFinishing());
        Intent test = nextStarted(activity);
        assertEquals(WordsTestActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("1,2", test.getStringExtra("ids"));
        assertEquals(1101, test.getIntExtra("stgId", 0));
    }

    /** Records on the top card; the stand-in microphone writes nothing here, so the test puts the take in place. */
    private static File record(WordsLearningActivity activity) throws Exception {
        // The one-second idles before each tap get past the double-tap guard, so the first tap
        // starts recording and the second stops it.
        idle(1000);
        onTop(activity, R.id.img_stop_record).performClick();
        // The take lives in the stage's record directory, which must already exist after the first
        // tap, as the next assertion checks.
        File take = new File(FileConstant.getWordsRecordPath(1101), "1.mp4");
        assertTrue(take.getParentFile().isDirectory());
        try (FileOutputStream out = new FileOutputStream(take)) {
            // Writes 64 bytes so the take is a non-empty file before recording stops.
            out.write(new byte[64]);
        }
        idle(1000);
        onTop(activity, R.id.img_stop_record).performClick();
        return take;
    }

    @Test
    public void aRecordingIsKeptUnderTheStageAndScoredWhileUsesRemain() throws Exception {
        final WordsLearningActivity activity = openStage();
        idle(1000);
        // Playing back before any recording is refused with the no-recording toast.
        onTop(activity, R.id.img_play_my).performClick();
        assertEquals("你还没有进行录音", ShadowToast.getTextOfLatestToast());

        File take = record(activity);
        // The take path includes the stage id 1101 under testSunflower/words.
        assertTrue(take.getPath().contains("testSunflower/words/1101/record"));
        final AIVoice ai = AIVoice.of(server().backend);
        // Scoring a take spends one use of the user's quota; the quota entry may be absent until
        // the first request, hence the null check.
        awaitMain(() -> ai.quotas.get(user) != null && ai.quotas.get(user).usedCnt == 1);
        TextView score = (TextView) onTop(activity, R.id.t_score);
        assertTrue(score.isShown());
        // The 64-byte take scores 0, and scoreCnt counts it as one scored take.
        assertEquals("0", score.getText().toString());
        assertEquals(1, ai.quotas.get(user).scoreCnt);

        // The take can be played back.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(take.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        idle(1000);
        onTop(activity, R.id.img_play_my).performClick();
        ImageView state = (ImageView) onTop(activity, R.id.img_can_play);
        // While the take plays, the play icon switches to the pause drawable.
        assertEquals(R.drawable.icon_chat_pause, shadowOf(state.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void theSpeakerAnimatesUntilTheWordPlays() throws Exception {
        final WordsLearningActivity activity = openStage();
        // The word's audio plays for 1000 ms after a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://audio.learnapp.example/words/1-uk.mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 100));
        ImageView speaker = (ImageView) onTop(activity, R.id.img1);
        speaker.performClick();
        // The animated background starts running as soon as the speaker is tapped.
        assertTrue(((AnimationDrawable) speaker.getBackground()).isRunning());
        idle(500);
        // Half a second in, the audio is still playing, so the animation still runs.
        assertTrue(((AnimationDrawable) onTop(activity, R.id.img1).getBackground()).isRunning());
        idle(1000);
        speaker = (ImageView) onTop(activity, R.id.img1);
        // After 1.5 s in all, the 100 ms delay plus 1000 ms of playback are over: the static dark
        // speaker icon is set and the animated background removed.
        assertEquals(R.drawable.icon_words_learn_voice_dark, shadowOf(speaker.getDrawable()).getCreatedFromResId());
        assertNull(speaker.getBackground());
    }

    @Test
    public void withNoUsesLeftTheAIButtonOffersToBuyMore() throws Exception {
        final WordsLearningActivity activity = openStage();
        AIVoice ai = AIVoice.of(server().backend);
        record(activity);
        // The first take is sent for scoring; either the evaluate button or a quota entry shows
        // the request has been handled.
        awaitMain(() -> onTop(activity, R.id.linear_doEvaluating).isShown() || ai.quotas.get(user) != null);
        // Every use spent: the next scoring must be bought.
        ai.quotas.get(user).usedCnt = ai.quotas.get(user).total();
        record(activity);
        // With no uses left the take is not scored on its own, and the evaluate button is shown
        // instead.
        awaitMain(() -> onTop(activity, R.id.linear_doEvaluating).isShown());

        onTop(activity, R.id.t_doEvaluating).performClick();
        awaitMain(() -> dialogShows("免费AI纠错次数已用完，是否购买？"));
        // Choosing to buy opens AIPayActivity.
        tapInDialog("立即购买");
        assertEquals(AIPayActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void aTapOnTheCardOpensTheWordsDetail() throws Exception {
        WordsLearningActivity activity = openStage();
        View swipe = activity.findViewById(R.id.swipe_view);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart count as a tap, not a swipe, which opens
        // the detail of the top word.
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        Intent detail = nextStarted(activity);
        assertEquals(WordsLearnDetailActivity.class.getName(), detail.getComponent().getClassName());

        // Opening the started intent shows the same word with its example sentence and its
        // translation.
        WordsLearnDetailActivity screen = open(WordsLearnDetailActivity.class, detail);
        View root = screen.getWindow().getDecorView();
        assertEquals("apple", ((TextView) screen.findViewById(R.id.t_words)).getText().toString());
        assertTrue(text(root, "I eat an apple every day.") != null);
        assertTrue(text(root, "我每天吃一个苹果。") != null);
    }

    @Test
    public void leavingMidStageAsksFirst() throws Exception {
        WordsLearningActivity activity = openStage();
        // Back is sent straight to onKeyDown, where the activity handles it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(dialogShows("返回就没有闯关记录了哦~确定返回吗?"));
        // The confirmation dialog keeps the screen open until the user confirms.
        assertFalse(activity.isFinishing());
        tapInDialog("确定");
        assertTrue(activity.isFinishing());
    }
}
