package say.whatever.sunflower.dubbing;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import say.whatever.R;
import say.whatever.stub.Dubbing;
import say.whatever.sunflower.activity.MyInfoActivity;
import say.whatever.sunflower.activity.UserInfoActivity;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

@RunWith(RobolectricTestRunner.class)
public class A16ProfileTest {

    private Dubbing dubbing;

    @Before
    public void logIn() {
        dubbing = server().backend.dubbing;
        dubbing.reset();
        DubViews.clicksOn();
        SpUtil.putInt("acctId", 1001);
        SpUtil.putString("phone", "13800000001");
        SpUtil.putString("pwd", "123456");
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
        awaitMain(() -> "已关注".equals(text(screen, R.id.activity_user_info_tv_modify_follow)));
    }

    @Test
    public void changesMyNickname() throws Exception {
        MyInfoActivity screen = Robolectric.buildActivity(MyInfoActivity.class, new Intent()).setup().get();
        screen.findViewById(R.id.activity_my_info_rl_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_modify_nickname_dialog_nickname)).setText("");
        dialog.findViewById(R.id.tv_modify_nickname_dialog_confirm).performClick();
        assertEquals("名字不可以为空", ShadowToast.getTextOfLatestToast());

        DubViews.settle();
        screen.findViewById(R.id.activity_my_info_rl_name).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_modify_nickname_dialog_nickname)).setText("新名字");
        dialog.findViewById(R.id.tv_modify_nickname_dialog_confirm).performClick();
        awaitMain(() -> "新名字".equals(SpUtil.getString("strNickname", "")));
        assertEquals("新名字", text(screen, R.id.activity_my_info_tv_nick_name));
        assertEquals("新名字", server().backend.accounts.usersByPhone.get("13800000001").nickname);
        assertTrue(server().backend.received.stream().anyMatch(r -> r.url.endsWith("cellphoneSetUserInfo.php")
                && "e10adc3949ba59abbe56e057f20f883e".equals(r.get("password"))));
    }
}
