/*
 * Runs the login screen, which offers phone-and-password, WeChat and (on the huawei Umeng channel)
 * Huawei ID sign-in. initView first checks SpUtil for a stored account and skips straight to a
 * main screen if one exists; otherwise it may finish a WeChat login passed in as a wx_code extra.
 * Phone and WeChat logins go through RegisterDncsPresenter, which reports back through the
 * IRegisterView methods login and login2WX. Huawei sign-in moves through the client connection,
 * the SignInResultCallback and onActivityResult, then ends in loadHuaweiUserInfo. Every successful
 * path writes the user profile to SpUtil, opens a main activity and finishes this one.
 */
package say.whatever.sunflower.activity.dncs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.saywhatever_common_base.base.common.Configs;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.CheckUpdateHandler;
import com.huawei.hms.api.ConnectionResult;
import com.huawei.hms.api.HuaweiApiAvailability;
import com.huawei.hms.api.HuaweiApiClient;
import com.huawei.hms.support.api.client.ResultCallback;
import com.huawei.hms.support.api.hwid.HuaweiId;
import com.huawei.hms.support.api.hwid.HuaweiIdSignInOptions;
import com.huawei.hms.support.api.hwid.SignInHuaweiId;
import com.huawei.hms.support.api.hwid.SignInResult;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.Iview.IRegisterView;
import say.whatever.sunflower.activity.LoginActivity;
import say.whatever.sunflower.activity.MainActivity;
import say.whatever.sunflower.dialogutil.ProgressDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.presenter.RegisterDncsPresenter;
import say.whatever.sunflower.responsebean.HaweiLoginResponseBean;
import say.whatever.sunflower.responsebean.Login2WxDncsBean;
import say.whatever.sunflower.responsebean.LoginDncsBean;
import say.whatever.sunflower.responsebean.RegisterDncsBean;
import say.whatever.sunflower.responsebean.VertifyCodeDncsBean;
import say.whatever.sunflower.retrofitservice.LoginService;
import say.whatever.sunflower.utils.GetChannelName;
import say.whatever.sunflower.utils.MD5Utils;
import say.whatever.sunflower.utils.SpUtil;

/**
 * Presenter results arrive through the IRegisterView methods, and Huawei client connection events
 * arrive through the two HuaweiApiClient callback interfaces that this activity registers on
 * itself.
 */
public class LoginDncsActivity extends BaseActivity<RegisterDncsPresenter> implements HuaweiApiClient.ConnectionCallbacks, HuaweiApiClient.OnConnectionFailedListener, IRegisterView {

    @BindView(R.id.activity_login_tv_phone)
    EditText mEtPhone;
    @BindView(R.id.activity_login_iv_eyes)
    ImageView mIvEyes;
    @BindView(R.id.activity_login_et_pwd)
    EditText mEtPwd;
    @BindView(R.id.activity_login_ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.activity_login_ll_btn_login)
    LinearLayout mLlBtnLogin;
    @BindView(R.id.login_by_wx)
    LinearLayout mWxLogin;
    @BindView(R.id.login_by_huawei)
    LinearLayout mHuawei;
    /**
     * Whether the password field currently shows plain text; it starts false and only the eye icon
     * toggles it.
     */
    private boolean passwordVisible;
    /**
     * Built only in connectHuaweiClient, so it stays null unless adjustLayout found the huawei
     * channel; onDestroy checks for null before disconnecting.
     */
    private HuaweiApiClient huaweiClient;
    /**
     * Captured on the login button click and later written to SpUtil by both login and login2WX; a
     * WeChat login started without a prior click writes whatever these fields still hold.
     */
    private String phone;
    /**
     * Holds the MD5 hash of the typed password, never the raw text, and it is this hash that is
     * sent to the presenter and persisted.
     */
    private String password;
    protected ProgressDialog dialog;
    private IWXAPI wxApi;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_dncs;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The WeChat API is created and registered with the configured app id here, so that the
        // click handler can later call sendReq and isWXAppInstalled on it.
        wxApi = WXAPIFactory.createWXAPI(this, Configs.WeiXinAppId, true);
        wxApi.registerApp(Configs.WeiXinAppId);
        dialog = new ProgressDialog(this);
        // An acctId of -1 (the default) means no stored login. Any other value skips this screen:
        // isOldVersion 0 routes to LoginActivity, while 1 or a missing value (-1) routes to
        // MainDNCSActivity, and every login path here writes 1.
        if (SpUtil.getInt("acctId", -1) != -1) {
            if (SpUtil.getInt("isOldVersion", -1) == 0) {
                LoginActivity.start(this);
                finish();
            } else {
                MainDNCSActivity.start(this);
                finish();
            }
        } else {
            // A non-empty wx_code is exchanged by the presenter, whose answer comes back through
            // login2WX.
            String wx_code = getIntent().getStringExtra("wx_code");
            Log.i("HuaweiPay", "initView:微信登录返回的结果code " + wx_code);
            if (!TextUtils.isEmpty(wx_code)) {
                mPresenter.login2WX(wx_code);
            }
        }
        adjustLayout();
        // On ROMs without the MIUI flag this just returns false, so the call is harmless
        // elsewhere.
        setMiuiStatusBarDarkMode(this, true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected RegisterDncsPresenter getPresenter() {
        return new RegisterDncsPresenter(this);
    }


    @OnClick({R.id.activity_login_iv_eyes, R.id.activity_login_btn_login, R.id.activity_login_btn_forget_pwd, R.id.activity_login_tv_quick_register, R.id.login_by_wx})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_login_iv_eyes:
                // Swaps both the icon and the transformation together so that the icon always
                // matches what the field shows.
                if (passwordVisible) {
                    mIvEyes.setImageResource(R.mipmap.con_icon_password_disable);
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                } else {
                    mIvEyes.setImageResource(R.mipmap.con_icon_eye_default);
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                }
                break;
            case R.id.activity_login_btn_login:
                phone = mEtPhone.getText().toString();
                // The hash is computed from the untrimmed text, while validation below trims it,
                // so a password with surrounding spaces passes the check and is hashed with its
                // spaces.
                password = MD5Utils.md5(mEtPwd.getText().toString());
                Log.i("HuaweiPay", "onViewClicked: "+phone);
                // Only a valid number and a non-blank password reach the presenter; otherwise
                // isSuitForNumber has already shown a toast.
                if (isSuitForNumber(phone, mEtPwd.getText().toString())) {
                    mPresenter.login(phone, password);
                }
                break;
            case R.id.activity_login_btn_forget_pwd:
                RegisterDncsActivity.start(this, "forget_pwd");
                break;
            case R.id.activity_login_tv_quick_register:
                RegisterDncsActivity.start(this, "register");
                break;
            case R.id.login_by_wx:
                // Without the WeChat app installed there is nothing to hand the auth request to,
                // so the user only sees a toast.
                if (!wxApi.isWXAppInstalled()) {
                    Toast.makeText(this, "您手机尚未安装微信，请安装后再登录", Toast.LENGTH_SHORT).show();
                } else {
                    final SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks WeChat for profile access; the state string is sent
                    // with the request so it can be matched against the response.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_微信登录";
                    wxApi.sendReq(req);
                    authType = 0x7CE;
                }
                break;
        }
    }

    /**
     * 判断输入的手机号和密码是否合格
     */
    public boolean isSuitForNumber(String phone, String pwdStr) {
        // Checks run in order and stop at the first failure, each with its own toast: an empty
        // phone, then a wrong length, then a blank password.
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(LoginDncsActivity.this, "电话不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only the length is checked, so any 11 characters pass; for example "1380013800" (10
        // chars) fails here and "13800138000" passes.
        if (phone.length() != 11) {
            Toast.makeText(LoginDncsActivity.this, "电话号码有误", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Trimming makes a password of only spaces count as empty.
        if (TextUtils.isEmpty(pwdStr.trim())) {
            Toast.makeText(LoginDncsActivity.this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * connect is asynchronous: the outcome arrives later in onConnected, onConnectionFailed or
     * onConnectionSuspended, all implemented by this activity.
     */
    private void connectHuaweiClient() {
        //1.创建登录时的签名选项
        HuaweiIdSignInOptions signInOptions = new HuaweiIdSignInOptions.Builder(HuaweiIdSignInOptions.DEFAULT_SIGN_IN).build();
        //2.创建一个HuaweiApiClient实例
        huaweiClient = new HuaweiApiClient.Builder(this)
                .addApi(HuaweiId.SIGN_IN_API, signInOptions)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        //3.建立HuaweiApiClient连接
        huaweiClient.connect(this);
    }


    @Override
    public void onConnected() {
        Log.i("1111", "HuaweiApiClient 连接成功");
        // Once connected, the only follow-up is an HMS update check whose result is just logged;
        // sign-in is not started from here.
        HMSAgent.checkUpdate(LoginDncsActivity.this, new CheckUpdateHandler() {
            @Override
            public void onResult(int rst) {
                LogUtils.i("check app update rst:" + rst);
            }
        });
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects only while the activity is still alive. isDestroyed needs API 17, which is
        // why the method carries RequiresApi.
        if (!LoginDncsActivity.this.isDestroyed() && !LoginDncsActivity.this.isFinishing()) {
            huaweiClient.connect(LoginDncsActivity.this);
        }
        Log.i("1111", "HuaweiApiClient 连接断开");
    }


    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        //华为帐号服务当前不可用
        Log.i("1111", "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
        // Only errors the user can fix get a resolution UI, and it is posted to the main looper so
        // the dialog is shown on the UI thread.
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            final int errorCode = connectionResult.getErrorCode();
            new Handler(LoginDncsActivity.this.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    HuaweiApiAvailability apiAvailability = HuaweiApiAvailability.getInstance();
                    //可以在该接口传入错误码
                    apiAvailability.resolveError(LoginDncsActivity.this, errorCode, 1000);
                }
            });
        }
    }
    /**
     * 设置状态栏模式
     * @param activity
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        boolean result = true;
        // The window's runtime class is used so that getMethod can find the MIUI-specific
        // setExtraFlags on it.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            // This class exists only on MIUI builds; elsewhere forName throws, the catch logs it,
            // and the method returns false.
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. With the mask set to the dark-mode bit, true
            // sets that bit and false clears only that bit.
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 登录华为账号
     */
    private void signInHuawei() {
        // When the client is not connected, this starts a reconnect and returns without signing
        // in, so the user must tap the Huawei button again once the connection is up.
        if (!huaweiClient.isConnected()) {
            Log.i("1111", "支付失败，原因：HuaweiApiClient未连接");
            huaweiClient.connect(this);
            return;
        }
        // Sign-in is asynchronous, and its result is routed through SignInResultCallback.
        HuaweiId.HuaweiIdApi.signIn(LoginDncsActivity.this, huaweiClient)
                .setResultCallback(new SignInResultCallback());
    }

    /**
     * Set to 0x7CE by the WeChat button and to 0x7CF by the Huawei button; it starts at 0x7CE.
     */
    private int authType = 0x7CE;

    /**
     * Turns a Huawei sign-in result into one of three next steps: fetch the user by openId, launch
     * the system login screen, or launch the authorization screen.
     */
    class SignInResultCallback implements ResultCallback {
        @Override
        public void onResult(Object result) {
            // The cast assumes the sign-in API always delivers a SignInResult here.
            handleSignInResult((SignInResult) result);
        }

        public void handleSignInResult(SignInResult result) {
            // On success only the openId is used; the server lookup in loadHuaweiUserInfo supplies
            // the rest of the profile.
            if (result.isSuccess()) {
                //获取登录成功的帐号信息
                SignInHuaweiId huaweiAccount = result.getSignInHuaweiId();
                Log.i("HuaweiPay", "登录成功");
                loadHuaweiUserInfo(huaweiAccount.getOpenId());
            }
            //帐号未登录，拉起登录界面
            else if (result.getStatus().getStatusCode() == 2001) {
                Toast.makeText(LoginDncsActivity.this, "帐号未登录", Toast.LENGTH_SHORT).show();
                Log.i("HuaweiPay", "帐号未登录");
                Intent intent = result.getData();
                if (intent != null) {
                    startActivityForResult(intent, 1002);
                }
            }
            //帐号已登录，拉起授权界面
            else if (result.getStatus().getStatusCode() == 2002) {
                Log.i("HuaweiPay", "帐号已登录，需要用户授权");
                Toast.makeText(LoginDncsActivity.this, "帐号已登录，需要用户授权", Toast.LENGTH_SHORT).show();
                Intent intent = result.getData();
                if (intent != null) {
                    startActivityForResult(intent, 1003);
                }
            } else if (result.getStatus().getStatusCode() == 2004) {
                Intent intent = result.getData();
                if (intent != null) {
                    LoginDncsActivity.this.startActivityForResult(intent, 1005);
                }
            } else if (result.getStatus().getStatusCode() == 2005) {
            }

        }
    }

    @OnClick(R.id.login_by_huawei)
    public void onViewClicked() {
        authType = 0x7CF;
        signInHuawei();
    }

    @Override
    public void getVertifyCode(VertifyCodeDncsBean vertifyCodeDncsBean, String msg) {

    }

    @Override
    public void vertifyforget(VertifyCodeDncsBean vertifyCodeDncsBean, String msg) {

    }

    @Override
    public void register(RegisterDncsBean registerDncsBean, String msg) {

    }

    @Override
    public void login(LoginDncsBean loginDncsBean, String msg) {
        // The progress dialog is shown here and dismissed on every branch below.
        Log.i("HuaweiPay", "login: login被调用了" + new Gson().toJson(loginDncsBean));
        dialog.show();
        // Re-validates using the phone captured at click time and the password field as it reads
        // now.
        if (isSuitForNumber(phone, mEtPwd.getText().toString())) {
            // A code of 0 means success; a null bean or any other code shows the server message.
            if (null != loginDncsBean && loginDncsBean.code == 0) {
                Log.i("HuaweiPay", "login: 登录成功");
                LoginDncsBean.ObjectEntity user = loginDncsBean.object;
                SpUtil.putInt("acctId", user.userId);
                SpUtil.putString("strNickname", user.phoneNickname);
                SpUtil.putString("strAcctName", user.phoneNickname);
                SpUtil.putString("strHeadImgUrl", user.phoneHeadimgurl);
                // sex arrives as a string and must hold a decimal integer, or parseInt throws.
                SpUtil.putInt("sex", Integer.parseInt(user.sex));
                SpUtil.putString("strCountry", user.country);
                SpUtil.putString("strProvince", user.province);
                SpUtil.putString("strCity", user.city);
                // Persists the MD5 hash from the click, not the raw password.
                SpUtil.putString("pwd", password);
                SpUtil.putString("phone", phone);
                // Writing 1 makes the next launch's check in initView go straight to
                // MainDNCSActivity.
                SpUtil.putInt("isOldVersion", 1);
                MainDNCSActivity.start(this);
                finish();
                dialog.dismiss();
            } else {
                dialog.dismiss();
                Log.i("HuaweiPay", "login: 登录失败" + new Gson().toJson(loginDncsBean));
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        } else {
            Log.i("HuaweiPay", "login: isSuitForNumber失败");
            dialog.dismiss();
        }

    }

    /**
     * 微信的回调
     */
    @Override
    public void login2WX(Login2WxDncsBean login2WxDncsBean, String msg) {
        Log.i("HuaweiPay", "login2WX:login被调用了 " + new Gson().toJson(login2WxDncsBean));
        Log.i("HuaweiPay", "login2WX: msg" + msg);
        dialog.show();
        // Same success rule and storage as login, except that the WeChat nickname fills both
        // strAcctName and strNickname and no form validation is applied.
        if (null != login2WxDncsBean && login2WxDncsBean.code == 0) {
            Log.i("HuaweiPay", "login2WX: 登录成功");
            Login2WxDncsBean.ObjectEntity user = login2WxDncsBean.object;
            SpUtil.putInt("acctId", user.userId);
            SpUtil.putString("strAcctName", user.nickname);
            SpUtil.putString("strHeadImgUrl", user.headimgurl);
            SpUtil.putString("strNickname", user.nickname);
            SpUtil.putInt("sex", Integer.parseInt(user.sex));
            SpUtil.putString("strCountry", user.country);
            SpUtil.putString("strProvince", user.province);
            SpUtil.putString("strCity", user.city);
            // pwd and phone come from the fields set by a login click; this path itself never sets
            // them.
            SpUtil.putString("pwd", password);
            SpUtil.putString("phone", phone);
            SpUtil.putInt("isOldVersion", 1);
            MainDNCSActivity.start(this);
            finish();
            dialog.dismiss();
        } else {
            dialog.dismiss();
            Log.i("HuaweiPay", "login2WX: 登录失败" + new Gson().toJson(login2WxDncsBean));
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录授权返回
        if (requestCode == 1002 || requestCode == 1005) {
            //用户登录成功
            if (resultCode == Activity.RESULT_OK) {
                Log.i("HuaweiPay", "用户登录 成功");
                signInHuawei();
            }
            //用户登录失败或者未登录
            else {
                Log.i("HuaweiPay", "用户登录失败或者未登录");
            }
        } else if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i("HuaweiPay", "用户已经授权");
                // The authorization result travels back inside the returned intent rather than
                // through a new signIn call.
                SignInResult signInResultFromIntent = HuaweiId.HuaweiIdApi.getSignInResultFromIntent(data);
                if (signInResultFromIntent.isSuccess()) {
                    Log.i("HuaweiPay", "用户授权成功，直接返回帐号信息");
                    loadHuaweiUserInfo(signInResultFromIntent.getSignInHuaweiId().getOpenId());
                } else {
                    Log.i("HuaweiPay", "授权失败 失败原因:" + signInResultFromIntent.getStatus().toString());
                }
            } else {
                Log.i("HuaweiPay", "用户未授权");
            }
        }
    }

    private void loadHuaweiUserInfo(String openId) {
        // The server maps the Huawei openId to an app account and returns its profile.
        Call<HaweiLoginResponseBean> call = RetrofitManager.getService(LoginService.class).huaweiGetUserInfo(openId);
        CallbackManager.BaseCallback<HaweiLoginResponseBean> callback = new CallbackManager.BaseCallback<HaweiLoginResponseBean>(getApplicationContext(), this) {
            @Override
            public int onSuccessAndHandleData(Response<HaweiLoginResponseBean> response) {
                // Assumes a non-null body, data and userInfo; the chain fails on any missing
                // level.
                HaweiLoginResponseBean.DataBean.UserInfoBean data = response.body().getData().getUserInfo();
                // Stores a fuller profile than the other login paths and blanks pwd and phone. It
                // does not write isOldVersion, so the next launch's routing depends on the value
                // already stored.
                SpUtil.putInt("acctId", data.getAcctId());
                SpUtil.putString("strAcctName", data.getStrAcctName());
                SpUtil.putString("strHeadImgUrl", data.getStrHeadImgUrl());
                SpUtil.putString("strNickname", data.getStrNickname());
                SpUtil.putInt("sex", data.getSex());
                SpUtil.putLong("birthday", data.getBirthday());
                SpUtil.putString("strSignature", data.getStrSignature());
                SpUtil.putString("strCountry", data.getStrCountry());
                SpUtil.putString("strProvince", data.getStrProvince());
                SpUtil.putString("strCity", data.getStrCity());
                SpUtil.putInt("viewCnt", data.getViewCnt());
                SpUtil.putString("strVerifyInfo", data.getStrVerifyInfo());
                SpUtil.putInt("likeCnt", data.getLikeCnt());
                SpUtil.putInt("dislikeCnt", data.getDislikeCnt());
                SpUtil.putInt("likeCnt", data.getLikeCnt());
                SpUtil.putInt("concerneeCnt", 0);
                SpUtil.putString("pwd", "");
                SpUtil.putString("phone", "");
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {
                Toast.makeText(LoginDncsActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                MainActivity.start(LoginDncsActivity.this);
                LoginDncsActivity.this.finish();
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        };
        // enqueue runs the request on a background thread and delivers the result to the callback.
        call.clone().enqueue(callback);
    }

    private void adjustLayout() {
        // Widths are fractions of the display width, multiplied before dividing so integer math
        // keeps precision: a 1080 px screen gives 720 for the form and 810 for the button.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams loginParams = (LinearLayout.LayoutParams) mLlLogin.getLayoutParams();
        loginParams.width = defaultDisplay.getWidth() * 2 / 3;
        loginParams.gravity = Gravity.CENTER_HORIZONTAL;
        mLlLogin.setLayoutParams(loginParams);

        LinearLayout.LayoutParams btnLoginParams = (LinearLayout.LayoutParams) mLlBtnLogin.getLayoutParams();
        btnLoginParams.width = defaultDisplay.getWidth() * 3 / 4;
        btnLoginParams.gravity = Gravity.CENTER_HORIZONTAL;
        mLlBtnLogin.setLayoutParams(btnLoginParams);

        // Only the huawei Umeng channel connects the Huawei client and shows the Huawei button.
        if (GetChannelName.getUMENGChannel(LoginDncsActivity.this, "UMENG_CHANNEL").equals("huawei")){
            connectHuaweiClient();
            mHuawei.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same channel check as adjustLayout, so the client is only torn down where it could
        // have been built.
        if (GetChannelName.getUMENGChannel(LoginDncsActivity.this, "UMENG_CHANNEL").equals("huawei")){
            if (huaweiClient != null && (huaweiClient.isConnected() || huaweiClient.isConnecting())) {
                huaweiClient.disconnect();
            }
        }
    }
    /**
     * Plain launcher with no extras, so an activity started this way never takes the wx_code
     * branch in initView.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginDncsActivity.class);
        context.startActivity(intent);
    }

    /**
     * Reports Umeng authorization outcomes with toasts; onComplete also logs the returned data
     * map.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(getApplicationContext(), "Authorize succeed", Toast.LENGTH_SHORT).show();
            LogUtils.i("xyz", "微信授权返回的数据" + data);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };
}
