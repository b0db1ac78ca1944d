/*
 * Shows the chat conversation list provided by the EaseUI base fragment and opens a chat when a
 * conversation is tapped. onCreate registers messageListener with the chat manager, onDestroy
 * removes it, and incoming messages refresh the list. A tap reads acctId and nickname from SpUtil
 * and asks LoginModel.loginHX for chat credentials for that conversation. It then logs in to the
 * chat server with the acctId as username and the returned password, loads groups and
 * conversations, and starts MyChatActivity. newInstance returns the same instance on every call
 * once one exists.
 */
package say.whatever.sunflower.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import java.util.List;

import say.whatever.sunflower.huanxin.MyChatActivity;
import say.whatever.sunflower.model.LoginModel;
import say.whatever.sunflower.responsebean.LoginHuanxinBean;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.ToastUtils;

public class MyMessageFragment extends EaseConversationListFragment implements EaseConversationListFragment.EaseConversationListItemClickListener {
    /**
     * Single shared instance returned by newInstance.
     */
    public static MyMessageFragment myMessageFragment;
    private int unreadCount;
    private LoginModel loginModel;



    /**
     * Both message handlers look only at the first message of each batch, via messages.get(0).
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            EMMessage message = messages.get(0);
            String s = message.getBody().toString();
            try {
                // The message body's text is used as the conversation id; any exception from the
                // lookup, the unread count or the attribute read is caught and logged, and the
                // list is refreshed in either case.
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(s);
                unreadCount = conversation.getUnreadMsgCount();
                String from_nicheng = message.getStringAttribute("from_nicheng");
                Log.i("zjz", s + "---from:" + message.getFrom() + "---to:" + message.getTo() + "---nicheng:" + from_nicheng);
            } catch (Exception e) {
                refresh();
                Log.i("zjz", s + "---from:" + message.getFrom() + "---to:" + message.getTo());
            }
            refresh();
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
            EMMessage message = messages.get(0);
            try {
                // The cast and action() run inside the try, so a message whose body isn't an
                // EMCmdMessageBody is swallowed by the catch.
                EMCmdMessageBody body = (EMCmdMessageBody) message.getBody();
                String s = body.action();
                if(s.equals("isDisable")) {
                } else if (s.equals("changePassword")){
                } else if(s.equals("setRights")){
                } else if(s.equals("reloadNickname")){
                }
            }catch (Exception e){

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

    public static MyMessageFragment newInstance(){
        if (myMessageFragment==null){
            myMessageFragment = new MyMessageFragment();
        }
        return myMessageFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this instance as its own item click listener.
        setConversationListItemClickListener(this);
        // 注册消息监听。
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
        loginModel = new LoginModel();
    }

    @Override
    public void onDestroy() {
        // Removal mirrors the registration in onCreate, so the listener stays attached for the
        // fragment's whole lifetime, including while its view is destroyed.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }

    @Override
    public void onListItemClicked(EMConversation conversation) {
        // Defaults are -1 and an empty nickname when nothing is stored in SpUtil.
        int acctId = SpUtil.getInt("acctId", -1);
        String strNickname = SpUtil.getString("strNickname", "");
        loginHuanxin(acctId,strNickname,conversation.conversationId());
    }

    private void loginHuanxin(final int acctId, String strNickname, final String conversationId) {
        // The conversation id must be numeric: Integer.parseInt throws NumberFormatException for
        // any other id before the request is sent.
        loginModel.loginHX(acctId, strNickname, Integer.parseInt(conversationId), new RequestCallBack() {
            @Override
            public void beforeRequest() {

            }

            @Override
            public void success(Object o) {
                // The success object is cast to LoginHuanxinBean.DataBean; its password is the
                // only field used for the chat login.
                LoginHuanxinBean.DataBean data = (LoginHuanxinBean.DataBean) o;
                loginEasemob(data);
            }

            @Override
            public void onError(String s) {

            }

            /**
             * 使用注册用户名、密码登录环信聊天服务器
             */
            public void loginEasemob(LoginHuanxinBean.DataBean data) {
                // The username is the acctId as text, e.g. acctId 1234 logs in as "1234".
                EMClient.getInstance().login("" + acctId, data.getPassword(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        // Groups and conversations are loaded into memory before the chat screen
                        // opens.
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        Log.i("zjz", "登录聊天服务器成功！");
                        //登陆环信成功，开启聊天界面进行聊天
                        openChat(conversationId);
                    }

                    @Override
                    public void onProgress(int progress, String status) {

                    }

                    @Override
                    public void onError(int code, String message) {
                        // A failed chat login logs the code and shows a toast; a failure in
                        // loginHX itself only reaches the empty onError above.
                        Log.i("zjz", code + "登录聊天服务器失败！" + message);
                        ToastUtils.showToast("登录聊天服务器失败！");
                    }
                });
            }
        });
    }

    private void openChat(String conversation) {
        // chatType 1 and the userId are packed into a Bundle under the "conversation" extra, so
        // MyChatActivity must read them from that Bundle and not from the top-level extras.
        Intent intent = new Intent(getActivity(),MyChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("chatType",1);
        bundle.putString("userId",conversation);
        intent.putExtra("conversation",bundle);
        startActivity(intent);
    }
}
