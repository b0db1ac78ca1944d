/*
 * Shows the list of chat conversations, keeps it refreshed as messages arrive, and, when a
 * conversation is tapped, gets a chat password from the app's server, logs into the Hyphenate chat
 * client with it and opens the chat screen. onCreate reuses or adds the list fragment, registers
 * the message listener and binds the click handler; onDestroy unregisters the listener, so it is
 * registered for as long as the activity lives. A tap runs loginHuanxin2, then EMClient.login,
 * then openChat, each step only after the previous one reports success.
 */
package say.whatever.sunflower.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.huanxin.MyChatActivity;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.LoginHuanxinBean;
import say.whatever.sunflower.retrofitservice.HuanxinService;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.ToastUtils;

public class ChatRecordActivity extends FragmentActivity {
    private EaseConversationListFragment conversationFragment;

    /**
     * Written by the listener with the unread count of one fixed conversation id each time a batch
     * of messages arrives.
     */
    private int unreadCount;
    private EMMessageListener messageListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            // Only the first message of the batch is read for logging; the list refresh below
            // covers the whole batch anyway.
            EMMessage message = messages.get(0);
            String recievemsg = message.getBody().toString();
            try {
                EMConversation currentConversation = EMClient.getInstance().chatManager().getConversation("88888888888888888888888888888888");
                unreadCount = currentConversation.getUnreadMsgCount();
                // getStringAttribute without a default throws when the attribute is missing, so
                // the catch logs the same line without the nickname.
                Log.i("123---", recievemsg + "---from:" + message.getFrom() + "---to:" + message.getTo() + "---nicheng:" + message.getStringAttribute("from_nicheng"));
            } catch (Exception e) {
                conversationFragment.refresh();

                Log.i("123---", recievemsg + "---from:" + message.getFrom() + "---to:" + message.getTo());
            }
            //刷新会话列表
            conversationFragment.refresh();
        }


        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            EMMessage message = messages.get(0);
            try {
                // The cast throws if the body is not a command body, and the empty catch swallows
                // that, so such messages are ignored.
                String action = ((EMCmdMessageBody) message.getBody()).action();
                if (action.equals("isDisable")) {
                    //退讯
                } else if (action.equals("changePassword")) {
                    //密码
                } else if (action.equals("setRights")) {
                    //管理员
                } else if (action.equals("reloadNickname")) {
                    //改昵称
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> messages) {
        }

        @Override
        public void onMessageRecalled(List<EMMessage> messages) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_record);


        // Reuses a fragment the manager already holds, such as one restored after a configuration
        // change, so recreation does not add a second copy.
        conversationFragment = (EaseConversationListFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        if (conversationFragment == null) {
            conversationFragment = new EaseConversationListFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, conversationFragment).commit();
        }

        // Registered only after the fragment exists, because the listener calls
        // conversationFragment.refresh().
        EMClient.getInstance().chatManager().addMessageListener(messageListener);

        bindConversationClick(conversationFragment);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the chat client stops calling into this activity once
        // it is gone.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    private void bindConversationClick(EaseConversationListFragment conversationFragment) {
        conversationFragment.setConversationListItemClickListener(new EaseConversationListFragment.EaseConversationListItemClickListener() {
            @Override
            public void onListItemClicked(EMConversation conversation) {

                //登录聊天服务器，登录成功跳转聊天
                loginHuanxin2(SpUtil.getInt("acctId", -1), SpUtil.getString("strNickname", ""), conversation.conversationId());
            }
        });
    }


    private void loginHuanxin2(final int userId, String userName, final String chatUserId) {
        // The conversation id must parse as an int; otherwise parseInt throws here before any
        // request is sent.
        Call<LoginHuanxinBean> call = RetrofitManager.getService(HuanxinService.class).loginHuanxin(userId, userName, Integer.parseInt(chatUserId));
        CallbackManager.BaseCallback<LoginHuanxinBean> callback = new CallbackManager.BaseCallback<LoginHuanxinBean>(this, this) {
            @Override
            public int onSuccessAndHandleData(Response<LoginHuanxinBean> response) {
                // The server's response supplies the password used to log in as userId, passed as
                // a string.
                LoginHuanxinBean.DataBean dataBean = response.body().getData();


                //登录环信服务器
                EMClient.getInstance().login(userId + "", dataBean.getPassword(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Groups and conversations are loaded into memory before the chat screen
                        // opens so it can show existing history.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Log.i("zjz", "登录聊天服务器成功！");
                        openChat(chatUserId);

                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed chat login only logs and shows a toast; no chat screen is
                        // opened.
                        Log.i("zjz", "" + code + "登录聊天服务器失败！" + message);
                        ToastUtils.showToast("登录聊天服务器失败！");
                    }
                });

                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showToast("加载失败");
            }
        };
        // enqueue runs the request asynchronously; clone gives a fresh copy of the call, since a
        // Retrofit call can run only once.
        call.clone().enqueue(callback);
    }


    private void openChat(String chatUserId) {
        Intent intent = new Intent(this, MyChatActivity.class);
        Bundle bd = new Bundle();
        // MyChatActivity must read these values from the bundle stored under the "conversation"
        // extra.
        bd.putInt("chatType", 1);
        bd.putString("userId", chatUserId);
        intent.putExtra("conversation", bd);
        startActivity(intent);
    }
}
