/*
 * Opens the dub detail screen from an Intent that names the media URL, author account, time, like
 * count and dub id, and checks liking, following and navigation against the test server's dubbing
 * backend. Setup logs in as 2001 and stores resource 101 through DubbingResourceTest.choose before
 * building the screen. It then waits until the author's name and follow label have loaded. Backend
 * like counts and follow sets are asserted next to the labels, so both the request and the screen
 * update are covered.
 */
package say.whatever.sunflower.dubbing;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import say.whatever.R;
import say.whatever.stub.Dubbing;
import say.whatever.sunflower.activity.Dubbing2Activity;
import say.whatever.sunflower.activity.UserDubbingDetailActivity;
import say.whatever.sunflower.activity.UserInfoActivity;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

@RunWith(RobolectricTestRunner.class)
public class UserDubDetailTest {

    private UserDubbingDetailActivity screen;
    private Dubbing dubbing;

    @Before
    public void openLilysDub() throws Exception {
        dubbing = server().backend.dubbing;
        dubbing.reset();
        DubViews.clicksOn();
        SpUtil.putInt("acctId", 2001);
        DubbingResourceTest.choose(101);
        // Dub 502 by account 2002; the favor extra 5 matches the count the first test reads before
        // liking.
        Intent intent = new Intent().putExtra("url", "https://api.dubapp.example/media/clip.mp4").putExtra("acctId", 2002)
                .putExtra("time", 1700001000L).putExtra("favor", 5).putExtra("dubId", 502);
        screen = Robolectric.buildActivity(UserDubbingDetailActivity.class, intent).setup().get();
        awaitMain(() -> "Lily".equals(text(R.id.user_dubbing_detail_tv_title)) && "+关注".equals(text(R.id.user_dubbing_detail_tv_follow)));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void likesAndUnlikesTheDub() throws Exception {
        assertEquals("5", text(R.id.user_dubbing_detail_tv_favor_count));
        screen.findViewById(R.id.user_dubbing_detail_ll_favor).performClick();
        awaitMain(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // One like moves both the label and the backend from five to six, and the second click
        // unlikes, bringing both back to five.
        assertEquals("6", text(R.id.user_dubbing_detail_tv_favor_count));
        assertEquals(6, dubbing.dubs.get(502).likeCnt);
        DubViews.settle();
        screen.findViewById(R.id.user_dubbing_detail_ll_favor).performClick();
        awaitMain(() -> "取消赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, dubbing.dubs.get(502).likeCnt);
    }

    @Test
    public void aLikeAfterTappingAnotherDubGoesToThatDub() throws Exception {
        // Lily (2002) watches dub 501 of user 2001 (res 101); his other dubs list 503 (res 102, 1 like)
        SpUtil.putInt("acctId", 2002);
        Intent intent = new Intent().putExtra("url", "https://api.dubapp.example/media/clip.mp4").putExtra("acctId", 2001)
                .putExtra("time", 1700000000L).putExtra("favor", 3).putExtra("dubId", 501);
        screen = Robolectric.buildActivity(UserDubbingDetailActivity.class, intent).setup().get();
        awaitMain(() -> DubViews.count(screen.getWindow().getDecorView(), R.id.user_dubbing_detail_rcy) == 1);
        DubViews.settle();
        ((RecyclerView) screen.findViewById(R.id.user_dubbing_detail_rcy)).getChildAt(0).performClick();
        // Tapping that row switches the screen to dub 503, whose single like shows in the label.
        awaitMain(() -> "1".equals(text(R.id.user_dubbing_detail_tv_favor_count)));
        DubViews.settle();
        screen.findViewById(R.id.user_dubbing_detail_ll_favor).performClick();
        awaitMain(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, dubbing.dubs.get(503).likeCnt);
        // The like lands on 503 (one to two) while 501, named in the Intent, keeps three, so the
        // liked dub follows the last tap rather than the Intent.
        assertEquals(3, dubbing.dubs.get(501).likeCnt);
        assertEquals("2", text(R.id.user_dubbing_detail_tv_favor_count));
    }

    @Test
    public void followsAndUnfollowsTheAuthor() throws Exception {
        screen.findViewById(R.id.user_dubbing_detail_tv_follow).performClick();
        // Lily already follows this user, so both now follow each other
        awaitMain(() -> "互相关注".equals(text(R.id.user_dubbing_detail_tv_follow)));
        // follows maps a follower to the accounts it follows, so 2001 now follows the author 2002.
        assertTrue(dubbing.follows.get(2001).contains(2002));
        DubViews.settle();
        screen.findViewById(R.id.user_dubbing_detail_tv_follow).performClick();
        awaitMain(() -> "+关注".equals(text(R.id.user_dubbing_detail_tv_follow)));
        // Unfollowing removes 2002 from 2001's set and restores the +关注 label.
        assertFalse(dubbing.follows.get(2001).contains(2002));
    }

    @Test
    public void opensTheAuthorAndDubsTheSameClip() throws Exception {
        screen.findViewById(R.id.user_dubbing_detail_civ_photo).performClick();
        Intent profile = shadowOf(screen).getNextStartedActivity();
        // The avatar opens the author's profile, and the go-dubbing button then starts the dubbing
        // screen.
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        DubViews.settle();
        screen.findViewById(R.id.btn_go_dubbing).performClick();
        assertEquals(Dubbing2Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
