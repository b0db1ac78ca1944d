/*
 * Shows the invite-rewards screen: the user's avatar, the reward total, a note with inline images
 * and links, and a list of the users this account has invited. In initData the screen reads the
 * account id and avatar from SpUtil, then asks InviteUserPresenter for the invite list and the
 * invite info. The list answer in setInviteUserList collects the invited ids and asks
 * UserInfoPresenter for their profiles. Those profiles return in setUserInfoList, which merges
 * them into the shared inviteUsers list and fills the adapter. The invite button is hidden either
 * by setInviteInfo or by an EventBus event from InviteUserSetIDActivity.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import say.whatever.R;
import say.whatever.sunflower.Iview.InviteUserView;
import say.whatever.sunflower.Iview.UserInfoListView;
import say.whatever.sunflower.Listener.SetInviteUserIdClient;
import say.whatever.sunflower.adapter.MyInviteUserAdapter;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.InviteUserPresenter;
import say.whatever.sunflower.presenter.UserInfoPresenter;
import say.whatever.sunflower.responsebean.GetRelstionResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;
import say.whatever.sunflower.responsebean.InviteInfoBean;
import say.whatever.sunflower.responsebean.InviteUserBean;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.UMShareUtil;
import say.whatever.sunflower.view.MainScrollView;

public class InviteFriendsActivity extends BaseActivity implements InviteUserView, UserInfoListView, UMShareUtil.UMShareResultCallBack {

    private TitleBarLayout titleBar;
    private EasyRecyclerView recyclerView;
    private MyInviteUserAdapter adapter;
    private MainScrollView scrollView;
    private ImageView headImage;
    private Button inviteButton;
    private TextView packetTypeText;
    private TextView moneyText;
    private TextView noteText;

    private UserInfoPresenter userInfoPresenter;
    private InviteUserPresenter inviteUserPresenter;

    /**
     * Set only by setInviteUserList when it has data; setUserInfoList later writes nicknames and
     * avatar URLs into these same entries, matched by index.
     */
    private List<InviteUserBean.DataEntity.InviteListEntity> inviteUsers;
    private UMShareUtil shareUtil;

    /**
     * Read from SpUtil in initData, with -1 when absent; it is sent with both invite requests and
     * put in the shared link.
     */
    private int acctId;
    /**
     * Holds the current title bar colour state, so the scroll listener calls
     * setStatusBarTranslucent only when the threshold is crossed, not on every scroll event.
     */
    private boolean titleBarTinted = false;

    public static void start(Context context) {
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friends;
    }

    @Override
    protected void initView() {
        // Paired with unregisterNetInvoker in onDestroy.
        CallbackManager.registerNetInvoker(this);
        headImage = (ImageView) findViewById(R.id.img_user_head);
        inviteButton = (Button) findViewById(R.id.btn_invite_user_id);
        packetTypeText = (TextView) findViewById(R.id.t_packet_type);
        moneyText = (TextView) findViewById(R.id.t_money);
        noteText = (TextView) findViewById(R.id.t_note);
        setupTitleBar();
        setupRecyclerView();
        setupScrollListener();
        setupNoteText();
    }

    private void setupNoteText() {
        String textSource = this.getString(R.string.text_invite_note);
        // The note is HTML. Without LinkMovementMethod its links would render but not respond to
        // taps; img tags are resolved by ResourceImageGetter.
        noteText.setMovementMethod(LinkMovementMethod.getInstance());
        noteText.setText(Html.fromHtml(textSource, new ResourceImageGetter(), null));
    }

    /**
     * 通过Drawable.resid获取指定资源的Drawable对象
     */
    class ResourceImageGetter implements Html.ImageGetter {

        private ResourceImageGetter() {
        }

        @Override
        public Drawable getDrawable(String source){
            Drawable drawable=null;
            Log.w("debug","source="+source);
            //source就是我们设置的drawable资源的名字
            int id = getResources().getIdentifier(source,"drawable","say.whatever");
            drawable = getResources().getDrawable(id);

            // Both sizes are 15dp, so every inline image is drawn as a 15dp square. Bounds must be
            // set, because a drawable keeps zero-size bounds until setBounds is called and would
            // not show.
            int lineHeight = SizeUtils.dp2px(15);
            int imageHeight = SizeUtils.dp2px(15);
            drawable.setBounds(0, 0, lineHeight, imageHeight);

            return drawable;
        }
    }

    private void setupScrollListener() {
        scrollView = (MainScrollView) findViewById(R.id.scroll);
        scrollView.setOnScroll(new MainScrollView.OnScroll() {
            @Override
            public void onScrollListener(int x, int y, int oldx, int oldy) {
                // The bar turns coloured once the avatar scrolls under it. For example, with the
                // avatar's top at 400px and a 120px title bar, any y above 280 tints the bar.
                if (y > headImage.getTop() - titleBar.getHeight()) {
                    if (!titleBarTinted) {
                        setStatusBarTranslucent(true);
                        titleBarTinted = true;
                    }
                } else {
                    if (titleBarTinted) {
                        setStatusBarTranslucent(false);
                        titleBarTinted = false;
                    }
                }
            }
        });
    }

    /**
     * Despite its name, this only changes the title bar background: the colour for true,
     * transparent for false.
     */
    private void setStatusBarTranslucent(boolean tint) {
        if (tint) {
            titleBar.setBackgroundColor(getResources().getColor(R.color.color_d85a42));
        } else {
            titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    private void setupTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setTitle("邀请红包");
        titleBar.setTitleColor(getResources().getColor(R.color.color_FFE6A7));
        titleBar.setLeftImageResource(R.mipmap.icon_back_yellow);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void setupRecyclerView() {
        adapter = new MyInviteUserAdapter(this);
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.main_app_color));
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // Needed so hideInviteBotton receives events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        acctId = SpUtil.getInt("acctId", -1);
        String strHeadImgUrl = SpUtil.getString("strHeadImgUrl", "");
        // An empty or missing URL falls back to the bundled placeholder image.
        if (!TextUtils.isEmpty(strHeadImgUrl)) {
            Picasso.with(this)
                    .load(strHeadImgUrl)
                    .into(headImage);
        } else {
            Picasso.with(this)
                    .load(R.mipmap.icon_ai_design)
                    .into(headImage);
        }
        // Share progress is reported back through the onUMShare* methods below.
        shareUtil = new UMShareUtil(this);
        shareUtil.setUmShareResultCallBack(this);
        // The two answers arrive separately, in setInviteUserList and setInviteInfo. Both requests
        // are skipped if getPresenter has not yet created the presenter.
        if (inviteUserPresenter != null) {
            inviteUserPresenter.requestInviteUserList(acctId);
            inviteUserPresenter.getInviteInfo(acctId);
        }
    }

    /**
     * Runs on the main thread. InviteUserSetIDActivity posts "0" after the inviter id is accepted,
     * and only that value hides the button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideInviteBotton(SetInviteUserIdClient msg) {
        if (msg.getMsg().equals("0")) {
            LogUtils.i("debug", "收到隐藏按钮信息");
            inviteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Creates both presenters as fields and returns null to the base class; this activity calls
     * them directly.
     */
    @Override
    protected IPresenter getPresenter() {
        userInfoPresenter = new UserInfoPresenter(this);
        inviteUserPresenter = new InviteUserPresenter(this);
        return null;
    }

    @Override
    public void setUserInfoList(List<GetUserInfoListResponseBean.Data.UserInfoList> user_list, String msg) {
        LogUtils.i("debug", "msg=" + msg);
        // Profiles are paired with invited users by position, so the i-th profile must belong to
        // the i-th invited id. The update applies only on "type_load_success" and only when the
        // sizes match; otherwise the list and adapter stay as they were.
        int len = inviteUsers.size();
        if (msg.equals("type_load_success")) {
            //----------------更新成功---------------
            if (user_list != null && user_list.size() == inviteUsers.size()) {
                for (int i = 0; i < len; i++) {
                    //----------------- 更新当前的list
                    inviteUsers.get(i).strHeadImgUrl = user_list.get(i).getStrHeadImgUrl();
                    inviteUsers.get(i).strNickname = user_list.get(i).getStrNickname();
                }
                recyclerView.setVisibility(View.VISIBLE);
                // Clearing first keeps entries from being duplicated when profiles load again.
                adapter.clear();
                adapter.addAll(inviteUsers);
            }
        } else {
            ToastUtils.showShort("获取用户资料失败");
        }
    }

    @Override
    public void userIfFollow(GetRelstionResponseBean.Data resp4_data, String msg) {

    }

    @Override
    public void setInviteUserList(List<InviteUserBean.DataEntity.InviteListEntity> user_list, int code) {
        switch (code) {
            case 1:
                //----------- 有数据
                this.inviteUsers = user_list;
                int len = user_list.size();
                LogUtils.i("debug", "user_list=" + this.inviteUsers.size());
                // Joins the ids with commas and no trailing comma: ids 12, 34, 56 give "12,34,56",
                // and a single id 12 gives "12".
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < len; i++) {
                    buffer.append(user_list.get(i).invitedUserId);
                    if (i != len - 1) {
                        buffer.append(",");
                    }
                }
                String userIds = buffer.toString();
                LogUtils.i("debug", "userIds=" + buffer.toString());
                loadUserInfoList(userIds);
                // The list is shown now, but the adapter is only filled once the profiles arrive
                // in setUserInfoList.
                recyclerView.setVisibility(View.VISIBLE);
                break;
            case 2:
                //--------------- 无数据
                recyclerView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void setInviteStatus(boolean inviteStatus) {

    }

    @Override
    public void setInviteInfo(InviteInfoBean.DataEntity dataEntity, String msg) {
        if (msg.equals("type_load_success")) {
            // An isAddInviter of 1 means an inviter is already set, so the button to enter one is
            // hidden; any other value shows it.
            if (dataEntity.isAddInviter == 1) {
                inviteButton.setVisibility(View.GONE);
            } else {
                inviteButton.setVisibility(View.VISIBLE);
            }
            // The reward is in hundredths. Zero shows a fixed "0.5" with the promotional line;
            // otherwise 250 becomes 250 / 100.0 = 2.5, shown as "2.5", and 100 shows "1.0".
            if (dataEntity.totalInviteReward == 0) {
                moneyText.setText("0.5");
                packetTypeText.setText("成功邀请1个好友最多可得");
            } else {
                moneyText.setText(dataEntity.totalInviteReward / 100.0 + "");
                packetTypeText.setText("您总共获得邀请红包");
            }
        }
    }

    private void loadUserInfoList(String toAcctIds) {
        if (userInfoPresenter != null) {
            userInfoPresenter.getUserInfoList(toAcctIds, this);
        }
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

    }

    public void BtnShareInvite(View v) {

        // The link's member_id parameter is this account's acctId, and the outcome arrives through
        // the onUMShare* callbacks.
        shareUtil.ShareWebUrl("加入“随便说”-学英语拿现金红包！", "隔壁班花都在用", "http://invite.example/invite/index?member_id=" + acctId);
    }

    public void BtnSetInviteUserId(View v) {
        // If the inviter id is accepted there, its EventBus post reaches hideInviteBotton on this
        // screen.
        InviteUserSetIDActivity.start(InviteFriendsActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on so the share SDK can finish a share that returned through another
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallbackManager.unregisterNetInvoker(this);
        // Frees the share API and stops EventBus delivery, so events no longer reach this
        // destroyed instance.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {
        LogUtils.i("debug", "开始分享");
    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        LogUtils.i("debug", "分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

}
