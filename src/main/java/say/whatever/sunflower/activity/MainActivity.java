/*
 * Runs the app's home screen: a bottom bar of tabs whose fragments share one container, plus a
 * lucky-draw wheel dialog, a gift panel, push registration and a screen-state keep-alive hook.
 * initView registers this activity with CallbackManager and starts the keep-alive parts. initData
 * reads the launch extra, binds views, registers with EventBus and starts the treasure-box, push
 * and lucky-draw requests. Tab changes go from setSelected through a worker thread to TabHandler,
 * which calls the matching init method on the main looper. Draw data flows from the presenter
 * through setLuckDrawList, loadLuckPanBeans, initLuckPan, setLuckDrawResult and stopRolling, and
 * closing the wheel dialog leads to the red packet check.
 */
package say.whatever.sunflower.activity;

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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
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
import com.huawei.hms.support.api.push.HuaweiPush;
import com.huawei.hms.support.api.push.TokenResult;
import com.jauker.widget.BadgeView;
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
import say.whatever.sunflower.activity.keeplive.KeepLiveService;
import say.whatever.sunflower.activity.keeplive.ScreenBroadcastListener;
import say.whatever.sunflower.activity.keeplive.ScreenManager;
import say.whatever.sunflower.bean.BadgeViewEvent;
import say.whatever.sunflower.bean.RedPacket;
import say.whatever.sunflower.bean.TreasureBox;
import say.whatever.sunflower.fragment.ChallengeFragment;
import say.whatever.sunflower.fragment.ClassFragment;
import say.whatever.sunflower.fragment.DubbingFragment;
import say.whatever.sunflower.fragment.MeFragment;
import say.whatever.sunflower.fragment.TodayFragment2;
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
 * 主页
 */
public class MainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener, LuckDrawView, MainView {
    public static final String TAG = "MainActivity";
    /**
     * Created in initData; it delivers the prize list to setLuckDrawList, the draw id to
     * setLuckDrawId and each spin result to setLuckDrawResult.
     */
    private LuckDrawPresenter luckDrawPresenter;
    /**
     * Set by setLuckDrawId and sent, as a string, with accountId when a spin is requested.
     */
    private int luckDrawId;
    /**
     * True when the last successful result had a non-zero prizeType; stopRolling reads it to pick
     * the win or no-win layout and to decide whether to wait 700 ms.
     */
    private boolean hasPrize;
    /**
     * Gate for a spin: set from the prize list response, cleared on a button press and when the
     * wheel stops, and set again only when a result request does not succeed.
     */
    private boolean hasChance;
    /**
     * Stays 0 until a spin ends on a win, then holds that prize's type; the start button treats 3
     * as a coupon and opens the account page.
     */
    private int prizeType;
    /**
     * Last draw result, stored by showLuckResult before the wheel starts so stopRolling can read
     * its prizeType.
     */
    private LuckResultBean.DataEntity luckResult;
    /**
     * Created on the first red packet check and reused for every later one.
     */
    private RedPackDialog redPacketDialog;
    /**
     * Read from SpUtil key "acctId" in initData, with -1 when nothing is stored; sent with every
     * draw request and red packet check.
     */
    private int accountId;
    private AIToastDialog aiToastDialog;
    /**
     * Created in initData; its config result arrives in onSuccessGetTreasureBoxConfig.
     */
    TreasureBoxPresenter treasureBoxPresenter;
    /**
     * Each tab fragment stays null until its tab is first shown, and is then kept for the life of
     * the activity.
     */
    TodayFragment2 todayFragment;//今日
    ClassFragment classFragment;//课程
    DubbingFragment dubbingFragment;//配音
    MeFragment meFragment;//我的
    ChallengeFragment challengeFragment;//超级演说家

    /**
     * 抽奖弹窗
     */
    Dialog luckPanDialog;
    /**
     * Inflated afresh on every initLuckPan call; the wheel and award views below are looked up
     * from it.
     */
    View luckPanView;

    /**
     * Picasso holds targets only weakly, so the wheel image targets are kept here.
     */
    private final List<Target> luckPanTargets = new ArrayList<>();

    /**
     * Obtained in keelLive and used by the screen listener on every screen on and off.
     */
    ScreenManager screenManager;

    /**
     * Dialog views below are null until initLuckPan has run at least once.
     */
    private Button luckStartButton;
    Animation scaleAnimation;
    private RelativeLayout awardLayout;
    private LuckyPanView luckyPanWheel;
    private ImageView lightImage;

    private TextView awardTitleView;//奖品名称
    private TextView subTitleView;//奖品子描述
    private TextView awardInfoView;//奖品描述信息
    private TextView endTimeView;//截止日期
    private TextView awardSizeView;//奖品大小
    private TextView awardUnitView;//奖品单位

    /**
     * Anchor the lazily created badge attaches to.
     */
    @BindView(R.id.llBadgeView)
    LinearLayout llBadgeView;
    /**
     * Created on the first BadgeViewEvent, then reused.
     */
    BadgeView badgeView;
    @BindView(R.id.activity_main_iv_class)
    ImageView mIvClass;
    @BindView(R.id.activity_main_iv_dubbing)
    ImageView mIvDubbing;
    @BindView(R.id.activity_main_iv_me)
    ImageView mIvMe;
    @BindView(R.id.activity_main_iv_today)
    ImageView mIvToday;
    @BindView(R.id.activity_main_tv_activity)
    TextView mTvActivity;
    @BindView(R.id.activity_main_tv_class)
    TextView mTvClass;
    @BindView(R.id.activity_main_tv_dubbing)
    TextView mTvDubbing;
    @BindView(R.id.activity_main_tv_me)
    TextView mTvMe;
    @BindView(R.id.activity_main_tv_today)
    TextView mTvToday;
    @BindView(R.id.viewpager)
    ViewPager mVp;
    private HuaweiApiClient huaweiApiClient;
    /**
     * Intent extra key holding the return code of a Huawei error resolution, read in
     * onActivityResult.
     */
    public static final String EXTRA_RESULT = "intent.extra.RESULT";

    /**
     * Asked from the exit prompt whether a back press should exit.
     */
    private DoubleClickExitHelper doubleClickExitHelper;
    private FragmentManager fragmentManager;
    boolean redPacketShowing = false;

    /**
     * Gift panel views, filled and shown by onSuccessGetTreasureBoxConfig.
     */
    @BindView(R.id.rlGift)
    RelativeLayout rlGift;
    @BindView(R.id.tvGiftGet)
    TextView tvGiftGet;
    @BindView(R.id.tvGiftContent)
    TextView tvGiftContent;
    @BindView(R.id.tvGiftTitle)
    TextView tvGiftTitle;
    @BindView(R.id.tvGitSubTitle)
    TextView tvGiftDes;//描述
    @BindView(R.id.tvGiftDeadline)
    TextView tvDeadline;//有效期
    @BindView(R.id.tvGiftHintTitle)
    TextView tvGiftHintTitle;//提示
    @BindView(R.id.tvGiftCount)
    TextView tvGiftCount;//礼品内容

    /**
     * 是否是来自课程的搜索，来控制返回键
     */
    public static boolean isClassSearch = false;

    /**
     * Tab ids travel as msg.what to TabHandler, whose cases 1 to 5 call the matching init method,
     * so these values and those cases must change together.
     */
    private final int tabToday = 1;
    private final int tabDubbing = 2;
    private final int tabClass = 3;
    private final int tabMe = 4;
    private final int tabActivity = 5;
    /**
     * Tab last put on screen; set by initData from the launch type and by each init method.
     */
    private int currentTab = 0;
    /**
     * Tab most recently requested; read by the worker thread in setSelected when it builds the
     * message.
     */
    private int selectedTab = tabToday;

    /**
     * Marks tab-switch messages; TabHandler matches the literal 201, so changing this value alone
     * stops every tab switch.
     */
    private final int tabMessageArg = 201;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Paired with unregisterNetInvoker in onDestroy.
        CallbackManager.registerNetInvoker(this);//注册网络解绑管家
        keelLive();
    }

    /**
     * Uses ScreenManager to finish its activity once at startup and then on each screen-on event,
     * and to start that activity on each screen-off event, through a ScreenBroadcastListener
     * registered here. KeepLiveService is started last, on every call.
     */
    public void keelLive() {
        screenManager = ScreenManager.getInstance(MainActivity.this);
        // Runs once before the listener exists, so the first screen event is not the only finish
        // call.
        screenManager.finishActivity();
        ScreenBroadcastListener listener = new ScreenBroadcastListener(this);
        listener.registerListener(new ScreenBroadcastListener.ScreenStateListener() {

            /**
             * 亮屏
             */
            @Override
            public void onScreenOn() {
                LogUtils.i("SinglePixelActivity", "onScreenOn================");
                screenManager.finishActivity();
            }

            /**
             * 灭屏
             */
            @Override
            public void onScreenOff() {
                LogUtils.i("SinglePixelActivity", "onScreenOff=================");
                screenManager.startActivity();
            }
        });
        Intent intent = new Intent(this, KeepLiveService.class);
        // startService is called on each keelLive call; here that is once per initView.
        startService(intent);
    }

    /**
     * Field initializer, so the handler is built during activity construction on the main thread
     * and posts to its looper; the weak reference lets a queued tab message outlive the activity
     * without holding it in memory.
     */
    TabHandler tabHandler = new TabHandler(new WeakReference<MainActivity>(this));

    /**
     * Builds and shows the draw dialog from the filled wheel entries. Each call inflates a new
     * view, looks up every dialog view, sets the wheel's bitmaps, entries and text style before
     * init, wires the spin button and stop callback, and creates a centred dialog whose dismissal
     * runs the red packet check.
     */
    private void initLuckPan(LuckyPanBean[] luckyPanBeen) {
        LogUtils.i("zjz", "开始初始化转盘");
        // One animation instance serves both the light image and the award layout when a prize is
        // revealed.
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_anim);
        luckPanView = this.getLayoutInflater().inflate(R.layout.layout_luck_pan, null);
        luckyPanWheel = (LuckyPanView) luckPanView.findViewById(R.id.id_luckypan);
        lightImage = (ImageView) luckPanView.findViewById(R.id.img_light);
        luckStartButton = (Button) luckPanView.findViewById(R.id.btn_luck_start);
        awardLayout = (RelativeLayout) luckPanView.findViewById(R.id.relative_award);
        awardTitleView = (TextView) luckPanView.findViewById(R.id.t_award_title);//奖品名称
        subTitleView = (TextView) luckPanView.findViewById(R.id.t_sub_title);//奖品子描述
        awardInfoView = (TextView) luckPanView.findViewById(R.id.t_award_info);
        endTimeView = (TextView) luckPanView.findViewById(R.id.t_end_time);//截止日期
        awardSizeView = (TextView) luckPanView.findViewById(R.id.t_award_size);//奖品大小
        awardUnitView = (TextView) luckPanView.findViewById(R.id.t_unit);//奖品单位

        // A spin starts only when the wheel is idle and a chance remains. hasChance is cleared
        // on the press, so each fetched list allows one spin. After a won coupon
        // (prizeType 3), the same button opens the account page and closes the dialog. prizeType
        // stays 0 until a prize is won, so before that the second branch never fires.
        luckStartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!luckyPanWheel.isStart() && hasChance) {
                    hasChance = false;
                    startLuckDraw();
                    luckStartButton.setText("正在抽奖中");
                } else if (prizeType == 3) {
                    //奖品为优惠券,点击查看=>优惠券列表
                    MyAccountActivity.start(MainActivity.this);
                    luckPanDialog.dismiss();
                }
            }
        });
        Bitmap temp = BitmapFactory.decodeResource(getResources(), R.drawable.img_luck_bg);
        luckyPanWheel.setmBgBitmap(temp);
        Bitmap tempc = BitmapFactory.decodeResource(getResources(), R.drawable.icon_luck_pointer);
        luckyPanWheel.setmMiddleBitmap(tempc);
        // Entries arrive in prize-list order, since loadLuckPanBeans stores each one at its
        // prize's index.
        luckyPanWheel.setLists(luckyPanBeen);
        luckyPanWheel.setImgIsRotate(false);
        luckyPanWheel.setTextSize(13);
        luckyPanWheel.setmTextColor(getResources().getColor(R.color.color_e33737));
        // init runs after the bitmaps, entries, rotation flag, text size and colour are set on the
        // wheel.
        luckyPanWheel.init();
        luckyPanWheel.setLuckPanCallBack(new LuckyPanView.LuckPanCallBack() {
            @Override
            public void startRolling() {
            }

            // The body is handed back to the UI thread. On a win the worker first pauses 700 ms,
            // and the body copies the prize type so the button can act on a coupon. It then swaps
            // the wheel for the award panel with the scale animation. Otherwise the wheel stays and
            // the button reports no prize.
            @Override
            public void stopRolling() {
                Log.i("zjz", "收到停止转动消息");
                // A worker thread is used so the 700 ms pause does not block the UI thread;
                // without a prize it posts straight back.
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
                                //翻转完毕,是否中奖
                                hasChance = false;
                                if (hasPrize) {
                                    if (luckResult != null) {
                                        prizeType = luckResult.prizeType;
                                    }
                                    // On a win the wheel is hidden and the award panel, filled
                                    // earlier by showLuckResult, takes its place.
                                    luckyPanWheel.setVisibility(View.INVISIBLE);
                                    luckStartButton.setText("去看看");
                                    lightImage.setVisibility(View.VISIBLE);
                                    awardLayout.setVisibility(View.VISIBLE);
                                    lightImage.startAnimation(scaleAnimation);
                                    awardLayout.startAnimation(scaleAnimation);
                                } else {
                                    luckyPanWheel.setVisibility(View.VISIBLE);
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
        // Dismissing the dialog, by the coupon button or otherwise, triggers the red packet check,
        // so that check follows the draw instead of running beside it.
        luckPanDialog = Util.BottomDialog(this, luckPanView, Gravity.CENTER);
        luckPanDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LogUtils.i("zjz", "抽奖转盘隐藏");
                checkRedPacketStatus();
            }
        });
        luckPanDialog.show();
    }

    /**
     * Requests a spin result for the stored account and draw id; nothing happens if the presenter
     * is not yet created. With no saved account, -1 is sent as the account id.
     */
    private void startLuckDraw() {
        if (luckDrawPresenter != null) {
            LogUtils.i("zjz", "accid=" + accountId + ",luckDrawId=" + luckDrawId);
            luckDrawPresenter.getLuckResult(String.valueOf(accountId), String.valueOf(luckDrawId));
        }
    }


    /**
     * Reads the launch type, then sets up views, event delivery and the startup requests.
     * ButterKnife.bind must run before setSelected, since updateTabIcons touches bound views, and
     * EventBus registration must precede the badge post so showBadgeView receives it.
     */
    @Override
    protected void initData() {
        String intentType = getIntent().getStringExtra("type");
        if (intentType != null) {
            // Only "dubbing" and "class" change the opening tab; the other known types open a
            // separate screen on top while the home screen stays on the today tab, and unknown
            // types are ignored.
            switch (intentType) {
                case "dubbing":
                    selectedTab = tabDubbing;
                    currentTab = tabDubbing;
                    break;
                case "class":
                    selectedTab = tabClass;
                    currentTab = tabClass;
                    break;
                case "takePicture"://拍题
                    TakePictureActivity.start(this);
                    break;
                case "register":
                    StudyCustomActivity.start(this);
                    break;
                case "spoken":
                    SpeakingSpecialActivity.start(this);
                    break;
                case "wordsLearn":
                    WordsStageActivity.start(this, intentType);
                    break;
                default:
                    break;
            }
        }
        // Read before the presenters start, because the draw list and push report both need it.
        accountId = SpUtil.getInt("acctId", -1);
        fragmentManager = getSupportFragmentManager();
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        treasureBoxPresenter = new TreasureBoxPresenterImpl(this);
        treasureBoxPresenter.getTreasureBoxConfig();
        doubleClickExitHelper = new DoubleClickExitHelper(this);
        initJPush();
        setSelected(selectedTab);
        // Until "isSeeNotification" is stored as true, every launch posts a badge count of 1.
        if (!SPUtils.getInstance().getBoolean("isSeeNotification", false)) {
            EventBus.getDefault().post(new BadgeViewEvent(1));
        }
        luckDrawPresenter = new LuckDrawPresenter(this);
        // The response arrives in setLuckDrawList, which either builds the wheel or goes straight
        // to the red packet check.
        luckDrawPresenter.getLuckDrawList(accountId);
        initAiToastDialog();
    }

    private void initAiToastDialog() {
        aiToastDialog = new AIToastDialog(this);
    }

    @Override
    protected IPresenter getPresenter() {
        // No base-class presenter; this activity creates its own presenters in initData.
        return null;
    }

    /**
     * Read by the worker thread in setSelected when it runs, not at the moment setSelected is
     * called.
     */
    public int getSelected() {
        return selectedTab;
    }

    //设置默认tab
    public void setSelected(int selected) {
        selectedTab = selected;
        updateTabIcons(selected);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = tabHandler.obtainMessage();
                msg.what = getSelected();
                msg.arg1 = tabMessageArg;
                msg.sendToTarget();
            }
        }).start();
    }

    /**
     * With a chance left, the wheel is built and the red packet check waits for the dialog to
     * close; with none, the check runs now.
     */
    @Override
    public void setLuckDrawList(List<LuckDrawBean.DataEntity.PrizeListEntity> prize_list, int luckType, boolean hasChance) {
        //hasChance表示是否有机会

        LogUtils.i("zjz", "有无机会" + hasChance);
        this.hasChance = hasChance;
        if (hasChance) {
            loadLuckPanBeans(prize_list);
        } else {
            checkRedPacketStatus();
        }
    }

    /**
     * Delivered on the main thread; only the message text "SHOW_REDPACKET" triggers the check,
     * other texts are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showRedPacket(RedPacketClient redPacketClient) {
        if (redPacketClient.getMsg().equals("SHOW_REDPACKET")) {
            LogUtils.i("zjz", "收到达标信息,展示红包");
            checkRedPacketStatus();
        }
    }

    /**
     * 检查是否需要展示红包
     */
    private void checkRedPacketStatus() {
        // The dialog object is created once and reused; each call asks it to check again for the
        // stored account.
        if (redPacketDialog == null) {
            redPacketDialog = new RedPackDialog(this);
        }
        redPacketDialog.checkRedPacketStatus(accountId, null);
    }

    /**
     * Stored for the next spin request made by startLuckDraw.
     */
    @Override
    public void setLuckDrawId(int drawId) {
        this.luckDrawId = drawId;
    }

    @Override
    public void setLuckDrawResult(LuckResultBean.DataEntity result, String resultType) {
        // Other result types are ignored. The button keeps its spinning text and hasChance is set
        // again, so a press asks once more.
        if (resultType.equals("type_load_success")) {
            // A prizeType of 0 means no prize: for example 3 gives hasPrize true, 0 gives false.
            hasPrize = result.prizeType != 0;
            // Filled before the wheel turns so the award panel is ready when stopRolling reveals
            // it.
            showLuckResult(result);
            LogUtils.i("zjz", "中奖的是=" + result.prizeSeq + ",name=" + result.prizeName);
            luckyPanWheel.luckyStart(result.prizeSeq);
            // After 1000 ms the wheel is told to end unless isShouldEnd already reports it ending,
            // so every spin runs for at least that long before luckyEnd.
            luckyPanWheel.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!luckyPanWheel.isShouldEnd()) {
                        luckyPanWheel.luckyEnd();
                    }
                }
            }, 1000);
        } else {
            hasChance = true;
        }
    }

    /**
     * Stores the result and fills the award panel: name, expiry, amount and a subtitle for types 2
     * and 3. An empty prize name leaves the earlier title and info text in place.
     */
    private void showLuckResult(LuckResultBean.DataEntity dataEntity) {
        luckResult = dataEntity;
        if (!TextUtils.isEmpty(dataEntity.prizeName)) {
            awardTitleView.setText(dataEntity.prizeName);
            awardInfoView.setText(dataEntity.prizeName);
        }
        //设置有效期截止时间
        endTimeView.setText("有限期至:" + TimeUtils.millis2String(dataEntity.couponInfo.expTime * 1000L, TimeUtils.format5));
        // The stored amount is divided by 100.0: for example 1500 becomes the text "15.0".
        String money = String.valueOf(dataEntity.couponInfo.money / 100.0);
        awardSizeView.setText(money);
        String staticStr;
        int length;
        // Type 1 sets no subtitle, so any text from an earlier result stays.
        if (dataEntity.prizeType == 1) {

        } else if (dataEntity.prizeType == 2) {
            //话费
            staticStr = "恭喜您获得价值" + money + "的话费";
            SpannableString spannableString = new SpannableString(staticStr);
            // The fixed prefix before the amount is 7 characters, so the span covers just the
            // amount: with "15.0" it runs from 7 to 11.
            length = money.length() + 7;
            // onClick does nothing; the span only recolours the amount and removes its underline.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_e33737));
                    ds.setUnderlineText(false);
                }
            }, 7, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            subTitleView.setText(spannableString);
        } else if (dataEntity.prizeType == 3) {
            //优惠券
            staticStr = "恭喜您获得价值" + money + "的优惠券";
            SpannableString spannableString = new SpannableString(staticStr);
            length = money.length() + 7;
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View view) {
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(getResources().getColor(R.color.color_e33737));
                    ds.setUnderlineText(false);
                }
            }, 7, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            subTitleView.setText(spannableString);
        }
    }

    /**
     * Builds one wheel entry per prize, kept at that prize's index. Entries with an image URL are
     * filled by Picasso callbacks, and entries without one are filled at once. The wheel is built
     * when every entry is filled, whether its image loaded or failed. An empty
     * list builds no wheel, so no dialog is shown and the red packet check is not reached from
     * here.
     */
    private void loadLuckPanBeans(List<LuckDrawBean.DataEntity.PrizeListEntity> prize_list) {
        int length = prize_list.size();
        LogUtils.i("zjz", "draw_list=" + length);
        final LuckyPanBean[] luckyPanBeenArray = new LuckyPanBean[prize_list.size()];
        // One-element array so the anonymous Target callbacks can change the count; the wheel is
        // built on the call that brings it to the list size.
        final int[] filled = {0};
        for (int index = 0; index < length; index++) {
            LuckyPanBean bean = new LuckyPanBean();
            bean.setName(prize_list.get(index).prizeTypeName);
            bean.setType(prize_list.get(index).prizeType);
            bean.setImgUrl(prize_list.get(index).prizeImgUrl);
            // Copies for use inside the callbacks, which need effectively final values.
            final int size = length;
            final int pos = index;
            // Entries without an image count at once, so a list with no image URLs builds the
            // wheel inside this loop on its last index.
            if (TextUtils.isEmpty(prize_list.get(index).prizeImgUrl)) {
                bean.setBitmap(null);
                luckyPanBeenArray[pos] = bean;
                luckyPanBeenArray[pos].setBitmap(null);
                if (++filled[0] == size) {
                    initLuckPan(luckyPanBeenArray);
                }
            } else {
                // The target is held in luckPanTargets so it is still reachable when the image
                // arrives.
                Picasso.with(this).load(prize_list.get(index).prizeImgUrl).into(keepTarget(
                        new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                // Picasso delivers this on the main thread, so the shared count is
                                // only changed there.
                                bean.setBitmap(bitmap);
                                luckyPanBeenArray[pos] = bean;
                                if (++filled[0] == size) {
                                    initLuckPan(luckyPanBeenArray);
                                }
                            }

                            @Override
                            public void onBitmapFailed(Drawable errorDrawable) {
                                bean.setBitmap(null);
                                luckyPanBeenArray[pos] = bean;
                                if (++filled[0] == size) {
                                    initLuckPan(luckyPanBeenArray);
                                }
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {
                                //do nothing
                            }
                        }
                ));
            }
        }
    }

    /**
     * Keeps a strong reference to the target and returns the same object, so it can be passed
     * straight to into().
     */
    private Target keepTarget(Target target) {
        luckPanTargets.add(target);
        return target;
    }

    /**
     * Loading and message callbacks from the presenter interfaces show nothing here.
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
     * Only message code 1 does anything: it shows the AI dialog, which is null until initData
     * creates it.
     */
    @Override
    public void handleMessage(com.example.saywhatever_common_base.base.mvp.Message message) {
        switch (message.what) {
            case 1:
                // 弹起AI弹框
                if (aiToastDialog != null) {
                    aiToastDialog.showDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the chosen tab's icon and text to the highlight colour #ffce56 and all others to
     * #898888. The activity tab has only a text colour here, no icon. The parameter shadows the
     * field of the same name, so the field is not changed, and an unknown value changes nothing.
     */
    private void updateTabIcons(int currentTab) {
        switch (currentTab) {
            case tabToday:
                mIvToday.setImageResource(R.drawable.icon_main_tab_today_select);
                mIvDubbing.setImageResource(R.drawable.icon_main_tab_dub_default);
                mIvClass.setImageResource(R.drawable.icon_main_tab_class_default);
                mIvMe.setImageResource(R.drawable.icon_main_tab_me_default);
                mTvToday.setTextColor(Color.parseColor("#ffce56"));
                mTvDubbing.setTextColor(Color.parseColor("#898888"));
                mTvClass.setTextColor(Color.parseColor("#898888"));
                mTvMe.setTextColor(Color.parseColor("#898888"));
                mTvActivity.setTextColor(Color.parseColor("#898888"));
                break;
            case tabDubbing:
                mIvToday.setImageResource(R.drawable.icon_main_tab_today_default);
                mIvDubbing.setImageResource(R.drawable.icon_main_tab_dub_select);
                mIvClass.setImageResource(R.drawable.icon_main_tab_class_default);
                mIvMe.setImageResource(R.drawable.icon_main_tab_me_default);
                mTvToday.setTextColor(Color.parseColor("#898888"));
                mTvDubbing.setTextColor(Color.parseColor("#ffce56"));
                mTvClass.setTextColor(Color.parseColor("#898888"));
                mTvMe.setTextColor(Color.parseColor("#898888"));
                mTvActivity.setTextColor(Color.parseColor("#898888"));
                break;
            case tabClass:
                mIvToday.setImageResource(R.drawable.icon_main_tab_today_default);
                mIvDubbing.setImageResource(R.drawable.icon_main_tab_dub_default);
                mIvClass.setImageResource(R.drawable.icon_main_tab_class_select);
                mIvMe.setImageResource(R.drawable.icon_main_tab_me_default);
                mTvToday.setTextColor(Color.parseColor("#898888"));
                mTvDubbing.setTextColor(Color.parseColor("#898888"));
                mTvClass.setTextColor(Color.parseColor("#ffce56"));
                mTvMe.setTextColor(Color.parseColor("#898888"));
                mTvActivity.setTextColor(Color.parseColor("#898888"));
                break;
            case tabMe:
                mIvToday.setImageResource(R.drawable.icon_main_tab_today_default);
                mIvDubbing.setImageResource(R.drawable.icon_main_tab_dub_default);
                mIvClass.setImageResource(R.drawable.icon_main_tab_class_default);
                mIvMe.setImageResource(R.drawable.icon_main_tab_me_select);
                mTvToday.setTextColor(Color.parseColor("#898888"));
                mTvClass.setTextColor(Color.parseColor("#898888"));
                mTvDubbing.setTextColor(Color.parseColor("#898888"));
                mTvMe.setTextColor(Color.parseColor("#ffce56"));
                mTvActivity.setTextColor(Color.parseColor("#898888"));
                break;
            case tabActivity:
                mIvToday.setImageResource(R.drawable.icon_main_tab_today_default);
                mIvDubbing.setImageResource(R.drawable.icon_main_tab_dub_default);
                mIvClass.setImageResource(R.drawable.icon_main_tab_class_default);
                mIvMe.setImageResource(R.drawable.icon_main_tab_me_default);
                mTvToday.setTextColor(Color.parseColor("#898888"));
                mTvClass.setTextColor(Color.parseColor("#898888"));
                mTvDubbing.setTextColor(Color.parseColor("#898888"));
                mTvMe.setTextColor(Color.parseColor("#898888"));
                mTvActivity.setTextColor(Color.parseColor("#ffce56"));
                break;
        }
    }

    /**
     * Each tab fragment is added to main_content once and afterwards only shown or hidden, so its
     * state survives tab switches. commitAllowingStateLoss lets a tab message handled after the
     * state is saved still commit instead of throwing. No transaction goes on the back stack.
     */
    public void initToday() {
        // Every created tab is hidden first, so after this transaction only the chosen one is
        // visible.
        hideAllFragments();
        if (todayFragment == null) {
            todayFragment = TodayFragment2.newInstance();
            fragmentManager.beginTransaction().add(R.id.main_content, todayFragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(todayFragment).commitAllowingStateLoss();
        }
        currentFragment = todayFragment;
        currentTab = tabToday;
    }

    /**
     * Set by every init method to the fragment it just showed.
     */
    private Fragment currentFragment;

    /**
     * Same add-once-then-show pattern as initToday, for the dubbing tab.
     */
    public void initDubbing() {
        hideAllFragments();
        if (dubbingFragment == null) {
            dubbingFragment = DubbingFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.main_content, dubbingFragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(dubbingFragment).commitAllowingStateLoss();
        }
        currentFragment = dubbingFragment;
        currentTab = tabDubbing;
    }

    /**
     * Same pattern for the class tab.
     */
    public void initClass() {
        hideAllFragments();
        if (classFragment == null) {
            classFragment = ClassFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.main_content, classFragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(classFragment).commitAllowingStateLoss();
        }
        currentFragment = classFragment;
        currentTab = tabClass;
    }

    /**
     * Same pattern for the me tab.
     */
    public void initMy() {
        hideAllFragments();
        if (meFragment == null) {
            meFragment = MeFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.main_content, meFragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(meFragment).commitAllowingStateLoss();
        }
        currentFragment = meFragment;
        currentTab = tabMe;
    }

    //初始化活动页面
    public void initActivity() {
        hideAllFragments();
        if (challengeFragment == null) {
            // Built with its constructor instead of a newInstance factory. This tab is reached
            // only through a TabHandler message with what 5, since the activity icon click opens
            // ChallengeActivity instead.
            challengeFragment = new ChallengeFragment();
            fragmentManager.beginTransaction().add(R.id.main_content, challengeFragment).commitAllowingStateLoss();
        } else {
            fragmentManager.beginTransaction().show(challengeFragment).commitAllowingStateLoss();
        }
        currentFragment = challengeFragment;
        currentTab = tabActivity;
    }

    /**
     * Commits one hide transaction per created fragment and skips those not yet created; they run
     * in commit order, before the add or show that follows.
     */
    private void hideAllFragments() {
        if (todayFragment != null) {
            fragmentManager.beginTransaction().hide(todayFragment).commitAllowingStateLoss();
        }
        if (dubbingFragment != null) {
            fragmentManager.beginTransaction().hide(dubbingFragment).commitAllowingStateLoss();
        }
        if (classFragment != null) {
            fragmentManager.beginTransaction().hide(classFragment).commitAllowingStateLoss();
        }
        if (meFragment != null) {
            fragmentManager.beginTransaction().hide(meFragment).commitAllowingStateLoss();
        }
        if (challengeFragment != null) {
            fragmentManager.beginTransaction().hide(challengeFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 初始化极光推送
     */
    private void initJPush() {
        // Push starts with a bind report (status 1) to the server.
        JPushInterface.init(getApplicationContext());
        reportJpushStatus(1);
    }

    /**
     * Callback after the Huawei client connects; it requests the push token and logs the device
     * id.
     */
    @Override
    public void onConnected() {
        LogUtils.i(TAG, "HuaweiApiClient 连接成功");
        fetchPushToken();
        LogUtils.i(TAG, "HuaweiApiClient 获取IMEI=" + DeviceUtils.getUniqueIdNoMD5(this));
    }

    /**
     * isDestroyed needs API 17, hence the annotation. The client reconnects after a suspension
     * only while the activity is alive and not finishing.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onConnectionSuspended(int cause) {
        LogUtils.i(TAG, "HuaweiApiClient 连接断开");
        if (!isDestroyed() && !isFinishing()) {
            huaweiApiClient.connect(this);
        }
    }

    /**
     * Only errors the user can resolve start the resolution screen, posted to the main looper with
     * request code 1000, whose result comes back in onActivityResult; other errors are only
     * logged.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        LogUtils.i(TAG, "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            final int errorCode = connectionResult.getErrorCode();
            new Handler(getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(MainActivity.this, errorCode, 1000);
                }
            });
        }
    }

    /**
     * 在子线程中获取push token
     */
    private void fetchPushToken() {
        if (!huaweiApiClient.isConnected()) {
            // HuaweiPushService接口调用必须在HuaweiApiClient连接成功后
            LogUtils.i(TAG, "获取token失败，原因：HuaweiApiClient未连接");
            huaweiApiClient.connect(this);
        } else {
            new Thread() {
                @Override
                public void run() {

                    LogUtils.i(TAG, "同步接口获取push token");
                    TokenResult tokenResult = HuaweiPush.HuaweiPushApi.getToken(huaweiApiClient).await();
                    if (tokenResult.getTokenRes().getRetCode() == 0) {
                        LogUtils.i(TAG, "获取push token 成功，等待广播");
                    }
                }
            }.start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1000, used by onConnectionFailed, is handled here.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // A missing extra reads as 0 and is handled like a resolved error.
                int returnCode = data.getIntExtra(EXTRA_RESULT, 0);
                if (returnCode == 0) {
                    LogUtils.i(TAG, "错误成功解决");
                    // 判断此时华为移动服务是否处于连接状态，若未处于连接状态，则再次调用连接方法
                    if (!huaweiApiClient.isConnecting() && !huaweiApiClient.isConnected()) {
                        huaweiApiClient.connect(this);
                    }
                } else if (returnCode == 13) {
                    LogUtils.i(TAG, "解决错误过程被用户取消");
                } else if (returnCode == 8) {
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
     * 汇报极光推送状态
     *
     * @param pushStatus 0 解绑 1 绑定
     */
    private void reportJpushStatus(final int pushStatus) {
        // Sends the device id, the stored account id (-1 if none) and the status to the server. On
        // success with a non-zero status, push is resumed if it was stopped and a toast is shown;
        // failures are ignored. onSuccessAndHandleData returns 0 in every case.
        JpushService jpushService = RetrofitManager.getService(JpushService.class);
        Call<JpushBean> jpushBeanCall = jpushService.jpushReport(DeviceUtils.getUniqueIdNoMD5(this), SpUtil.getInt("acctId", -1), pushStatus);
        CallbackManager.BaseCallback<JpushBean> baseCallback = new CallbackManager.BaseCallback<JpushBean>(getApplicationContext(), this) {
            @Override
            public int onSuccessAndHandleData(Response<JpushBean> response) {
                if (pushStatus != 0) {
                    if (JPushInterface.isPushStopped(MainActivity.this)) {
                        JPushInterface.resumePush(MainActivity.this.getApplicationContext());
                        ToastUtils.showToast("绑定成功!");
                    }
                }
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {

            }
        };
        // A copy of the call is enqueued, so the request runs asynchronously and the original call
        // object is never executed.
        jpushBeanCall.clone().enqueue(baseCallback);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the activity with no stored account finishes it and opens the login screen
        // instead.
        if (SpUtil.getInt("acctId", -1) == -1) {
            finish();
            LoginActivity.start(this);
            return;
        }
    }

    @Override
    public void onRefresh() {

    }

    /**
     * Each tab's row and icon ids lead to the same tab. The activity icon opens a separate
     * challenge screen, and tapping the gift panel only hides it.
     */
    @OnClick({R.id.activity_main_ll_today, R.id.activity_main_iv_today, R.id.activity_main_ll_dubbing, R.id.activity_main_iv_dubbing,
            R.id.activity_main_ll_class, R.id.activity_main_iv_class, R.id.activity_main_ll_me, R.id.activity_main_iv_me, R.id.activity_main_iv_activity, R.id.rlGift})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_main_ll_today:
            case R.id.activity_main_iv_today:
                setSelected(tabToday);
                break;
            case R.id.activity_main_ll_dubbing:
            case R.id.activity_main_iv_dubbing:
                setSelected(tabDubbing);
                break;
            case R.id.activity_main_ll_class:
            case R.id.activity_main_iv_class:
                setSelected(tabClass);
                break;
            case R.id.activity_main_ll_me:
            case R.id.activity_main_iv_me:
                setSelected(tabMe);
                break;
            case R.id.activity_main_iv_activity:
                ChallengeActivity.start(this);
                break;
            case R.id.rlGift:
                rlGift.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    /**
     * The type extra is read once in initData; "dubbing" and "class" pick the opening tab, and
     * some other values open further screens.
     */
    public static void start(Context context, String openType) {
        Intent starter = new Intent(context, MainActivity.class);
        starter.putExtra("type", openType);
        context.startActivity(starter);
    }

    /**
     * Delivered on the main thread; the badge is created on first use and then reused. A count of
     * 0 hides it and any other count shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showBadgeView(BadgeViewEvent badgeViewEvent) {
        if (badgeView == null) {
            badgeView = new BadgeView(this);
            badgeView.setTargetView(llBadgeView);
            badgeView.setBadgeMargin(0, 2, 10, 0);
        }
        if (badgeViewEvent.getCount() == 0) {
            badgeView.setVisibility(View.GONE);
        } else {
            badgeView.setBadgeCount(badgeViewEvent.getCount());
            badgeView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Undoes the registrations made in initView and initData, and disconnects the Huawei client if
     * it is connected.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallbackManager.unregisterNetInvoker(this);
        EventBus.getDefault().unregister(this);
        if (huaweiApiClient != null && huaweiApiClient.isConnected()) {
            huaweiApiClient.disconnect();
        }
    }

    @Override
    public void showRedPacketDialog(RedPacket redPacket) {
        // Only clears the showing flag; nothing is displayed here.
        redPacketShowing = false;
    }

    /**
     * A null config hides the gift panel. Otherwise the panel is hidden, filled from the config
     * and shown again. The claim button opens the phone top-up screen for type 2 or the address
     * screen for type 3 and hides the panel, does nothing for 0 and shows a server-error toast for
     * other values.
     */
    @Override
    public void onSuccessGetTreasureBoxConfig(TreasureBox.AwardConfigInfoBean awardConfigInfo) {
        if (awardConfigInfo != null) {
            rlGift.setVisibility(View.GONE);
            int jumpPageType = awardConfigInfo.getAwardJumpPageType();//0默认 2手机充值  3实物地址编辑
            final int awardId = awardConfigInfo.getAwardId();
            String time = say.whatever.sunflower.utils.TimeUtils.getTime_yyyy_MM_dd(awardConfigInfo.getAwardEndDatetime());
            tvDeadline.setText("有限期至：" + time);
            tvGiftTitle.setText(awardConfigInfo.getStrAwardName());
            tvGiftDes.setText(awardConfigInfo.getStrAwardDescription());
            tvGiftHintTitle.setText(awardConfigInfo.getStrAwardTips());
            // Trophy name, award value and unit are joined with no separators.
            tvGiftContent.setText(awardConfigInfo.getStrTrophyName() + awardConfigInfo.getAwardValue() + awardConfigInfo.getStrTrophyUnitName());
            tvGiftGet.setText(awardConfigInfo.getAwardButtonName());
            rlGift.setVisibility(View.VISIBLE);
            tvGiftCount.setText(awardConfigInfo.getAwardValue() + awardConfigInfo.getStrTrophyUnitName());
            // When no id is stored, a fixed placeholder text is passed on in its place.
            final String uniqueId = SpUtil.getString("uniqueId", "uniqueId is null");
            tvGiftGet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (jumpPageType) {
                        case 0:
                            break;
                        case 2:
                            GiftPhoneActivity.start(MainActivity.this, awardId, uniqueId);
                            rlGift.setVisibility(View.GONE);
                            break;
                        case 3:
                            ManagerAddressActivity.start(MainActivity.this, awardId, uniqueId);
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
        // During a class search, the back key clears the flag, pops the framework fragment back
        // stack and still falls through to super.onKeyDown. Otherwise it shows an exit prompt and
        // consumes the event, and confirming hands the same key event to DoubleClickExitHelper.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isClassSearch) {
                isClassSearch = false;
                this.getFragmentManager().popBackStack();
            } else {
                PromptDialog promptDialog = new PromptDialog(this, "确定退出超级讲座?", new Complete() {
                    @Override
                    public boolean complete() {
                        return doubleClickExitHelper.onKeyDown(keyCode, event);
                    }
                });
                promptDialog.show();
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
        // Results go to XPermissionUtils first so its pending requests get their answer before the
        // base handling.
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Static nested class, so it holds no hidden reference to the activity; it reaches the
     * activity only through the weak reference and drops messages once that is cleared.
     */
    static class TabHandler extends Handler {
        WeakReference<MainActivity> activityRef;

        public TabHandler(WeakReference<MainActivity> activityRef) {
            this.activityRef = activityRef;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainActivity activity = activityRef.get();
            if (activity != null) {
                // arg1 为 201 时表示切换tab的消息
                switch (msg.arg1) {
                    case 201:
                        switch (msg.what) {
                            case 1:
                                activity.initToday();
                                break;
                            case 2:
                                activity.initDubbing();
                                break;
                            case 3:
                                activity.initClass();
                                break;
                            case 4:
                                activity.initMy();
                                break;
                            case 5:
                                activity.initActivity();
                                break;
                        }
                        break;
                }
            }
        }

    }

}
