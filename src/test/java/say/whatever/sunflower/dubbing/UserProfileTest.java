/*
 * Covers profile screens for the logged-in account 1001 against the test server. The flows are
 * viewing and following another user, editing nickname, sex, birthday, city and avatar, listing
 * fans and followings, and starting a chat. Setup resets the dubbing backend and stores the
 * account id, phone and hashed password; the nickname test checks that the password travels with
 * its request. Each test drives a screen by clicks and pickers, waits on the main thread for the
 * asynchronous replies, and checks both the labels and the backend's user records, follow sets and
 * stored files.
 */
package say.whatever.sunflower.dubbing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import say.whatever.R;
import say.whatever.stub.Accounts;
import say.whatever.stub.Dubbing;
import say.whatever.sunflower.activity.FansActivity;
import say.whatever.sunflower.activity.FollowerActivity;
import say.whatever.sunflower.activity.MyInfoActivity;
import say.whatever.sunflower.activity.UserDubbingDetailActivity;
import say.whatever.sunflower.activity.UserInfoActivity;
import say.whatever.sunflower.utils.MD5Utils;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.TimeUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

    private Dubbing dubbing;

    @Before
    public void logIn() {
        dubbing = server().backend.dubbing;
        dubbing.reset();
        DubViews.clicksOn();
        SpUtil.putInt("acctId", 1001);
        SpUtil.putString("phone", "13800000001");
        // The password is kept as an MD5 hex string, not as plain text.
        SpUtil.putString("pwd", MD5Utils.md5("123456"));
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void viewsAProfileAndFollowsItsUser() throws Exception {
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userId", 2001)).setup().get();
        awaitMain(() -> "配音达人".equals(text(screen, R.id.activity_user_info_tv_name)));
        awaitMain(() -> "1".equals(text(screen, R.id.activity_user_info_fans_count)));
        screen.findViewById(R.id.activity_user_info_tv_modify_follow).performClick();
        awaitMain(() -> dubbing.follows.get(1001).contains(2001));
        // 1001 now follows 2001 on the backend, and the button switches to 已关注.
        awaitMain(() -> "已关注".equals(text(screen, R.id.activity_user_info_tv_modify_follow)));
    }

    @Test
    public void changesMyNickname() throws Exception {
        MyInfoActivity screen = Robolectric.buildActivity(MyInfoActivity.class, new Intent()).setup().get();
        screen.findViewById(R.id.activity_my_info_rl_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_modify_nickname_dialog_nickname)).setText("");
        dialog.findViewById(R.id.tv_modify_nickname_dialog_confirm).performClick();
        // An empty name is refused before any request is sent, so the toast is checked at once
        // without waiting.
        assertEquals("名字不可以为空", ShadowToast.getTextOfLatestToast());

        DubViews.settle();
        screen.findViewById(R.id.activity_my_info_rl_name).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_modify_nickname_dialog_nickname)).setText("新名字");
        dialog.findViewById(R.id.tv_modify_nickname_dialog_confirm).performClick();
        awaitMain(() -> "新名字".equals(SpUtil.getString("strNickname", "")));
        assertEquals("新名字", text(screen, R.id.activity_my_info_tv_nick_name));
        // The new name reaches the preference, the label and the backend account found by the
        // logged-in phone.
        assertEquals("新名字", server().backend.accounts.usersByPhone.get("13800000001").nickname);
        // The update request goes to cellphoneSetUserInfo.php and must carry the password as
        // exactly this hex value.
        assertTrue(server().backend.received.stream().anyMatch(r -> r.url.endsWith("cellphoneSetUserInfo.php")
                && "e14fcd72fc01736928c70c08a0328de5".equals(r.get("password"))));
    }

    @Test
    public void showsTheMostLikedAndTheLatestDubsOfAProfile() throws Exception {
        // Dub 501 gets five likes before the screen loads, fixing the counts the most-liked list
        // is built from.
        dubbing.dubs.get(501).likeCnt = 5;
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userId", 2001)).setup().get();
        View root = screen.getWindow().getDecorView();
        // Titles from both pages of the pager are gathered, four in all; indexes 0 and 2 are read
        // as the first title of each list.
        awaitMain(() -> DubViews.all(root, R.id.item_dubbing_tv_title).size() == 4);
        List<View> titles = DubViews.all(root, R.id.item_dubbing_tv_title);
        assertEquals("Finding the Way", ((TextView) titles.get(0)).getText().toString());
        assertEquals("The Lion Cub", ((TextView) titles.get(2)).getText().toString());
        screen.findViewById(R.id.activity_user_info_tv_latest).performClick();
        // The latest tab moves the pager to its second page.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.activity_user_info_view_pager)).getCurrentItem());
        // Clicking the row around the third title opens that dub's detail screen once its reply
        // has arrived.
        DubViews.row(titles.get(2)).performClick();
        awaitMain(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(UserDubbingDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void opensTheFansListFollowsBackAndOpensAFan() throws Exception {
        // Removing 2002 from 1001's follow set makes the single fan show as not followed back.
        dubbing.follows.get(1001).remove(2002);
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userId", 2001)).setup().get();
        profile.findViewById(R.id.activity_user_info_fans_count).performClick();
        // The fans screen is built from the very intent the profile started, so it receives the
        // same extras.
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
        View root = fans.getWindow().getDecorView();
        awaitMain(() -> DubViews.all(root, R.id.item_follow_follow).size() == 1);
        TextView follow = (TextView) DubViews.all(root, R.id.item_follow_follow).get(0);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        awaitMain(() -> dubbing.follows.get(1001).contains(2002));
        // After following back, 1001 and 2002 follow each other, and the row shows 互相关注 along with
        // the success toast.
        awaitMain(() -> "互相关注".equals(((TextView) DubViews.all(root, R.id.item_follow_follow).get(0)).getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        DubViews.settle();
        // follow still refers to the button captured before the update; clicking its row opens the
        // fan's profile with userId 2002.
        DubViews.row(follow).performClick();
        assertEquals(2002, shadowOf(fans).getNextStartedActivity().getIntExtra("userId", -1));
    }

    @Test
    public void unfollowsFromMyFollowingList() throws Exception {
        FollowerActivity following = Robolectric.buildActivity(FollowerActivity.class, new Intent().putExtra("userId", 1001)).setup().get();
        View root = following.getWindow().getDecorView();
        // 1001's following list holds one entry, 2002, who follows back, so the button reads 互相关注.
        awaitMain(() -> DubViews.all(root, R.id.item_follow_follow).size() == 1);
        TextView follow = (TextView) DubViews.all(root, R.id.item_follow_follow).get(0);
        assertEquals("互相关注", follow.getText().toString());
        follow.performClick();
        // One click unfollows: the backend set loses 2002 and the label returns to +关注.
        awaitMain(() -> !dubbing.follows.get(1001).contains(2002));
        awaitMain(() -> "+关注".equals(((TextView) DubViews.all(root, R.id.item_follow_follow).get(0)).getText().toString()));
    }

    @Test
    public void changesMySexBirthdayAndCity() throws Exception {
        Accounts.User me = server().backend.accounts.usersByPhone.get("13800000001");
        // Sex and city preferences are reset so the screen starts from a known state.
        SpUtil.putInt("sex", 0);
        SpUtil.putString("strCity", "");
        MyInfoActivity screen = Robolectric.buildActivity(MyInfoActivity.class, new Intent()).setup().get();
        screen.findViewById(R.id.activity_my_info_rl_sex).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        NumberPicker sex = picker.findViewById(R.id.sex_number_picker);
        sex.setValue(2);
        // NumberPicker.setValue does not notify its listener, so the change from 1 to 2 is fired
        // by hand through the shadow.
        shadowOf(sex).getOnValueChangeListener().onValueChange(sex, 1, 2);
        picker.findViewById(R.id.sure).performClick();
        awaitMain(() -> "女".equals(text(screen, R.id.activity_my_info_tv_sex)));
        // Value 2 is shown as 女 and stored as sex 2 on the backend account.
        assertEquals(2, me.sex);

        DubViews.settle();
        screen.findViewById(R.id.activity_my_info_rl_birth).performClick();
        picker = ShadowDialog.getLatestDialog();
        ((NumberPicker) picker.findViewById(R.id.year_number_picker)).setValue(1995);
        ((NumberPicker) picker.findViewById(R.id.month_number_picker)).setValue(6);
        ((NumberPicker) picker.findViewById(R.id.day_number_picker)).setValue(15);
        picker.findViewById(R.id.sure).performClick();
        awaitMain(() -> "1995-06-15".equals(text(screen, R.id.activity_my_info_tv_birth)));
        // stored in seconds, the unit the profile shows it in after the next login
        assertEquals("1995-06-15", TimeUtils.getTime_yyyy_MM_dd(me.birthday));

        DubViews.settle();
        screen.findViewById(R.id.activity_my_info_rl_job).performClick();
        View confirm = null;
        // The city dialog's confirm button is found by its text. The loop keeps the last TextView
        // reading 确定 among the returned views; if none matches, confirm stays null and the click
        // throws NullPointerException.
        for (View view : DubViews.all(ShadowDialog.getLatestDialog().getWindow().getDecorView(), View.NO_ID)) {
            confirm = view instanceof TextView && "确定".equals(((TextView) view).getText().toString()) ? view : confirm;
        }
        confirm.performClick();
        // No wheel is moved, so the picker's initial selection is confirmed; the label joins two
        // names with a dash, while the backend keeps only one.
        awaitMain(() -> "北京-北京".equals(text(screen, R.id.activity_my_info_tv_address)));
        assertEquals("北京", me.city);
    }

    @Test
    public void uploadsACroppedAvatarFromTheGallery() throws Exception {
        MyInfoActivity screen = Robolectric.buildActivity(MyInfoActivity.class, new Intent()).setup().get();
        screen.findViewById(R.id.activity_me_info_rl_my_info).performClick();
        // The avatar row opens a popup window, and its album entry is taken from the latest popup
        // the application shadow recorded.
        TextView album = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_photo);
        assertEquals("从相册选择", album.getText().toString());
        album.performClick();
        Intent gallery = shadowOf(screen).getNextStartedActivityForResult().intent;
        // the gallery and the crop screen answer as they do on a device
        File picked = new File(screen.getCacheDir(), "picked.png");
        // The picture resource is copied into the cache so the gallery reply can point at a real
        // file.
        Files.copy(getClass().getResourceAsStream("/dubmedia/picture.png"), picked.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Answering the gallery request with the file's Uri makes the screen start the crop screen
        // for a result.
        shadowOf(screen).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop screen's output goes to the Uri given as EXTRA_OUTPUT, so the test copies the
        // picture there before replying.
        Files.copy(picked.toPath(), new File(cropped.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));
        Accounts.User me = server().backend.accounts.usersByPhone.get("13800000001");
        awaitMain(() -> !me.headimgurl.isEmpty() && me.headimgurl.equals(SpUtil.getString("strHeadImgUrl", "")));
        // The uploaded bytes are stored under the part of the head image URL starting at head/,
        // and they must equal the picked file exactly.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), dubbing.files.get(me.headimgurl.substring(me.headimgurl.indexOf("head/"))));
        assertEquals("成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chatFetchesTheImCredentialsAndShowsTheImLoginFailure() throws Exception {
        UserInfoActivity screen = Robolectric.buildActivity(UserInfoActivity.class, new Intent().putExtra("userId", 2001)).setup().get();
        screen.findViewById(R.id.talk_to).performClick();
        // The chat button first asks the server for IM credentials, sending the caller 1001 and
        // the partner 2001.
        awaitMain(() -> server().backend.received.stream().anyMatch(r -> r.url.endsWith("/im/chat")
                && "1001".equals(r.get("user_id")) && "2001".equals(r.get("talk_to"))));
        // the IM stand-in's login fails, as without the IM cloud
        awaitMain(() -> "登录聊天服务器失败！".equals(ShadowToast.getTextOfLatestToast()));
        // With the IM login failed, no chat screen is started.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
