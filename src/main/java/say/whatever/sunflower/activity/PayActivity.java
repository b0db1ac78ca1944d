/*
 * Checkout screen that takes a price and a course from the launching intent, lets the user pick a
 * coupon and a payment method, asks the presenter for a server-built payment order, and hands that
 * order to the WeChat, Huawei HMS or QQ wallet SDK. Control runs from initView (SDK handles,
 * EventBus registration, view binding) to initData (reads extras, chooses which payment rows show,
 * then starts the Huawei connection or coupon loading), then through onClick and confirmPay to
 * requestPayInfo. The presenter answers in setPayInfo, which parses the order and dispatches on
 * payType. Completion arrives through onActivityResult with request code 4001 for Huawei, or as a
 * WXPaySuccessClient EventBus event. payType, couponSelected, couponId and couponMoney are written
 * by click handlers and read by confirmPay, and payInfo must be set by setPayInfo before any pay
 * method runs.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.util.SortedList;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.saywhatever_common_base.base.common.Configs;
import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.utils.Util;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.google.gson.Gson;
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
import say.whatever.sunflower.Iview.MyAccountView;
import say.whatever.sunflower.Iview.PayView;
import say.whatever.sunflower.Listener.WXPaySuccessClient;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.presenter.MyAccountPresenter;
import say.whatever.sunflower.presenter.PayInfoPresenter;
import say.whatever.sunflower.responsebean.MyCouponBean;
import say.whatever.sunflower.responsebean.PayInfoResultResponseBean;
import say.whatever.sunflower.responsebean.PayResultResponseBean;
import say.whatever.sunflower.utils.GetChannelName;
import say.whatever.sunflower.utils.IpUtils;
import say.whatever.sunflower.utils.MD5Utils;
import say.whatever.sunflower.utils.SpUtil;

/**
 * Acts as the presenter's view twice over: MyAccountView receives the coupon list in
 * getAccountData, and PayView receives the server order in setPayInfo and setOrderInfoV1. It also
 * receives the Huawei client's connection callbacks.
 */
public class PayActivity extends BaseActivity<PayInfoPresenter> implements View.OnClickListener,
        HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener, MyAccountView, PayView {


    private static final String TAG = "PayActivity";
    private TitleBarLayout titleBarLayout;
    /**
     * The same number is sent to the server as channelType in requestPayInfo. setPayInfo uses it
     * to pick the SDK that receives the order, and it has branches for 1, 2 and 4.
     */
    private int payType = 0;//0没有选择，1是微信，2是华为支付  3是支付宝支付 4是qq支付 5是账户余额
    /**
     * Set to true by initDeductState and flipped by each tap on iv_deduct in onClick.
     */
    private boolean deductSelected;//是否选择抵扣钱包
    private boolean couponSelected;//是否选择优惠券
    private ColorfulProgressDialog progressDialog;
    private IWXAPI wxApi; // IWXAPI 是第三方app和微信通信的openapi接口
    private HuaweiApiClient huaweiApiClient;
    private String payInfoJson;
    private String orderNo;
    private PayResultResponseBean.DataBean.PayInfo payInfo;
    private IOpenApi qqApi;
    private String className;
    private int acctId;
    private String classDes;
    /**
     * Amount in hundredths of a yuan. initData shows it as money / 100d, so 1990 is displayed as
     * 19.9 元.
     */
    private int money;//价格
    /**
     * Subtracted from money in confirmPay while couponSelected is true. The "no coupon" button
     * resets it to 0.
     */
    private int couponMoney;//记录优惠减的钱
    /**
     * 0 means no coupon is chosen. It is set by showCoupons for the preselected coupon and by a
     * tap on a coupon row.
     */
    private int couponId = 0;//优惠券id
    /**
     * Read from the intent with default -1. The value 1 makes requestPayInfo call the presenter
     * variants that take no couponId.
     */
    private int noCouponId = 0;
    //qq支付用的数据👇
    String callbackScheme = "qwalletYOUR_QQ_APP_ID";
    final String qqBargainorId = "YOUR_BARGAINOR_ID";
    /**
     * Incremented after each use in payQQ, so every QQ request from this activity instance gets a
     * different serialNumber, starting at "1".
     */
    int serialCounter = 1;
    private int courseId;
    private int contentType;
    private boolean isFromActivity;
    
    MyAccountPresenter myAccountPresenter;
    View couponView;
    Dialog couponDialog;
    private LinearLayout couponContainer;
    /**
     * Holds only the coupons that getAccountData accepts for the current price. Entries are
     * appended and the list is never cleared.
     */
    private ArrayList<MyCouponBean.DataEntity.CouponListEntity> coupons = new ArrayList<>();

    @Override
    protected PayInfoPresenter getPresenter() {
        return new PayInfoPresenter(this);
    }

    /**
     * Plain launch with isFromActivity false. After a WeChat success event the screen opens
     * ClassActivity instead of returning a result.
     */
    public static void start(Context context, String className, String classDes, int money, int courseId, int contentType) {
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("className", className);
        intent.putExtra("classDes", classDes);
        intent.putExtra("money", money);
        intent.putExtra("courseId", courseId);
        intent.putExtra("contentType", contentType);
        intent.putExtra("isFromActivity", false);
        context.startActivity(intent);
    }

    /**
     * Same value as the literal request code used by HuaweiPayCallback and checked in
     * onActivityResult.
     */
    private final int requestCode=4001;
    /**
     * Launch for a result with request code 2 and empty class texts. When isFromActivity is true,
     * initData shows only the WeChat row, and onMainEventBus returns result code 2 to the caller.
     */
    public static void startForResult(Activity context,  int money, int courseId, int contentType,boolean isFromActivity ){
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("className", "");
        intent.putExtra("classDes", "");
        intent.putExtra("money", money);
        intent.putExtra("courseId", courseId);
        intent.putExtra("contentType", contentType);
        intent.putExtra("isFromActivity", isFromActivity);
        context.startActivityForResult(intent,2);
    }
    /**
     * Same as startForResult, but also passes noCouponId. A value of 1 routes the order request to
     * the presenter calls without a coupon.
     */
    public static void startForResult2(Activity context,  int money, int courseId, int contentType,boolean isFromActivity ,int noCouponId){
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("className", "");
        intent.putExtra("classDes", "");
        intent.putExtra("money", money);
        intent.putExtra("courseId", courseId);
        intent.putExtra("contentType", contentType);
        intent.putExtra("isFromActivity", isFromActivity);
        intent.putExtra("noCouponId", noCouponId);
        context.startActivityForResult(intent,2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_layout;
    }

    @Override
    protected void initView() {
        // Created before anything can call showLoading, which shows this dialog. setPayInfo
        // dismisses it.
        progressDialog = new ColorfulProgressDialog(this);

        // The WeChat handle is created and registered here, before any click can reach payWechat.
        wxApi= WXAPIFactory.createWXAPI(this, Configs.WeiXinAppId);
        // 将该app注册到微信
        wxApi.registerApp(Configs.WeiXinAppId);
        // QQ handle later used by confirmPay to check installation and by payQQ to execute the
        // payment.
        qqApi = OpenApiFactory.getInstance(PayActivity.this, Configs.QQAppId);

        // Without this registration onMainEventBus never fires. It is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        bindViews();
        initTitleBar();
        // Must follow bindViews, because it touches deductIcon.
        initDeductState();
    }



    /**
     * Default state: wallet deduction is on and no coupon is chosen. showCoupons may later turn
     * couponSelected on.
     */
    private void initDeductState() {
        deductSelected = true;
        couponSelected = false;
        deductIcon.setImageResource(R.mipmap.icon_select);
    }

    private TextView payMoneyText;
    private RelativeLayout hasDiscountLayout,discountLayout;

    private TextView deductMoneyText,discountDetailText;
    private LinearLayout wechatPayLayout, alipayLayout, huaweiPayLayout, qqPayLayout,accountBalanceLayout;
    private ImageView deductIcon;
    private CheckBox wechatCheck, huaweiCheck, alipayCheck,accountCheck,qqCheck;
    private Button confirmButton;

    /**
     * Routes every payment row, the confirm button, the deduction icon and the coupon row to the
     * single onClick switch.
     */
    private void bindViews() {
        payMoneyText = (TextView) findViewById(R.id.tv_pay_money);//支付金额
        hasDiscountLayout = (RelativeLayout) findViewById(R.id.rl_has_discount);//抵扣金额处于外层的布局
        discountLayout = (RelativeLayout) findViewById(R.id.relative_discount);//红包处于外层的布局
        deductMoneyText = (TextView) findViewById(R.id.tv_deduct_money);//钱包抵扣金额
        discountDetailText = (TextView) findViewById(R.id.tv_discount_detail);//优惠金额
        deductIcon = (ImageView) findViewById(R.id.iv_deduct);//钱包抵扣图标状态

        wechatCheck = (CheckBox) findViewById(R.id.cb_wechat);
        alipayCheck = (CheckBox) findViewById(R.id.cb_zfb);
        huaweiCheck = (CheckBox) findViewById(R.id.cb_huawei);
        accountCheck = (CheckBox) findViewById(R.id.cb_account);
        qqCheck = (CheckBox) findViewById(R.id.cb_qq);

        accountBalanceLayout = (LinearLayout) findViewById(R.id.ll_account_balance_pay);//账户余额
        wechatPayLayout = (LinearLayout) findViewById(R.id.ll_wechat_pay);//微信支付
        alipayLayout = (LinearLayout) findViewById(R.id.ll_zfb_pay);//支付宝支付
        huaweiPayLayout = (LinearLayout) findViewById(R.id.ll_huawei_pay);//华为支付
        qqPayLayout = (LinearLayout) findViewById(R.id.ll_qq_pay);//qq支付
        accountBalanceLayout.setOnClickListener(this);//账户余额
        wechatPayLayout.setOnClickListener(this);//微信支付
        alipayLayout.setOnClickListener(this);//支付宝支付
        huaweiPayLayout.setOnClickListener(this);//华为支付
        qqPayLayout.setOnClickListener(this);//qq支付
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);

        deductIcon.setOnClickListener(this);
        discountLayout.setOnClickListener(this);
    }

    private void initTitleBar() {
        titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setTitleSize(18f);
        titleBarLayout.setTitltBold(true);
        titleBarLayout.setTitle("支付");
        titleBarLayout.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBarLayout.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

        // Missing extras fall back to false, 3 and -1. A missing money value would show as -0.01
        // 元.
        isFromActivity = getIntent().getBooleanExtra("isFromActivity",false);
        contentType = getIntent().getIntExtra("contentType",3);
        // acctId comes from SpUtil storage, with -1 when nothing is stored. The presenter calls
        // use it as the user id.
        acctId = SpUtil.getInt("acctId", -1);
        className = getIntent().getStringExtra("className");
        classDes = getIntent().getStringExtra("classDes");
        money = getIntent().getIntExtra("money", -1);
        noCouponId = getIntent().getIntExtra("noCouponId",-1);
        courseId = getIntent().getIntExtra("courseId", -1);
        // Example: money 1990 gives "19.9\t元".
        payMoneyText.setText(money / 100d + "\t元");


        // Build channel string read under the UMENG_CHANNEL key. equals is called on it below, so
        // it must not be null.
        String chinnel = GetChannelName.getUMENGChannel(this, "UMENG_CHANNEL");
        // In the for-result launch only WeChat is offered. The Huawei client is not built and
        // coupons are not requested, so huaweiApiClient stays null on this path.
        if (isFromActivity) {
            wechatPayLayout.setVisibility(View.VISIBLE);
            qqPayLayout.setVisibility(View.GONE);
            huaweiPayLayout.setVisibility(View.GONE);
        }else{
            // Four spellings of the Huawei and Honor channel names select the Huawei-only layout
            // and start the HMS connection.
            if (chinnel.equals("HUAWEI")||chinnel.equals("huawei")||chinnel.equals("HONOR")||chinnel.equals("Honor")){
                huaweiPayLayout.setVisibility(View.VISIBLE);
                wechatPayLayout.setVisibility(View.GONE);
                qqPayLayout.setVisibility(View.GONE);
                initHuaweiClient();
            }else{
                wechatPayLayout.setVisibility(View.VISIBLE);
                qqPayLayout.setVisibility(View.VISIBLE);
                huaweiPayLayout.setVisibility(View.GONE);
                // Coupons are requested only on non-Huawei channels. The answer arrives in
                // getAccountData.
                myAccountPresenter = new MyAccountPresenter(this);
                myAccountPresenter.getMyAccountData(acctId);

            }
        }




    }
    private String signature;
    /**
     * Builds the request signature and passes the order parameters to one of four presenter calls.
     * Keys are sorted alphabetically and joined as key=value with no separator. For example, the
     * string starts "appChannel=1appKey=…appSecret=…channelType=…" and continues through
     * contentId, contentType, currencyType, strClientIp, totalAmt and userId. The result is
     * MD5-hashed and uppercased. couponId is sent to the presenter but is not part of the signed
     * string.
     */
    private void requestPayInfo(final int contentType, final int contentId, final int totalAmt, final int channelType, final int payType,final int couponId) {
        Map<String, Object> signMap = new HashMap<>();
        signMap.put("appKey", "YOUR_APP_KEY");
        signMap.put("appSecret", "YOUR_APP_SECRET");
        // userId is read fresh from SpUtil here, while the presenter calls below receive the
        // acctId field. Both come from the same key.
        signMap.put("userId", SpUtil.getInt("acctId", -1));
        signMap.put("currencyType", "CNY");
        signMap.put("totalAmt", totalAmt);
        signMap.put("contentType", contentType);
        signMap.put("contentId", contentId);
        signMap.put("channelType", channelType);
        signMap.put("strClientIp", IpUtils.getIp(this));
        // appChannel receives the payType argument, which confirmPay always passes as 1. The
        // screen's own payment choice travels as channelType.
        signMap.put("appChannel", payType);
        // 将key名称序列化
        List<String> keys = new ArrayList<>(signMap.keySet());
        // 排序
        Collections.sort(keys);
        // 生成签名
        String signStr = "";
        for (int i = 0; i < keys.size(); i++) {
            signStr = signStr + keys.get(i) + "=" + signMap.get(keys.get(i));
        }
        signature = MD5Utils.md5(signStr);
        LogUtils.i("zjz", "未全部大写签名" + signature);
        signature = signature.toUpperCase();
        LogUtils.i("zjz", "参数" + contentId + "\n签名" + signature + "\ncourseId" + contentId);

        // channelType 2 is the Huawei choice and uses the HW presenter calls. Inside each branch,
        // noCouponId 1 picks the variant without couponId.
        if (channelType == 2) {
            if (noCouponId==1){
                mPresenter.loadPayInfoDataHW2(acctId, contentType, contentId, channelType, "CNY", totalAmt, signature, IpUtils.getIp(this), payType);
            }else{
                mPresenter.loadPayInfoDataHW(acctId, contentType, contentId, channelType, "CNY", totalAmt, signature, IpUtils.getIp(this), payType,couponId);
            }

        } else {
            if (noCouponId==1){
                mPresenter.loadPayInfoData2(acctId, contentType, contentId, channelType, "CNY", totalAmt, signature, IpUtils.getIp(this), payType);
            }else{
                mPresenter.loadPayInfoData(acctId, contentType, contentId, channelType, "CNY", totalAmt, signature, IpUtils.getIp(this), payType,couponId);
            }

        }
    }


////////////////////////////////华为支付///////////////////////////////////////////////////
    /**
     * 连接华为支付服务失败时，如果错误可由用户处理，调用
     * HuaweiApiAvailability.resolveError(result.getErrorCode())处理错误。
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.i("zzz", "HuaweiApiClient连接失败，错误码：" + result.getErrorCode());
        // Only errors the user can resolve get the HMS resolution UI. It is posted to a
        // main-looper Handler, so resolveError runs on the UI thread whichever thread delivered
        // the callback.
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(result.getErrorCode())) {
            final int errorCode = result.getErrorCode();
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(PayActivity.this, errorCode, 0);
                }
            });
        }
    }

    /**
     * 连接成功。
     */
    @Override
    public void onConnected() {
        Log.i(TAG, "onConnected: 链接成功");
    }

    /**
     * 华为支付服务连接断开时，如果页面仍在使用则重新连接。
     */
    @Override
    @RequiresApi(api = 17)
    public void onConnectionSuspended(int errorCode) {
        // Reconnects only while the activity is still alive. isDestroyed needs API 17, hence the
        // annotation.
        if (!isDestroyed() && !isFinishing()) {
            huaweiApiClient.connect(this);
        }
        Log.i(TAG, "HuaweiApiClient 连接断开");
    }

    /**
     * 初始化HuaweiApiClient类实例。完成支付前，必须先连接华为支付服务。根据连接结果会走onConnected()或者onConnectionFailed()接口回调。
     * HuaweiPay.PAY_API：表示使用华为支付功能。
     */
    private void initHuaweiClient() {
        // Registers this activity for both success and failure callbacks before connecting.
        // payHuawei checks isConnected before paying.
        huaweiApiClient = new HuaweiApiClient.Builder(this)
                .addApi(HuaweiPay.PAY_API)
                .addOnConnectionFailedListener(this)
                .addConnectionCallbacks(this)
                .build();
        //连接华为支付服务
        huaweiApiClient.connect(this);
    }

    /**
     * 用服务器返回的支付信息构造华为支付请求参数PayReq。
     */
    private PayReq buildHuaweiPayReq() {
        PayReq payReq = new PayReq();
        payReq.productName = payInfo.getProductName();
        payReq.productDesc = payInfo.getProductDesc();
        payReq.merchantId = payInfo.getMerchantId();
        payReq.applicationID = payInfo.getApplicationID();
        payReq.amount = payInfo.getAmount();
        payReq.requestId = payInfo.getRequestId();
        // sdkChannel arrives as text. A non-numeric value throws NumberFormatException, which
        // setPayInfo's catch turns into the "数据处理错误" toast, because this runs inside that try
        // block.
        payReq.sdkChannel = Integer.parseInt(payInfo.getSdkChannel());
        payReq.url = payInfo.getUrl();
        payReq.sign = payInfo.getSign();
        payReq.merchantName = payInfo.getMerchantName();
        payReq.serviceCatalog = payInfo.getServiceCatalog();
        payReq.extReserved = payInfo.getExtReserved();
        return payReq;
    }

    /**
     * Copies the server's WeChat order fields into the SDK request and opens WeChat. This method
     * returns no payment result. Completion reaches the screen later as a WXPaySuccessClient
     * event.
     */
    private void payWechat() {
        String appId = payInfo.getAppid();
        String partnerid = payInfo.getPartnerid();
        String noncestr = payInfo.getNoncestr();//随机字符串
        String prepayid = payInfo.getPrepayid();
        String sign = payInfo.getSign();//签名
        String packageName = payInfo.getPackageX();//扩展字段
        String time = payInfo.getTimestamp();//时间戳
        LogUtils.i("zjz", "appid=" + appId);
        LogUtils.i("zjz", "partnerid=" + partnerid);
        LogUtils.i("zjz", "nonce_str=" + noncestr);
        LogUtils.i("zjz", "prepayid=" + prepayid);
        LogUtils.i("zjz", "sign=" + sign);
        LogUtils.i("zjz", "packageX=" + packageName);
        LogUtils.i("zjz", "timestamp=" + time);
        com.tencent.mm.opensdk.modelpay.PayReq request = new com.tencent.mm.opensdk.modelpay.PayReq();
        request.appId = appId;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.nonceStr = noncestr;
        request.timeStamp = String.valueOf(time);
        request.packageValue = packageName;
        request.sign = sign;
        request.extData = "app data";

        // sendReq returning false means WeChat could not be opened. The order number stays in
        // orderNo and no retry is made.
        if (!wxApi.sendReq(request)) {
            Toast.makeText(this, "打开微信支付失败!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 完成华为支付。未连接时重新连接，已连接时把PayReq传入华为支付服务的pay接口。
     * setResultCallback()：用来设置pay()方法的异步返回。
     */
    private void payHuawei() {

        // When the client is not connected, this starts a new connection but does not resend the
        // payment. Another confirm tap requests a fresh order from the server.
        if (huaweiApiClient.isConnected()) {
            HuaweiPay.HuaweiPayApi.pay(huaweiApiClient, buildHuaweiPayReq()).setResultCallback(new HuaweiPayCallback());
        } else {
            Log.i("zzz", "支付失败，原因：HuaweiApiClient未连接");
            huaweiApiClient.connect(this);
        }
    }

    @Override
    public void getAccountData(MyCouponBean.DataEntity dataEntity, String fromWhere) {
        if (fromWhere.equals("type_load_success")) {
            int size = dataEntity.couponList.size();
            if (size!=0){
                for (int i = 0;i<size;i++){
                    if (dataEntity.couponList.get(i).conditionMoney==dataEntity.couponList.get(i).money||dataEntity.couponList.get(i).conditionMoney<=money){
                        coupons.add(dataEntity.couponList.get(i));
                    }
                }
                // The dialog is built whenever the server list is non-empty, even if no coupon
                // passed the filter. In that case showCoupons hides the coupon row.
                initCouponDialog();
                showCoupons(coupons);
            }else{
                discountLayout.setVisibility(View.GONE);
            }

        }

    }

    /**
     * 通过ResultCallback取得pay()方法的异步返回。
     * 状态码为0时，调用startResolutionForResult()来获取华为支付服务返回的支付结果。
     */
    class HuaweiPayCallback implements ResultCallback {

        /**
         * A status code of 0 means HMS needs to show its own payment UI. Its outcome comes back
         * through onActivityResult with request code 4001. Other codes are only logged.
         */
        private void handleResult(PayResult payResult) {
            Status status = payResult.getStatus();
            // 状态码为0时，启动startResolutionForResult获得支付结果
            if (status.getStatusCode() == 0) {
                try {
                    status.startResolutionForResult(PayActivity.this, 4001);
                } catch (IntentSender.SendIntentException exp) {
                    Log.e(TAG, "启动支付失败" + exp.getMessage());
                }
            } else {
                Log.i(TAG, "支付失败，原因 :" + status.getStatusCode());
            }
        }

        @Override
        public void onResult(Object result) {
            handleResult((PayResult) result);
        }
    }

    private TextView noUseText,cancelText;

    /**
     * Builds the bottom coupon sheet once. Its "no use" and "cancel" texts go through onClick, and
     * coupon rows are added into couponContainer by showCoupons.
     */
    private void initCouponDialog() {
        couponView =  getLayoutInflater().inflate(R.layout.layout_pay_coupon_bottom, null);
        noUseText = (TextView) couponView.findViewById(R.id.t_no_use);
        cancelText = (TextView) couponView.findViewById(R.id.t_cancel);
        couponContainer = (LinearLayout) couponView.findViewById(R.id.linear_coupon);
        cancelText.setOnClickListener(this);
        noUseText.setOnClickListener(this);
        couponDialog = Util.BottomDialog(this, couponView, Gravity.BOTTOM);
    }

    /**
     * Sorts the accepted coupons by threshold, highest first, preselects the first one and fills
     * the sheet. Example: [500/500, 1000/100] sorts to [1000/100, 500/500], so "满10.0减1.0" is
     * shown, couponId is set to that coupon and couponMoney becomes 100.
     */
    private void showCoupons(ArrayList<MyCouponBean.DataEntity.CouponListEntity> coupons) {
        if (coupons.size()!=0){
            SortedList sortCoupons = new SortedList<>(MyCouponBean.DataEntity.CouponListEntity.class, new SortedList.Callback() {

                @Override
                public int compare(Object o1, Object o2) {
                    return compareCoupons((MyCouponBean.DataEntity.CouponListEntity) o1, (MyCouponBean.DataEntity.CouponListEntity) o2);
                }

                @Override
                public void onChanged(int position, int count) {

                }

                @Override
                public boolean areContentsTheSame(Object oldItem, Object newItem) {
                    // Returning false from both identity checks means SortedList never treats two
                    // coupons as the same item, so coupons with equal thresholds are all kept.
                    return false;
                }

                @Override
                public boolean areItemsTheSame(Object item1, Object item2) {
                    return false;
                }

                // No adapter is bound to this list, so the change notifications have nothing to
                // update.
                @Override
                public void onInserted(int position, int count) {

                }

                @Override
                public void onRemoved(int position, int count) {

                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {

                }


                public int compareCoupons(MyCouponBean.DataEntity.CouponListEntity o1, MyCouponBean.DataEntity.CouponListEntity o2) {
                    if (o1.conditionMoney>o2.conditionMoney) {//优惠券门槛大的排在优惠券门槛低的前面 如果相等则不进行排序
                        return -1;
                    } else if (o1.conditionMoney<o2.conditionMoney) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });

            // Groups the inserts into one batch of callbacks, which are empty here.
            sortCoupons.beginBatchedUpdates();
            for (MyCouponBean.DataEntity.CouponListEntity coupon:coupons){
                sortCoupons.add(coupon);
            }
            sortCoupons.endBatchedUpdates();

            int size = sortCoupons.size();
            for (int i =0;i<size;i++){
                if (i==0){
                    LogUtils.i("zjz","sortList["+i+"]"+((MyCouponBean.DataEntity.CouponListEntity)sortCoupons.get(i)).name+",conditionMoney="+((MyCouponBean.DataEntity.CouponListEntity)sortCoupons.get(i)).conditionMoney);
                    // An amount equal to the threshold is shown as unconditional. For example,
                    // 500/500 becomes "无条件减5.0".
                    if (((MyCouponBean.DataEntity.CouponListEntity)sortCoupons.get(i)).conditionMoney==((MyCouponBean.DataEntity.CouponListEntity)sortCoupons.get(i)).money) {
                        discountDetailText.setText("无条件减" + ((MyCouponBean.DataEntity.CouponListEntity)sortCoupons.get(i)).money / 100d);
                    }else {
                        discountDetailText.setText("满" + ((MyCouponBean.DataEntity.CouponListEntity)sortCoupons.get(i)).conditionMoney / 100d + "减" + ((MyCouponBean.DataEntity.CouponListEntity)sortCoupons.get(i)).money / 100d);
                    }
                    couponSelected = true;
                    couponId = ((MyCouponBean.DataEntity.CouponListEntity)sortCoupons.get(i)).couponId;
                    couponMoney = (int) ((MyCouponBean.DataEntity.CouponListEntity)sortCoupons.get(i)).money;
                }
                // Inserting at index i keeps the sheet's rows in sorted order.
                couponContainer.addView(createCouponView((MyCouponBean.DataEntity.CouponListEntity)sortCoupons.get(i)),i);
            }
            discountLayout.setVisibility(View.VISIBLE);
        }else{
            discountLayout.setVisibility(View.GONE);
        }




    }


    /**
     * Builds one sheet row with the same label format as showCoupons. A tap closes the sheet,
     * records the coupon for confirmPay and copies the row's label into the coupon row.
     */
    private View createCouponView(final MyCouponBean.DataEntity.CouponListEntity couponListEntity){

        View view = LayoutInflater.from(this).inflate(R.layout.item_pay_coupon,null);
        final TextView couponText = (TextView) view.findViewById(R.id.t_coupon);
        if (couponListEntity.conditionMoney==couponListEntity.money) {
            couponText.setText("无条件减" + couponListEntity.money / 100d);
        }else {
            couponText.setText("满" + couponListEntity.conditionMoney / 100d + "减" + couponListEntity.money / 100d);
        }
        couponText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (couponDialog != null && couponDialog.isShowing())
                    couponDialog.dismiss();
                couponSelected = true;
                couponId = couponListEntity.couponId;
                // The amount is narrowed to int here before confirmPay subtracts it from money.
                couponMoney = (int) couponListEntity.money;
                discountDetailText.setText(couponText.getText().toString());
            }
        });
        return view;
    }


    /**
     * 华为支付回调结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4001) {
            if (resultCode == RESULT_OK) {
                PayResultInfo payResultInfo = HuaweiPay.HuaweiPayApi.getPayResultInfoFromIntent(data);
                if (payResultInfo != null) {
                    //验签成功后应该将该结果存储到商户侧服务器,再以该结果为依据 给终端返回充值道具
                    Map<String,Object> verifyMap = new HashMap<>();
                    if (payResultInfo.getReturnCode() == 0) {//支付成功
                        verifyMap.put("returnCode", payResultInfo.getReturnCode());
                        verifyMap.put("userName", payResultInfo.getUserName());
                        verifyMap.put("orderID", payResultInfo.getOrderID());
                        verifyMap.put("amount", payResultInfo.getAmount());
                        verifyMap.put("errMsg", payResultInfo.getErrMsg());
                        verifyMap.put("time", payResultInfo.getTime());
                        verifyMap.put("requestId", payResultInfo.getRequestId());
                        //验证签名
                        String signMap = buildSignString(verifyMap);
                        boolean checkSign = doCheck(signMap,payResultInfo.getSign());
                        if (checkSign == true){
                            Log.i(TAG, "支付成功");
                            // This activity is itself registered with EventBus, so posting from
                            // the main thread also runs onMainEventBus here.
                            EventBus.getDefault().post(new WXPaySuccessClient());
                            ClassActivity.start(this,0);
                            this.finish();

                        }else{
                            Log.i(TAG,"支付成功，但是签名验证失败");
                            Toast.makeText(this, "支付成功",Toast.LENGTH_SHORT).show();
                        }
                        Log.i(TAG, "商户名称: " + payResultInfo.getUserName());
                        Log.i(TAG, "订单编号: " + payResultInfo.getOrderID());
                        Log.i(TAG, "支付金额: " + payResultInfo.getAmount());
                        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                        String payTime = payResultInfo.getTime();
                        if (payTime != null) {
                            try {
                                // The time is parsed as epoch milliseconds in text form.
                                // Non-numeric text only logs a parse message.
                                String showingDate = format.format(new Date(Long.valueOf(payTime)));
                                Log.i(TAG, "交易时间: " + showingDate);
                            } catch (NumberFormatException e) {
                                Log.i(TAG, "交易时间解析出错 time: " + payTime);
                            }
                        }
                        Log.i(TAG, "商户订单号: " + payResultInfo.getRequestId());
                    } else if (30000 == payResultInfo.getReturnCode()) {
                        Log.i(TAG, "支付失败：用户取消" + payResultInfo.getErrMsg());
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    } else {// 支付失败
                        Log.i(TAG, "支付失败：" + payResultInfo.getErrMsg());
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (resultCode != 1) {
                        Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Log.i(TAG, "resultCode为0, 用户未登录 CP可以处理用户不登录事件");
                Toast.makeText(this, "支付失败,您未登录", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 订阅事件 接收微信支付返回码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(WXPaySuccessClient client) {
        //处理事件
        LogUtils.i("zjz","收到消息了");
        if (isFromActivity){
            setResult(2,new Intent());
            finish();
        }else{
            ClassActivity.start(this,0);
            this.finish();
        }

    }

    /**
     * Joins the sorted map entries as key=value pairs separated by "&" to produce the text doCheck
     * verifies. Example: {returnCode=0, amount=1.00, orderID=A1} gives
     * "amount=1.00&orderID=A1&returnCode=0".
     */
    private String buildSignString(Map<String,Object> tempMap){
        StringBuffer content = new StringBuffer();

        // 按照key做排序
        List<String> keys = new ArrayList<String>(tempMap.keySet());
        Collections.sort(keys);

        for (int i=0; i<keys.size(); i++) {
            String key = (String) keys.get(i);
            Object value = tempMap.get(key);
            String sign_value;
            // Non-String values such as the integer returnCode are turned into text with
            // String.valueOf.
            if(value instanceof  String) {
                sign_value = (String) value;
            } else {
                sign_value = String.valueOf(value);
            }
            if (sign_value != null){
                content.append((i==0?"":"&") + key + "=" + sign_value);
            }
        }
        return content.toString();

    }


    /**
     * 用华为支付公钥校验签名。
     * content：将参数按照key升序排列后的字符串，格式：key1=value1&key2=value2&key3=value3
     * sign：Base64编码的签名值
     */
    public static boolean doCheck(String content, String sign) {
        // Verifies a Base64 SHA256withRSA signature over the UTF-8 bytes of content, using the
        // embedded Base64 X.509 public key. Each checked exception is logged and leaves the result
        // false, so a failure reads the same as a bad signature.
        boolean checkpass = false;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] encodeByte = Base64.decode("MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA0sIiJ/QI5McFaXwhilKgvz/5xNnr88MN8DbixjURS3gajgNxqmZAwaVJOyPxHIFhLlDNcSepcm8/idHHmRGczcOBtPT8g4wxWR5OO/kvODdUoS6MzuM4K6bcM8Euje/g8KLDNyGLRB3//TTJe+57CIyKubzVbOjPiRSxAWiyt6r9ZaDTQZA668vcDKY9B57XCpgr6T97Fb/0uCpCoyj8uDNn0WKlmz5DBZ2yUP8GixRVK+68ErGSGLzZ/Z2EkWlnsP+askxiyOfXVat5rqN6TMOPkH4P8UYp0nY6Pk3y0NW15qnZLxTZnqJBMpOMFJH0NV0rdhc08NOe75HAsz+Y+QIDAQAB", Base64.DEFAULT);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(encodeByte);
            PublicKey publicKey = keyFactory.generatePublic(keySpec);
            java.security.Signature sig = java.security.Signature.getInstance("SHA256WithRSA");
            sig.initVerify(publicKey);
            sig.update(content.getBytes("utf-8"));
            checkpass = sig.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "doCheck NoSuchAlgorithmException" + e);
        } catch (InvalidKeySpecException e) {
            Log.e(TAG, "doCheck InvalidKeySpecException" + e);
        } catch (InvalidKeyException e) {
            Log.e(TAG, "doCheck InvalidKeyException" + e);
        } catch (SignatureException e) {
            Log.e(TAG, "doCheck SignatureException" + e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "doCheck UnsupportedEncodingException" + e);
        }
        return checkpass;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_deduct:
                if (deductSelected) {
                    deductSelected = false;
                    deductIcon.setImageResource(R.mipmap.icon_unselect);
                } else {
                    deductSelected = true;
                    deductIcon.setImageResource(R.mipmap.icon_select);
                }
                break;
            case R.id.relative_discount:
                if (couponDialog != null) {

                    couponDialog.show();
                }
                break;
            case R.id.ll_wechat_pay:
                payType = 1;
                selectPayType(payType);
                break;
            case R.id.ll_huawei_pay:
                payType = 2;
                selectPayType(payType);
                break;
            case R.id.ll_zfb_pay:
                payType = 3;
                selectPayType(payType);
                break;
            case R.id.ll_qq_pay:
                payType = 4;
                selectPayType(payType);
                break;
            case R.id.ll_account_balance_pay:
                payType = 5;
                selectPayType(payType);
                break;
            case R.id.btn_confirm:
                confirmPay();
                break;
            // Clears the coupon choice, so confirmPay charges the full money.
            case R.id.t_no_use:
                if (couponDialog != null && couponDialog.isShowing()) {
                    couponDialog.dismiss();
                }
                couponSelected = false;
                couponId = 0;
                couponMoney = 0;
                discountDetailText.setText("不使用优惠券");
                break;
            case R.id.t_cancel:
                if (couponDialog != null && couponDialog.isShowing()) {
                    couponDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Checks exactly one box for codes 1 to 5. Any other value leaves the boxes unchanged.
     */
    private void selectPayType(int payType) {
        switch (payType) {
            case 1:
                wechatCheck.setChecked(true);
                huaweiCheck.setChecked(false);
                alipayCheck.setChecked(false);
                accountCheck.setChecked(false);
                qqCheck.setChecked(false);
                break;
            case 2:
                wechatCheck.setChecked(false);
                huaweiCheck.setChecked(true);
                alipayCheck.setChecked(false);
                accountCheck.setChecked(false);
                qqCheck.setChecked(false);
                break;
            case 3:
                wechatCheck.setChecked(false);
                huaweiCheck.setChecked(false);
                alipayCheck.setChecked(true);
                accountCheck.setChecked(false);
                qqCheck.setChecked(false);
                break;
            case 4:
                wechatCheck.setChecked(false);
                huaweiCheck.setChecked(false);
                alipayCheck.setChecked(false);
                accountCheck.setChecked(false);
                qqCheck.setChecked(true);
                break;
            case 5:
                wechatCheck.setChecked(false);
                huaweiCheck.setChecked(false);
                alipayCheck.setChecked(false);
                accountCheck.setChecked(true);
                qqCheck.setChecked(false);
                break;
        }
    }

    /**
     * Computes the amount after the coupon and requests an order. Example: money 1990 with a 300
     * coupon selected gives 1690. Codes 3 and 5 also request an order, but setPayInfo has no
     * branch for them.
     */
    private void confirmPay() {
        int payMoney = couponSelected ? money - couponMoney : money;
        LogUtils.i("zjz", "mMoney=" + payMoney);
        if (payType == 0) {//支付方式未选择
            ToastUtils.showShort("请选择一种支付方式");

        } else {
            // QQ is used only when the app is installed and reports support for "pay". Otherwise a
            // toast is shown and no order is requested.
            if (payType == 4) {


                if (qqApi.isMobileQQInstalled()) {
                    if (qqApi.isMobileQQSupportApi("pay")) {
                        // The screen's payType is passed as channelType, and the constant 1 fills
                        // the payType parameter that becomes appChannel.
                        requestPayInfo(contentType, courseId, payMoney, payType, 1,couponId);
                    } else {
                        ToastUtils.showShort("不支持QQ支付~");
                    }
                } else {
                    ToastUtils.showShort("请先安装QQ~");
                }
            } else {
                requestPayInfo(contentType, courseId, payMoney, payType, 1,couponId);
            }

        }
    }

    /**
     * Does nothing until setPayInfo has parsed an order. Timestamp text that is not numeric throws
     * from parseLong into setPayInfo's catch. A signing failure aborts silently, and checkParams
     * gates execution.
     */
    private void payQQ() {
        if (payInfo != null) {
            PayApi api = new PayApi();
            api.appId = Configs.QQAppId;
            api.serialNumber = "" + serialCounter++;
            api.callbackScheme = callbackScheme;
            api.tokenId = payInfo.getPrepayid();//交易会话标识
            api.pubAcc = "";
            api.pubAccHint = "";
            api.nonce = payInfo.getNoncestr();
            api.timeStamp =Long.parseLong(payInfo.getTimestamp());
            api.bargainorId = qqBargainorId;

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
     * Signs in the fixed alphabetical order appId, bargainorId, nonce, pubAcc, tokenId. pubAcc is
     * appended as an empty value, matching the empty pubAcc that payQQ sets. Example string:
     * "appId=A&bargainorId=B&nonce=N&pubAcc=&tokenId=T". NO_WRAP keeps the Base64 signature free
     * of line breaks.
     */
    public void signApi(PayApi api) throws Exception {
        /**
         * 签名步骤如下：
         * 1、将除sig以外的参数按key进行字典升序排列并拼接，参数值都是原生值，不需要进行url编码
         * 2、将拼接的字串进行HMAC_SHA1签名，密钥为QQSecret+"&"
         * 3、将签名结果Base64编码（NO_WRAP）后赋值给api.sig
         */
        StringBuilder sb = new StringBuilder();
        sb.append("appId=").append(api.appId);
        sb.append("&bargainorId=").append(api.bargainorId);
        sb.append("&nonce=").append(api.nonce);
        sb.append("&pubAcc=").append("");
        sb.append("&tokenId=").append(api.tokenId);
        byte[] keyByte = (Configs.QQSecret + "&").getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(keyByte, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(sb.toString().getBytes("UTF-8"));
        // base64对签名结果进行编码，返回值为String
        api.sig = Base64.encodeToString(rawHmac, Base64.NO_WRAP);
        api.sigType = "HMAC-SHA1";
    }

    @Override
    public void setPayInfo(PayResultResponseBean bean) {
        progressDialog.dismiss();
        orderNo = bean.getData().getStrOrderNo();
        LogUtils.i("zf", orderNo);
        payInfoJson = bean.getData().getStrPayInfo();
        Gson gson = new Gson();
        // Reset first so that a failed parse cannot leave an earlier order in place for payQQ.
        payInfo = null;
        try {
            payInfo = gson.fromJson(payInfoJson, PayResultResponseBean.DataBean.PayInfo.class);
            if (payType == 1) {//微信支付
                payWechat();
            } else if (payType == 2) {
                payHuawei();
            } else if (payType == 4) {
                payQQ();
            }
        } catch (Exception e) {
            ToastUtils.showShort("数据处理错误");
        }

    }

    @Override
    public void setOrderInfoV1(PayInfoResultResponseBean bean,String fromWhere) {
        if (fromWhere.equals("type_load_success")) {
            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
            if (bean.getData().getRefundStatus() == 3) {
                Message message = Message.obtain(this);
                mPresenter.setUserOper(acctId,courseId,message);
            }
        } else {
            ToastUtils.showShort("支付失败");
        }
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    /**
     * what 0 just closes the screen. what 1 opens PayResultActivity with the undiscounted money
     * and then closes.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.finish();
                break;
            case 1:
                PayResultActivity.start(this, 0, money);
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (huaweiApiClient!=null && huaweiApiClient.isConnected())
            huaweiApiClient.disconnect();
        EventBus.getDefault().unregister(this);
    }




}
