/*
 * Checks deleting a published dub from two lists of account 2001, both fed by the test server's
 * dubbing backend. Each test waits for its list to fill, long-presses a row, confirms in the
 * dialog, then checks that the backend's dub map lost the entry. The first test also reloads the
 * list by pull-to-refresh; the second first marks dub 501 so the older list shows it.
 */
package say.whatever.sunflower.dubbing;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import say.whatever.R;
import say.whatever.stub.Dubbing;
import say.whatever.sunflower.activity.MyDubbingActivity;
import say.whatever.sunflower.fragment.AlreadyUpDateFragment2;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;
import static say.whatever.sunflower.dubbing.DubViews.count;

@RunWith(RobolectricTestRunner.class)
public class MyDubsTest {

    private Dubbing dubbing;

    @Before
    public void userWithDubs() {
        dubbing = server().backend.dubbing;
        dubbing.reset();
        DubViews.clicksOn();
        SpUtil.putInt("acctId", 2001);
    }

    @Test
    public void listsMyPublishedDubsAndDeletesOne() throws Exception {
        MyDubbingActivity screen = Robolectric.buildActivity(MyDubbingActivity.class, new Intent()).setup().get();
        // The first view carrying the list id is taken as the page; its parent is the
        // pull-to-refresh layout used later.
        final View page = DubViews.all(screen.getWindow().getDecorView(), R.id.release_fragment_rcy).get(0);
        awaitMain(() -> count(page, R.id.release_fragment_rcy) == 2);
        DubViews.settle();
        // The long press goes to the row around the first title and opens the confirm dialog, read
        // back through ShadowDialog.
        DubViews.row(DubViews.all(page, R.id.item_update_dubbing_title).get(0)).performLongClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_delete).performClick();
        awaitMain(() -> dubbing.dubs.size() == 2);
        assertTrue(dubbing.dubs.containsKey(502));
        // With two dubs left and 502 still present, this proves exactly one of 501 and 503 was
        // removed, without depending on which one was listed first.
        assertFalse(dubbing.dubs.containsKey(501) && dubbing.dubs.containsKey(503));
        // the list reloads with the remaining dub once, and a pull to refresh replaces its rows
        awaitMain(() -> count(page, R.id.release_fragment_rcy) == 1);
        BaseRefreshListener pull = ReflectionHelpers.getField((PullToRefreshLayout) page.getParent(), "listener");
        pull.refresh();
        // refresh clears the rows before the reply arrives, so the count is zero at once and one
        // again after the reload.
        assertEquals(0, count(page, R.id.release_fragment_rcy));
        awaitMain(() -> count(page, R.id.release_fragment_rcy) == 1);
    }

    @Test
    public void theOlderPublishedListDeletesADubOnConfirm() throws Exception {
        // uploaded through the old multipart path (type 1, status 1), which this list shows
        dubbing.dubs.get(501).dubType = 1;
        dubbing.dubs.get(501).dubStatus = 1;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AlreadyUpDateFragment2.newInstance()).commitNow();
        EasyRecyclerView list = host.findViewById(R.id.update_fragment_rcy2);
        // The adapter's item count is used rather than child views, so rows not yet laid out still
        // count.
        awaitMain(() -> ((RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter()).getCount() == 1);
        DubViews.settle();
        list.getRecyclerView().getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delete).performClick();
        awaitMain(() -> !dubbing.dubs.containsKey(501));
        // showedToast matches any toast shown so far, not only the latest one.
        awaitMain(() -> ShadowToast.showedToast("删除成功"));
    }
}
