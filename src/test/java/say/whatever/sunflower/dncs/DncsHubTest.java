/*
 * Checks the dncs hub MainDNCSActivity: its Find, Learn and Me fragments switched by bottom
 * buttons, the Find tab's banner and course-type tabs, and the Learn tab's recommended and
 * collected lists. It also checks the back-to-exit dialog and the return to login once the account
 * is gone. Before each test it logs in as USER and clears the DncsCourses collected and bought
 * sets. openHub waits for the first fragment and typesLoaded for the type tabs and first list
 * before any test taps. USER, clicksEnabled and list are also used by DncsCourseTest.
 */
package say.whatever.sunflower.dncs;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import say.whatever.R;
import say.whatever.stub.DncsCourses;
import say.whatever.sunflower.activity.dncs.CourseDetailDncsActivity;
import say.whatever.sunflower.activity.dncs.FindDNCSFragment;
import say.whatever.sunflower.activity.dncs.LoginDncsActivity;
import say.whatever.sunflower.activity.dncs.LearnDncsFragment;
import say.whatever.sunflower.activity.dncs.MainDNCSActivity;
import say.whatever.sunflower.activity.dncs.MeDncsFragment;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

/** The dncs hub's tabs, the Find tab's banner and typed course list, the Learn tab's grids. */
@RunWith(RobolectricTestRunner.class)
public class DncsHubTest {

    /**
     * The account id the backend's seeded user has; DncsCourseTest uses the same value.
     */
    static final int USER = 1001;
    DncsCourses dncs;

    @Before
    public void logIn() {
        SpUtil.putInt("acctId", USER);
        dncs = DncsCourses.of(server().backend);
        dncs.collected.clear();
        dncs.bought.clear();
        clicksEnabled();
    }

    /** ButterKnife's click debouncer is static; a re-enable left queued by an earlier test is dropped with its looper. */
    public static void clicksEnabled() {
        try {
            // The class and field are looked up by name; if either is absent, the reflective
            // failure is rethrown as IllegalStateException and setup fails.
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The target is null because the field is static.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static MainDNCSActivity openHub() throws Exception {
        final MainDNCSActivity hub = Robolectric.buildActivity(MainDNCSActivity.class).setup().get();
        // The fragment is added asynchronously, so this waits until main_content holds one.
        awaitMain(() -> hub.getSupportFragmentManager().findFragmentById(R.id.main_content) != null);
        return hub;
    }

    /** The type tabs, once the first type's list (which loads on its own) is in: a later answer would replace another type's. */
    static TabLayout typesLoaded(final MainDNCSActivity hub) throws Exception {
        final TabLayout tabs = hub.findViewById(R.id.tabs);
        // The stub has three types; also waiting for a non-empty list keeps a test from selecting
        // a tab while the first type's answer is still pending.
        awaitMain(() -> tabs.getTabCount() == 3
                && ((RecyclerView) hub.findViewById(R.id.activity_class_rv)).getAdapter().getItemCount() > 0);
        return tabs;
    }

    static RecyclerView list(View root, int id) {
        RecyclerView list = root.findViewById(id);
        // measure(0, 0) passes unspecified specs; the 1080 by 4000 layout then gives the rows the
        // tests tap room to be created.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    public void tabsSwitchBetweenLearnFindAndMeWithFindFirst() throws Exception {
        final MainDNCSActivity hub = openHub();
        // Find is the fragment shown first.
        assertTrue(hub.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof FindDNCSFragment);
        hub.findViewById(R.id.activity_main_ll_today).performClick();
        awaitMain(() -> visible(hub, LearnDncsFragment.class));
        hub.findViewById(R.id.activity_main_ll_me).performClick();
        awaitMain(() -> visible(hub, MeDncsFragment.class));
        assertTrue(hub.findViewById(R.id.activity_me_rl_my_collect).isShown());
        hub.findViewById(R.id.activity_main_iv_class).performClick();
        awaitMain(() -> visible(hub, FindDNCSFragment.class));
        // The Find label's text colour is compared as an ARGB int once its tab is active again.
        assertEquals(0xFFFF5D24, ((TextView) hub.findViewById(R.id.activity_main_tv_class)).getCurrentTextColor());
    }

    /**
     * Returns true if any fragment of that type is visible; hidden fragments stay in the manager,
     * so an instance check alone would not show which tab is on screen.
     */
    static boolean visible(MainDNCSActivity hub, Class<?> type) {
        for (android.support.v4.app.Fragment fragment : hub.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void findTabListsTheServersTypesAndTheirCoursesAndOpensADetail() throws Exception {
        final MainDNCSActivity hub = openHub();
        final TabLayout tabs = typesLoaded(hub);
        assertEquals("听力", tabs.getTabAt(1).getText().toString());
        final View root = hub.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
        tabs.getTabAt(1).select();
        // Selecting tab 1 reloads the list with that type's courses, of which the stub has one,
        // course 201.
        awaitMain(() -> list(root, R.id.activity_class_rv).getAdapter().getItemCount() == 1);
        RecyclerView courses = list(root, R.id.activity_class_rv);
        View first = courses.getChildAt(0);
        assertEquals("听懂美剧", ((TextView) first.findViewById(R.id.tv_class_name)).getText().toString());
        first.performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(CourseDetailDncsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(201, next.getIntExtra("courseId", -1));
    }

    @Test
    public void tappingABannerOpensItsCourse() throws Exception {
        final MainDNCSActivity hub = openHub();
        final View banner = hub.findViewById(R.id.lmbanner);
        awaitMain(() -> {
            // The banner creates its image view only after measure and layout at a real size, so
            // each poll lays it out again until img_banner exists.
            banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
            banner.layout(0, 0, 1080, 480);
            return banner.findViewById(R.id.img_banner) != null;
        });
        banner.findViewById(R.id.img_banner).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(CourseDetailDncsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(101, next.getIntExtra("courseId", -1));
    }

    @Test
    public void aTypeWithNoCoursesShowsTheEmptyState() throws Exception {
        final MainDNCSActivity hub = openHub();
        final TabLayout tabs = typesLoaded(hub);
        tabs.getTabAt(2).select();
        // Type 2 has no courses, so the placeholder shows and the list is gone.
        awaitMain(() -> hub.findViewById(R.id.ll_no_resource).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hub.findViewById(R.id.activity_class_rv).getVisibility());
    }

    @Test
    public void learnTabShowsTheCollectedCoursesAndTheRecommendedOnes() throws Exception {
        // Collecting course 102 before opening gives rv_my_learn one entry, while rv_tuijian lists
        // two recommended courses, the second being 201.
        dncs.collected.put(USER, new java.util.LinkedHashSet<>(java.util.Arrays.asList(102)));
        final MainDNCSActivity hub = openHub();
        hub.findViewById(R.id.activity_main_ll_today).performClick();
        awaitMain(() -> visible(hub, LearnDncsFragment.class)
                && ((RecyclerView) hub.findViewById(R.id.rv_tuijian)).getAdapter().getItemCount() == 2
                && ((RecyclerView) hub.findViewById(R.id.rv_my_learn)).getAdapter().getItemCount() == 1);
        // getRootView reaches the window root so that list can find both RecyclerViews of the
        // Learn fragment.
        View root = hub.findViewById(R.id.ll_tuijian).getRootView();
        View learning = list(root, R.id.rv_my_learn).getChildAt(0);
        assertEquals("日常口语一百句", ((TextView) learning.findViewById(R.id.tv_name)).getText().toString());
        list(root, R.id.rv_tuijian).getChildAt(1).performClick();
        assertEquals(201, shadowOf(hub).getNextStartedActivity().getIntExtra("courseId", -1));
    }

    @Test
    public void learnTabWithNothingCollectedShowsTheEmptyState() throws Exception {
        final MainDNCSActivity hub = openHub();
        hub.findViewById(R.id.activity_main_ll_today).performClick();
        awaitMain(() -> visible(hub, LearnDncsFragment.class) && hub.findViewById(R.id.ll_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, hub.findViewById(R.id.rv_my_learn).getVisibility());
    }

    @Test
    public void backAsksToExitThenAConfirmedDoublePressCloses() throws Exception {
        MainDNCSActivity hub = openHub();
        // onKeyDown is called directly; confirming the first dialog only arms a second press and
        // shows a toast, and confirming the second one finishes the hub.
        hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog prompt = ShadowDialog.getLatestDialog();
        View decor = prompt.getWindow().getDecorView();
        assertTrue(text(decor, "确定退出超级讲座?") != null);
        text(decor, "确定").performClick();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!hub.isFinishing());
        hub.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(hub.isFinishing());
    }

    @Test
    public void returningWithNoAccountOpensTheLogin() throws Exception {
        // Pausing and stopping, clearing acctId, then restarting lets the hub find no account when
        // it comes back, finish, and open LoginDncsActivity.
        org.robolectric.android.controller.ActivityController<MainDNCSActivity> controller =
                Robolectric.buildActivity(MainDNCSActivity.class).setup();
        controller.pause().stop();
        SpUtil.putInt("acctId", -1);
        controller.restart();
        assertTrue(controller.get().isFinishing());
        assertEquals(LoginDncsActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the string; returns null
     * if none matches, which the dialog checks rely on.
     */
    static TextView text(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
