/*
 * Opens the player screen for resource 101 on the test server and checks what it shows and sends.
 * choose fetches the resource's list entry with a blocking Retrofit call and stores it in a static
 * holder; the screen is then built from an empty Intent, so what it shows comes from that holder.
 * Setup waits until the ranking list has two rows and the guess-you-like list has some. The tests
 * then toggle details, collect, like, open other dubs and resources and start dubbing, checking
 * the backend's records.
 */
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

import say.whatever.R;
import say.whatever.stub.Dubbing;
import say.whatever.sunflower.activity.Dubbing2Activity;
import say.whatever.sunflower.activity.PlayVedioActivity;
import say.whatever.sunflower.activity.UserDubbingDetailActivity;
import say.whatever.sunflower.constant.FileConstant;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.retrofitservice.GetDubbingService;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;
import static say.whatever.sunflower.dubbing.DubViews.count;
import static say.whatever.sunflower.dubbing.DubViews.inRowShowing;

@RunWith(RobolectricTestRunner.class)
public class DubbingResourceTest {

    private PlayVedioActivity screen;
    private Dubbing dubbing;

    /** The resource chosen in the dubbing tab, as its list request gives it. */
    static void choose(int resId) throws Exception {
        // execute() blocks until the reply arrives and only the first entry of the list is kept,
        // so an empty list throws IndexOutOfBoundsException; the second argument is the account id
        // 1001 used across these tests.
        GetResourceDetailResponseBean.setResInfoInstance(RetrofitManager.getService(GetDubbingService.class)
                .getResInfoListbyId(String.valueOf(resId), 1001).execute().body().getData().getResInfoList().get(0));
    }

    @Before
    public void watch() throws Exception {
        dubbing = server().backend.dubbing;
        dubbing.reset();
        DubViews.clicksOn();
        SpUtil.putInt("acctId", 1001);
        choose(101);
        screen = Robolectric.buildActivity(PlayVedioActivity.class, new Intent()).setup().get();
        // Both lists fill from later replies, so setup polls rather than asserting at once.
        awaitMain(() -> count(screen.getWindow().getDecorView(), R.id.activity_play_video_rcy_range) == 2
                && count(screen.getWindow().getDecorView(), R.id.activity_play_video_rcv_guess_you_like) > 0);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheResourceItsDubbersAndDownloadsItsMedia() throws Exception {
        assertEquals("Finding the Way", text(R.id.activity_play_video_tv_title));
        // Two dubbers, matching the two ranking rows the setup waited for.
        assertEquals("2人配音", text(R.id.activity_play_video_tv_dubbing_count));
        assertEquals(7, count(screen.getWindow().getDecorView(), R.id.activity_play_video_rcv_guess_you_like));
        screen.findViewById(R.id.activity_play_video_tv_detail).performClick();
        // The detail button toggles: once open it reads 收起 and the publisher line is filled, and a
        // second click turns it back to 详情.
        assertEquals("收起", text(R.id.activity_play_video_tv_detail));
        assertEquals("Sample Studio", text(R.id.activity_play_video_tv_strPublisher));
        DubViews.settle();
        screen.findViewById(R.id.activity_play_video_tv_detail).performClick();
        assertEquals("详情", text(R.id.activity_play_video_tv_detail));
        final File music = new File(FileConstant.getbgMp3Path(101) + "/bj.mp3");
        // Opening the screen downloads the background track: the file under resource 101's path
        // must be non-empty and the preference keyed by the resource id plus bg must be set.
        awaitMain(() -> music.length() > 0 && SpUtil.getBoolean("101bg", false));
    }

    @Test
    public void collectsAndUncollects() throws Exception {
        screen.findViewById(R.id.activity_play_video_iv_store).performClick();
        awaitMain(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The backend keeps the latest operation per key built from account 1001 and resource 101;
        // collecting stores 0 and uncollecting stores 1.
        assertEquals(Integer.valueOf(0), dubbing.opers.get("1001/1/101/5"));
        screen.findViewById(R.id.activity_play_video_iv_store).performClick();
        awaitMain(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.valueOf(1), dubbing.opers.get("1001/1/101/5"));
    }

    @Test
    public void likesARankedDubAndOpensIt() throws Exception {
        inRowShowing(screen.getWindow().getDecorView(), R.id.item_range_iv_favor, "Lily").performClick();
        awaitMain(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // Lily's dub 502 goes from five likes to six on the backend, and the row's count label
        // follows asynchronously.
        assertEquals(6, dubbing.dubs.get(502).likeCnt);
        awaitMain(() -> "6".equals(((TextView) inRowShowing(screen.getWindow().getDecorView(), R.id.item_range_tv_favor_count, "Lily")).getText().toString()));

        // Clicking the whole row around the 配音达人 title opens that user's dub detail, passing
        // account 2001 and dub 501 as extras.
        DubViews.row(inRowShowing(screen.getWindow().getDecorView(), R.id.item_range_tv_title, "配音达人")).performClick();
        awaitMain(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserDubbingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2001, detail.getIntExtra("acctId", -1));
        assertEquals(501, detail.getIntExtra("dubId", -1));
    }

    @Test
    public void guessYouLikeOpensAnotherResourceAndDubbingStarts() throws Exception {
        inRowShowing(screen.getWindow().getDecorView(), R.id.item_movie_info_iv_movie, "Night Train").performClick();
        // The tile reloads this same screen in place: the title and the static holder both switch
        // to resource 106.
        assertEquals("Night Train", text(R.id.activity_play_video_tv_title));
        assertEquals(106, GetResourceDetailResponseBean.getResInfoInstance().getResId());
        screen.findViewById(R.id.activity_play_video_btn_dubbing).performClick();
        assertEquals(Dubbing2Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Recommendations are requested again for the new resource, which the server log shows as
        // a getRecResInfoList.php request with resId 106.
        awaitMain(() -> server().backend.received.stream().anyMatch(r -> r.url.endsWith("getRecResInfoList.php") && "106".equals(r.get("resId"))));
    }
}
