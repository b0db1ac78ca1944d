/*
 * Drives the screen that saves and publishes a composed dub for resource 103 as account 1001,
 * against the backend's Dubbing stub. Before each test, setup resets the stub, chooses the
 * resource and writes known bytes to the path where composing would leave combinedMp4.mp4. The
 * tests save a draft to the local UpdataVoiceHelper store and publish through UpdateVoiceActivity,
 * through UpdateVoiceActivity2 and from a draft reopened in MyDubbingActivity. The backend numbers
 * the first dub after a reset 1000. Status 1 means the record exists, and 2 means it is published.
 */
package say.whatever.sunflower.dubbing;

import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import say.whatever.R;
import say.whatever.stub.Dubbing;
import say.whatever.sunflower.activity.MyDubbingActivity;
import say.whatever.sunflower.activity.UpdateVoiceActivity;
import say.whatever.sunflower.activity.UpdateVoiceActivity2;
import say.whatever.sunflower.constant.FileConstant;
import say.whatever.sunflower.db.UpdataVoiceHelper;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

@RunWith(RobolectricTestRunner.class)
public class DubPublishingTest {

    /**
     * Publishing tests compare the uploaded file in dubbing.files with these bytes, proving the
     * composed file is the one sent.
     */
    private static final byte[] COMPOSED = "composed dub".getBytes();
    private Dubbing dubbing;
    private UpdateVoiceActivity screen;

    /**
     * Clicks are re-enabled first because a click still debounced from an earlier test would
     * otherwise be dropped.
     */
    @Before
    public void composed() throws Exception {
        dubbing = server().backend.dubbing;
        dubbing.reset();
        DubViews.clicksOn();
        SpUtil.putInt("acctId", 1001);
        DubbingResourceTest.choose(103);
        // the composing itself can't run here (no MediaCodec); its result file stands in for it
        File mp4 = new File(FileConstant.getcombinedMp4(103) + "/combinedMp4.mp4");
        // The directory for resource 103 may not exist yet, and FileOutputStream cannot create it.
        mp4.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(mp4)) {
            out.write(COMPOSED);
        }
        // An empty Intent works because the resource is the one chosen just above through
        // DubbingResourceTest.choose.
        screen = Robolectric.buildActivity(UpdateVoiceActivity.class, new Intent()).setup().get();
    }

    @Test
    public void savesTheDubAsADraft() throws Exception {
        screen.findViewById(R.id.activity_update_voice_btn_update).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The draft is keyed by resource id, and its name comes from resource 103's data.
        assertEquals("Sing Along", UpdataVoiceHelper.getInstance(screen).queryInfo(103).getRes_name());
    }

    @Test
    public void publishesThroughQiniuAndOpensTheShareSheet() throws Exception {
        screen.findViewById(R.id.activity_update_voice_btn_update).performClick();
        // Lets the debouncing from the save click expire; without it the release click would be
        // dropped.
        DubViews.settle();
        screen.findViewById(R.id.activity_update_voice_btn_release).performClick();
        awaitMain(() -> screen.findViewById(R.id.activity_update_voice_btn_share).getVisibility() == View.VISIBLE);
        // 1000 is the id the reset backend gives its first dub.
        Dubbing.Dub dub = dubbing.dubs.get(1000);
        assertEquals(103, dub.resId);
        assertEquals(1001, dub.userId);
        assertEquals(2, dub.dubStatus);
        assertArrayEquals(COMPOSED, dubbing.files.get(dub.key));
        assertEquals(View.GONE, screen.findViewById(R.id.activity_update_voice_btn_release).getVisibility());
        // the draft is gone once published; the share sheet's stand-in has no share app
        assertEquals(null, UpdataVoiceHelper.getInstance(screen).queryInfo(103));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
        assertTrue(ShadowToast.showedToast("发布成功"));
    }

    @Test
    public void aMissingFileIsNotPublished() throws Exception {
        // With the file gone, release still creates the backend record, but the dub stays at
        // status 1 and the release button stays visible.
        new File(FileConstant.getcombinedMp4(103) + "/combinedMp4.mp4").delete();
        screen.findViewById(R.id.activity_update_voice_btn_release).performClick();
        awaitMain(() -> dubbing.dubs.containsKey(1000));
        DubViews.settle();
        assertEquals(1, dubbing.dubs.get(1000).dubStatus);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_update_voice_btn_release).getVisibility());
    }

    @Test
    public void theOldScreenUploadsTheFileThenPublishesIt() throws Exception {
        // the host's player knows the composed file
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(FileConstant.getcombinedMp4(103) + "/combinedMp4.mp4"), new ShadowMediaPlayer.MediaInfo(7000, 0));
        // Empties the queue so that the next started activity is the one
        // UpdateVoiceActivity2.start launches.
        shadowOf(screen).clearNextStartedActivities();
        // The cast selects the Context overload of start.
        UpdateVoiceActivity2.start((android.content.Context) screen, 103);
        UpdateVoiceActivity2 old = Robolectric.buildActivity(UpdateVoiceActivity2.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        // On this screen the update button uploads at once: status 1 with the file stored, then
        // release raises it to 2.
        old.findViewById(R.id.activity_update_voice_btn_update).performClick();
        awaitMain(() -> ShadowToast.showedToast("上传成功"));
        Dubbing.Dub dub = dubbing.dubs.get(1000);
        assertEquals(1, dub.dubStatus);
        assertArrayEquals(COMPOSED, dubbing.files.get(dub.key));
        DubViews.settle();
        old.findViewById(R.id.activity_update_voice_btn_release).performClick();
        awaitMain(() -> ShadowToast.showedToast("发布成功"));
        assertEquals(2, dubbing.dubs.get(1000).dubStatus);
        assertEquals(View.VISIBLE, old.findViewById(R.id.activity_update_voice_btn_share).getVisibility());
    }

    @Test
    public void reopensADraftFromMyDubsAndPublishesIt() throws Exception {
        screen.findViewById(R.id.activity_update_voice_btn_update).performClick();
        MyDubbingActivity mine = Robolectric.buildActivity(MyDubbingActivity.class, new Intent()).setup().get();
        // The id can occur on several pages, so the first match is taken as the drafts list.
        final View page = DubViews.all(mine.getWindow().getDecorView(), R.id.update_fragment_rcy).get(0);
        awaitMain(() -> DubViews.count(page, R.id.update_fragment_rcy) == 1);
        DubViews.settle();
        // Clicks the whole row holding the first title, after settle has let layout and debouncing
        // finish.
        DubViews.row(DubViews.all(page, R.id.item_update_dubbing_title).get(0)).performClick();
        awaitMain(() -> shadowOf(mine).peekNextStartedActivity() != null);
        UpdateVoiceActivity draft = Robolectric.buildActivity(UpdateVoiceActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
        // A reopened draft hides the save button, leaving only release.
        assertEquals(View.GONE, draft.findViewById(R.id.activity_update_voice_btn_update).getVisibility());
        draft.findViewById(R.id.activity_update_voice_btn_release).performClick();
        // published, then the draft is gone
        awaitMain(() -> UpdataVoiceHelper.getInstance(screen).queryInfo(103) == null);
        assertEquals(2, dubbing.dubs.get(1000).dubStatus);
    }
}
