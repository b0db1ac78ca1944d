/*
 * Hosts the app's main tabbed screen. A bottom bar selects one of five tab fragments; each is
 * created on first use, added once to the main content area, and afterwards only shown or hidden.
 * On start it reads an optional launch type, binds views, registers for bus events, starts a
 * keep-alive service and screen listener, reports push status, and asks its presenters for
 * treasure-box and lucky-draw data. The lucky-draw flow runs from the prize list, to a spinning
 * pan dialog, to a server result, to an award panel; dismissing the pan, or having no draw chance,
 * leads to a red-packet check.
 */
package say.whatever.sunflower.activity.dncs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.example.saywhatever_common_base.base.listener.Complete;
import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.DoubleClickExitHelper;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.SPUtils;
import com.example.saywhatever_common_base.base.utils.TimeUtils;
import com.example.saywhatever_common_base.base.utils.Util;
import com.example.saywhatever_common_base.base.utils.XPermissionUtils;
import com.example.saywhatever_common_base.base.widget.PromptDialog;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.PendingResult;
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.Iview.LuckDrawView;
import say.whatever.sunflower.Iview.MainView;
import say.whatever.sunflower.Listener.RedPacketClient;
import say.whatever.sunflower.activity.GiftPhoneActivity;
import say.whatever.sunflower.activity.ManagerAddressActivity;
import say.whatever.sunflower.activity.MyAccountActivity;
import say.whatever.sunflower.activity.SpeakingSpecialActivity;
import say.whatever.sunflower.activity.StudyCustomActivity;
import say.whatever.sunflower.activity.TakePictureActivity;
import say.whatever.sunflower.activity.WordsStageActivity;
import say.whatever.sunflower.activity.keeplive.KeepLiveService;
import say.whatever.sunflower.activity.keeplive.ScreenBroadcastListener;
import say.whatever.sunflower.activity.keeplive.ScreenManager;
import say.whatever.sunflower.bean.BadgeViewEvent;
import say.whatever.sunflower.bean.RedPacket;
import say.whatever.sunflower.bean.TreasureBox;
import say.whatever.sunflower.fragment.ChallengeFragment;
import say.whatever.sunflower.fragment.DubbingFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.presenter.LuckDrawPresenter;
import say.whatever.sunflower.presenter.TreasureBoxPresenter;
import say.whatever.sunflower.presenter.impl.TreasureBoxPresenterImpl;
import say.whatever.sunflower.responsebean.JpushBean;
import say.whatever.sunflower.responsebean.LuckDrawBean;
import say.whatever.sunflower.responsebean.LuckResultBean;
import say.whatever.sunflower.retrofitservice.JpushService;
import say.whatever.sunflower.utils.DeviceUtils;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.ToastUtils;
import say.whatever.sunflower.view.AIToastDialog;
import say.whatever.sunflower.view.RedPackDialog;
import say.whatever.sunflower.view.luckpan.LuckyPanBean;
import say.whatever.sunflower.view.luckpan.LuckyPanView;

/**
 * Acts as its own view for the lucky-draw and main presenters and as the Huawei client's
 * connection listener; the refresh callback is left empty.
 */
public class MainDNCSActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener, LuckDrawView, MainView {

    public static final String TAG = "MainDNCSActivity";
    /**
     * Static, so it is shared by every instance. When set, the next back press clears it and pops
     * a back stack entry instead of asking to exit.
     */
    public static boolean isClassSearch = false;
    private LuckDrawPresenter luckDrawPresenter;
    /**
     * Set through setLuckDrawId and sent with the result request; stays 0 until then.
     */
    private int luckDrawId;
    /**
     * True when the last successful result has a nonzero prize type; it decides whether
     * stopRolling waits and then reveals the award panel.
     */
    private boolean hasPrize;
    /**
     * Whether a spin may be requested. A press clears it so further taps send no second request;
     * only a failed result sets it back.
     */
    private boolean hasLuckDraw;
    /**
     * Copied from the result once the pan stops with a prize; a value of 3 turns the start button
     * into a link to the account screen.
     */
    private int prizeType;
    private LuckResultBean.DataEntity luckResult;
    /**
     * Created on the first checkRedPacket call and reused after that.
     */
    private RedPackDialog redPackDialog;
    /**
     * Read from preferences in initData; -1 when no account is stored.
     */
    private int accountId;
    private AIToastDialog toastDialog;
    TreasureBoxPresenter treasureBoxPresenter;
    /**
     * Tab fragments. Each is created on its first selection and then kept; null means that tab has
     * not been shown yet.
     */
    FindDNCSFragment findFragment;
    DubbingFragment dubbingFragment;
    MeDncsFragment meFragment;
    LearnDncsFragment learnFragment;
    ChallengeFragment challengeFragment;

    Dialog luckDialog;
    View luckPanLayout;
    /**
     * Picasso holds targets only weakly, so the pan image targets are kept here.
     */
    private final List<Target> luckPanTargets = new ArrayList<>();
    ScreenManager screenManager;
    /**
     * A single animation object, started on both the light image and the award panel.
     */
    Animation scaleAnimation;

    @BindView(R.id.llBadgeView)
    LinearLayout llBadgeView;

    private DoubleClickExitHelper exitHelper;

    @BindView(R.id.activity_main_iv_class)
    ImageView mIvClass;
    @BindView(R.id.activity_main_iv_me)
    ImageView mIvMe;
    @BindView(R.id.activity_main_iv_today)
    ImageView mIvToday;
    @BindView(R.id.activity_main_tv_class)
    TextView mTvClass;
    @BindView(R.id.activity_main_tv_me)
    TextView mTvMe;
    @BindView(R.id.activity_main_tv_today)
    TextView mTvToday;

    @BindView(R.id.viewpager)
    ViewPager mVp;

    private FragmentManager fragmentManager;

    /**
     * Gift banner views, filled and shown in onSuccessGetTreasureBoxConfig.
     */
    @BindView(R.id.rlGift) RelativeLayout rlGift;
    @BindView(R.id.tvGiftDeadline) TextView tvDeadline;
    @BindView(R.id.tvGiftContent) TextView tvGiftContent;
    @BindView(R.id.tvGiftCount) TextView tvGiftCount;
    @BindView(R.id.tvGiftGet) TextView tvGiftGet;
    @BindView(R.id.tvGiftHintTitle) TextView tvGiftHintTitle;
    @BindView(R.id.tvGiftTitle) TextView tvGiftTitle;
    @BindView(R.id.tvGitSubTitle) TextView tvGitSubTitle;

    /**
     * The fragment shown by the last init method.
     */
    private Fragment currentFragment;
    private LuckyPanView luckyPan;
    private ImageView lightImage;
    private Button luckStartButton;

    boolean redPacketShowing = false;

    /**
     * Tab numbers shared by setSelected, updateTabIcons and the handler. The handler switches on
     * the literals 1 to 5, so these values must stay in step with it.
     */
    private final int learnTab = 1;
    private final int classTab =2;
    private final int meTab = 3;
    private final int dubbingTab  = 4;
    private final int activityTab = 5;
    /**
     * Set to the tab whose fragment was last shown; initData also sets it for the dubbing and
     * class launch types.
     */
    private int currentPage = 0;
    /**
     * Starts at classTab, so the class tab opens when no launch type changes it.
     */
    private int selectedTab = 2;
    /**
     * Put in arg1 of every tab message, so the handler ignores messages that did not come from
     * setSelected.
     */
    private final int selectionMessageTag = 201;
    /**
     * Created during construction on the main thread, so its messages run on the main looper. It
     * holds the activity only weakly.
     */
    SelectionHandler selectionHandler = new SelectionHandler(new WeakReference<MainDNCSActivity>(this));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_dncs;
    }

    /**
     * Registers this activity for network callbacks, which onDestroy undoes, then starts the
     * keep-alive setup.
     */
    @Override
    protected void initView() {
        CallbackManager.registerNetInvoker(this);
        keelLive();
    }

    /**
     * Closes any leftover screen-off activity, then ties that activity to the screen state: it is
     * started when the screen turns off and finished when it turns on. The keep-alive service is
     * started last.
     */
    public void keelLive(){
        screenManager = ScreenManager.getInstance(this);
        screenManager.finishActivity();
        new ScreenBroadcastListener(this).registerListener(new ScreenBroadcastListener.ScreenStateListener() {

            @Override
            public void onScreenOn() {
                LogUtils.i("SinglePixelActivity", "onScreenOn================");
                screenManager.finishActivity();
            }

            @Override
            public void onScreenOff() {
                LogUtils.i("SinglePixelActivity", "onScreenOff=================");
                screenManager.startActivity();
            }
        });
        startService(new Intent(this, KeepLiveService.class));
    }

    /**
     * Inflates a new pan layout on each call, wires the button and the stop callback, sets up the
     * pan with the given slots, and shows it in a dialog. The award views found here are filled
     * later by showLuckResult, so they must exist before a result arrives.
     */
    private void showLuckyPanDialog(LuckyPanBean[] lists) {
        LogUtils.i("zjz","开始初始化转盘");
        scaleAnimation = AnimationUtils.loadAnimation(MainDNCSActivity.this, R.anim.scale_anim);
        luckPanLayout = getLayoutInflater().inflate(R.layout.layout_luck_pan, null);
        luckyPan = (LuckyPanView) luckPanLayout.findViewById(R.id.id_luckypan);
        lightImage = (ImageView) luckPanLayout.findViewById(R.id.img_light);
        luckStartButton = (Button) luckPanLayout.findViewById(R.id.btn_luck_start);
        awardLayout = (RelativeLayout) luckPanLayout.findViewById(R.id.relative_award);
        awardTitleView = (TextView) luckPanLayout.findViewById(R.id.t_award_title);
        subTitleView = (TextView) luckPanLayout.findViewById(R.id.t_sub_title);
        awardInfoView = (TextView) luckPanLayout.findViewById(R.id.t_award_info);
        endTimeView = (TextView) luckPanLayout.findViewById(R.id.t_end_time);
        awardSizeView = (TextView) luckPanLayout.findViewById(R.id.t_award_size);
        unitView = (TextView) luckPanLayout.findViewById(R.id.t_unit);
        luckStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A spin starts only when the pan is idle and a chance is left. The flag is
                // cleared before the request, so repeated taps before the result send nothing
                // more. After a type-3 prize the same button opens the account screen and closes
                // the pan.
                if (!luckyPan.isStart() && hasLuckDraw) {
                    hasLuckDraw = false;
                    requestLuckResult();
                    luckStartButton.setText("正在抽奖中");
                } else if (prizeType==3) {
                    MyAccountActivity.start(MainDNCSActivity.this);
                    luckDialog.dismiss();
                }
            }
        });
        luckyPan.setmBgBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.img_luck_bg));
        luckyPan.setmMiddleBitmap(BitmapFactory.decodeResource(getResources(),R.drawable.icon_luck_pointer));
        luckyPan.setLists(lists);
        luckyPan.setImgIsRotate(false);
        luckyPan.setTextSize(13.0f);
        luckyPan.setmTextColor(getResources().getColor(R.color.color_e33737));
        luckyPan.init();
        luckyPan.setLuckPanCallBack(new LuckyPanView.LuckPanCallBack() {
            @Override
            public void startRolling() {

            }

            @Override
            public void stopRolling() {
                // A worker thread is used only for waiting. With a prize it pauses 700 ms before
                // the reveal; all view changes then happen on the UI thread.
                Log.i("zjz","收到停止转动消息");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (hasPrize) {
                            try {
                                Thread.sleep(700);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A finished spin uses up the chance whether or not anything was
                                // won.
                                hasLuckDraw  =false;
                                if (hasPrize) {
                                    // prizeType is updated only here, after the spin ends, so the
                                    // button's account link works only once the award is on
                                    // screen.
                                    if (luckResult!=null) {
                                        prizeType = luckResult.prizeType;
                                    }
                                    luckyPan.setVisibility(View.INVISIBLE);
                                    luckStartButton.setText("去看看");
                                    lightImage.setVisibility(View.VISIBLE);
                                    awardLayout.setVisibility(View.VISIBLE);
                                    lightImage.startAnimation(scaleAnimation);
                                    awardLayout.startAnimation(scaleAnimation);
                                }else {
                                    // With no prize the pan stays visible and the award views stay
                                    // hidden.
                                    luckyPan.setVisibility(View.VISIBLE);
                                    luckStartButton.setText("很遗憾,没有抽中");
                                    lightImage.setVisibility(View.INVISIBLE);
                                    awardLayout.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
        luckDialog = Util.BottomDialog(MainDNCSActivity.this,luckPanLayout,17);
        // Dismissing the pan by any means moves on to the red-packet check, so that check always
        // follows a shown draw.
        luckDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils.i("zjz","抽奖转盘隐藏");
                checkRedPacket();
            }
        });
        luckDialog.show();

    }
    /**
     * Sends the account and draw ids as strings. The answer is handled in setLuckDrawResult. With
     * no presenter, nothing is sent.
     */
    private void requestLuckResult() {
        if (luckDrawPresenter!=null) {
            LogUtils.i("zjz","accid="+ accountId+",luckDrawId="+luckDrawId);
            luckDrawPresenter.getLuckResult(String.valueOf(accountId),String.valueOf(luckDrawId));
        }
    }

    @Override
    protected void initData() {
        // The launch types spoken, wordsLearn, takePicture and register open another screen on top
        // and keep the default tab. Dubbing and class only pick the starting tab.
        String type = getIntent().getStringExtra("type");
        if (type!=null) {
            switch (type){
                case "spoken": SpeakingSpecialActivity.start(this);break;
                case "wordsLearn": WordsStageActivity.start(this,"wordsLearn");break;
                // Dubbing has no bar icon, so the bar starts with all three icons unselected.
                case "dubbing": selectedTab=dubbingTab;currentPage=dubbingTab; break;
                case "class": selectedTab=classTab;currentPage=classTab;break;
                case "takePicture":TakePictureActivity.start(this);break;
                case "register": StudyCustomActivity.start(this);break;
            }
        }
        accountId = SpUtil.getInt("acctId", -1);
        fragmentManager = getSupportFragmentManager();
        // Views must be bound before setSelected below, because updateTabIcons uses the bound
        // icons and labels.
        ButterKnife.bind(this);
        // Registered before the badge event is posted, so this activity's subscriber can receive
        // it.
        EventBus.getDefault().register(this);
        treasureBoxPresenter = new TreasureBoxPresenterImpl(MainDNCSActivity.this);
        treasureBoxPresenter.getTreasureBoxConfig();
        exitHelper = new DoubleClickExitHelper(this);
        initJPush();
        //初始化底部按钮
        setSelected(selectedTab);
        // The badge event is posted on each start until the preference isSeeNotification turns
        // true.
        if (!SPUtils.getInstance().getBoolean("isSeeNotification", false)) {
            //发送显示badgeview的事件
            EventBus.getDefault().post(new BadgeViewEvent(1));
        }
        luckDrawPresenter = new LuckDrawPresenter(this);
        // The draw list is requested with accountId, so accountId must be read first.
        luckDrawPresenter.getLuckDrawList(accountId);   //拉取抽奖信息
    }

    /**
     * No presenter is handed to the base class; the presenters used here are held in fields.
     */
    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    public int getSelected() {
        return selectedTab;
    }

    /**
     * Icons update at once, but the fragment switches later. A worker thread posts a message with
     * the tab in what and the tag in arg1. The handler then calls the matching init method on the
     * main looper. Example: setSelected(3) highlights the me icon, the handler gets what 3, and it
     * calls initMy.
     */
    public void setSelected(int tabTag) {
        selectedTab = tabTag;
        updateTabIcons(tabTag);

        new Thread(){
            public void run() {
                Message message = selectionHandler.obtainMessage();
                message.what = getSelected();
                message.arg1 = selectionMessageTag;
                message.sendToTarget();
            }
        }.start();
    }

    @Override
    public void setLuckDrawList(List<LuckDrawBean.DataEntity.PrizeListEntity> draw_List, int totalCount, boolean isshowLucks) {
        LogUtils.i("zjz", "有无机会"+isshowLucks);
        hasLuckDraw = isshowLucks;
        if (isshowLucks) {
            buildLuckyPanBeans(draw_List);
        }else {
            checkRedPacket();
        }
    }

    /**
     * Bus subscriber on the main thread. Only the message SHOW_REDPACKET triggers the check; any
     * other text is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRedPacket(RedPacketClient event) {
        if (event.getMsg().equals("SHOW_REDPACKET")) {
            LogUtils.i("zjz","收到达标信息,展示红包");
            checkRedPacket();
        }
    }

    /**
     * Each call asks the shared dialog to check the red-packet status for accountId.
     */
    private void checkRedPacket() {
        if (redPackDialog==null) {
            redPackDialog = new RedPackDialog(this);
        }
        redPackDialog.checkRedPacketStatus(accountId,null);

    }
    /**
     * Award views, found in showLuckyPanDialog and filled in showLuckResult; null until the pan
     * has been built.
     */
    private RelativeLayout awardLayout ;
    private TextView awardTitleView ;
    private TextView subTitleView ;
    private TextView awardInfoView ;
    private TextView endTimeView ;
    private TextView awardSizeView ;
    private TextView unitView ;

    @Override
    public void setLuckDrawId(int luckDrawId) {
        this.luckDrawId = luckDrawId;
    }

    /**
     * Only a successful load drives the pan. Any other type leaves it spinning state untouched
     * and gives back the chance taken by the press, so the button can ask again.
     */
    @Override
    public void setLuckDrawResult(LuckResultBean.DataEntity luckResult, String type) {
        if (type.equals("type_load_success")) {

            // Any nonzero prize type counts as a win; 0 means nothing was won.
            hasPrize = luckResult.prizeType != 0;
            // The award views are filled before the spin starts, so they are ready when
            // stopRolling reveals them.
            showLuckResult(luckResult);
            LogUtils.i("zjz","中奖的是="+luckResult.prizeSeq +",name="+luckResult.prizeName);
            luckyPan.luckyStart(luckResult.prizeSeq);
            // One second later the stop is requested, unless isShouldEnd already reports true, so
            // luckyEnd is not called a second time.
            luckyPan.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!luckyPan.isShouldEnd()) {
                        luckyPan.luckyEnd();
                    }
                }
            },1000);

        } else {
            hasLuckDraw = true;
        }
    }

    /**
     * Keeps the result for stopRolling and fills the award panel. The name sets both title and
     * info only when it is non-empty, so an empty name leaves the earlier text in place.
     */
    private void showLuckResult(LuckResultBean.DataEntity luckResult) {
        this.luckResult = luckResult;
        if (!TextUtils.isEmpty(luckResult.prizeName)) {
            awardTitleView.setText(luckResult.prizeName);
            awardInfoView.setText(luckResult.prizeName);
        }
        // expTime is multiplied by 1000 because millis2String takes milliseconds, so expTime is
        // treated as seconds.
        endTimeView.setText("有限期至:"+ TimeUtils.millis2String(luckResult.couponInfo.expTime*1000L,TimeUtils.format5));
        // Dividing by 100.0 gives a double, so the text always has a decimal part: money 500 gives
        // 5.0, and 1250 gives 12.5.
        String dayAmount = luckResult.couponInfo.money / 100.0 + "";
        awardSizeView.setText(dayAmount);
        // Type 1 leaves the subtitle unchanged. Types 2 and 3 build it with the amount colored.
        if (luckResult.prizeType==1) {

        }else if (luckResult.prizeType==2){
            SpannableString spannableString = new SpannableString("恭喜您获得价值" + dayAmount + "的话费");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_e33737));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {

                }
            };
            // The fixed prefix before the amount is 7 characters, so the span covers exactly the
            // amount. For 5.0 it runs from 7 to 10. The span recolors that text and removes the
            // underline; its click does nothing.
            spannableString.setSpan(clickableSpan, 7, dayAmount.length()+7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subTitleView.setText(spannableString);
        }else if (luckResult.prizeType==3){
            SpannableString spannableString2 = new SpannableString("恭喜您获得价值" + dayAmount + "的优惠券");
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_e33737));
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {

                }
            };
            // Same span layout as type 2; only the trailing words differ.
            spannableString2.setSpan(clickableSpan, 7, dayAmount.length()+7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            subTitleView.setText(spannableString2);

        }
    }

    /**
     * Builds one pan slot per prize, in list order, and opens the pan once every slot is
     * filled. Slots with no image URL get no bitmap. An empty list opens no dialog.
     */
    private void buildLuckyPanBeans(List<LuckDrawBean.DataEntity.PrizeListEntity> draw_List) {
        int length = draw_List.size();
        LogUtils.i("zjz", "draw_list=" + length);
        // Slots are written by index, so the pan keeps list order even when images finish loading
        // out of order.
        LuckyPanBean[] array = new LuckyPanBean[draw_List.size()];
        // A one-element array gives the callbacks a counter they can change. Example with three
        // prizes, one of them without a URL: the count reaches 1 at once, and whichever of the two
        // image callbacks comes last makes it 3 and opens the pan.
        final int[] done = {0};
        for (int i = 0; i < length; i++) {
            LuckyPanBean bean = new LuckyPanBean();
            bean.setName(draw_List.get(i).prizeTypeName);
            bean.setType(draw_List.get(i).prizeType);
            bean.setImgUrl(draw_List.get(i).prizeImgUrl);
            final int c = i;

            // A null or empty URL counts as done at once, with no bitmap.
            if (TextUtils.isEmpty(draw_List.get(i).prizeImgUrl)) {
                bean.setBitmap(null);
                array[i] = bean;
                if (++done[0] == length) {
                    showLuckyPanDialog(array);
                }
            } else {

                Picasso.with(this)
                        .load(draw_List.get(i).prizeImgUrl)
                        .into(keepTarget(new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                bean.setBitmap(bitmap);
                                array[c] = bean;
                                if (++done[0] == length) {
                                    showLuckyPanDialog(array);
                                }
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                bean.setBitmap(null);
                                array[c] = bean;
                                if (++done[0] == length) {
                                    showLuckyPanDialog(array);
                                }
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }

                        }));
            }
        }
    }

    /**
     * Adds the target to luckPanTargets and returns the same target, so it can wrap the argument
     * passed to into().
     */
    private Target keepTarget(Target target) {
        luckPanTargets.add(target);
        return target;
    }

    /**
     * The loading and message hooks are left empty.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * Only what 1 is handled: it shows the toast dialog if one has been created. Other values do
     * nothing.
     */
    @Override
    public void handleMessage(com.example.saywhatever_common_base.base.mvp.Message message) {
        switch (message.what) { //1 首杀达标
            case 1:
                if (toastDialog!=null) {
                    toastDialog.showDialog();
                }
        }
    }

    /**
     * Static with a weak reference, so queued messages do not keep the activity alive; once the
     * activity is gone, messages are dropped.
     */
    static class SelectionHandler extends Handler {
        WeakReference<MainDNCSActivity> activityRef;

        public SelectionHandler(WeakReference<MainDNCSActivity> activity) {
            activityRef = activity;
        }

        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage(msg);
            final MainDNCSActivity activity = activityRef.get();
            if(activity == null) { return; }
            // Messages without the tag in arg1 are ignored. For a tagged message, what picks the
            // fragment, and values outside 1 to 5 do nothing.
            if (msg.arg1 == activity.selectionMessageTag) {

                // what: 1 learn, 2 class, 3 me, 4 dubbing, 5 activity
                switch (msg.what) {
                    case 5:
                        activity.initActivity();
                        break;
                    case 4:
                        activity.initDubbing();
                        break;
                    case 3:
                        activity.initMy();
                        break;
                    case 2:
                        activity.initClass();
                        break;
                    case 1:
                        activity.initLearn();
                        break;
                }
            }
        }
    }

    /**
     * Only three tabs have bar icons. The selected one gets its select image and orange text, and
     * the other two get the default image and grey text. The dubbing and activity tabs leave all
     * three in the default state; any other value changes nothing.
     */
    private void updateTabIcons(int tag) {
        switch (tag){
        case learnTab:
            mIvToday.setImageResource(R.drawable.icon_main_tab_learn_select);
            mIvClass.setImageResource(R.drawable.icon_main_tab_find_default);
            mIvMe.setImageResource(R.drawable.icon_main_tab_me_default);

            mTvToday.setTextColor(Color.parseColor("#FF5D24"));
            mTvClass.setTextColor(Color.parseColor("#898888"));
            mTvMe.setTextColor(Color.parseColor("#898888"));
            break;
        case classTab:
            mIvToday.setImageResource(R.drawable.icon_main_tab_learn_default);
            mIvClass.setImageResource(R.drawable.icon_main_tab_find_select);
            mIvMe.setImageResource(R.drawable.icon_main_tab_me_default);


            mTvToday.setTextColor(Color.parseColor("#898888"));
            mTvClass.setTextColor(Color.parseColor("#FF5D24"));
            mTvMe.setTextColor(Color.parseColor("#898888"));
            break;
        case meTab:
            mIvToday.setImageResource(R.drawable.icon_main_tab_learn_default);
            mIvClass.setImageResource(R.drawable.icon_main_tab_find_default);
            mIvMe.setImageResource(R.drawable.icon_main_tab_me_select);

            mTvToday.setTextColor(Color.parseColor("#898888"));
            mTvClass.setTextColor(Color.parseColor("#898888"));
            mTvMe.setTextColor(Color.parseColor("#FF5D24"));
            break;
        case dubbingTab:
        case activityTab:
            mIvToday.setImageResource(R.drawable.icon_main_tab_learn_default);
            mIvClass.setImageResource(R.drawable.icon_main_tab_find_default);
            mIvMe.setImageResource(R.drawable.icon_main_tab_me_default);

            mTvToday.setTextColor(Color.parseColor("#898888"));
            mTvClass.setTextColor(Color.parseColor("#898888"));
            mTvMe.setTextColor(Color.parseColor("#898888"));
            break;
    }
    }

    /**
     * Each init method hides all tab fragments, then adds its own on first use or shows it again,
     * and records it as current. Every transaction goes on the back stack and uses
     * commitAllowingStateLoss, which does not throw after state has been saved.
     */
    public void initLearn() {
        hideAllFragments();
        hideAllFragments();
        if (learnFragment == null) {
            learnFragment = LearnDncsFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.main_content, learnFragment).addToBackStack(null).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(learnFragment).addToBackStack(null).commitAllowingStateLoss();
        }
        currentFragment = learnFragment;
        currentPage = learnTab;
    }

    public void initClass() {
        hideAllFragments();
        if (findFragment == null) {
            findFragment = FindDNCSFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.main_content, findFragment).addToBackStack(null).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(findFragment).addToBackStack(null).commitAllowingStateLoss();
        }
        currentFragment = findFragment;
        currentPage = classTab;
    }

    public void initDubbing() {
        hideAllFragments();
        if (dubbingFragment == null) {
            dubbingFragment = DubbingFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.main_content, dubbingFragment).addToBackStack(null).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(dubbingFragment).addToBackStack(null).commitAllowingStateLoss();
        }
        currentFragment = dubbingFragment;
        currentPage = dubbingTab;
    }

    public void initMy() {
        hideAllFragments();
        if (meFragment == null) {
            meFragment = MeDncsFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.main_content, meFragment).addToBackStack(null).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(meFragment).addToBackStack(null).commitAllowingStateLoss();
        }
        currentFragment = meFragment;
        currentPage = meTab;
    }

    public void initActivity() {
        hideAllFragments();
        if (challengeFragment == null) {
            challengeFragment = new ChallengeFragment();
            fragmentManager.beginTransaction().add(R.id.main_content, challengeFragment).addToBackStack(null).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(challengeFragment).addToBackStack(null).commitAllowingStateLoss();
        }
        currentFragment = challengeFragment;
        currentPage = activityTab;
    }

    /**
     * Hides each fragment created so far, each in its own transaction. Null fields are skipped, so
     * nothing is created here.
     */
    private void hideAllFragments(){
        if (learnFragment != null) fragmentManager.beginTransaction().hide(learnFragment).addToBackStack(null).commitAllowingStateLoss();
        if (dubbingFragment != null) fragmentManager.beginTransaction().hide(dubbingFragment).addToBackStack(null).commitAllowingStateLoss();
        if (findFragment != null) fragmentManager.beginTransaction().hide(findFragment).addToBackStack(null).commitAllowingStateLoss();
        if (meFragment != null) fragmentManager.beginTransaction().hide(meFragment).addToBackStack(null).commitAllowingStateLoss();
        if (challengeFragment != null) fragmentManager.beginTransaction().hide(challengeFragment).addToBackStack(null).commitAllowingStateLoss();
    }
    /**
     * 初始化极光推送并上报推送状态
     */
    private void initJPush() {
        JPushInterface.init(getApplicationContext());
        // Reports status 1, which in reportJpushStatus also resumes push if it is stopped.
        reportJpushStatus(1);
    }

    /**
     * Used by the connection callbacks, fetchPushToken, onActivityResult and onDestroy; onDestroy
     * checks it for null.
     */
    private HuaweiApiClient huaweiApiClient;
    /**
     * Key of the int result read in onActivityResult after an error resolution.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";

    @Override
    public void onConnected() {
        LogUtils.i(TAG, "HuaweiApiClient 连接成功");
        fetchPushToken();
        LogUtils.i(TAG, "HuaweiApiClient 获取IMEI=" + DeviceUtils.getUniqueIdNoMD5(this));
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onConnectionSuspended(int errorCode) {
        LogUtils.i(TAG, "HuaweiApiClient 连接断开");
        if (!this.isDestroyed() && !this.isFinishing()) {
            huaweiApiClient.connect(this);
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        LogUtils.i(TAG, "HuaweiApiClient连接失败，错误码：" + result.getErrorCode());
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(result.getErrorCode())) {
            final int errorCode = result.getErrorCode();
            Handler mHandler = new Handler(getMainLooper());
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(MainDNCSActivity.this,
                            errorCode, 1000);
                }
            });
        }
    }

    /**
     * When not connected, it only starts a connect; the token is fetched on a later call, such as
     * from onConnected. When connected, await() blocks, so the call runs on a new thread. A return
     * code of 0 is only logged, since the log notes the token is awaited from a broadcast.
     */
    private void fetchPushToken() {
        // 判断华为Api客户端是否连接成功
        if (!huaweiApiClient.isConnected()) {
            LogUtils.i(TAG, "获取token失败，原因：HuaweiApiClient未连接");
            // 如果未连接，调用connect()进行连接
            huaweiApiClient.connect(this);
        } else {
            // 如果已连接，在子线程中调用getToken()获取push token
            new Thread() {
                public void run() {
                    LogUtils.i(TAG, "同步接口获取push token");
                    PendingResult<TokenResult> tokenResult = HuaweiPush.HuaweiPushApi.getToken(huaweiApiClient);
                    // 在这个线程阻塞等待pending返回结果
                    if (tokenResult.await().getTokenRes().getRetCode() == 0) {
                        LogUtils.i(TAG, "获取push token 成功，等待广播");
                    }
                };
            }.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 当错误是可以解决的时候，执行这里：
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                int result = data.getIntExtra(EXTRA_RESULT, 0);

                if (result == 0) {
                    LogUtils.i(TAG, "错误成功解决");
                    // 当错误成功解决时重新尝试连接
                    if (!huaweiApiClient.isConnecting() && !huaweiApiClient.isConnected()) {
                        huaweiApiClient.connect(this);
                    }
                } else if (result == 13) {
                    LogUtils.i(TAG, "解决错误过程被用户取消");
                } else if (result == 8) {
                    LogUtils.i(TAG, "发生内部错误");
                } else {
                    LogUtils.i(TAG, "未知返回码");
                }
            } else {
                LogUtils.i(TAG, "                Log.i(TAG, \"调用解决方案发生错误\");\n");
            }
        }
    }

    /**
     * Sends the device id, the stored account id (-1 when none) and the status type. On success, a
     * nonzero type resumes push if it is stopped and shows a toast; type 0 only reports. Failures
     * are ignored.
     */
    private void reportJpushStatus(final int type) {
        Call<JpushBean> jpushBeanCall = RetrofitManager.getService(JpushService.class).jpushReport(DeviceUtils.getUniqueIdNoMD5(this), SpUtil.getInt("acctId", -1), type);
        CallbackManager.BaseCallback<JpushBean> baseCallback = new CallbackManager.BaseCallback<JpushBean>(getApplicationContext(), this) {
            @Override
            public int onSuccessAndHandleData(Response<JpushBean> response) {
                if (type != 0) {
                    // 恢复推送
                    if (JPushInterface.isPushStopped(MainDNCSActivity.this)) {
                        JPushInterface.resumePush(getApplicationContext());
                        ToastUtils.showToast("绑定成功!");
                    }
                }
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String message) {

            }

        };
        // A clone of the call is enqueued, so the call object built above is never run itself.
        jpushBeanCall.clone().enqueue(baseCallback);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        int acctId = SpUtil.getInt("acctId", -1);
        if (acctId == -1) {
            finish();
            LoginDncsActivity.start(this);
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * The tab layout and its icon both map to the same tab. Tapping the gift banner only hides it.
     */
    @OnClick({R.id.activity_main_ll_today, R.id.activity_main_ll_class, R.id.activity_main_ll_me, R.id.rlGift,
            R.id.activity_main_iv_today, R.id.activity_main_iv_class, R.id.activity_main_iv_me})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_main_ll_today:
            case R.id.activity_main_iv_today:
                setSelected(learnTab);
                break;
            case R.id.activity_main_ll_class:
            case R.id.activity_main_iv_class:
                setSelected(classTab);
                break;
            case R.id.activity_main_ll_me:
            case R.id.activity_main_iv_me:
                setSelected(meTab);
                break;
            case R.id.rlGift:
                rlGift.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Starts with no type extra, so initData keeps the default class tab.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MainDNCSActivity.class);
        context.startActivity(starter);
    }

    /**
     * The type extra is read in initData, where it opens another screen or picks the starting tab.
     */
    public static void start(Context context, String type) {
        Intent starter = new Intent(context, MainDNCSActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }


    /**
     * Empty subscriber for the BadgeViewEvent posted in initData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBadgeView(BadgeViewEvent event) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallbackManager.unregisterNetInvoker(this);
        EventBus.getDefault().unregister(this);
        if (null != huaweiApiClient && huaweiApiClient.isConnected()) {
            huaweiApiClient.disconnect();
        }
    }

    @Override
    public void showRedPacketDialog(RedPacket data) {
        redPacketShowing = false;
    }

    @Override
    public void onSuccessGetTreasureBoxConfig(TreasureBox.AwardConfigInfoBean awardConfigInfoBean) {
        if (awardConfigInfoBean != null) {
            rlGift.setVisibility(View.GONE);
            String time = say.whatever.sunflower.utils.TimeUtils.getTime_yyyy_MM_dd(awardConfigInfoBean.getAwardEndDatetime());
            tvDeadline.setText("有限期至：" + time);
            tvGiftTitle.setText(awardConfigInfoBean.getStrAwardName());
            tvGitSubTitle.setText(awardConfigInfoBean.getStrAwardDescription());
            tvGiftHintTitle.setText(awardConfigInfoBean.getStrAwardTips());
            tvGiftContent.setText(awardConfigInfoBean.getStrTrophyName() + awardConfigInfoBean.getAwardValue() + awardConfigInfoBean.getStrTrophyUnitName());
            tvGiftGet.setText(awardConfigInfoBean.getAwardButtonName());
            rlGift.setVisibility(View.VISIBLE);
            tvGiftCount.setText(awardConfigInfoBean.getAwardValue() + awardConfigInfoBean.getStrTrophyUnitName());
            // When no id is stored, the default text is passed on as the id.
            String uniqueId = SpUtil.getString("uniqueId", "uniqueId is null");
            final int awardId = awardConfigInfoBean.getAwardId();
            final int jumpPageType = awardConfigInfoBean.getAwardJumpPageType();
            tvGiftGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (jumpPageType) {
                        case 0:

                            break;
                        case 2:
                            GiftPhoneActivity.start(MainDNCSActivity.this, awardId, uniqueId);
                            rlGift.setVisibility(View.GONE);
                            break;
                        case 3:
                            ManagerAddressActivity.start(MainDNCSActivity.this, awardId, uniqueId);
                            rlGift.setVisibility(View.GONE);
                            break;
                        default:
                            ToastUtils.showToast("服务器异常");
                            break;

                    }
                }
            });
        } else {
            rlGift.setVisibility(View.GONE);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//双击退出
            if (isClassSearch){
                isClassSearch=false;
                getFragmentManager().popBackStack();
            }else {
                new PromptDialog(this, "确定退出超级讲座?", new Complete() {
                    @Override
                    public boolean complete() {
                        return exitHelper.onKeyDown(keyCode, event);
                    }
                }).show();
                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
