/*
 * Drives the dncs hub's "Me" tab through Robolectric against the shared test server's DncsCourses
 * backend. Before each test, logIn writes the account id, nickname and version flag into SpUtil
 * and empties the backend's collected and bought maps. openMe then opens the hub and switches to
 * the tab, and every test starts from it except the last, which builds MySetActivity directly. The
 * tests follow a row click to the Intent it starts and build that activity from the same Intent,
 * so the extras reach it unchanged. They then check toasts, preferences, LitePal rows and backend
 * state after each action.
 */
package say.whatever.sunflower.dncs;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;

import say.whatever.R;
import say.whatever.stub.DncsCourses;
import say.whatever.sunflower.Listener.UpdateInfoClient;
import say.whatever.sunflower.activity.LoginActivity;
import say.whatever.sunflower.activity.MySetActivity;
import say.whatever.sunflower.activity.dncs.CollectAndCourseActivity;
import say.whatever.sunflower.activity.dncs.CourseDetailDncsActivity;
import say.whatever.sunflower.activity.dncs.FankuiDncsActivity;
import say.whatever.sunflower.activity.dncs.MainDNCSActivity;
import say.whatever.sunflower.responsebean.LocalWordsRecord;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

/** The dncs "Me" tab, the collected and bought lists, feedback and the settings. */
@RunWith(RobolectricTestRunner.class)
public class DncsMeTabTest {

    /**
     * Taken from DncsHubTest so that the hub opened through DncsHubTest.openHub and the assertions
     * here use the same account.
     */
    static final int USER = DncsHubTest.USER;
    /**
     * Per-test handle to the backend's course state: the collected and bought maps keyed by user,
     * and the suggestions list that feedback appends to.
     */
    DncsCourses dncs;

    /**
     * Runs before each test; isOldVersion 1 selects the in-app feedback screen, which
     * oldVersionUsersGetTheBuiltInFeedbackInstead overrides with 0.
     */
    @Before
    public void logIn() {
        SpUtil.putInt("acctId", USER);
        SpUtil.putString("strNickname", "小葵");
        SpUtil.putInt("isOldVersion", 1);
        // The backend belongs to the shared server, so its maps keep earlier tests' entries; the
        // two clear calls below remove them.
        dncs = DncsCourses.of(server().backend);
        dncs.collected.clear();
        dncs.bought.clear();
        DncsHubTest.clicksEnabled();
    }

    /**
     * Clicks the tab and polls the main looper until the profile name view exists and is shown;
     * the null check comes first because the view is absent until the tab is inflated.
     */
    static MainDNCSActivity openMe() throws Exception {
        final MainDNCSActivity hub = DncsHubTest.openHub();
        hub.findViewById(R.id.activity_main_ll_me).performClick();
        awaitMain(() -> hub.findViewById(R.id.activity_me_tv_name) != null && hub.findViewById(R.id.activity_me_tv_name).isShown());
        return hub;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * activity has no view with that id.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The nickname appears as soon as the tab opens; posting UpdateInfoClient makes the tab
     * reload, and the wait ends once the ID row reads "ID:" plus the account id.
     */
    @Test
    public void meShowsTheProfileRefreshesItOnUpdateAndRefusesEdits() throws Exception {
        final MainDNCSActivity hub = openMe();
        assertEquals("小葵", text(hub, R.id.activity_me_tv_name));
        EventBus.getDefault().post(new UpdateInfoClient());
        awaitMain(() -> text(hub, R.id.activity_me_tv_id).equals("ID:" + USER));
        hub.findViewById(R.id.activity_me_login).performClick();
        assertEquals("暂不支持修改", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectedAndBoughtRowsOpenTheirListsWhichOpenADetail() throws Exception {
        // Seeds course 201 as the user's only collection, so the list built below must show
        // exactly one row.
        dncs.collected.put(USER, new LinkedHashSet<>(Arrays.asList(201)));
        MainDNCSActivity hub = openMe();
        hub.findViewById(R.id.activity_me_rl_my_collect).performClick();
        Intent collected = shadowOf(hub).getNextStartedActivity();
        assertEquals(CollectAndCourseActivity.class.getName(), collected.getComponent().getClassName());
        // Type 1 selects the collected list, and the course row below sends 0; -1 is only the
        // default for a missing extra.
        assertEquals(1, collected.getIntExtra("type", -1));
        hub.findViewById(R.id.activity_me_rl_my_course).performClick();
        // getNextStartedActivity removes the Intent it returns, so this call sees the course row's
        // Intent, not the collected one again.
        assertEquals(0, shadowOf(hub).getNextStartedActivity().getIntExtra("type", -1));

        // Reusing the collected Intent gives the list type 1, so it loads the seeded collection.
        final CollectAndCourseActivity list = Robolectric.buildActivity(CollectAndCourseActivity.class, collected).setup().get();
        awaitMain(() -> ((RecyclerView) list.findViewById(R.id.activity_class_rv)).getAdapter().getItemCount() == 1);
        View item = DncsHubTest.list(list.findViewById(android.R.id.content), R.id.activity_class_rv).getChildAt(0);
        assertEquals("听懂美剧", ((TextView) item.findViewById(R.id.tv_class_name)).getText().toString());
        item.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CourseDetailDncsActivity.class.getName(), detail.getComponent().getClassName());
        // The row passes its course id as the courseId extra; 201 matches the seeded entry.
        assertEquals(201, detail.getIntExtra("courseId", -1));
    }

    @Test
    public void feedbackGoesToTheServerAndRefusesAnEmptyText() throws Exception {
        MainDNCSActivity hub = openMe();
        hub.findViewById(R.id.activity_me_rl_help).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(FankuiDncsActivity.class.getName(), next.getComponent().getClassName());

        final FankuiDncsActivity feedback = Robolectric.buildActivity(FankuiDncsActivity.class, next).setup().get();
        feedback.findViewById(R.id.btn_feedback).performClick();
        // Submitting with the editor still empty only shows a toast and starts nothing.
        assertEquals("反馈内容不能为空", ShadowToast.getTextOfLatestToast());
        EditText editor = feedback.findViewById(R.id.id_editor_detail);
        // new char[199] holds 199 '\0' chars, and replace turns them into 199 'a's; the appended
        // "b" makes 200, the limit, which triggers the limit toast and the "200/200" counter.
        editor.setText(new String(new char[199]).replace('\0', 'a'));
        editor.append("b");
        assertEquals("已达字数上限", ShadowToast.getTextOfLatestToast());
        assertEquals("200/200", text(feedback, R.id.id_editor_detail_font_count));
        editor.setText("播放器希望能倍速");
        feedback.findViewById(R.id.btn_feedback).performClick();
        awaitMain(() -> feedback.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The backend stores each suggestion as "userId:text", so the newest entry must carry the
        // account id set in logIn.
        assertEquals(USER + ":播放器希望能倍速", dncs.suggestions.get(dncs.suggestions.size() - 1));
    }

    @Test
    public void oldVersionUsersGetTheBuiltInFeedbackInstead() throws Exception {
        // Overrides the flag from logIn; with 0 the help row opens no activity, so the queue of
        // started activities stays empty.
        SpUtil.putInt("isOldVersion", 0);
        MainDNCSActivity hub = openMe();
        hub.findViewById(R.id.activity_me_rl_help).performClick();
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void settingsToggleCorrectionAndLogOutClearingTheProfileAndRecords() throws Exception {
        MainDNCSActivity hub = openMe();
        hub.findViewById(R.id.activity_me_rl_set).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(MySetActivity.class.getName(), next.getComponent().getClassName());
        MySetActivity settings = Robolectric.buildActivity(MySetActivity.class, next).setup().get();
        assertEquals("1.0", text(settings, R.id.activity_my_set_version));
        assertTrue(text(settings, R.id.activity_my_set_store).endsWith("M"));
        Switch correction = settings.findViewById(R.id.switch_auto_evaluating);
        // Flips the switch whatever its start state; the assertion expects the stored "closed"
        // flag to be the opposite of checked.
        correction.setChecked(!correction.isChecked());
        assertEquals(!correction.isChecked(), SPUtils.getInstance().getBoolean("setting_auto_evaluating_closed", !correction.isChecked()));

        // Saves one LitePal row so that logging out has a record to delete.
        LocalWordsRecord record = new LocalWordsRecord();
        record.setWordCnt(3);
        record.save();
        settings.findViewById(R.id.activity_set_login_out).performClick();
        assertEquals("登出成功", ShadowToast.getTextOfLatestToast());
        // Logging out writes -1 as the account id, blanks the nickname, removes every
        // LocalWordsRecord and finishes the screen.
        assertEquals(-1, SpUtil.getInt("acctId", 0));
        assertEquals("", SpUtil.getString("strNickname", ""));
        assertTrue(DataSupport.where().find(LocalWordsRecord.class).isEmpty());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void switchingVersionClearsTheUserAndOpensTheOtherLogin() throws Exception {
        // Built with no extras from the hub; the label offering the way back to the old version is
        // expected first.
        MySetActivity dncsUser = Robolectric.buildActivity(MySetActivity.class).setup().get();
        assertTrue(text(dncsUser, R.id.tv_isOld).startsWith("回到旧版"));
        dncsUser.findViewById(R.id.activity_set_back_old).performClick();
        // Switching versions opens LoginActivity and resets the account id to -1, as logging out
        // does.
        assertEquals(LoginActivity.class.getName(), shadowOf(dncsUser).getNextStartedActivity().getComponent().getClassName());
        assertEquals(-1, SpUtil.getInt("acctId", 0));
    }
}
