package say.whatever.sunflower.dubbing;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

import say.whatever.R;
import say.whatever.sunflower.MP4CropUtil.VideoCombineManager;
import say.whatever.sunflower.MP4CropUtil.VideoCombiner;
import say.whatever.sunflower.activity.Dubbing2Activity;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

@RunWith(RobolectricTestRunner.class)
public class A15DubTest {

    @Before
    public void chooseAClip() throws Exception {
        server().backend.dubbing.reset();
        DubViews.clicksOn();
        SpUtil.putInt("acctId", 1001);
        A14WatchTest.choose(101);
    }

    @Test
    public void showsTheSentencesAndAsksForTheWholeDubBeforeComposing() throws Exception {
        Dubbing2Activity screen = Robolectric.buildActivity(Dubbing2Activity.class, new Intent()).setup().get();
        assertEquals("1/2", ((TextView) screen.findViewById(R.id.activity_dubbing_tv_complete_num)).getText().toString());
        screen.findViewById(R.id.activity_dubbing_btn_see_record_mv).performClick();
        assertEquals("请先完成配音", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void combiningPartsThatCannotBeReadFailsThroughTheListener() throws Exception {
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
        assertFalse(new File("/tmp/a15-out.mp4").exists());
    }
}
