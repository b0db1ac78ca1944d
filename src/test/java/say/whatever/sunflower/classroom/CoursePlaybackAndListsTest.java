/*
 * Covers course playback and the personal lists under Robolectric, against the same stub Classroom
 * data as the detail tests. Tests seed operation records with oper, which inserts them at the
 * front of the stub's list. A test then opens a list screen and waits for its adapter to reach the
 * expected count. It taps the first row through clickFirstAndNext, which lays the list out and
 * returns the intent that row started. Records added by a test are removed in finally, and click
 * turns ButterKnife's debouncing flag back on before each tap so repeated taps in one test are all
 * handled.
 */
package say.whatever.sunflower.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import say.whatever.R;
import say.whatever.stub.Backend;
import say.whatever.stub.Classroom;
import say.whatever.sunflower.ServerTestSupport;
import say.whatever.sunflower.activity.ClassActivity;
import say.whatever.sunflower.activity.ClassDetail2Activity;
import say.whatever.sunflower.activity.ClassDetailActivity;
import say.whatever.sunflower.activity.MyBoughtClassActivity;
import say.whatever.sunflower.activity.MyCollectActivity;
import say.whatever.sunflower.activity.MyFooterActivity;
import say.whatever.sunflower.activity.PlayVedioActivity;
import say.whatever.sunflower.activity.StoreClassActivity;
import say.whatever.sunflower.activity.TextAty;
import say.whatever.sunflower.activity.VedioAty;
import say.whatever.sunflower.utils.SpUtil;

/** Course playback, my collections, bought courses, viewing history, old collected list. */
@RunWith(RobolectricTestRunner.class)
public class CoursePlaybackAndListsTest {

    static final int USER = 1001;
    private Backend backend;
    private Classroom classroom;

    @Before
    public void setUp() {
        backend = ServerTestSupport.server().backend;
        classroom = Classroom.of(backend);
        SpUtil.putInt("acctId", USER);
    }

    /**
     * Adds a record for user 1001 at index 0 of the stub's list and returns it so the test can
     * remove it later.
     */
    private Classroom.Oper oper(int contentType, int contentId, int operType) {
        Classroom.Oper oper = new Classroom.Oper();
        oper.userId = USER;
        oper.contentType = contentType;
        oper.contentId = contentId;
        oper.operType = operType;
        classroom.opers.add(0, oper);
        return oper;
    }

    /** ButterKnife's click debouncing is re-enabled by a post to the main looper. */
    private static void click(View view) {
        // Without this, a second click before the looper runs the post that re-enables clicks
        // would be dropped.
        ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
    }

    /**
     * Lays the list out, taps row 0, waits for a start and consumes it, so a later call only sees
     * a newer start.
     */
    private static Intent clickFirstAndNext(Activity activity, RecyclerView list) throws Exception {
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ServerTestSupport.awaitMain(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void playChapterSwitchChaptersAndLikeThenUnlike() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetail2Activity.class).putExtra("courseId", 1);
        ClassDetail2Activity detail = Robolectric.buildActivity(ClassDetail2Activity.class, intent).setup().get();
        ServerTestSupport.awaitMain(() -> detail.currentInfo != null);
        // Course 1 is free, so join opens the player directly.
        detail.findViewById(R.id.class_detail_join).performClick();
        ServerTestSupport.awaitMain(() -> shadowOf(detail).peekNextStartedActivity() != null);

        // The player is built from the intent the detail screen started.
        ClassActivity player = Robolectric.buildActivity(ClassActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("自然拼读入门", ((TextView) player.findViewById(R.id.activity_class_tv_title)).getText().toString());
        assertEquals("共2集", ((TextView) player.findViewById(R.id.activity_class_tv_class_count)).getText().toString());
        View videoPlayer = player.findViewById(R.id.nice_video_player);
        // The first chapter's media url is loaded into the player's private url field.
        assertEquals("https://cdn.example/course/101.mp4", ReflectionHelpers.getField(videoPlayer, "url"));

        RecyclerView chapters = player.findViewById(R.id.activity_class_rcy);
        layout(chapters);
        // Choosing chapter 2 swaps the url, here to an audio file.
        chapters.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://cdn.example/course/102.mp3", ReflectionHelpers.getField(videoPlayer, "url"));

        int likes = classroom.courses.get(1).get("likeCnt").getAsInt();
        // Liking records operation 4 and raises likeCnt by one; the second tap undoes both.
        click(player.findViewById(R.id.activity_class_iv_favor));
        ServerTestSupport.awaitMain(() -> "点赞成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(classroom.has(USER, Classroom.COURSE, 1, 4));
        assertEquals(likes + 1, classroom.courses.get(1).get("likeCnt").getAsInt());
        click(player.findViewById(R.id.activity_class_iv_favor));
        ServerTestSupport.awaitMain(() -> "取消点赞成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(classroom.has(USER, Classroom.COURSE, 1, 4));
    }

    @Test
    public void collectionsShowCollectedDubsAndCoursesAndOpenThem() throws Exception {
        // A collected dub (content type 1, id 501) and a collected course 2, both operation 5.
        Classroom.Oper dub = oper(1, 501, 5);
        Classroom.Oper course = oper(Classroom.COURSE, 2, 5);
        try {
            MyCollectActivity collect = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
            ViewPager pager = collect.findViewById(R.id.class_detail_viewpager);
            // Page 0 of the pager holds the dub list.
            RecyclerView dubs = pager.getChildAt(0).findViewById(R.id.most_favor_fragment_rcy);
            ServerTestSupport.awaitMain(() -> dubs.getAdapter().getItemCount() == 1);
            assertEquals(PlayVedioActivity.class.getName(), clickFirstAndNext(collect, dubs).getComponent().getClassName());

            // The course tab switches to page 1; idling runs the switch and its load.
            click(collect.findViewById(R.id.store_class));
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView courses = pager.getChildAt(1).findViewById(R.id.most_favor_fragment_rcy);
            ServerTestSupport.awaitMain(() -> courses.getAdapter().getItemCount() == 1);
            Intent next = clickFirstAndNext(collect, courses);
            assertEquals(ClassDetail2Activity.class.getName(), next.getComponent().getClassName());
            assertEquals(2, next.getIntExtra("courseId", -1));
            // Opening a collected course also records a view of it.
            assertTrue(classroom.has(USER, Classroom.COURSE, 2, 3));
        } finally {
            classroom.opers.remove(dub);
            classroom.opers.remove(course);
        }
    }

    @Test
    public void boughtCoursesOpenTheDetail() throws Exception {
        // Operation 9 marks course 3 as bought.
        Classroom.Oper bought = oper(Classroom.COURSE, 3, 9);
        try {
            MyBoughtClassActivity activity = Robolectric.buildActivity(MyBoughtClassActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.activity_my_footer_rcy);
            ServerTestSupport.awaitMain(() -> list.getAdapter().getItemCount() == 1);
            Intent next = clickFirstAndNext(activity, list);
            assertEquals(ClassDetail2Activity.class.getName(), next.getComponent().getClassName());
            assertEquals(3, next.getIntExtra("courseId", -1));
        } finally {
            classroom.opers.remove(bought);
        }
    }

    @Test
    public void historyListsViewedCoursesButNotReversedOnesAndDeletesOne() throws Exception {
        // Course 1 gets a view record only if it has none, so the list keeps a row after the
        // delete; when nothing is added this stays null, and removing null in finally leaves the
        // list as it was.
        Classroom.Oper other = classroom.has(USER, Classroom.COURSE, 1, 3) ? null : oper(Classroom.COURSE, 1, 3);
        Classroom.Oper viewed = oper(Classroom.COURSE, 2, 3);
        Classroom.Oper reversed = oper(Classroom.COURSE, 3, 3);
        // Marked reversed, so course 3 must not appear in the history.
        reversed.isReverse = 1;
        // Expected rows: the distinct course ids this user viewed without reversal, counted from
        // the records the stub serves.
        long expected = classroom.opers.stream()
                .filter(o -> o.userId == USER && o.operType == 3 && o.isReverse == 0 && o.contentType == Classroom.COURSE)
                .mapToInt(o -> o.contentId).distinct().count();
        try {
            MyFooterActivity activity = Robolectric.buildActivity(MyFooterActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.activity_my_footer_rcy);
            ServerTestSupport.awaitMain(() -> list.getAdapter().getItemCount() == expected);
            Intent next = clickFirstAndNext(activity, list);
            // The first row is course 2, the newest non-reversed view.
            assertEquals(2, next.getIntExtra("courseId", -1));

            // Edit mode makes the delete icon visible on the rows; the layout makes the row's
            // holder available again.
            click(activity.findViewById(R.id.activity_my_footer_btn_delete));
            layout(list);
            View delete = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_class_iv_delete);
            assertEquals(View.VISIBLE, delete.getVisibility());
            delete.performClick();
            // Deleting drops one row and the view record of course 2.
            ServerTestSupport.awaitMain(() -> list.getAdapter().getItemCount() == expected - 1);
            assertFalse(classroom.has(USER, Classroom.COURSE, 2, 3));
        } finally {
            classroom.opers.remove(other);
            classroom.opers.remove(viewed);
            classroom.opers.remove(reversed);
        }
    }

    @Test
    public void oldCollectedListOpensTheOldDetail() throws Exception {
        // A collected course 1 for the older collected list.
        Classroom.Oper course = oper(Classroom.COURSE, 1, 5);
        try {
            StoreClassActivity activity = Robolectric.buildActivity(StoreClassActivity.class).setup().get();
            RecyclerView list = activity.findViewById(R.id.activity_my_footer_rcy);
            ServerTestSupport.awaitMain(() -> list.getAdapter().getItemCount() >= 1);
            Intent detail = clickFirstAndNext(activity, list);
            assertEquals(ClassDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals(1, detail.getIntExtra("courseId", -1));
        } finally {
            classroom.opers.remove(course);
        }
    }

    @Test
    public void demoPlayersOpenWithTheirVideoViews() {
        // Both demo screens are only checked for showing their video views after setup.
        VedioAty vedio = Robolectric.buildActivity(VedioAty.class).setup().get();
        assertTrue(vedio.findViewById(R.id.surfaceview).isShown());
        TextAty text = Robolectric.buildActivity(TextAty.class).setup().get();
        assertTrue(text.findViewById(R.id.vv).isShown());
    }
}
