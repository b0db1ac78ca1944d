/*
 * Tests Dubbing2Activity's recording flow for resource 101, a clip of two sentences, and the MP4
 * helpers behind it. record fills in for the microphone. It cuts 1500 ms from myempty.mp4 into the
 * file the recorder would write, then registers that length with ShadowMediaPlayer. It then
 * advances the main looper until the replay button is clickable again. seconds reads a file's
 * length from its first track, and the tests use it to check the silent gaps, the composed preview
 * and the muxed output. Further tests call VideoCombineManager with an unreadable part and mux a 7
 * s video with 8 s of audio.
 */
package say.whatever.sunflower.dubbing;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Collections;

import say.whatever.R;
import say.whatever.sunflower.MP4CropUtil.MP4Cut;
import say.whatever.sunflower.MP4CropUtil.VideoClip;
import say.whatever.sunflower.MP4CropUtil.VideoCombineManager;
import say.whatever.sunflower.MP4CropUtil.VideoCombiner;
import say.whatever.sunflower.activity.Dubbing2Activity;
import say.whatever.sunflower.constant.FileConstant;
import say.whatever.sunflower.fragment.DubbingFragment;
import say.whatever.sunflower.utils.MP4ParserUtils;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

@RunWith(RobolectricTestRunner.class)
public class DubRecordingTest {

    /**
     * Resets the dubbing backend and logs in as 1001 before choosing clip 101, so each test starts
     * without earlier dubs.
     */
    @Before
    public void chooseAClip() throws Exception {
        server().backend.dubbing.reset();
        DubViews.clicksOn();
        SpUtil.putInt("acctId", 1001);
        DubbingResourceTest.choose(101);
    }

    @Test
    public void showsTheSentencesAndAsksForTheWholeDubBeforeComposing() throws Exception {
        Dubbing2Activity screen = Robolectric.buildActivity(Dubbing2Activity.class, new Intent()).setup().get();
        // "1/2" is the first page of the clip's two sentences.
        assertEquals("1/2", ((TextView) screen.findViewById(R.id.activity_dubbing_tv_complete_num)).getText().toString());
        screen.findViewById(R.id.activity_dubbing_btn_see_record_mv).performClick();
        // The preview refuses to compose until every sentence is recorded.
        assertEquals("请先完成配音", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordsEachSentenceReplaysItAndComposesThePreview() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        new File(FileConstant.storagePath).mkdirs();
        // Copying the app's assets into storagePath provides myempty.mp4, which record cuts from.
        new DubbingFragment().copyFilesFassets(app);
        Dubbing2Activity screen = Robolectric.buildActivity(Dubbing2Activity.class, new Intent()).setup().get();
        String pieces = FileConstant.getcombinedRecord(101) + "/emptyWithVoice/";
        // The generated gaps around the sentences are each 0.5 s, within a 0.05 s tolerance.
        assertEquals(0.5, seconds(pieces + "0.mp4"), 0.05);
        assertEquals(0.5, seconds(pieces + "1.mp4"), 0.05);
        record(screen, 0);
        ViewPager pager = screen.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        assertEquals("2/2", ((TextView) screen.findViewById(R.id.activity_dubbing_tv_complete_num)).getText().toString());
        record(screen, 1);
        screen.findViewById(R.id.activity_dubbing_btn_see_record_mv).performClick();
        awaitMain(() -> shadowOf(screen).getNextStartedActivity() != null);
        // silence, sentence 1, silence, sentence 2; decoding and mixing need MediaCodec, which the host lacks
        assertEquals(4.0, seconds(FileConstant.getcombinedRecordPath(101) + "/withEmpty.mp4"), 0.05);
    }

    /**
     * Ignores progress; any cut error fails the test at once.
     */
    private static final VideoClip.ClipResultCallBack MIC = new VideoClip.ClipResultCallBack() {
        @Override
        public void clipCallback(double timeResult, double progress, double totalDurationSecond, File parentfile, File outFile) {
        }

        @Override
        public void clipError(int errorCode) {
            throw new AssertionError("no recording " + errorCode);
        }
    };

    /** Records the sentence on the current page; the mic's stand-in writes its length of silence. */
    private static void record(Dubbing2Activity screen, int index) throws Exception {
        View page = ((ViewPager) screen.findViewById(R.id.viewPager)).getChildAt(index);
        page.findViewById(R.id.img_record).performClick();
        // Lets the record click start recording before the file it would produce is written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Cuts 0 to 1500 ms of silence into "index.mp4" under the record path, the name the screen
        // reads back for that sentence.
        MP4Cut.cutMp4(0, 1500, FileConstant.storagePath + "/myempty.mp4", FileConstant.getRecordPath(101), index + ".mp4", MIC);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileConstant.getRecordPath(101) + "/" + index + ".mp4"), new ShadowMediaPlayer.MediaInfo(1500, 0));
        // Advances past the 1.5 s recording so the screen stops and shows its replay button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        View play = page.findViewById(R.id.img_play_my);
        assertEquals(View.VISIBLE, play.getVisibility());
        assertTrue(play.getBackground() instanceof AnimationDrawable);
        // the replay ends when the player has played the recording's 1.5 s
        for (int i = 0; i < 100 && !play.isClickable(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(play.isClickable());
    }

    /**
     * Duration is in timescale units, so a track of 22050 units at timescale 44100 gives 0.5 s.
     */
    private static double seconds(String mp4) throws Exception {
        Movie movie = MovieCreator.build(mp4);
        Track track = movie.getTracks().get(0);
        return track.getDuration() / (double) track.getTrackMetaData().getTimescale();
    }

    @Test
    public void combiningPartsThatCannotBeReadFailsThroughTheListener() throws Exception {
        // Index 0 marks that the listener ran and index 1 holds its result; the listener writes
        // the result first, so it is set once the wait sees index 0.
        final boolean[] finished = new boolean[2];
        VideoCombineManager.getInstance().startVideoCombiner(Collections.singletonList("/no/such/part.mp4"), "/tmp/a15-out.mp4",
                new VideoCombiner.VideoCombineListener() {
                    @Override
                    public void onCombineStart() {
                    }

                    @Override
                    public void onCombineProcessing(int curPosition, int total) {
                    }

                    @Override
                    public void onCombineFinished(boolean success) {
                        finished[1] = success;
                        finished[0] = true;
                    }
                });
        awaitMain(() -> finished[0]);
        assertFalse(finished[1]);
        // A failed combine leaves no output file behind.
        assertFalse(new File("/tmp/a15-out.mp4").exists());
    }

    @Test
    public void muxingCutsTheDubbedAudioAtTheVideosLength() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "mux");
        dir.mkdirs();
        File video = new File(dir, "d.mp4");
        File aac = new File(dir, "mix.aac");
        // The video comes from the test resources' root; "mix.aac" has no leading slash, so it is
        // looked up next to this class's package.
        Files.copy(getClass().getResourceAsStream("/dubmedia/clip.mp4"), video.toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(getClass().getResourceAsStream("mix.aac"), aac.toPath(), StandardCopyOption.REPLACE_EXISTING);
        final boolean[] ended = new boolean[1];
        // The callback only sets the flag, and the wait polls the main looper until it is set.
        MP4ParserUtils.muxAacMp4(aac.getPath(), video.getPath(), dir + "/combinedMp4.mp4", () -> ended[0] = true);
        awaitMain(() -> ended[0]);
        Movie muxed = MovieCreator.build(dir + "/combinedMp4.mp4");
        // The muxed file holds two tracks, the video and the dubbed audio.
        assertEquals(2, muxed.getTracks().size());
        // a 7 s video; 8 s of dubbed audio are cut to 7
        for (Track track : muxed.getTracks()) {
            assertEquals(7.0, track.getDuration() / (double) track.getTrackMetaData().getTimescale(), 0.05);
        }
    }
}
