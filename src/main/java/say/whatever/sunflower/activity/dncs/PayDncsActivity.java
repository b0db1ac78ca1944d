/*
 * Lets the user pick a payment channel for a course, run the payment through the WeChat, Huawei or
 * QQ SDK, and then record the order. The static start methods pass the course, price and origin as
 * intent extras. initView creates the SDK handles and registers on EventBus, and initData reads
 * the extras and decides which channel rows are visible. A click on a channel row sets payType,
 * and the confirm button asks the presenter for payment parameters. The presenter's goPay callback
 * stores them in payInfo and dispatches to the channel's pay method. A WXPaySuccessClient event
 * then either returns a result to the caller or asks the presenter to add the order, whose
 * addOrder callback opens course playback.
 */
package say.whatever.sunflower.activity.dncs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.saywhatever_common_base.base.common.Configs;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.HuaweiPay;
import com.huawei.hms.support.api.pay.PayResult;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import say.whatever.R;
import say.whatever.sunflower.Iview.IPayInfoDncsView;
import say.whatever.sunflower.Listener.WXPaySuccessClient;
import say.whatever.sunflower.activity.ClassActivity;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.presenter.PayDncsPresenter;
import say.whatever.sunflower.responsebean.DncsCommonBean;
import say.whatever.sunflower.responsebean.PayInfoDncsBean;
import say.whatever.sunflower.utils.GetChannelName;
import say.whatever.sunflower.utils.IpUtils;
import say.whatever.sunflower.utils.SpUtil;

/**
 * Acts as the presenter's view, as click handler for its own rows and buttons, and as the
 * connection listener for the HuaweiApiClient built in initHuaweiApiClient.
 */
public class PayDncsActivity extends BaseActivity<PayDncsPresenter> implements View.OnClickListener, HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener, IPayInfoDncsView {

    /**
     * Read from SpUtil key "acctId" in initData, with -1 when absent, and passed to both presenter
     * calls.
     */
    private int userAcctId;
    private int courseId = 0;
    /**
     * Flipped by taps on the deduct icon and forced back to true by resetDeductState.
     */
    private boolean deductSelected; //抵扣按钮是否选中
    /**
     * Together with couponUsed, lets submitPay subtract discountAmount from money at most once per
     * selection.
     */
    private boolean couponSelected;
    private boolean couponUsed;
    private ColorfulProgressDialog progressDialog;
    private IWXAPI wxApi;
    private IOpenApi qqApi;
    /**
     * Amount shown to the user; submitPay may lower it by discountAmount, and onMainEventBus
     * passes it to addOrder.
     */
    private double money;
    private int selectedCouponId = 0;
    /**
     * 0 means nothing chosen yet. onClick sets 1 for the WeChat row, 3 for the Huawei row, 2 for
     * the zfb row, 4 for QQ and 5 for account balance; goPay later branches on this same field.
     */
    private int payType = 0;
    private int reserved = 0;
    private int discountAmount;
    /**
     * Set only by a successful goPay callback; the pay methods and onMainEventBus read it, so they
     * depend on that callback having run first.
     */
    private PayInfoDncsBean.ObjectEntity payInfo;
    private HuaweiApiClient client;
    /**
     * Launches without expecting a result; isFromActivity is false, so a success event leads to
     * addOrder rather than setResult.
     */
    public static void start(Context context, String className, String classDes, int money, int courseId, int contentType) {
        Intent intent = new Intent(context, PayDncsActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("classDes", classDes);
        intent.putExtra("money", money);
        intent.putExtra("courseId", courseId);
        intent.putExtra("contentType", contentType);
        intent.putExtra("isFromActivity", false);
        context.startActivity(intent);
    }

    /**
     * Shorter launch that carries only the course and the price, as a double extra.
     */
    public static void start(Context context,int courseId, double money){
        Intent intent = new Intent(context, PayDncsActivity.class);
        intent.putExtra("courseId", courseId);
        intent.putExtra("money", money);
        intent.putExtra("isFromActivity", false);
        context.startActivity(intent);
    }

    /**
     * Uses request code 2. With isFromActivity true, onMainEventBus ends the screen with result
     * code 2 instead of recording an order.
     */
    public static void startForResult(Activity activity, int money, int courseId, int contentType, boolean isFromActivity) {
        Intent intent = new Intent(activity, PayDncsActivity.class);
        intent.putExtra("className", "");
        intent.putExtra("classDes", "");
        intent.putExtra("money", money);
        intent.putExtra("courseId", courseId);
        intent.putExtra("contentType", contentType);
        intent.putExtra("isFromActivity", isFromActivity);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Same as startForResult, plus a coupon id stored under the "noCouponId" extra.
     */
    public static void startForResult2(Activity activity, int money, int courseId, int contentType, boolean isFromActivity, int couponId) {
        Intent intent = new Intent(activity, PayDncsActivity.class);
        intent.putExtra("className", "");
        intent.putExtra("classDes", "");
        intent.putExtra("money", money);
        intent.putExtra("courseId", courseId);
        intent.putExtra("contentType", contentType);
        intent.putExtra("isFromActivity", isFromActivity);
        intent.putExtra("noCouponId", couponId);
        activity.startActivityForResult(intent, 2);
    }
    /**
     * Creates the presenter bound to this view; the rest of the class reaches it through
     * mPresenter.
     */
    @Override
    protected PayDncsPresenter getPresenter() {
        return new PayDncsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_dncs_layout;
    }

    /**
     * The order matters: bindViews must run before resetDeductState, which touches deductIcon. The
     * EventBus registration here is undone in onDestroy.
     */
    @Override
    protected void initView() {
        progressDialog = new ColorfulProgressDialog(this);
        wxApi = WXAPIFactory.createWXAPI(this, Configs.WeiXinAppId);
        wxApi.registerApp(Configs.WeiXinAppId);
        qqApi= OpenApiFactory.getInstance(this,Configs.QQAppId);
        EventBus.getDefault().register(this);
        bindViews();
        initTitleBar();
        resetDeductState();
    }

    private TextView deductMoneyText;
    private RelativeLayout hasDiscountLayout;
    private ImageView deductIcon;
    private RelativeLayout discountLayout;
    private TextView payMoneyText;
    private LinearLayout accountBalanceLayout; //余额支付
    private LinearLayout wechatPayLayout; //微信支付
    private LinearLayout zfbPayLayout; //支付宝支付
    private LinearLayout huaweiPayLayout; //华为支付
    private LinearLayout qqPayLayout; // QQ 支付
    private Button confirmButton;
    private CheckBox wechatCheckBox; //微信支付选择框
    private CheckBox huaweiCheckBox;
    private CheckBox zfbCheckBox; //支付宝支付选择框
    private CheckBox accountCheckBox; // 余额支付选择框
    private CheckBox qqCheckBox; // QQ 支付选择框
    private TextView discountDetailText; //优惠券使用张数

    private TitleBarLayout titleBar;
    Dialog discountDialog;
    /**
     * Starts with the deduction on and no coupon chosen or applied, and shows the selected icon to
     * match.
     */
    private void resetDeductState() {
        deductSelected = true;
        couponSelected = false;
        couponUsed = false;
        deductIcon.setImageResource(R.mipmap.icon_select);
    }
    /**
     * Each payment row, the confirm button, the deduct icon and the discount row all route their
     * clicks to onClick, which tells them apart by view id.
     */
    private void bindViews() {
        payMoneyText = (TextView) findViewById(R.id.tv_pay_money);
        hasDiscountLayout = (RelativeLayout) findViewById(R.id.rl_has_discount);
        discountLayout = (RelativeLayout) findViewById(R.id.relative_discount);
        deductMoneyText = (TextView) findViewById(R.id.tv_deduct_money);
        discountDetailText = (TextView) findViewById(R.id.tv_discount_detail);
        deductIcon = (ImageView) findViewById(R.id.iv_deduct);
        wechatCheckBox = (CheckBox) findViewById(R.id.cb_wechat);
        zfbCheckBox = (CheckBox) findViewById(R.id.cb_zfb);
        huaweiCheckBox = (CheckBox) findViewById(R.id.cb_huawei);
        accountCheckBox = (CheckBox) findViewById(R.id.cb_account);
        qqCheckBox = (CheckBox) findViewById(R.id.cb_qq);
        accountBalanceLayout = (LinearLayout) findViewById(R.id.ll_account_balance_pay);
        wechatPayLayout = (LinearLayout) findViewById(R.id.ll_wechat_pay);
        zfbPayLayout = (LinearLayout) findViewById(R.id.ll_zfb_pay);
        huaweiPayLayout = (LinearLayout) findViewById(R.id.ll_huawei_pay);
        qqPayLayout = (LinearLayout) findViewById(R.id.ll_qq_pay);
        accountBalanceLayout.setOnClickListener(this);
        wechatPayLayout.setOnClickListener(this);
        zfbPayLayout.setOnClickListener(this);
        huaweiPayLayout.setOnClickListener(this);
        qqPayLayout.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        deductIcon.setOnClickListener(this);
        discountLayout.setOnClickListener(this);
    }

    /**
     * The back arrow simply finishes the activity and returns no result.
     */
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setTitle("支付");
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Decides in onMainEventBus whether success ends in setResult or in addOrder.
     */
    private boolean fromActivity = false;//是否来自活动页面，是则支付成功后直接返回结果
    /**
     * Relies on the views bound in initView. For example, a money extra of 30.0 is shown as
     * "30.0\t元".
     */
    @Override
    protected void initData() {
        fromActivity = getIntent().getBooleanExtra("isFromActivity", false);
        userAcctId = SpUtil.getInt("acctId", -1);
        money = getIntent().getDoubleExtra("money", -1);
        courseId = getIntent().getIntExtra("courseId",-1);
        payMoneyText.setText(money + "\t元");
        // Only the channel names HUAWEI, huawei, HONOR and Honor select the Huawei branch; every
        // other name falls through to the WeChat layout.
        String appChannel = GetChannelName.getUMENGChannel(this,"UMENG_CHANNEL");//华为nova(荣耀), Honor
        // Payment launched from an activity page always offers WeChat, whatever the channel, and
        // no Huawei client is created.
        if(fromActivity){//活动支付
            wechatPayLayout.setVisibility(View.VISIBLE);
            qqPayLayout.setVisibility(View.GONE);
            huaweiPayLayout.setVisibility(View.GONE);
        }else if(appChannel.equals("HUAWEI") || appChannel.equals("huawei") || appChannel.equals("HONOR") || appChannel.equals("Honor")){
            huaweiPayLayout.setVisibility(View.VISIBLE);
            wechatPayLayout.setVisibility(View.GONE);
            qqPayLayout.setVisibility(View.GONE);
            // Only this branch builds the Huawei client, so client stays null on every other path.
            initHuaweiApiClient();
        }else {
            wechatPayLayout.setVisibility(View.VISIBLE);
            qqPayLayout.setVisibility(View.GONE);
            huaweiPayLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for the presenter's goPay. A null bean or a nonzero code only shows the message.
     * Otherwise it keeps the parameters and branches on payType: 1 goes to WeChat, 2 to payHuawei
     * and 4 to payQQ, and any other value does nothing.
     */
    @Override
    public void goPay(PayInfoDncsBean payInfoDncsBeans, String message) {
        if(payInfoDncsBeans!=null&&payInfoDncsBeans.code==0){
            payInfo = payInfoDncsBeans.object;
            if (payType == 1){
                if(wxApi != null){
                    Log.i("PayActivity", "goPay: "+IpUtils.getIp(this));
                    payWeChat();
                }else{
                    ToastUtils.showShort("微信注册失败");
                }
            }else if (payType == 2){
                payHuawei();
            }else if (payType == 4){
                payQQ();
            }
        }else {
            ToastUtils.showShort(message);
        }
    }

    /**
     * Callback for the presenter's addOrder. On code 0 it opens playback of the same course from
     * video position 0 and closes this screen; on failure it only logs.
     */
    @Override
    public void addOrder(DncsCommonBean commonBean, String message) {
        if(commonBean!=null&&commonBean.code==0){
            Intent intent = new Intent(this, CoursePlayDncsActivity.class);
            intent.putExtra("courseId", courseId);
            intent.putExtra("video_pos", 0);
            startActivity(intent);
            finish();
        }else{
            Log.i("PayActivity", "addOrder: "+message);
        }
    }

    /**
     * Posting to the main looper makes resolveError run on the UI thread whichever thread reports
     * the failure. Errors the SDK does not call user-resolvable are only logged.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {//当连接到华为PAY服务发生错误的时候使用
        Log.i("zzz", "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            final int errCode = connectionResult.getErrorCode();
            new Handler(PayDncsActivity.this.getMainLooper()).post(new Runnable() {
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(PayDncsActivity.this, errCode, 0);
                }
            });
        }
    }

    @Override
    public void onConnected() {
        Log.i("PayActivity", "onConnected: 链接成功");
    }

    /**
     * Reconnects immediately while the screen is alive; once it is finishing or destroyed it only
     * logs, so no new connection outlives the activity.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onConnectionSuspended(int i) {
        if(!isDestroyed() && !isFinishing()){//页面已关闭时不再重连，避免泄漏服务连接
            client.connect(this);
        }

        Log.i("PayActivity", "HuaweiApiClient 连接断开");
    }

    /**
     * connect is asynchronous: the outcome comes back through onConnected or onConnectionFailed,
     * and payHuawei checks isConnected before paying.
     */
    private void initHuaweiApiClient() {
        client = new HuaweiApiClient.Builder(this)
                .addApi(HuaweiPay.PAY_API)
                .addOnConnectionFailedListener(this)//连接失败监听
                .addConnectionCallbacks(this) //连接成功状态监听
                .build();
        client.connect(this);
    }

    /**
     * Copies fields of payInfo into the Huawei request. sdkChannel goes through Integer.parseInt,
     * which throws NumberFormatException, not caught here, when prepayId is not a decimal integer.
     */
    private PayReq buildHuaweiPayReq() {
        PayReq req = new PayReq();
        req.productName = payInfo.body;     //商品名称
        req.productDesc = payInfo.detail;   //商品描述
        req.merchantId = payInfo.prepayId;       //商户ID
        req.applicationID = payInfo.prepayId;    //应用ID
        req.amount = payInfo.prepayId;             //支付金额
        req.requestId = payInfo.prepayId;          //商户订单号
        req.sdkChannel = Integer.parseInt(payInfo.prepayId);          //渠道号
        req.url = payInfo.prepayId; //商户回调地址
        req.sign = payInfo.prepayId;  //签名
        req.merchantName = payInfo.prepayId;                    //商户名称
        req.serviceCatalog = payInfo.prepayId; // 分类
        req.extReserved = payInfo.prepayId;          // 商户保留信息
        return req;
    }
    /**
     * Builds a WeChat pay request from the server-signed payInfo fields, with the package value
     * fixed at "Sign=WXPay". sendReq returning false means WeChat was not opened; the payment
     * outcome is not handled in this method.
     */
    private void payWeChat() {
        String appid = payInfo.appid;
        String noncestr = payInfo.noncestr;
        String prepayid = payInfo.prepayId;
        String sign = payInfo.paySign;
        String timestamp = payInfo.timestamp;
        LogUtils.i("zjz", "nonce_str=" + noncestr);
        LogUtils.i("zjz", "prepayid=" + prepayid);
        LogUtils.i("zjz", "sign=" + sign);
        LogUtils.i("zjz","packageX=" + "Sign=WXPay");
        LogUtils.i("zjz", "timestamp=" + timestamp);
        com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
        request.appId = appid;
        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
        request.prepayId = prepayid;
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.packageValue = "Sign=WXPay";
        request.sign = sign;
        request.extData = "app data"; // optional
        boolean result = wxApi.sendReq(request);
        if (!result) {//请求未能发送到微信
            Toast.makeText(this, "打开微信支付失败!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * When the client is not connected, this only starts a connection and returns without paying,
     * so the user has to press confirm again once it connects.
     */
    private void payHuawei() {
        if (!client.isConnected()) {//客户端未连接，调用pay接口失败
            Log.i("zzz", "支付失败，原因：HuaweiApiClient未连接");
            client.connect(this);
        } else {
            //发送支付请求
            HuaweiPay.HuaweiPayApi.pay(client, buildHuaweiPayReq()).setResultCallback(new PayResultCallback());
        }
    }
    /**
     * Receives the Huawei pay call's result. A status code of 0 means the SDK is ready to show its
     * payment screen.
     */
    class PayResultCallback implements ResultCallback {
        private PayResultCallback() {
        }

        @Override
        public void onResult(Object result) {
            PayResult payResult = (PayResult)result;
            handleResult(payResult);
        }

        //处理支付请求结果，成功时拉起支付界面
        public void handleResult(PayResult payResult) {
            Status status = payResult.getStatus();
            if (status.getStatusCode() == 0) {
                //接口调用成功，拉起支付界面
                try {
                    // Request code 4001 ties the payment screen to the branch in onActivityResult
                    // that reads the result.
                    status.startResolutionForResult(PayDncsActivity.this, 4001);
                } catch (IntentSender.SendIntentException exp) {
                    //拉起支付界面失败，用户需要重新触发支付流程
                    Log.e("PayActivity", "启动支付失败" + exp.getMessage());
                }
            } else {
                Log.i("PayActivity", "支付失败，原因 :" + status.getStatusCode());
            }
        }
    }

    /**
     * Handles only request code 4001 from the Huawei payment screen. On return code 0 it rebuilds
     * the signed fields and verifies them with doCheck before treating the payment as done. 30000
     * is logged as a user cancel, and any other code as a failure.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4001) {
            if (resultCode == RESULT_OK) {
                PayResultInfo payResultInfo = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(data);
                if (payResultInfo != null) {
                    // These seven fields form the signed content; buildSignContent sorts them by
                    // key, so the order of the puts does not matter.
                    Map<String, Object> params = new HashMap<String, Object>();
                    if (payResultInfo.getReturnCode() == 0) { //支付成功后验签
                        params.put("returnCode", payResultInfo.getReturnCode());
                        params.put("userName", payResultInfo.getUserName());
                        params.put("orderID", payResultInfo.getOrderID());
                        params.put("amount", payResultInfo.getAmount());
                        params.put("errMsg", payResultInfo.getErrMsg());
                        params.put("time", payResultInfo.getTime());
                        params.put("requestId", payResultInfo.getRequestId());
                        String signContent = buildSignContent(params);
                        boolean doCheck = doCheck(signContent, payResultInfo.getSign());

                        if(doCheck){
                            Log.i("PayActivity", "支付成功");
                            // Posted from the main thread to a MAIN-mode subscriber, so this
                            // activity's onMainEventBus runs at once, before ClassActivity.start
                            // and finish.
                            EventBus.getDefault().post(new WXPaySuccessClient());
                            ClassActivity.start(PayDncsActivity.this,0);
                            finish();
                        }else{
                            Log.i("PayActivity", "支付成功，但是签名验证失败");
                            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
                        }
                        Log.i("PayActivity", "商户名称: " + payResultInfo.getUserName());
                        Log.i("PayActivity", "订单编号: " + payResultInfo.getOrderID());
                        Log.i("PayActivity", "支付金额: " + payResultInfo.getAmount());
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        String sTime = payResultInfo.getTime();
                        if (sTime != null) {
                            try {
                                // The time string is read as epoch milliseconds; a non-numeric
                                // value is caught and logged raw.
                                Log.i("PayActivity", "交易时间: " + simpleDateFormat.format(new Date(Long.valueOf(sTime))));
                            } catch (NumberFormatException e) {
                                Log.i("PayActivity", "交易时间解析出错 time: " + sTime);
                            }
                        }
                        Log.i("PayActivity", "商户订单号: " + payResultInfo.getRequestId());
                    } else if (30000 == payResultInfo.getReturnCode()) {
                        Log.i("PayActivity", "支付失败：用户取消" + payResultInfo.getErrMsg());
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Log.i("PayActivity", "支付失败：" + payResultInfo.getErrMsg());
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                } else if (resultCode != 1) {
                    Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                //resultCode为0, 用户未登录 CP可以处理用户不登录事件
                Log.i("PayActivity", "resultCode为0, 用户未登录 CP可以处理用户不登录事件");
                Toast.makeText(this, "支付失败,您未登录", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs on the main thread after a successful payment. From an activity page it returns result
     * code 2 to the caller; otherwise it records the order, which needs payInfo from an earlier
     * goPay.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(WXPaySuccessClient wxPaySuccess) {
        LogUtils.i("zjz","收到消息了");
        if(fromActivity){//活动
            setResult(2, new Intent());
            finish();
        }else{
            mPresenter.addOrder(userAcctId,courseId, money, payInfo.body, payInfo.detail,payInfo.outTradeNo,payType);
        }
    }

    /**
     * 支付返回信息按键排序后合并为字符串
     */
    private String buildSignContent(Map<String, Object> params) {
        StringBuffer content = new StringBuffer();
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            Object value = params.get(key);
            String valueStr = null;
            if (value instanceof String) {
                valueStr = (String) value;
            } else {
                valueStr = String.valueOf(value); // 整形转成字符串
            }

            if (valueStr != null) {
                content.append((i == 0 ? "" : "&") + key + "=" + valueStr);
            }
        }
        return content.toString();
    }

    /**
     * 支付返回信息验签（SHA256WithRSA）
     */
    public static boolean doCheck(String content, String signed) {
        boolean ret = false;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0sIiJ/QI5McFaXwhilKgvz/5xNnr88MN8DbixjURS3gajgNxqmZAwaVJOyPxHIFhLlDNcSepcm8/idHHmRGczcOBtPT8g4wxWR5OO/kvODdUoS6MzuM4K6bcM8Euje/g8KLDNyGLRB3//TTJe+57CIyKubzVbOjPiRSxAWiyt6r9ZaDTQZA668vcDKY9B57XCpgr6T97Fb/0uCpCoyj8uDNn0WKlmz5DBZ2yUP8GixRVK+68ErGSGLzZ/Z2EkWlnsP+askxiyOfXVat5rqN6TMOPkH4P8UYp0nY6Pk3y0NW15qnZLxTZnqJBMpOMFJH0NV0rdhc08NOe75HAsz+Y+QIDAQAB";
            byte[] encodedKey = Base64.decode(publicKey, Base64.DEFAULT);
            PublicKey pubKey = keyFactory.generatePublic(new X509EncodedKeySpec(encodedKey));
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initVerify(pubKey);
            signature.update(content.getBytes("utf-8"));
            ret = signature.verify(Base64.decode(signed, Base64.DEFAULT));
        } catch (NoSuchAlgorithmException e) {
            Log.e("PayActivity", "doCheck NoSuchAlgorithmException" + e);
        } catch (InvalidKeySpecException e) {
            Log.e("PayActivity", "doCheck InvalidKeySpecException" + e);
        } catch (InvalidKeyException e) {
            Log.e("PayActivity", "doCheck InvalidKeyException" + e);
        } catch (SignatureException e) {
            Log.e("PayActivity", "doCheck SignatureException" + e);
        } catch (UnsupportedEncodingException e) {
            Log.e("PayActivity", "doCheck UnsupportedEncodingException" + e);
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        // Channel rows only record payType and update the check marks; nothing is charged until
        // btn_confirm calls submitPay.
        switch (v.getId()) {
            case R.id.iv_deduct:
                if(!deductSelected){
                    deductSelected = true;
                    deductIcon.setImageResource(R.mipmap.icon_select);
                }else{
                    deductSelected = false;
                    deductIcon.setImageResource(R.mipmap.icon_unselect);
                }
                break;
            case R.id.relative_discount:
                // The dialog is shown only if discountDialog has been assigned; otherwise the tap
                // does nothing.
                if(discountDialog!=null)discountDialog.show();
                break;
            case R.id.ll_wechat_pay:
                payType = 1;
                updatePayChannelCheck(payType);
                break;
            case R.id.ll_huawei_pay:
                payType = 3;
                updatePayChannelCheck(payType);
                break;
            case R.id.ll_zfb_pay:
                payType = 2;
                updatePayChannelCheck(payType);
                break;
            case R.id.ll_qq_pay:
                payType = 4;
                updatePayChannelCheck(payType);
                break;
            case R.id.ll_account_balance_pay:
                payType = 5;
                updatePayChannelCheck(payType);
                break;
            case R.id.btn_confirm:
                submitPay();
                break;
            // Clears every piece of coupon state, so a later submitPay subtracts nothing.
            case R.id.t_no_use:
                if(discountDialog!=null && discountDialog.isShowing())discountDialog.dismiss();
                couponSelected = false;
                couponUsed = false;
                selectedCouponId = 0;
                discountAmount = 0;
                discountDetailText.setText("不使用优惠券");
                break;
            case R.id.t_cancel:
                if(discountDialog!=null && discountDialog.isShowing())discountDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Leaves exactly one of the five check boxes checked for codes 1 to 5; any other value changes
     * nothing.
     */
    private void updatePayChannelCheck(int payType) {
        switch (payType) {
            case 1:
                wechatCheckBox.setChecked(true);
                huaweiCheckBox.setChecked(false);
                zfbCheckBox.setChecked(false);
                accountCheckBox.setChecked(false);
                qqCheckBox.setChecked(false);
                break;
            case 2:
                wechatCheckBox.setChecked(false);
                huaweiCheckBox.setChecked(false);
                zfbCheckBox.setChecked(true);
                accountCheckBox.setChecked(false);
                qqCheckBox.setChecked(false);
                break;
            case 3:
                wechatCheckBox.setChecked(false);
                huaweiCheckBox.setChecked(true);
                zfbCheckBox.setChecked(false);
                accountCheckBox.setChecked(false);
                qqCheckBox.setChecked(false);
                break;
            case 4:
                wechatCheckBox.setChecked(false);
                huaweiCheckBox.setChecked(false);
                zfbCheckBox.setChecked(false);
                accountCheckBox.setChecked(false);
                qqCheckBox.setChecked(true);
                break;
            case 5:
                wechatCheckBox.setChecked(false);
                huaweiCheckBox.setChecked(false);
                zfbCheckBox.setChecked(false);
                accountCheckBox.setChecked(true);
                qqCheckBox.setChecked(false);
                break;
        }
    }

    /**
     * The coupon is applied at most once. For example, money 30 and discountAmount 5 give 25 and
     * set couponUsed, so a second tap keeps 25.
     */
    private void submitPay(){
        if(couponSelected && !couponUsed){
            money = money-discountAmount;
            couponUsed = true;
        }
        LogUtils.i("zjz", "mMoney="+money);
        if(payType!=0){
            // QQ is tried only when mobile QQ is installed and reports "pay" support. The
            // presenter then gets 5 for QQ, while the payType field stays 4 so that goPay routes
            // to payQQ.
            if(payType==4){
                if(qqApi.isMobileQQInstalled()){
                    if(qqApi.isMobileQQSupportApi("pay")){
                        mPresenter.goPay(userAcctId,courseId, 5);
                    }else{
                        ToastUtils.showShort("不支持QQ支付~");
                    }
                }else{
                    ToastUtils.showShort("请先安装QQ~");
                }
            }else{
                // Every other chosen channel passes its payType code to the presenter unchanged.
                mPresenter.goPay(userAcctId,courseId, payType);
            }
        }else{
            ToastUtils.showShort("请选择一种支付方式");
        }
    }
    /**
     * Gives each QQ request a serial number that starts at "1" and grows with each payQQ call
     * during this activity's life.
     */
    private int serialCounter = 1;
    private final String bargainorId = "YOUR_QQ_BARGAINOR_ID";
    private final int requestCode = 4001;
    String callbackScheme = "qwallet" + "YOUR_QQ_APP_ID";
    /**
     * Sends nothing when payInfo is null. timestamp must parse as a long, or NumberFormatException
     * is thrown. If signApi fails or checkParams rejects the request, the method returns without
     * calling execApi.
     */
    private void payQQ() {
        if(payInfo!=null){
            PayApi api = new PayApi();
            api.appId = Configs.QQAppId;
            api.serialNumber = "" + (serialCounter++);
            api.callbackScheme = callbackScheme;
            api.pubAcc = "";
            api.pubAccHint = "";
            api.nonce = payInfo.noncestr;
            api.timeStamp = Long.parseLong(payInfo.timestamp);
            api.bargainorId = bargainorId;
            try {
                signApi(api);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

            if (api.checkParams()) {
                qqApi.execApi(api);
            }
        }
    }
    /**
     * Signs a fixed-order string made of appId, bargainorId, nonce, an empty pubAcc and tokenId.
     * It uses HMAC-SHA1 with the key Configs.QQSecret followed by "&", and stores the Base64
     * digest with no line wrapping in api.sig.
     */
    public void signApi(PayApi api) throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append("appId=").append(api.appId);
        sb.append("&bargainorId=").append(api.bargainorId);
        sb.append("&nonce=").append(api.nonce);
        sb.append("&pubAcc=").append("");
        sb.append("&tokenId=").append(api.tokenId);

        String sigKey = Configs.QQSecret + "&";
        byte[] keyBytes = sigKey.getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(sb.toString().getBytes("UTF-8"));
        String sig = Base64.encodeToString(rawHmac, Base64.NO_WRAP);

        api.sig = sig;
        api.sigType = "HMAC-SHA1";
    }
    /**
     * Disconnects the Huawei client only if it exists and is connected, and unregisters from
     * EventBus to match the registration in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(client!=null && client.isConnected()){
            client.disconnect();
        }
        EventBus.getDefault().unregister(this);
    }
}
