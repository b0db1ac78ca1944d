/*
 * Lets the user enter an inviter's account id, check that it exists, submit it, and then follow
 * that user. A search in searchUser fetches the profile, and setUserInfoList submits the id
 * through the base presenter and fills in the name and avatar. The submit result in
 * setInviteStatus notifies InviteFriendsActivity over EventBus, swaps the input for the profile
 * view and loads the follow relation. The relation reaches userIfFollow, which sets up the follow
 * button; a follow request is answered in handleMessage, which reloads the relation.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import say.whatever.R;
import say.whatever.sunflower.Iview.InviteUserView;
import say.whatever.sunflower.Iview.UserInfoListView;
import say.whatever.sunflower.Listener.SetInviteUserIdClient;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.InviteUserPresenter;
import say.whatever.sunflower.presenter.UserInfoPresenter;
import say.whatever.sunflower.responsebean.GetRelstionResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;
import say.whatever.sunflower.responsebean.InviteInfoBean;
import say.whatever.sunflower.responsebean.InviteUserBean;
import say.whatever.sunflower.utils.SpUtil;

public class InviteUserSetIDActivity extends BaseActivity<InviteUserPresenter> implements View.OnClickListener, InviteUserView, UserInfoListView {

    private TitleBarLayout titleBar;
    private Button okButton;
    private Button statusButton;
    private ImageView headImage;
    private TextView userNameText;
    private EditText userIdInput;

    /**
     * The trimmed text of the last search, reused by each later parseInt call, so after a search
     * it must hold a decimal integer.
     */
    private String userId;
    private int acctId;

    private UserInfoPresenter userInfoPresenter;
    /**
     * Reset by each search and set by the first matching profile callback, so one search submits
     * the inviter id once.
     */
    private boolean userInfoLoaded;

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteUserSetIDActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_user_set_id;
    }

    @Override
    protected void initView() {
        CallbackManager.registerNetInvoker(this);
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        statusButton = (Button) findViewById(R.id.btn_status);
        statusButton.setOnClickListener(this);
        headImage = (ImageView) findViewById(R.id.img_user_head);
        userNameText = (TextView) findViewById(R.id.t_user_name);
        userIdInput = (EditText) findViewById(R.id.et_user_id);
        setupTitleBar();
    }

    private void setupTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setTitle("填写邀请人ID");
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The default is -1 when no account id is stored.
        acctId = SpUtil.getInt("acctId", -1);
    }

    @Override
    protected InviteUserPresenter getPresenter() {
        // The profile presenter is kept in a field, and the returned invite presenter goes to the
        // base class.
        userInfoPresenter = new UserInfoPresenter(this);
        return new InviteUserPresenter(this);
    }

    @Override
    public void setInviteUserList(List<InviteUserBean.DataEntity.InviteListEntity> user_list, int code) {

    }

    @Override
    public void setInviteStatus(boolean inviteStatus) {
        if (inviteStatus) {
            // "0" is the value InviteFriendsActivity checks before hiding its own invite button.
            EventBus.getDefault().post(new SetInviteUserIdClient("0"));
            okButton.setVisibility(View.GONE);
            userIdInput.setVisibility(View.GONE);
            headImage.setVisibility(View.VISIBLE);
            userNameText.setVisibility(View.VISIBLE);
            // The relation answer arrives in userIfFollow, which shows and sets up the follow
            // button.
            userInfoPresenter.getUserIfFollow(acctId, Integer.parseInt(userId), InviteUserSetIDActivity.this);
        } else {
            ToastUtils.showShort("请求失败~请重试~");
        }
    }

    @Override
    public void setInviteInfo(InviteInfoBean.DataEntity dataEntity, String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        // The value 1 is the follow result. The button stays unclickable until the reloaded
        // relation resets it in userIfFollow.
        switch (message.what) {
            //---------------------关注
            case 1:
                ToastUtils.showShort("关注成功~");
                statusButton.setClickable(false);
                if (userInfoPresenter != null) {
                    userInfoPresenter.getUserIfFollow(acctId, Integer.parseInt(userId), this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                searchUser();
                break;
            case R.id.btn_status:
                sendFollowRequest();
                break;
            default:
                break;
        }
    }

    private void sendFollowRequest() {
        if (userInfoPresenter != null) {
            // The message's target is this activity, so the result of setUserRelation comes back
            // through handleMessage.
            Message message = Message.obtain(this);
            // Sends relation type 1, the same value userIfFollow shows as already followed.
            userInfoPresenter.setUserRelation(acctId, Integer.parseInt(userId), 1, message);
        }
    }

    private void searchUser() {
        // Trimming makes input of only spaces count as empty.
        userId = userIdInput.getText().toString().trim();
        LogUtils.i("debug", "userId=" + userId);
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showShort("请填写邀请人ID~");
        } else {
            //-------加载邀请人的数据
            userInfoLoaded = false;//-------保证下面只掉用一次
            // Looks up the single entered id, with the result delivered to setUserInfoList.
            userInfoPresenter.getUserInfoList(userId, this);
        }
    }

    @Override
    public void setUserInfoList(List<GetUserInfoListResponseBean.Data.UserInfoList> user_list, String msg) {
        // An empty list means no user has that id; otherwise only the first entry is used.
        if (user_list.size() != 0) {
            if (!userInfoLoaded) {
                userInfoLoaded = true;
                //--------------- 提交邀请人ID
                mPresenter.addInviteUserId(acctId, userId);
                if (!TextUtils.isEmpty(user_list.get(0).getStrNickname())) {
                    userNameText.setText(user_list.get(0).getStrNickname());
                }

                if (!TextUtils.isEmpty(user_list.get(0).getStrHeadImgUrl())) {
                    Picasso.with(this).load(user_list.get(0).getStrHeadImgUrl())
                            .into(headImage);
                } else {
                    Picasso.with(this).load(R.mipmap.icon_ai_design)
                            .into(headImage);
                }
            }
        } else {
            ToastUtils.showShort("抱歉,此人不存在~");
        }
    }

    @Override
    public void userIfFollow(GetRelstionResponseBean.Data resp4_data, String msg) {
        statusButton.setVisibility(View.VISIBLE);
        // Type 1 shows followed and type 3 shows mutual follow, and both disable the button. Any
        // other type enables it so sendFollowRequest can run.
        switch (resp4_data.getRelationType()) {
            //---------- 关注
            case 1:
                statusButton.setClickable(false);
                statusButton.setEnabled(false);
                statusButton.setText("已关注");
                break;
            case 3:
                statusButton.setEnabled(false);
                statusButton.setClickable(false);
                statusButton.setText("互相关注");
                break;
            default:
                statusButton.setEnabled(true);
                statusButton.setClickable(true);
                statusButton.setText("+ 关注");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before calling super, the reverse of the order InviteFriendsActivity uses.
        CallbackManager.unregisterNetInvoker(InviteUserSetIDActivity.this);
        super.onDestroy();
    }
}
