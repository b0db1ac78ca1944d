/*
 * Drives the dubbing tab inside a bare host activity against the test server's dubbing backend,
 * which setup resets before the fragment loads. Setup waits until the main list shows five rows
 * and the hot list six, so every test starts from that state. The tests switch category tabs and
 * page the hot list, then tap resource tiles and banners and check which activity each tap starts.
 * Started intents are read in order, since each getNextStartedActivity call consumes one.
 */
package say.whatever.sunflower.dubbing;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.example.saywhatever_common_base.base.mvp.activity.WebViewActivity;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import say.whatever.R;
import say.whatever.sunflower.activity.PlayVedioActivity;
import say.whatever.sunflower.fragment.DubbingFragment;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;
import static say.whatever.sunflower.dubbing.DubViews.count;
import static say.whatever.sunflower.dubbing.DubViews.inRowShowing;

@RunWith(RobolectricTestRunner.class)
public class DubbingBrowseTest {

    private AppCompatActivity host;
    private View root;

    @Before
    public void openTheDubbingTab() throws Exception {
        server().backend.dubbing.reset();
        DubViews.clicksOn();
        // The account id stored here is the one the in-app banner's link later carries as user_id.
        SpUtil.putInt("acctId", 1001);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist before the root is
        // looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, DubbingFragment.newInstance()).commitNow();
        root = host.findViewById(R.id.activity_main);
        // The lists fill from network replies, so the test polls the main thread until both counts
        // match instead of asserting at once.
        awaitMain(() -> count(root, R.id.activity_main_rv) == 5 && count(root, R.id.activity_main_rv_hot) == 6);
    }

    @Test
    public void browsesByCategoryAndPages() throws Exception {
        host.findViewById(R.id.activity_main_tv_movie).performClick();
        // The movie category narrows the main list to one row and the hot list to two.
        awaitMain(() -> count(root, R.id.activity_main_rv) == 1 && count(root, R.id.activity_main_rv_hot) == 2);
        host.findViewById(R.id.activity_main_tv_type).performClick();
        awaitMain(() -> count(root, R.id.activity_main_rv_hot) == 6);
        // pulling up loads page 1 of the hot list: the six hot clips fit on page 0, so there is no more
        BaseRefreshListener pull = ReflectionHelpers.getField((PullToRefreshLayout) root, "listener");
        // loadMore is called directly on the listener read from the layout's private field, with
        // no drag gesture.
        pull.loadMore();
        awaitMain(() -> "没有更多啦~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, count(root, R.id.activity_main_rv_hot));
    }

    @Test
    public void aResourceTileOpensTheResource() throws Exception {
        inRowShowing(root, R.id.item_movie_info_iv_movie, "Finding the Way").performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayVedioActivity.class.getName(), next.getComponent().getClassName());
        // Besides starting the player, the tap leaves resource 101 in the static holder of
        // GetResourceDetailResponseBean.
        assertEquals(101, GetResourceDetailResponseBean.getResInfoInstance().getResId());
    }

    @Test
    public void bannersOpenTheResourceTheBrowserOrTheWebView() throws Exception {
        View banners = host.findViewById(R.id.lmbanner);
        inRowShowing(banners, R.id.img_banner, "Finding the Way").performClick();
        // This banner starts the player only after a later reply, so the test waits for a started
        // intent before reading it.
        awaitMain(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(PlayVedioActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(101, GetResourceDetailResponseBean.getResInfoInstance().getResId());

        inRowShowing(banners, R.id.img_banner, "活动").performClick();
        Intent browser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // A link banner hands its URL to other apps through ACTION_VIEW instead of opening a
        // screen of this app.
        assertEquals("https://www.example.com/ad?from=dub", browser.getDataString());

        inRowShowing(banners, R.id.img_banner, "挑战").performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The page URL gains user_id=1001 from the stored account id; the whole extras text is
        // searched, so the check does not depend on the extra's key.
        assertTrue(web.getExtras().toString().contains("https://www.example.com/h5?from=dub&user_id=1001"));
    }
}
