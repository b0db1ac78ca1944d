/*
 * Shows the AI's working statistics and lets the user either buy more counts or share an
 * invitation link. initData asks the presenter for AI info with a second argument of 1 and sets up
 * a share helper; setAIInfo fills three text views when the status is "type_load_success". The
 * share button first requests a share id. setAIShareNum then builds a web link from the user id
 * and that id and shares it. Results that come back from sharing apps are forwarded to UMShareAPI
 * in onActivityResult, and the API is released in onDestroy.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.Util;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import say.whatever.R;
import say.whatever.sunflower.Iview.AIInfoView;
import say.whatever.sunflower.Iview.AIShareNumView;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.AIPresenter;
import say.whatever.sunflower.responsebean.AIInfoBean;
import say.whatever.sunflower.responsebean.AIShareNumBean;
import say.whatever.sunflower.utils.GetChannelName;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.UMShareUtil;

public class AIWorkingDetailActivity extends BaseActivity<AIPresenter> implements AIInfoView, AIShareNumView, UMShareUtil.UMShareResultCallBack{
    private TitleBarLayout titleBar;
    private TextView scoreNumText;
    private TextView wordsNumText;
    private TextView efficiencyText;
    private Button buyButton;
    private int userId;
    private UMShareUtil shareUtil;
    public static void start(Context context) {
        Intent intent = new Intent(context, AIWorkingDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ai_working_detail;
    }

    @Override
    protected void initView() {
        CallbackManager.registerNetInvoker(this);
        initTitleBar();
        scoreNumText=(TextView)findViewById(R.id.t_score_num);
        wordsNumText=(TextView)findViewById(R.id.t_words_num);
        efficiencyText=(TextView)findViewById(R.id.t_efficiency);
        buyButton=(Button)findViewById(R.id.btn_to_buy);
        String umengCHANNEL = GetChannelName.getUMENGChannel(this, "UMENG_CHANNEL");
        // One specific channel value hides the buy button; every other channel shows it.
        if(umengCHANNEL.equals("huawei")){ //华为渠道，取消购买按钮
            buyButton.setVisibility(View.GONE);
        }else{
            buyButton.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        titleBar=(TitleBarLayout)findViewById(R.id.title_bar) ;
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18f);
        titleBar.setTitltBold(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_black_left_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AIWorkingDetailActivity.this.finish();
            }
        });
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));

    }

    @Override
    protected void initData() {
        userId = SpUtil.getInt("acctId", 0);
        mPresenter.getAIInfo(userId,1,AIWorkingDetailActivity.this);
        // shareUtil is created after the info request is sent, so setAIShareNum checks it for null
        // before sharing.
        shareUtil=new UMShareUtil(this);
        shareUtil.setUmShareResultCallBack(this);

    }

    @Override
    protected AIPresenter getPresenter() {
        return new AIPresenter(AIWorkingDetailActivity.this,AIWorkingDetailActivity.this);
    }

    @Override
    public void setAIInfo(AIInfoBean.DataEntity.VoiceAiInfoEntity result, String status) {
        if (status.equals("type_load_success")) {
            // efficiency is multiplied by 100 before formatting, so a value of 0.85 is formatted
            // from 85.0.
            efficiencyText.setText(Util.Decimal2K(result.efficiency*100.0)); //工作效率
            scoreNumText.setText(Util.Decimal2K(result.scoreCnt)); //分数
            wordsNumText.setText(Util.Decimal2K(result.recoverCnt)); //词语
        }
    }

    /**
     * 分享
     * @param view
     */
    public void btnInviteFriend(View view) {
        // Public with a single View parameter, the form Android requires for an android:onClick
        // handler. Sharing does not start here: the presenter first returns a share id to
        // setAIShareNum.
        if(mPresenter!=null){
            mPresenter.getAIShareNum(userId,AIWorkingDetailActivity.this);
        }

    }


    /**
     * 前往购买
     * @param view
     */
    public void btnGoToBuy(View view) {
        // Opens the purchase screen without asking for a result, so nothing on this screen
        // refreshes after a purchase.
        AIPayActivity.start(AIWorkingDetailActivity.this);
    }

    @Override
    protected void onDestroy() {
        // Releases the share API for this activity before unregistering from CallbackManager.
        UMShareAPI.get(this).release();
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();
    }

    @Override
    public void setAIShareNum(AIShareNumBean.DataEntity result, String status) {
        if (status.equals("type_load_success")) {
            if(shareUtil!=null){
                // The link carries userId and the returned addShareId as query parameters, so
                // nothing is shared unless the share-id request succeeds.
                shareUtil.ShareWebUrl("我的外教是机器人，帮我喂养行不行？", "戳戳手指帮我喂养AI机器人外教，你也可以获得免费服务哦！", "http://en.app.example/luck_AI/luck_AI?user_id="+userId+"&add_share_id="+result.addShareId);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share API can finish share flows that return through this activity; the
        // share callbacks below are left empty.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }
}
