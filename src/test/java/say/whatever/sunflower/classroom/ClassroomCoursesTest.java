/*
 * Exercises the classroom screens under Robolectric against the stub backend: the course list,
 * search, the new and old detail screens, collecting, joining, paying, commenting and sharing.
 * Each test acts as user 1001, set in setUp. Each test checks both the screen and the stub's side:
 * the requests the backend received, read back by last, and the operation records and counters in
 * the Classroom view of that backend. Tests that add or remove operation records put the list back
 * afterward.
 */
package say.whatever.sunflower.classroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import say.whatever.R;
import say.whatever.stub.Backend;
import say.whatever.stub.Classroom;
import say.whatever.sunflower.ServerTestSupport;
import say.whatever.sunflower.activity.ClassActivity;
import say.whatever.sunflower.activity.ClassDetailActivity;
import say.whatever.sunflower.activity.ClassDetail2Activity;
import say.whatever.sunflower.activity.MainActivity;
import say.whatever.sunflower.activity.PayActivity;
import say.whatever.sunflower.fragment.SearchFragment;
import say.whatever.sunflower.utils.SpUtil;

import java.util.ArrayList;
import java.util.List;

/** Classroom browse, search, course detail, collect, start, comment and share. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomCoursesTest {

    /**
     * The account id the screens read from SpUtil; records in Classroom are checked under it.
     */
    static final int USER = 1001;
    private Backend backend;
    private Classroom classroom;

    @Before
    public void setUp() {
        // The backend comes from the shared test server, and Classroom.of reads its classroom
        // data.
        backend = ServerTestSupport.server().backend;
        classroom = Classroom.of(backend);
        SpUtil.putInt("acctId", USER);
    }

    /**
     * Scans the received requests newest first and returns the most recent whose path ends with
     * pathEnd, or null if none does.
     */
    private Backend.Request last(String pathEnd) {
        for (int i = backend.received.size() - 1; i >= 0; i--) {
            if (backend.received.get(i).path.endsWith(pathEnd)) {
                return backend.received.get(i);
            }
        }
        return null;
    }

    /**
     * Builds and starts the new detail screen for a course and waits until its course info has
     * arrived, which the tests need before checking labels or tapping buttons.
     */
    private ClassDetail2Activity openDetail(int courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassDetail2Activity.class).putExtra("courseId", courseId);
        ClassDetail2Activity detail = Robolectric.buildActivity(ClassDetail2Activity.class, intent).setup().get();
        ServerTestSupport.awaitMain(() -> detail.currentInfo != null);
        return detail;
    }

    @Test
    public void browseListsCoursesAndOpensDetailAfterRecordingTheView() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", "class")).setup().get();
        RecyclerView list = main.findViewById(R.id.activity_class_rv);
        // The seeded list has three courses, and the list request asks with refresh type 0.
        ServerTestSupport.awaitMain(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("0", last("getCourseInfoListV1.php").get("refrayType"));
        // Measuring and laying out creates the view holders; without it
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        // Course 1's view counter before the tap, compared after it.
        int views = classroom.courses.get(1).get("viewCnt").getAsInt();

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ServerTestSupport.awaitMain(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassDetail2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("courseId", -1));
        // The tap records a view (operation 3) for course 1, and the stub raises the course's
        // counter by one.
        assertTrue(classroom.has(USER, Classroom.COURSE, 1, 3));
        assertEquals(views + 1, classroom.courses.get(1).get("viewCnt").getAsInt());

        RecyclerView.Adapter adapter = list.getAdapter();
        // Binds position 1 into a fresh holder to check the paid course's price label without
        // scrolling.
        RecyclerView.ViewHolder paid = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(paid, 1);
        assertEquals("¥99", ((TextView) paid.itemView.findViewById(R.id.item_class_tv_price)).getText().toString());
    }

    @Test
    public void unknownUserRecordsNoViewAndOpensNothing() throws Exception {
        // Account -1 is this test's unknown user.
        SpUtil.putInt("acctId", -1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", "class")).setup().get();
        RecyclerView list = main.findViewById(R.id.activity_class_rv);
        ServerTestSupport.awaitMain(() -> list.getAdapter().getItemCount() == 3);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        int before = backend.received.size();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waits for the tap's request to reach the backend, then idles, so a start that followed
        // the reply would already have happened.
        ServerTestSupport.awaitMain(() -> backend.received.size() > before);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void searchShowsTheCountAndOpensTheDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", "class")).setup().get();
        // Puts the search fragment over the content and idles so the commit runs before its views
        // are looked up.
        main.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, SearchFragment.newInstance())
                .addToBackStack(null).commitAllowingStateLoss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText input = main.findViewById(R.id.activity_class_tv_search);
                input.requestFocus();
        // The activity's current focus is set on the shadow so code that reads it finds the input.
        shadowOf(main).setCurrentFocus(input);
        input.setText("雅思");
        // The search key action runs the search, and exactly one seeded course matches.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView result = main.findViewById(R.id.activity_search_bar_result);
        ServerTestSupport.awaitMain(() -> result.getAdapter().getItemCount() == 1);
        TextView count = main.findViewById(R.id.activity_search_tv_search_result);
        // The count label only has to contain 1; its full text is the failure message.
        assertTrue(count.getText().toString(), count.getText().toString().contains("1"));
        result.measure(0, 0);
        result.layout(0, 0, 1000, 3000);
        result.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The single match is course 3.
        assertEquals(3, next.getIntExtra("courseId", -1));
    }

    @Test
    public void detailShowsTeacherPricePlaysAndTabs() throws Exception {
        // Course 2 is the paid course: ¥99 now, ¥199 before.
        ClassDetail2Activity detail = openDetail(2);
        assertEquals("新概念英语精讲", ((TextView) detail.findViewById(R.id.activity_class_details_main_tv_title)).getText().toString());
        assertEquals("Lily", ((TextView) detail.findViewById(R.id.activity_class_details_main_tv_name)).getText().toString());
        assertEquals("¥99", ((TextView) detail.findViewById(R.id.activity_class_details_main_tv_price)).getText().toString());
        assertEquals("¥199", ((TextView) detail.findViewById(R.id.activity_class_details_main_tv_price_origin)).getText().toString());
        assertTrue(((TextView) detail.findViewById(R.id.activity_class_details_main_tv_play_time)).getText().toString().startsWith("已有"));
        android.support.v4.view.ViewPager pager = detail.findViewById(R.id.view_pager);
        assertEquals("信息", pager.getAdapter().getPageTitle(0));
        assertEquals("目录", pager.getAdapter().getPageTitle(1));
        assertEquals("评论", pager.getAdapter().getPageTitle(2));
        // The info tab fills in after its own load, so the test waits for any text first.
        ServerTestSupport.awaitMain(() -> ((TextView) detail.findViewById(R.id.activity_class_details_tv_class_info)).getText().length() > 0);
        assertEquals("逐课精讲课文与语法", ((TextView) detail.findViewById(R.id.activity_class_details_tv_class_info)).getText().toString());
    }

    @Test
    public void collectThenUncollect() throws Exception {
        ClassDetail2Activity detail = openDetail(3);
        View collect = detail.findViewById(R.id.class_detail_collect);
        // Collecting adds operation 5 for course 3, shows a toast and sends isReverse 0 to
        // getUserOperV1.
        collect.performClick();
        ServerTestSupport.awaitMain(() -> classroom.has(USER, Classroom.COURSE, 3, 5));
        ServerTestSupport.awaitMain(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ServerTestSupport.awaitMain(() -> "0".equals(last("getUserOperV1.php").get("isReverse")) && ShadowToast.shownToastCount() > 0);
        // Lets pending main-looper work and a short real-time span pass so the second tap is
        // handled as a new one.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // A second tap reverses the collect, removing the record.
        collect.performClick();
        ServerTestSupport.awaitMain(() -> !classroom.has(USER, Classroom.COURSE, 3, 5));
        ServerTestSupport.awaitMain(() -> "取消收藏".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void collectedFreeCourseRecordsJoinedAndOpensThePlayer() throws Exception {
        ClassDetail2Activity detail = openDetail(1);
        detail.findViewById(R.id.class_detail_collect).performClick();
        // Waits for the private isCollected flag to turn true before joining, since the test needs
        // a collected course.
        ServerTestSupport.awaitMain(() -> ReflectionHelpers.<Boolean>getField(detail, "isCollected"));
        detail.findViewById(R.id.class_detail_join).performClick();
        ServerTestSupport.awaitMain(() -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals(ClassActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Joining records operation 8 for the course.
        assertTrue(classroom.has(USER, Classroom.COURSE, 1, 8));
    }

    @Test
    public void oldDetailJoinsACollectedFreeCourse() throws Exception {
        // Removes user 1001's records on course 1 so the old screen starts uncollected; the copy
        // lets finally restore the exact list.
        List<Classroom.Oper> kept = new ArrayList<>(classroom.opers);
        classroom.opers.removeIf(o -> o.userId == USER && o.contentType == Classroom.COURSE && o.contentId == 1);
        try {
            ClassDetailActivity old = Robolectric.buildActivity(ClassDetailActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ClassDetailActivity.class).putExtra("courseId", 1)).setup().get();
            ServerTestSupport.awaitMain(() -> old.currentInfo != null);
            old.findViewById(R.id.class_detail_collect).performClick();
            ServerTestSupport.awaitMain(() -> ReflectionHelpers.<Boolean>getField(old, "isCollected"));
            old.findViewById(R.id.class_detail_join).performClick();
            ServerTestSupport.awaitMain(() -> shadowOf(old).peekNextStartedActivity() != null);
            assertEquals(ClassActivity.class.getName(), shadowOf(old).getNextStartedActivity().getComponent().getClassName());
            assertTrue(classroom.has(USER, Classroom.COURSE, 1, 8));
        } finally {
            classroom.opers.clear();
            classroom.opers.addAll(kept);
        }
    }

    @Test
    public void paidCourseOpensPaymentUntilBoughtThenThePlayer() throws Exception {
        ClassDetail2Activity detail = openDetail(2);
        // Waits for the pay-status check of course 2, then idles so its reply is applied before
        // join is tapped.
        ServerTestSupport.awaitMain(() -> last("content_pay_status") != null && "2".equals(last("content_pay_status").get("content_id")));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        detail.findViewById(R.id.class_detail_join).performClick();
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The ¥99 price is sent to payment as 9900, a hundredfold.
        assertEquals(9900, pay.getIntExtra("money", -1));

        // the test's own purchase
        Classroom.Oper bought = new Classroom.Oper();
        bought.userId = USER;
        bought.contentType = Classroom.COURSE;
        bought.contentId = 2;
        // Operation 9 on course 2 is read as bought by a fresh detail screen, whose isPay then
        // turns true.
        bought.operType = 9;
        classroom.opers.add(bought);
        ClassDetail2Activity again = openDetail(2);
        ServerTestSupport.awaitMain(() -> again.isPay);
        again.findViewById(R.id.class_detail_join).performClick();
        assertEquals(ClassActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Removed again so course 2 reads as unbought later.
        classroom.opers.remove(bought);
    }

    @Test
    public void postedCommentReachesTheListAndEmptyOneIsRefused() throws Exception {
        ClassDetail2Activity detail = openDetail(1);
        android.support.v4.view.ViewPager pager = detail.findViewById(R.id.view_pager);
        // Shows the comment tab and idles so its fragment has a view.
        pager.setCurrentItem(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // instantiateItem gives the adapter's fragment for tab 2, whose list holds the comments.
        ListView comments = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 2)).getView().findViewById(R.id.listview);
        ServerTestSupport.awaitMain(() -> comments.getAdapter().getCount() >= 2);
        int shown = comments.getAdapter().getCount();

        EditText input = detail.findViewById(R.id.class_detail_input_comment);
        input.requestFocus();
        shadowOf(detail).setCurrentFocus(input);
        // With no text, the comment is refused with a toast.
        detail.findViewById(R.id.class_detail_atc_tv_comment).performClick();
        assertEquals("您还没有输入任何内容~", ShadowToast.getTextOfLatestToast());

        // Surrounding spaces are trimmed before sending; the input is cleared at once, and the
        // list grows by one after the reply.
        input.setText("  发音讲解很好  ");
        detail.findViewById(R.id.class_detail_atc_tv_comment).performClick();
        assertEquals("", input.getText().toString());
        ServerTestSupport.awaitMain(() -> comments.getAdapter().getCount() == shown + 1);
        assertEquals("发音讲解很好", last("setCourseCommentV1.php").get("strComment"));
        assertEquals("1", last("setCourseCommentV1.php").get("courseId"));
    }

    @Test
    public void shareReportsType61() throws Exception {
        ClassDetail2Activity detail = openDetail(3);
        // Cleared first so the wait below only sees a report made by this tap.
        classroom.shares.remove(USER + "/61");
        detail.findViewById(R.id.class_detail_share).performClick();
        ServerTestSupport.awaitMain(() -> classroom.shares.get(USER + "/61") != null);
        // Sharing from the detail screen reports type 61.
        assertEquals("61", last("user/share_report").get("type"));
    }

    @Test
    public void oldScreensOpenWithTheCourse() throws Exception {
        say.whatever.sunflower.activity.GradeClassActivity grade = Robolectric.buildActivity(
                say.whatever.sunflower.activity.GradeClassActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), say.whatever.sunflower.activity.GradeClassActivity.class)
                        .putExtra("title", "一年级").putExtra("id", 1)).setup().get();
        RecyclerView list = grade.findViewById(R.id.activity_grade_rv);
        ServerTestSupport.awaitMain(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The grade screen asks for pages of ten courses.
        assertEquals("10", last("getCourseInfoListV1.php").get("pageSize"));

        say.whatever.sunflower.activity.ClassDetailActivity old = Robolectric.buildActivity(
                say.whatever.sunflower.activity.ClassDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), say.whatever.sunflower.activity.ClassDetailActivity.class)
                        .putExtra("courseId", 3)).setup().get();
        TextView title = old.findViewById(R.id.activity_class_details_main_tv_title);
        // The old detail screen shows course 3's title once it has loaded.
        ServerTestSupport.awaitMain(() -> "雅思口语7分".equals(title.getText().toString()));
    }
}
