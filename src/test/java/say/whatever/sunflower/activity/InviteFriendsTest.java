/*
 * Robolectric tests of the two invitation screens against the shared test server. setUp signs in
 * account 1001 through the acctId preference and keeps the backend's Invites records, so each test
 * can check what the screens actually sent. Screens are built with open, which stops before
 * resume. Any check that depends on a server reply first polls the main thread with awaitMain
 * before reading views or backend state.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import say.whatever.R;
import say.whatever.stub.Invites;
import say.whatever.sunflower.responsebean.InviteUserBean;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

/** Friend invitations (both screens are started on their own). */
@RunWith(RobolectricTestRunner.class)
public class InviteFriendsTest {

    /**
     * Backend-side invitations and follows, read after UI actions to show that the requests
     * reached the server.
     */
    private Invites invites;

    @Before
    public void setUp() {
        // The screens read the signed-in account from acctId, so it must be stored before any
        // activity is built; 1001 is the user whose inviter binding and follow are checked below.
        SpUtil.putInt("acctId", 1001);
        invites = Invites.of(server().backend);
    }

    /** Created and started; not resumed: BaseActivity.onResume calls the Umeng analytics jar, which fails verification under Robolectric. */
    private static <T extends Activity> T open(Class<T> type) {
        // postCreate(null) still runs the onPostCreate setup, even though the lifecycle stops
        // short of resume.
        return Robolectric.buildActivity(type).create().start().postCreate(null).get();
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the id is not a TextView, or NullPointerException if the
        // layout lacks the id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void inviteFriendsShowsEarningsAndTheInvitedUsersWithTheirNames() throws Exception {
        final InviteFriendsActivity activity = open(InviteFriendsActivity.class);
        // Waits until the earnings reply has been bound, because the later reads depend on replies
        // that arrive no sooner.
        awaitMain(() -> "1.0".equals(text(activity, R.id.t_money)));
        assertEquals("您总共获得邀请红包", text(activity, R.id.t_packet_type));
        final RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>)
                ((EasyRecyclerView) activity.findViewById(R.id.easyRecyclerview)).getRecyclerView().getAdapter();
        // The adapter fills asynchronously, so its count is polled; the backend's two invitees for
        // 1001 are expected in this order.
        awaitMain(() -> adapter.getCount() == 2);
        assertEquals("小红", ((InviteUserBean.DataEntity.InviteListEntity) adapter.getItem(0)).strNickname);
        assertEquals("小明", ((InviteUserBean.DataEntity.InviteListEntity) adapter.getItem(1)).strNickname);
        activity.findViewById(R.id.btn_share_invite).performClick();
        assertTrue(text(activity, R.id.t_note).contains("邀请好友"));
    }

    @Test
    public void setTheInviterThenFollowThem() throws Exception {
        final InviteUserSetIDActivity activity = open(InviteUserSetIDActivity.class);
        // With the ID field empty, the screen refuses without a server round trip, so the toast is
        // already there.
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals("请填写邀请人ID~", ShadowToast.getTextOfLatestToast());

        EditText id = (EditText) activity.findViewById(R.id.et_user_id);
        id.setText("9999");
        activity.findViewById(R.id.btn_ok).performClick();
        // An unknown ID goes to the server, and the toast appears only after the reply, hence the
        // wait.
        awaitMain(() -> "抱歉,此人不存在~".equals(ShadowToast.getTextOfLatestToast()));

        id.setText("1004");
        activity.findViewById(R.id.btn_ok).performClick();
        final View status = activity.findViewById(R.id.btn_status);
        // The follow button becoming visible marks a successful lookup of 1004; by then the input
        // is hidden and the name and follow label are set.
        awaitMain(() -> status.getVisibility() == View.VISIBLE);
        assertEquals("老师Amy", text(activity, R.id.t_user_name));
        assertEquals(View.GONE, activity.findViewById(R.id.et_user_id).getVisibility());
        assertEquals("+ 关注", text(activity, R.id.btn_status));
        boolean bound = false;
        // Scans every invitation for one binding 1001 to inviter 1004, which proves the binding
        // was sent and not only displayed.
        for (Invites.Invite invite : invites.invites) {
            bound |= invite.userId == 1001 && invite.inviterId == 1004;
        }
        assertTrue(bound);

        status.performClick();
        awaitMain(() -> "已关注".equals(text(activity, R.id.btn_status)));
        assertEquals("关注成功~", ShadowToast.getTextOfLatestToast());
        // Follows are stored as follower>followed strings, so 1001 following 1004 appears as
        // "1001>1004".
        assertTrue(invites.follows.contains("1001>1004"));
    }
}
