/*
 * Walks the speaking-course screens end to end against the shared stub server, as logged-in user
 * 1001. Each test builds a screen with Robolectric, waits on the main looper until a text appears
 * or vanishes, taps list rows or calls onClick with a simulated radio button, then checks the
 * intent the screen started or a field of the last request sent. Helpers find visible text in the
 * view tree, climb to the RecyclerView row, compare vertical order and scan the server's received
 * requests. The tall screen qualifier gives lists room to lay out their rows.
 */
package say.whatever.sunflower;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.greenrobot.eventbus.EventBus;
import say.whatever.sunflower.Listener.BreakSuccessClient;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;

import say.whatever.R;
import say.whatever.stub.SpeakingCourses;
import say.whatever.sunflower.activity.MySpeakClassActivity;
import say.whatever.sunflower.activity.MySpeakingActivity;
import say.whatever.sunflower.activity.SpeakDetailActivity;
import say.whatever.sunflower.activity.SpeakingActivity;
import say.whatever.sunflower.activity.SpeakingSituationDetailActivity;
import say.whatever.sunflower.activity.SpeakingSpecialActivity;
import say.whatever.sunflower.activity.SpeakingTeachDetailActivity;
import say.whatever.sunflower.activity.SpeakingTypeActivity;
import say.whatever.sunflower.activity.SpokenSearchActivity;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

/** Finding speaking courses (scenario topics, textbooks, search) and my speaking courses. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SpeakingCoursesTest {

    /**
     * Stored as acctId and used as the key of the stub's added map, so courses seeded under it
     * count as this user's.
     */
    static final int USER = 1001;

    @Before
    public void logIn() {
        SpUtil.putInt("acctId", USER);
        // The stub server is shared by every test in the JVM, so added and passed courses from an
        // earlier test are cleared first.
        speaking().added.clear();
        speaking().passed.clear();
    }

    /**
     * Looks the shared server up on each call; seeding writes straight into its course maps.
     */
    static SpeakingCourses speaking() {
        return server().backend.speakingCourses;
    }

    /** The first view under root showing exactly text, or null. */
    static View withText(View root, String text) {
        // isShown also requires every ancestor to be visible, so text in hidden tabs or views does
        // not match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        // Depth-first in child order, so the first visible match in layout order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Callers treat null as "gone", which is how tests wait for a row to vanish.
        return null;
    }

    static View shows(final Activity activity, final String text) throws Exception {
        // Polls for up to 20 s, then searches once more to return the view itself.
        awaitMain(() -> withText(activity.getWindow().getDecorView(), text) != null);
        return withText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the list row that holds a view with this text. */
    static void tapRow(Activity activity, String text) throws Exception {
        View view = shows(activity, text);
        // Climbs until the parent is the list, so view is the whole row item; text outside any
        // list eventually climbs past the decor view and the cast fails.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        // Clicking the row item rather than the text view fires the adapter's row listener.
        view.performClick();
    }

    /**
     * Each call consumes one recorded intent, so intents must be read in the order they were
     * started.
     */
    static Intent next() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void scenarioTopicThenFilterAndSortThenCourse() throws Exception {
        SpeakingSpecialActivity special = Robolectric.buildActivity(SpeakingSpecialActivity.class).setup().get();
        tapRow(special, "机场出行");
        Intent topic = next();
        // The topic row must open the scenario detail screen.
        assertEquals(SpeakingSituationDetailActivity.class.getName(), topic.getComponent().getClassName());

        SpeakingSituationDetailActivity detail = Robolectric.buildActivity(SpeakingSituationDetailActivity.class, topic).setup().get();
        shows(detail, "Check in at the airport");
        shows(detail, "Boarding the plane");
        // 困难 keeps only the hard course
        View hard = new View(detail);
        // A plain View carrying the radio button's id is passed straight to onClick, without
        // touching the real button.
        hard.setId(R.id.rb_hard);
        detail.onClick(hard);
        // Waiting for the easy course to disappear proves the filtered list has replaced the old
        // one before the next checks.
        awaitMain(() -> withText(detail.getWindow().getDecorView(), "Check in at the airport") == null);
        shows(detail, "Boarding the plane");
        // Choosing hard must send difficulty 9 in the album-detail request.
        assertLastRequestSent("get_spoken_course_album_detail", "difficulty", "9");

        tapRow(detail, "Boarding the plane");
        Intent course = next();
        assertEquals(SpeakDetailActivity.class.getName(), course.getComponent().getClassName());
        // The stub gives "Boarding the plane" course id 103, which must travel in the
        // spokenCourseId extra.
        assertEquals(103, course.getIntExtra("spokenCourseId", 0));
    }

    /**
     * Scans from newest to oldest and checks only the latest request whose path ends with path;
     * earlier requests to it are ignored.
     */
    static void assertLastRequestSent(String path, String field, String value) {
        for (int i = server().backend.received.size() - 1; i >= 0; i--) {
            if (server().backend.received.get(i).path.endsWith(path)) {
                assertEquals(value, server().backend.received.get(i).get(field));
                return;
            }
        }
        // Fails when no request to that path was ever received.
        throw new AssertionError("no request to " + path);
    }

    @Test
    public void textbookCategoryThenAlbumThenCourse() throws Exception {
        SpeakingSpecialActivity special = Robolectric.buildActivity(SpeakingSpecialActivity.class).setup().get();
        // Switches the hub to the textbook tab before looking for the album row.
        shows(special, "实用教材").performClick();
        tapRow(special, "小学口语一");
        Intent album = next();
        assertEquals(SpeakingTeachDetailActivity.class.getName(), album.getComponent().getClassName());

        // Seeded before the album screen is built so its first load already sees this entry,
        // course 201 mapped to 0.
        speaking().added.put(2002, new LinkedHashMap<>(java.util.Collections.singletonMap(201, 0)));
        SpeakingTeachDetailActivity detail = Robolectric.buildActivity(SpeakingTeachDetailActivity.class, album).setup().get();
        shows(detail, "Hello and goodbye");
        tapRow(detail, "Hello and goodbye");
        // Tapping the course row must start a screen carrying spokenCourseId 201.
        assertEquals(201, next().getIntExtra("spokenCourseId", 0));
    }

    @Test
    public void searchByKeywordAndNothingFound() throws Exception {
        SpokenSearchActivity search = Robolectric.buildActivity(SpokenSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.activity_class_tv_search);
        // Robolectric does not track the focused view of an activity by itself
        Shadows.shadowOf(search).setCurrentFocus(box);
        box.setText("airport");
        // Sending IME_ACTION_SEARCH stands in for the keyboard's search key, which runs the
        // search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shows(search, "Airport security");
        shows(search, "Check in at the airport");
        // The search request must ask for up to 50 results through end_cnt.
        assertLastRequestSent("search_course", "end_cnt", "50");
        tapRow(search, "Airport security");
        assertEquals(102, next().getIntExtra("spokenCourseId", 0));

        box.setText("zebra");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword with no matches gives no rows, only a toast, so the test waits on the latest
        // toast text.
        awaitMain(() -> "抱歉,没有相关课程~".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void myCoursesInTwoTabsWithEmptyStateAndAdd() throws Exception {
        LinkedHashMap<Integer, Integer> mine = new LinkedHashMap<>();
        mine.put(101, 1);
        // Course 101 is seeded with value 1 before the screen loads; the scenario tab is expected
        // to show it at 50%.
        speaking().added.put(USER, mine);
        MySpeakingActivity my = Robolectric.buildActivity(MySpeakingActivity.class).setup().get();
        shows(my, "Check in at the airport");
        shows(my, "50%");
        // This user has no textbook courses, so switching to that tab must show the empty message
        // and the add button.
        shows(my, "实用教材").performClick();
        shows(my, "您还没有添加任何口语课~");
        shows(my, "+添加课程").performClick();
        // The add button must lead to the course-finding hub.
        assertEquals(SpeakingSpecialActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void myCoursesReloadAfterAStageBreakOrDelete() throws Exception {
        MySpeakingActivity my = Robolectric.buildActivity(MySpeakingActivity.class).setup().get();
        // Starts with nothing added, so the empty message shows first.
        shows(my, "您还没有添加任何口语课~");
        LinkedHashMap<Integer, Integer> mine = new LinkedHashMap<>();
        mine.put(104, 0);
        // Seeded after the screen has loaded, so the course can only appear through a reload.
        speaking().added.put(USER, mine);
        // Posting BreakSuccessClient with "delete_success" must make the screen fetch its list
        // again.
        EventBus.getDefault().post(new BreakSuccessClient("delete_success"));
        shows(my, "Order a meal");
        // mine is the same map stored in added, so clearing it empties this user's courses on the
        // server.
        mine.clear();
        // "break_success" must reload too, and the course vanishing confirms the new, empty list
        // arrived.
        EventBus.getDefault().post(new BreakSuccessClient("break_success"));
        awaitMain(() -> withText(my.getWindow().getDecorView(), "Order a meal") == null);
    }

    @Test
    public void topicSortsByHotAndLatest() throws Exception {
        // Opens the topic directly with albumId 11 instead of going through the hub.
        Intent topic = new Intent(RuntimeEnvironment.getApplication(), SpeakingSituationDetailActivity.class).putExtra("albumId", 11);
        SpeakingSituationDetailActivity detail = Robolectric.buildActivity(SpeakingSituationDetailActivity.class, topic).setup().get();
        shows(detail, "Check in at the airport");
        View hot = new View(detail);
        hot.setId(R.id.rb_hot);
        detail.onClick(hot);
        // Hot order expected: Airport security, then Boarding the plane, then Check in at the
        // airport.
        awaitMain(() -> above(detail, "Airport security", "Boarding the plane") && above(detail, "Boarding the plane", "Check in at the airport"));
        View latest = new View(detail);
        latest.setId(R.id.rb_latest);
        detail.onClick(latest);
        // Latest order expected: Check in at the airport, then Airport security, then Boarding the
        // plane.
        awaitMain(() -> above(detail, "Check in at the airport", "Airport security") && above(detail, "Airport security", "Boarding the plane"));
        // Sorting by latest must send order_by 3.
        assertLastRequestSent("get_spoken_course_album_detail", "order_by", "3");
    }

    @Test
    public void oldHubShowsMyAndHotCoursesThenTypeBrowsing() throws Exception {
        LinkedHashMap<Integer, Integer> mine = new LinkedHashMap<>();
        mine.put(202, 0);
        // Course 202 is seeded as this user's before either screen loads.
        speaking().added.put(USER, mine);
        SpeakingActivity hub = Robolectric.buildActivity(SpeakingActivity.class).setup().get();
        // The hub must show both this user's course and a course from the hot list.
        shows(hub, "My school day");
        shows(hub, "Airport security");
        // The older my-courses screen must read the same seeded course.
        MySpeakClassActivity old = Robolectric.buildActivity(MySpeakClassActivity.class).setup().get();
        shows(old, "My school day");

        // The browsing screen needs level0 and title extras; level0 1 must appear as level_0 in
        // the request.
        Intent type = new Intent(RuntimeEnvironment.getApplication(), SpeakingTypeActivity.class).putExtra("level0", 1).putExtra("title", "情景对话");
        SpeakingTypeActivity browse = Robolectric.buildActivity(SpeakingTypeActivity.class, type).setup().get();
        shows(browse, "出行");
        shows(browse, "Check in at the airport");
        assertLastRequestSent("get_sub_level_info", "level_0", "1");
    }

    /**
     * Returns false while either text is missing, so awaitMain keeps waiting until both rows are
     * laid out.
     */
    static boolean above(Activity activity, String first, String second) {
        View a = withText(activity.getWindow().getDecorView(), first);
        View b = withText(activity.getWindow().getDecorView(), second);
        int[] pa = new int[2];
        int[] pb = new int[2];
        if (a == null || b == null) {
            return false;
        }
        a.getLocationInWindow(pa);
        b.getLocationInWindow(pb);
        // Index 1 is the y coordinate in the window; the smaller value sits higher on screen.
        return pa[1] < pb[1];
    }
}
