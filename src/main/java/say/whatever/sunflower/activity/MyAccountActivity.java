/*
 * Shows the account balance, the red-packet total and the coupon list, and links out to
 * withdrawal, exchange, trade history, win records and help pages. initView registers with
 * EventBus and wires the views, then initData asks the presenter for account data. That data
 * returns through getAccountData, which fills the views and the cash and bank-card fields that the
 * withdraw handler later reads. A CommentClient event with the message "myaccount" triggers the
 * same reload, and onDestroy unregisters from EventBus.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.activity.WebViewActivity;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import say.whatever.R;
import say.whatever.sunflower.Iview.MyAccountView;
import say.whatever.sunflower.Listener.CommentClient;
import say.whatever.sunflower.adapter.CouponAdapter;
import say.whatever.sunflower.presenter.MyAccountPresenter;
import say.whatever.sunflower.responsebean.MyCouponBean;
import say.whatever.sunflower.utils.SpUtil;

/**
 * 功能：我的账户
 */

public class MyAccountActivity extends BaseActivity<MyAccountPresenter> implements View.OnClickListener, MyAccountView {
    TextView questionView;
    private TitleBarLayout titleBar;
    private EasyRecyclerView recyclerView;
    private CouponAdapter couponAdapter;
    private RelativeLayout winRecordLayout;
    private RelativeLayout exchangeLayout;
    private TextView moneyCountView;//零钱
    private TextView couponHintView;//优惠券提示
    private TextView redbagCountView;//红包
    private ImageView questionImage;//红包Q&A
    private Button withdrawButton;//提现
    /**
     * bankCardBound, cash, bankName and bankCardNum hold the values from the last successful load
     * and are passed on to the withdrawal screen. Before any load, cash is 0.
     */
    private boolean bankCardBound;//是否绑定银行卡
    private double cash;//零钱余额
    private String bankName = "";//银行名
    private String bankCardNum = "";//银行卡号

    @Override
    protected int getLayoutId() {
        return R.layout.my_account_activity;
    }

    @Override
    protected void initView() {
        // Paired with the unregister in onDestroy; without this registration the onMainEventBus
        // subscriber would never receive events.
        EventBus.getDefault().register(this);
        questionView = (TextView) findViewById(R.id.t_question);
        questionView.setOnClickListener(this);
        //中奖记录列表
        winRecordLayout = (RelativeLayout) findViewById(R.id.relative_win_record);
        //红包兑换
        exchangeLayout = (RelativeLayout) findViewById(R.id.relative_exchange);
        winRecordLayout.setOnClickListener(this);
        exchangeLayout.setOnClickListener(this);
        //零钱金额
        moneyCountView = (TextView) findViewById(R.id.t_money_count);
        //红包
        redbagCountView = (TextView) findViewById(R.id.t_redbag_count);
        //优惠券的提示
        couponHintView = (TextView) findViewById(R.id.t_coupon_hint);
        //Q&A
        questionImage = (ImageView) findViewById(R.id.img_question);
        questionImage.setOnClickListener(this);
        //提现按钮
        withdrawButton = (Button) findViewById(R.id.btn_withdraw_cash);


        initTitleBar();
        initRecyclerView();
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18f);
        titleBar.setTitltBold(true);
        titleBar.setTitle("我的账户");
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.addAction(new TitleBarLayout.TextAction("交易明细") {
            @Override
            public void performAction(View view) {
                MyTradeActivity.start(MyAccountActivity.this);
            }
        });
    }

    private void initRecyclerView() {
        //recycleview
        couponAdapter = new CouponAdapter(this);
        // Coupon rows are fed through couponAdapter, which updateCouponList refills on each
        // successful load.
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.main_app_color));
        recyclerView.setAdapterWithProgress(couponAdapter);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN) //在ui线程执行
    public void onMainEventBus(CommentClient msg) {
        // Only the myaccount message causes a reload, and the null check covers events that arrive
        // when no presenter exists. The account id defaults to 0 here and in initData, while the
        // exchange URL uses -1.
        if (msg.getMsg().equals("myaccount")) {
            LogUtils.i("account", "兑换优惠券成功!");
            if (mPresenter != null) {
                mPresenter.getMyAccountData(SpUtil.getInt("acctId", 0));
            }
        }
    }

    @Override
    protected void initData() {
        mPresenter.getMyAccountData(SpUtil.getInt("acctId", 0));
    }

    @Override
    protected MyAccountPresenter getPresenter() {
        return new MyAccountPresenter(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        context.startActivity(intent);
    }

    /**
     * 兑换按钮
     *
     * @param view
     */
    public void BtnClickExchange(View view) {
        // The account id is appended as a query parameter, or -1 when none is stored.
        WebViewActivity.start2WebView(this, "红包兑换", "http://en.app.example/wallet/apply?user_id=" + SpUtil.getInt("acctId", -1));
    }

    /**
     * 充值按钮
     *
     * @param view
     */
    public void BtnClickRecharge(View view) {
        ToastUtils.showShort("充值");
    }

    /**
     * 提现按钮
     *
     * @param view
     */
    public void BtnClickWithdraw(View view) {
        // cash holds the server value divided by 100. A stored 1999 becomes 19.99 and is refused
        // with a toast, while 2000 becomes 20.0 and opens the withdrawal screen with the bank
        // details. Before any load, cash is 0 and the toast shows.
        if (cash >= 20) {
            WithdrawCashActivity.start(this, cash, bankCardBound, bankName, bankCardNum);
        } else {
            ToastUtils.showShort("余额不小于20元才可以提现哦~");
        }
    }

    /**
     * Routes taps on the four views registered in initView; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.t_question://常见问题
                AccountProblemActivity.start(this);
                break;
            case R.id.img_question://红包Q&A
                WebViewActivity.start2WebView(this, "红包Q&A", "http://www.app.example/reward_q_a.html");
                break;
            case R.id.relative_win_record://中奖记录
                MyWinRecordActivity.start(this);
                break;
            case R.id.relative_exchange://兑换
                ExchangeActivity.start(this);
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    // 获取后台数据
    @Override
    public void getAccountData(MyCouponBean.DataEntity dataEntity, String i) {
        // Results other than type_load_success are ignored, leaving the previous values on screen.
        if (i.equals("type_load_success")) {
            //红包个数
            if (dataEntity.reward == 0.00) {
                redbagCountView.setText("0.0");
            } else {
                redbagCountView.setText("" + dataEntity.reward / 100.0);
            }
            //金额数
            cash = (dataEntity.cash / 100.0);
            if (dataEntity.cash == 0.00) {
                moneyCountView.setText("0.0");
            } else {
                moneyCountView.setText(String.valueOf(cash));
            }
            //优惠券列表
            if (dataEntity.couponList.size() != 0) {
                updateCouponList(dataEntity.couponList);
                couponHintView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
            } else {
                couponHintView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
            //是否绑定银行卡
            bankCardBound = dataEntity.isBindBankCard == 1 ? true : false;
            bankName = dataEntity.bankName;
            bankCardNum = dataEntity.bankCardNumStr;
        }
    }

    // 刷新优惠券Adapter
    private void updateCouponList(List<MyCouponBean.DataEntity.CouponListEntity> couponList) {
        // Clearing before adding replaces the list, so a reload after an exchange does not
        // duplicate coupons.
        couponAdapter.clear();
        couponAdapter.addAll(couponList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
