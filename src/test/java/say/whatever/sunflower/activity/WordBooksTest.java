/*
 * Tests choosing a first word book, changing the current book, a refused choice, and the stage
 * screen of the current book, all against the server's word data reached through words(). Each
 * test creates a user with newUser and seeds that user's current book, added books or stage passes
 * in words(). It then opens a screen with the intents built here and waits with awaitMain for the
 * server's reply to reach the views. Books are tapped through the grid found beside the "小学"
 * label, so the helpers depend on that label and its grid sharing a parent view.
 */
package say.whatever.sunflower.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import say.whatever.R;
import say.whatever.stub.Words;
import say.whatever.sunflower.Listener.ChangeWordsBookClient;
import say.whatever.sunflower.responsebean.WordsUserBookBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;
import static say.whatever.sunflower.activity.ScreenTestSupport.*;

/** Choosing and changing word books, the stage cards of the current book. */
@RunWith(RobolectricTestRunner.class)
public class WordBooksTest {

    /**
     * isSelect true opens the screen as a change of the current book, which then also needs that
     * book in userBook; false with null is the first choice.
     */
    private static Intent selectIntent(boolean isSelect, WordsUserBookBean.DataEntity book) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordsSelectActivity.class);
        intent.putExtra("isSelect", isSelect);
        intent.putExtra("userBook", book);
        return intent;
    }

    /** Opens book selection and waits until the book list is shown. */
    private static WordsSelectActivity openSelect(Intent intent) throws Exception {
        final WordsSelectActivity activity = open(WordsSelectActivity.class, intent);
        awaitMain(() -> {
            // The window is laid out on every check so that the book grid has children once the
            // data arrives.
            layout(activity.getWindow().getDecorView());
            return text(activity.getWindow().getDecorView(), "小学") != null;
        });
        return activity;
    }

    /** Taps a book's cover: the books are shown by kind, the n-th cover of the first kind. */
    private static void tapBook(WordsSelectActivity activity, int n) {
        android.view.View kind = text(activity.getWindow().getDecorView(), "小学");
        // The grid is looked up in the label's parent, so the label and its grid must be siblings;
        // grid child n is the n-th book, and the click goes to its relative_root.
        android.widget.GridView grid = ((android.view.View) kind.getParent()).findViewById(R.id.gridview);
        grid.getChildAt(n).findViewById(R.id.relative_root).performClick();
    }

    @Test
    public void choosingAFirstBookSetsItAndOpensItsStages() throws Exception {
        int user = newUser();
        MainActivity hub = open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // A new user has no book yet, so the hub first shows the choose-a-book prompt; waiting for
        // it also makes sure the hub has loaded before the choice.
        awaitMain(() -> SunflowerHubTest.text(hub, R.id.tv_word_book_name).equals("请选择词本"));
        WordsSelectActivity activity = openSelect(selectIntent(false, null));
        // In first-choice mode the panel for having no current book is shown.
        assertTrue(activity.findViewById(R.id.relative_null).isShown());

        tapBook(activity, 0);
        assertTrue(dialogShows("确定选择该词本吗?"));
        tapInDialog("确定");
        awaitMain(() -> activity.isFinishing());

        // The first book of the first kind has id 11.
        assertEquals(Integer.valueOf(11), words().currentBook.get(user));
        assertEquals("选择词本成功~", ShadowToast.getTextOfLatestToast());
        // After a first choice the screen goes on to the stages of the new book.
        assertEquals(WordsStageActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // Today's words page follows the choice
        awaitMain(() -> SunflowerHubTest.text(hub, R.id.tv_word_book_name).equals("小学核心词")
                && SunflowerHubTest.text(hub, R.id.t_total_words).equals("共6个单词"));
    }

    @Test
    public void changingBooksAsksFirstAndTheCurrentBookIsNotOffered() throws Exception {
        int user = newUser();
        words().currentBook.put(user, 11);
        // Book 11 is both current and already added for this user, matching the userBook passed
        // below.
        words().addedBooks.put(user, new java.util.ArrayList<>(Collections.singletonList(11)));
        WordsUserBookBean.DataEntity current = new WordsUserBookBean.DataEntity();
        current.bookId = 11;
        current.wordCnt = 6;
        current.userFinishWordCnt = 2;
        WordsSelectActivity activity = openSelect(selectIntent(true, current));
        assertEquals("2/6", ((TextView) activity.findViewById(R.id.t_book_progress)).getText().toString());
        // Progress is the finished share as an integer percent: 2 of 6 gives 33.
        assertEquals(33, ((android.widget.ProgressBar) activity.findViewById(R.id.progress_bar)).getProgress());

        tapBook(activity, 0);
        // Tapping the current book, the first cover, opens no change dialog.
        assertFalse(dialogShows("点击代表更换词本，确定更换?"));
        tapBook(activity, 1);
        assertTrue(dialogShows("点击代表更换词本，确定更换?"));
        tapInDialog("确定");
        awaitMain(() -> activity.isFinishing());

        // The second cover is book 12.
        assertEquals(Integer.valueOf(12), words().currentBook.get(user));
        assertEquals("更换词本成功~", ShadowToast.getTextOfLatestToast());
        // Changing a book only finishes the screen; unlike a first choice it starts no stage
        // screen.
        assertNull(nextStarted(activity));
    }

    @Test
    public void aRefusedChoiceSaysSoAndKeepsTheScreen() throws Exception {
        int user = newUser();
        WordsSelectActivity activity = openSelect(selectIntent(false, null));
        // Removing the user's phone entry from the server's accounts makes the choice request
        // fail, which must show the failure toast.
        server().backend.accounts.usersByPhone.remove("139" + user);

        tapBook(activity, 0);
        tapInDialog("确定");
        awaitMain(() -> "选择词本失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The failed request leaves the user with no current book.
        assertNull(words().currentBook.get(user));
    }

    /** Stages of book 11 (1101..1103) with the first passed by this user. */
    private static WordsStageActivity openStages(int user) throws Exception {
        words().currentBook.put(user, 11);
        Words.Pass pass = new Words.Pass();
        pass.stageId = 1101;
        pass.score = 90;
        // The pass time is stored in seconds.
        pass.time = System.currentTimeMillis() / 1000;
        words().passes.put(user, new java.util.HashMap<>(Collections.singletonMap(1101, pass)));
        final WordsStageActivity activity = open(WordsStageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordsStageActivity.class).putExtra("type", "wordsLearn"));
        // The pager adapter is set only once the stage data has loaded.
        awaitMain(() -> ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter() != null);
        layout(activity.getWindow().getDecorView());
        return activity;
    }

    @Test
    public void theStageScreenShowsMyBookAndItsStageCards() throws Exception {
        int user = newUser();
        WordsStageActivity activity = openStages(user);

        assertEquals("小学核心词", ((TextView) activity.findViewById(R.id.t_books_name)).getText().toString());
        assertEquals("共6个单词", ((TextView) activity.findViewById(R.id.t_total_words)).getText().toString());
        // Stage 1101 holds two words, so one passed stage gives 2 learned words.
        assertEquals("已背2个单词", ((TextView) activity.findViewById(R.id.t_user_finish_words)).getText().toString());
        // With stage 1101 passed, the current stage is the second of three, shown as 2/3, and the
        // pager opens on index 1.
        assertEquals("2/3", ((TextView) activity.findViewById(R.id.t_current_stage)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // Each card shows how many users finished its stage, taken from words().finishCount.
        assertTrue(text(pager, words().finishCount(1101) + "人已闯关") != null);

        // A book changed elsewhere ("stage_change") reloads the screen.
        words().currentBook.put(user, 12);
        // The current book is changed on the server before the event is posted, so the reload
        // picks up book 12.
        EventBus.getDefault().post(new ChangeWordsBookClient("stage_change"));
        awaitMain(() -> "小学进阶词".equals(((TextView) activity.findViewById(R.id.t_books_name)).getText().toString()));
    }

    /** The stage card whose number is seq. */
    private static android.view.View card(ViewPager pager, String seq) {
        android.view.View view = text(pager, seq);
        // Climbs from the label to the enclosing card_root; the seq label must sit inside a view
        // with that id.
        while (view.getId() != R.id.card_root) {
            view = (android.view.View) view.getParent();
        }
        return view;
    }

    @Test
    public void aLockedStageIsRefusedAndAnOpenOneStartsLearning() throws Exception {
        int user = newUser();
        WordsStageActivity activity = openStages(user);
        ViewPager pager = activity.findViewById(R.id.viewpager);

        // Stage 3 comes after the unpassed stage 2, so it is locked and starts nothing.
        card(pager, "3").performClick();
        assertEquals("请先完成前面关卡~", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));

        card(pager, "2").performClick();
        Intent learning = nextStarted(activity);
        assertEquals(WordsLearningActivity.class.getName(), learning.getComponent().getClassName());
        // Stage 1102 carries the word ids 3 and 4 as a comma-separated string.
        assertEquals("3,4", learning.getStringExtra("ids"));
        assertEquals(1102, learning.getIntExtra("stageId", 0));
    }

    @Test
    public void withoutABookTheStageScreenSendsMeToChooseOne() throws Exception {
        newUser();
        final WordsStageActivity activity = open(WordsStageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordsStageActivity.class).putExtra("type", "wordsLearn"));
        // A user with no current book is redirected: the stage screen finishes itself.
        awaitMain(() -> activity.isFinishing());
        Intent next = nextStarted(activity);
        assertEquals(WordsSelectActivity.class.getName(), next.getComponent().getClassName());
        // With default true this check fails if the extra is missing, so it proves isSelect was
        // sent as false.
        assertFalse(next.getBooleanExtra("isSelect", true));
    }

    @Test
    public void theTestWordsStubOpensWithItsPager() {
        TestWordsActivity activity = open(TestWordsActivity.class, new Intent(RuntimeEnvironment.getApplication(), TestWordsActivity.class));
        // Only checks that the screen inflates its pager.
        assertTrue(activity.findViewById(R.id.vp_test) instanceof ViewPager);
    }
}
