/*
 * Drives the speaking-course detail screen and the stage practice screen under Robolectric,
 * checking what the user sees and what reaches the speaking stub's added and passed records.
 * Before each test, logIn signs in as USER, empties both records and grants the recording and
 * storage permissions. A test then seeds the user's progress with added before it builds a screen,
 * so the screen's first load sees that progress. The detail, tapStage and openMenu helpers build
 * the detail screen, click a stage's row and open the title bar's menu dialog. awaitMain polls
 * until work from the server has reached the main thread, and every check of server-side state
 * waits through it.
 */
package say.whatever.sunflower;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.zip.ZipFile;

import say.whatever.R;
import say.whatever.sunflower.activity.ChatAndRecordActivity;
import say.whatever.sunflower.activity.SpeakDetailActivity;
import say.whatever.sunflower.constant.FileConstant;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static say.whatever.sunflower.SpeakingCoursesTest.USER;
import static say.whatever.sunflower.SpeakingCoursesTest.shows;
import static say.whatever.sunflower.SpeakingCoursesTest.speaking;
import static say.whatever.sunflower.SpeakingCoursesTest.withText;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;

/** A speaking course's detail, its menu, and practising a stage. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SpeakingPracticeTest {

    @Before
    public void logIn() {
        // Logs in by storing USER under the acctId key.
        SpUtil.putInt("acctId", USER);
        // speaking() is reached statically, so its maps are emptied here; otherwise a course added
        // or a stage passed in an earlier test would show in this one.
        speaking().added.clear();
        speaking().passed.clear();
        // Granted up front so that recording audio and writing course zips are not stopped by a
        // runtime permission check.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * setup() takes the screen through create, start and resume. Only the course id drives what
     * loads, and the name extra is any text.
     */
    static SpeakDetailActivity detail(int courseId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpeakDetailActivity.class)
                .putExtra("spokenCourseId", courseId).putExtra("spokenCourseName", "x");
        return Robolectric.buildActivity(SpeakDetailActivity.class, intent).setup().get();
    }

    /**
     * Replaces the user's whole progress map with one entry, so each call forgets any other
     * course. seq counts the stages already passed: for course 101, which has stages 1011 and
     * 1012, seq 0 makes 1011 current, 1 shows 50% and 2 shows the course done.
     */
    static void added(int courseId, int seq) {
        LinkedHashMap<Integer, Integer> mine = new LinkedHashMap<>();
        mine.put(courseId, seq);
        speaking().added.put(USER, mine);
    }

    @Test
    public void readTheCourseThenAddIt() throws Exception {
        SpeakDetailActivity detail = detail(101);
        shows(detail, "Check in at the airport");
        shows(detail, "在机场办理登机手续");
        shows(detail, "托运");
        shows(detail, "添加至我的口语课").performClick();
        // The add request is asynchronous, so the test waits until the stub holds course 101 for
        // USER before checking the screen.
        awaitMain(() -> speaking().added.get(USER) != null && speaking().added.get(USER).containsKey(101));
        // Once the course is added, the add button is replaced by the start button and the
        // progress label.
        shows(detail, "开始闯关");
        shows(detail, "未开始");
    }

    @Test
    public void progressShowsPercentOrDone() throws Exception {
        // Course 101 has two stages, so one passed stage is 1 of 2, shown as 50%.
        added(101, 1);
        shows(detail(101), "50%");
        // A fresh screen is built because the first one has already loaded its progress. seq 2
        // equals the stage count, so the course shows as done.
        added(101, 2);
        SpeakDetailActivity done = detail(101);
        shows(done, "已完成");
        // a completed course starts again at its last stage
        shows(done, "开始闯关").performClick();
        // The restart opens 1012, the course's last stage, and not the first.
        assertEquals(1012, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getIntExtra("stageId", 0));
    }

    @Test
    public void onlyTheCurrentOrAFinishedStageOpens() throws Exception {
        // With seq 0, only the first stage, 1011, may open.
        added(101, 0);
        SpeakDetailActivity detail = detail(101);
        tapStage(detail, "托运");
        // Tapping a stage past the current one only shows a toast, and nothing is started.
        awaitMain(() -> "请先完成上一个关卡".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        shows(detail, "开始闯关").performClick();
        Intent stage = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatAndRecordActivity.class.getName(), stage.getComponent().getClassName());
        // The start button opens the current stage 1011 and passes along course 101.
        assertEquals(1011, stage.getIntExtra("stageId", 0));
        assertEquals(101, stage.getIntExtra("courseId", 0));
    }

    /**
     * Climbs from the matching text view up to the direct child of a RecyclerView, the row that
     * takes the click. The text must sit inside such a row; otherwise the climb passes the view
     * tree's root and the cast fails.
     */
    static void tapStage(SpeakDetailActivity detail, String name) throws Exception {
        View view = shows(detail, name);
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Takes the last clickable ImageView among the title bar's touchables as the menu action. If
     * there is none, action stays null and the click throws.
     */
    static void openMenu(SpeakDetailActivity detail) {
        ViewGroup bar = detail.findViewById(R.id.title_bar);
        View action = null;
        for (View view : bar.getTouchables()) {
            if (view instanceof ImageView && view.hasOnClickListeners()) {
                action = view;
            }
        }
        action.performClick();
    }

    @Test
    public void downloadTheCourseZipThenDeleteTheCourse() throws Exception {
        added(101, 0);
        SpeakDetailActivity detail = detail(101);
        // Confirms that the screen shows the course as added before its menu is opened.
        shows(detail, "开始闯关");
        openMenu(detail);
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.t_download_all).performClick();
        final File zip = new File(FileConstant.getCourseDetailPath(101), "courseZip/course.zip");
        // Waits until the zip has been written with content and the download dialog has closed.
        awaitMain(() -> zip.isFile() && zip.length() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        try (ZipFile file = new ZipFile(zip)) {
            // Entries are grouped by stage id, one folder for each of the course's stages.
            assertNotNull(file.getEntry("1011/1.wav"));
            assertNotNull(file.getEntry("1012/2.wav"));
        }

        openMenu(detail);
        // After a download, the menu hides its download item.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.t_download_all).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.t_delete).performClick();
        // Deleting finishes the screen. It also removes the course from the user's stub record and
        // deletes the downloaded zip.
        awaitMain(detail::isFinishing);
        assertFalse(speaking().added.get(USER).containsKey(101));
        assertFalse(zip.exists());
        assertEquals("删除成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteMenuOnlyForAnAddedCourse() throws Exception {
        // Course 102 was never added, since logIn cleared every added course.
        SpeakDetailActivity detail = detail(102);
        shows(detail, "添加至我的口语课");
        openMenu(detail);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.t_delete).getVisibility());
    }

    @Test
    public void practiseAStageThenItIsReported() throws Exception {
        // seq 0 makes stage 1041 the current one, so passing it is reported.
        added(104, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatAndRecordActivity.class)
                .putExtra("courseName", "Order a meal").putExtra("courseId", 104).putExtra("seq", 0).putExtra("stageId", 1041);
        ChatAndRecordActivity chat = Robolectric.buildActivity(ChatAndRecordActivity.class, intent).setup().get();
        shows(chat, "Are you ready to order");
        shows(chat, "请来一份沙拉");
        // the stage zip is fetched and unpacked beside the stage
        File audio = new File(FileConstant.getCoursePath(104, 1041), "1.wav");
        awaitMain(audio::isFile);
        // listen: the sentence's audio from the zip plays, and the row shows it is playing
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio.getPath()), new ShadowMediaPlayer.MediaInfo(100000, 0));
        chat.findViewById(R.id.img_replay).performClick();
        // Idling for a second runs the UI updates that playback posts to the main looper.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.img_rotate).getVisibility());
        chat.findViewById(R.id.img_stop).performClick();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, chat.findViewById(R.id.img_rotate).getVisibility());

        // Each of the stage's two sentences is recorded by two taps: the first starts recording
        // and the second stops it.
        for (int sentence = 1; sentence <= 2; sentence++) {
            View record = chat.findViewById(R.id.img_stop_record);
            record.performClick();
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            // the microphone stand-in writes nothing under Robolectric: a recording is put in its place
            File mine = new File(FileConstant.getCourseRecordPath(104, 1041), sentence + ".mp4");
            try (FileOutputStream out = new FileOutputStream(mine)) {
                out.write(new byte[]{1, 2, 3});
            }
            chat.findViewById(R.id.img_stop_record).performClick();
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        // Passing the stage is reported to the stub, which lists USER among those who passed 1041.
        awaitMain(() -> speaking().passed.containsKey(1041) && speaking().passed.get(1041).contains(USER));
        // The user's seq for course 104 rises from 0 to 1.
        assertEquals(Integer.valueOf(1), speaking().added.get(USER).get(104));
        Intent success = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("say.whatever.sunflower.activity.StageSuccessActivity", success.getComponent().getClassName());
        assertEquals(1041, success.getIntExtra("stage_id", 0));
        // The success screen's name is 点餐, not the Order a meal passed in as courseName.
        assertEquals("点餐", success.getStringExtra("name"));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void aStageAfterTheCurrentOneIsNotReported() throws Exception {
        // With seq 0, 1011 is current, so the 1012 opened below is ahead of the user's progress.
        added(101, 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatAndRecordActivity.class)
                .putExtra("courseId", 101).putExtra("stageId", 1012);
        ChatAndRecordActivity chat = Robolectric.buildActivity(ChatAndRecordActivity.class, intent).setup().get();
        shows(chat, "Any baggage to check");
        for (int sentence = 1; sentence <= 2; sentence++) {
            chat.findViewById(R.id.img_stop_record).performClick();
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            File mine = new File(FileConstant.getCourseRecordPath(101, 1012), sentence + ".mp4");
            try (FileOutputStream out = new FileOutputStream(mine)) {
                out.write(new byte[]{1});
            }
            chat.findViewById(R.id.img_stop_record).performClick();
            Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        // The report of a stage ahead of the current one is refused, and the screen shows a retry
        // toast.
        awaitMain(() -> "提交失败,请重试~".equals(ShadowToast.getTextOfLatestToast()));
        // Progress stays at 0 and the screen stays open.
        assertEquals(Integer.valueOf(0), speaking().added.get(USER).get(101));
        assertFalse(chat.isFinishing());
    }
}
