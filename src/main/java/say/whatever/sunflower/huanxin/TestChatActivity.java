/*
 * Runs a one-to-one chat screen. onCreate reads userId, userName and talk_to_avatar from the
 * intent extras. It builds an EaseChatFragment with chatType 1 and those ids, unless the container
 * already holds one, and registers itself as the fragment's helper. As helper it adds the avatar
 * and user id to messages the fragment hands it. The other helper callbacks return without acting.
 * The static activityInstance refers to this activity from onCreate until onDestroy.
 */
package say.whatever.sunflower.huanxin;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.util.EasyUtils;

import say.whatever.R;
import say.whatever.sunflower.activity.MainActivity;
import say.whatever.sunflower.runtimepermissions.PermissionsManager;


public class TestChatActivity extends EaseBaseActivity implements EaseChatFragment.EaseChatFragmentHelper {
    /**
     * Assigned in onCreate and reset to null in onDestroy, so it is null whenever no instance is
     * alive.
     */
    public static TestChatActivity activityInstance;
    private EaseChatFragment chatFragment;
    EaseUser chatUser = null;

    private String toChatUsername;
    private String userId;
    private String talkToAvatar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_chat);
        activityInstance = this;
        // The launching intent must carry extras. Any of these three keys that is absent simply
        // yields null.
        userId = getIntent().getExtras().getString("userId");
        toChatUsername = getIntent().getExtras().getString("userName");
        talkToAvatar = getIntent().getExtras().getString("talk_to_avatar");
        Log.i("zjz", "onCreate: "+talkToAvatar);
        Log.i("zjz", "onCreate: "+userId);

        // On recreation the restored fragment is reused. It still needs setChatFragmentHelper,
        // because this activity is a new object.
        chatFragment = (EaseChatFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (chatFragment != null) {
            chatFragment.setChatFragmentHelper(this);
            return;
        }
        chatFragment = new EaseChatFragment();
        Bundle bundle=new Bundle();
        // single chat
        bundle.putInt("chatType",1);
        bundle.putString("userId",userId);
        bundle.putString("userName",toChatUsername);
        chatFragment.setArguments(bundle);
        chatFragment.setChatFragmentHelper(this);
        getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        activityInstance = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        String username = intent.getStringExtra("userId");
        // When the same user is requested again, the base class handles the intent. For a
        // different user this activity finishes and relaunches with the new intent, so onCreate
        // reads the new extras.
        if (userId.equals(username))
            super.onNewIntent(intent);
        else {
            finish();
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment handles back first. If this is the only activity in the task, MainActivity
        // is started as well.
        chatFragment.onBackPressed();
        if (EasyUtils.isSingleActivity(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    public String getToChatUsername() {
        return toChatUsername;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the result to the shared PermissionsManager, which tracks the outstanding
        // permission requests.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    @Override
    public void onSetMessageAttributes(EMMessage message) {
        // Both values are stored as attributes on each message passed in, alongside its normal
        // content.
        message.setAttribute("talk_to_avatar", talkToAvatar);
        message.setAttribute("userId", userId);
        Log.i("zjz", "onSetMessageAttributes: "+talkToAvatar);
    }

    @Override
    public void onEnterToChatDetails() {

    }

    @Override
    public void onAvatarClick(String username) {

    }

    @Override
    public void onAvatarLongClick(String username) {

    }

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        // Returning false reports the click as not handled here.
        return false;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message) {

    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Returning false reports the menu item click as not handled here.
        return false;
    }

    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        // Returning null supplies no custom chat row provider.
        return null;
    }
}
