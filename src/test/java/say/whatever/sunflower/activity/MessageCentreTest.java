/*
 * Robolectric tests drive the message centre activity, its notification and conversation
 * fragments, a likes fragment and the two chat screens against the test backend reached through
 * server(). setUp stores an account id and wraps the backend's notice data, which the tests read
 * to check what the UI shows and what the server side changed. Two helpers support the assertions:
 * one finds an attached fragment by type, and the other collects every TextView in a view tree.
 * Asynchronous results are waited for by passing a condition to awaitMain.
 */
package say.whatever.sunflower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.utils.SPUtils;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import say.whatever.R;
import say.whatever.stub.Notices;
import say.whatever.sunflower.fragment.MyMessageFragment;
import say.whatever.sunflower.fragment.NotificationFragment;
import say.whatever.sunflower.huanxin.MyChatActivity;
import say.whatever.sunflower.responsebean.MessageNotificationBean;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

/** The message centre and the IM screens over the Hyphenate/EaseUI stand-ins (all started on their own). */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

    private Notices notices;

    @Before
    public void setUp() {
        // Account 1001 is the key the conversation test later looks up in notices.imPasswords.
        SpUtil.putInt("acctId", 1001);
        // Wraps the same backend the app talks to, so assertions can compare UI rows with server
        // data and see server-side changes such as a restored IM password.
        notices = Notices.of(server().backend);
    }

    /** Created, started and shown; not resumed: BaseActivity.onResume calls the Umeng analytics jar, which fails verification under Robolectric. */
    private static MyMessageActivity openMessages() {
        return Robolectric.buildActivity(MyMessageActivity.class).create().start().postCreate(null).visible().get();
    }

    /**
     * Returns the first attached fragment of the given type, or null when none is attached yet;
     * the awaitMain conditions depend on that null to keep waiting.
     */
    private static <T> T find(MyMessageActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Walks the tree depth-first, appending TextViews to found and returning that same list so
     * callers can loop over it directly; views that are neither TextView nor ViewGroup add
     * nothing.
     */
    private static List<TextView> texts(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void messageCentreListsNotificationsNewestFirstAndViewingThemClearsTheBadge() throws Exception {
        // False marks the notifications as unseen, which the activity shows as a visible badge
        // reading "1".
        SPUtils.getInstance().put("isSeeNotification", false);
        final MyMessageActivity activity = openMessages();
        TextView badge = (TextView) activity.findViewById(R.id.tvNotificationPoint);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("1", badge.getText().toString());

        awaitMain(() -> find(activity, NotificationFragment.class) != null && find(activity, NotificationFragment.class).getView() != null);
        EasyRecyclerView list = (EasyRecyclerView) find(activity, NotificationFragment.class).getView().findViewById(R.id.easyRecyclerview);
        final RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter();
        // Waits for the first page of notifications, which holds 10 rows.
        awaitMain(() -> adapter.getCount() == 10);
        // The last entry of the backend list must match adapter row 0, which shows the list is
        // ordered newest first.
        Notices.Notification newest = notices.notifications.get(notices.notifications.size() - 1);
        assertEquals(newest.content, ((MessageNotificationBean.DataEntity.NotifyListEntity) adapter.getItem(0)).content);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vpMyMessage);
        // Moving to page 1 and back to page 0 produces a real page change. A lone
        // setCurrentItem(0) while already on page 0 would not, so the badge would not be cleared.
        pager.setCurrentItem(1);
        pager.setCurrentItem(0);
        awaitMain(() -> badge.getVisibility() == View.GONE);
        assertTrue(SPUtils.getInstance().getBoolean("isSeeNotification", false));
    }

    @Test
    public void openingAConversationFetchesImCredentialsAndTheImLoginErrorIsShownWithTheChatClosed() throws Exception {
        final MyMessageActivity activity = openMessages();
        awaitMain(() -> find(activity, MyMessageFragment.class) != null && find(activity, MyMessageFragment.class).getView() != null);
        MyMessageFragment conversations = find(activity, MyMessageFragment.class);
        // Becomes true if any visible TextView in the fragment shows the empty-conversation text.
        boolean empty = false;
        for (TextView text : texts(conversations.getView(), new ArrayList<TextView>())) {
            empty |= "暂无会话".equals(text.getText().toString()) && text.getVisibility() == View.VISIBLE;
        }
        assertTrue(empty);

        // The password for account 1001 is removed so the next wait can show the tap fetched IM
        // credentials, because the entry comes back.
        notices.imPasswords.remove(1001);
        conversations.onListItemClicked(new EMConversation("1002"));
        awaitMain(() -> notices.imPasswords.containsKey(1001));
        // The IM login then fails, shows this toast, and starts no chat activity.
        awaitMain(() -> "登录聊天服务器失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedNotificationRefreshStopsTheSpinner() throws Exception {
        // Account 99 is used so that the notification refresh fails.
        SpUtil.putInt("acctId", 99);
        final MyMessageActivity activity = openMessages();
        awaitMain(() -> find(activity, NotificationFragment.class) != null && find(activity, NotificationFragment.class).getView() != null);
        NotificationFragment notifications = find(activity, NotificationFragment.class);
        EasyRecyclerView list = (EasyRecyclerView) notifications.getView().findViewById(R.id.easyRecyclerview);
        // The spinner is switched on by hand so the check below proves onRefresh's failure path
        // turned it off, not that it was never on.
        list.getSwipeToRefresh().setRefreshing(true);
        notifications.onRefresh();
        awaitMain(() -> !list.getSwipeToRefresh().isRefreshing());
        assertEquals(0, ((RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter()).getCount());
    }

    @Test
    public void likesReceivedListTheFragmentsOwnEntries() {
        // AgreeFragment runs in a plain FragmentActivity, and commitNow makes its view available
        // at once for the lookup below.
        android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        say.whatever.sunflower.fragment.AgreeFragment likes = new say.whatever.sunflower.fragment.AgreeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, likes).commitNow();
        android.support.v7.widget.RecyclerView rows = (android.support.v7.widget.RecyclerView) likes.getView().findViewById(R.id.rvMyMessageAgree);
        assertEquals(10, rows.getAdapter().getItemCount());
        // A fixed measure and layout make the RecyclerView create its child rows; without them
        // getChildAt(0) would have nothing to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("赞了你的说说", ((TextView) rows.getChildAt(0).findViewById(R.id.tvAgreeSubTitle)).getText().toString());
    }

    @Test
    public void chatScreensShowTheirEmptyState() {
        Bundle args = new Bundle();
        args.putInt("chatType", 1);
        args.putString("userId", "1002");
        // The chat arguments travel as a Bundle nested under the "conversation" extra, with
        // chatType 1 and peer id "1002".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyChatActivity.class).putExtra("conversation", args);
        MyChatActivity chat = Robolectric.buildActivity(MyChatActivity.class, intent).setup().get();
        assertEquals("聊天服务不可用", ((TextView) ((ViewGroup) chat.findViewById(R.id.container)).getChildAt(0)).getText().toString());

        ChatRecordActivity record = Robolectric.buildActivity(ChatRecordActivity.class).setup().get();
        boolean empty = false;
        for (TextView text : texts(record.findViewById(R.id.container), new ArrayList<TextView>())) {
            empty |= "暂无会话".equals(text.getText().toString());
        }
        assertTrue(empty);
        // The record screen stays open even when it has no conversations.
        assertFalse(record.isFinishing());
    }

    @Test
    public void aConversationTappedInTheChatRecordShowsTheImLoginError() throws Exception {
        ChatRecordActivity record = Robolectric.buildActivity(ChatRecordActivity.class).setup().get();
        EaseConversationListFragment conversations = (EaseConversationListFragment) record.getSupportFragmentManager().findFragmentById(R.id.container);
        // The activity's own click listener is read from the fragment's private field and invoked
        // directly, which has the same effect as tapping a row.
        EaseConversationListFragment.EaseConversationListItemClickListener click = ReflectionHelpers.getField(conversations, "listItemClickListener");
        click.onListItemClicked(new EMConversation("1002"));
        awaitMain(() -> "登录聊天服务器失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(record).getNextStartedActivity());
    }
}
