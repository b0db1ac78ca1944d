/*
 * Runs the login screen, with two sign-in routes that both end by saving the account profile to
 * SpUtil preferences and opening MainActivity. In the password route, the phone number is checked
 * locally, then LoginService.login is called with an MD5 of the password. In the HMS route, which
 * exists only when the UMENG_CHANNEL channel is "huawei", a HuaweiApiClient is connected and
 * HuaweiId sign-in is run. Any resolution screens it needs are sent back through onActivityResult,
 * and the returned openId is exchanged via huaweiGetUserInfo. A stored acctId skips the form and
 * forwards at once, honouring a "type" query parameter on the launch URI.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.lang.reflect.Method;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.saywhatever_common_base.base.listener.Complete;
import com.example.saywhatever_common_base.base.mvp.RequestCallBack;
import com.example.saywhatever_common_base.base.utils.DoubleClickExitHelper;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.widget.PromptDialog;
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

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.base.BaseActivityWithTitle;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.model.LoginModel;
import say.whatever.sunflower.responsebean.HaweiLoginResponseBean;
import say.whatever.sunflower.responsebean.LoginHuanxinBean;
import say.whatever.sunflower.responsebean.LoginResponseBean;
import say.whatever.sunflower.retrofitservice.LoginService;
import say.whatever.sunflower.utils.GetChannelName;
import say.whatever.sunflower.utils.MD5Utils;
import say.whatever.sunflower.utils.SpUtil;

/**
 * 登录
 */
public class LoginActivity extends BaseActivityWithTitle implements HuaweiApiClient.ConnectionCallbacks,
        HuaweiApiClient.OnConnectionFailedListener {
    @BindView(R.id.ll_ios_toolbar_left)
    LinearLayout left;
    /**
     * Data URI of the launching intent. It is read in onCreate and read again after a password
     * login, so the same "type" query value picks the MainActivity section on both paths.
     */
    private Uri intentData;
    @BindView(R.id.activity_login_tv_phone)
    EditText mEtPhone;
    @BindView(R.id.activity_login_et_pwd)
    EditText mEtPwd;
    @BindView(R.id.activity_login_iv_eyes)
    ImageView mIvEyes;
    @BindView(R.id.activity_login_ll_btn_login)
    LinearLayout mLlBtnLogin;
    @BindView(R.id.activity_login_ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.login_by_huawei)
    RelativeLayout mHuawei;
    // 是否可见
    private boolean passwordVisible;
    /**
     * Created in onCreate and used only from the confirmation dialog shown in onKeyDown.
     */
    private DoubleClickExitHelper doubleClickExitHelper;
    /**
     * Stays null unless the channel check in initLayout calls adjustStatusBarMargin. signInHuawei
     * and the connection callbacks assume it has been built.
     */
    private HuaweiApiClient huaweiApiClient;
    @BindView(R.id.rl_ios_toolbar)
    RelativeLayout rlIosToolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        intentData = getIntent().getData();
        // An acctId other than the -1 default means a login was saved earlier, so the activity
        // forwards to MainActivity and finishes. finish() does not return, so the binding and
        // layout setup below still run.
        if (SpUtil.getInt("acctId", -1) != -1) {
            if (intentData != null) {
                String id1 = intentData.getQueryParameter("type");
                LogUtils.i("qq", id1);
                String host = intentData.getHost();
                String path = intentData.getPath();
                String id = intentData.getQueryParameter("type");
                String scheme = intentData.getScheme();
                Log.i("qq", "host: " + host);
                Log.i("qq", "path: " + path);
                Log.i("qq", "scheme: " + scheme);
                Log.i("qq", "id1: " + id);
                // Switching on a null String throws NullPointerException, so a missing parameter
                // becomes "" and falls to the default case. For example, a URI with ?type=dubbing
                // opens MainActivity with "dubbing", and ?type=abc opens it with no section.
                switch (id1 == null ? "" : id1) {
                    case "spoken":
                        MainActivity.start(this, "spoken");    //口语训练
                        finish();
                        break;
                    case "wordsLearn":
                        MainActivity.start(this, "wordsLearn");     //词汇学习
                        finish();
                        break;
                    case "dubbing":
                        MainActivity.start(this, "dubbing");    //趣味配音
                        finish();
                        break;
                    case "class":
                        MainActivity.start(this, "class");      //主题课堂
                        finish();
                        break;
                    case "takePicture":
                        MainActivity.start(this, "takePicture");    //拍照搜题
                        finish();
                        break;
                    default:
                        MainActivity.start(this);
                        finish();
                        break;
                }
            } else {
                MainActivity.start(this);
                finish();
            }
        }
        // ButterKnife.bind must run before initLayout, because initLayout reads the bound views
        // mLlLogin, mLlBtnLogin, left and mHuawei.
        doubleClickExitHelper = new DoubleClickExitHelper(this);
        ButterKnife.bind(this);
        loginModel = new LoginModel();
        initLayout();
        setMiuiStatusBarDarkMode(this, true);//黑色的字体
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client is built only for the "huawei" channel, so only then is there a connected or
        // connecting client to release.
        if (GetChannelName.getUMENGChannel(this, "UMENG_CHANNEL").equals("huawei")) {
            if (huaweiApiClient != null && (huaweiApiClient.isConnected() || huaweiApiClient.isConnecting())) {
                huaweiApiClient.disconnect();
            }
        }
    }

    /**
     * Builds a HuaweiApiClient with the default HuaweiId sign-in options and registers this
     * activity for both connection callbacks. It then starts connecting, and the result arrives in
     * onConnected or onConnectionFailed.
     */
    private void adjustStatusBarMargin() {
        HuaweiIdSignInOptions signInOptions = new HuaweiIdSignInOptions.Builder(HuaweiIdSignInOptions.DEFAULT_SIGN_IN).build();
        huaweiApiClient = new HuaweiApiClient.Builder(this).addApi(HuaweiId.SIGN_IN_API, signInOptions)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        huaweiApiClient.connect(this);
    }


    /**
     * Once the client connects, runs the HMSAgent update check. The result code is only logged.
     */
    @Override
    public void onConnected() {
        Log.i("1111", "HuaweiApiClient 连接成功");
        HMSAgent.checkUpdate(LoginActivity.this, new CheckUpdateHandler() {

            @Override
            public void onResult(int rst) {
                LogUtils.i("check app update rst:" +
                        rst);
            }
        });
    }

    /**
     * Reconnects after a suspension unless the activity is finishing or destroyed, so a dying
     * activity does not start a new connection. isDestroyed needs API 17, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onConnectionSuspended(int i) {
        // Huawei Api Client重连
        if (!isDestroyed() && !isFinishing()) {
            huaweiApiClient.connect(this);
        }
        Log.i("1111", "HuaweiApiClient 连接断开");
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Log.i("1111", "HuaweiApiClient连接失败，错误码：" + connectionResult.getErrorCode());
        if (HuaweiApiAvailability.getInstance().isUserResolvableError(connectionResult.getErrorCode())) {
            int errorCode = connectionResult.getErrorCode();
            // Only errors the HMS library reports as user-resolvable get the resolution UI. It is
            // posted to a main-looper Handler so that resolveError runs on the UI thread whatever
            // thread delivered the failure.
            new Handler(getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    HuaweiApiAvailability.getInstance().resolveError(LoginActivity.this, errorCode, 1000);
                }
            });
        }
    }

    /**
     * Uses reflection to set or clear the status bar dark-mode extra flag on windows that have the
     * named MiuiWindowManager layout class. It returns true only when the lookup and the invoke
     * both succeed. On other windows, the exception is printed and false is returned.
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean isDarkMode) {
        boolean result = false;
        Class clazz = activity.getWindow().getClass();
        try {
            // If this class is absent, Class.forName throws, and the catch leaves result false.
            Class miuipamirClazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so getInt ignores its argument.
            int EXTRA_FLAG_STATUS_BAR_DARK_MODE = miuipamirClazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(miuipamirClazz);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The flag is also passed as the mask. Passing it as the value sets the bit, and
            // passing 0 clears only that bit, leaving other extra flags unchanged.
            extraFlagField.invoke(activity.getWindow(), isDarkMode ? EXTRA_FLAG_STATUS_BAR_DARK_MODE : 0, EXTRA_FLAG_STATUS_BAR_DARK_MODE);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    @Override
    public String setTitle() {
        return "登录";
    }

    @Override
    public int setRightImageResouce() {
        return 0;
    }

    /**
     * Sizes the two login containers from the display width and centres them. It also hides the
     * left toolbar item and, on the "huawei" channel only, builds the HMS client and shows the HMS
     * login button.
     */
    private void initLayout() {
        WindowManager wm = this.getWindowManager();
        Display display = wm.getDefaultDisplay();
        LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) mLlLogin.getLayoutParams();
        // Integer arithmetic: on a 1080-pixel-wide display, the form gets 1080*2/3 = 720 and the
        // button row gets 1080*3/4 = 810.
        layoutParam.width = display.getWidth() * 2 / 3;
        layoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        mLlLogin.setLayoutParams(layoutParam);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlBtnLogin.getLayoutParams();
        layoutParams.width = display.getWidth() * 3 / 4;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mLlBtnLogin.setLayoutParams(layoutParams);
        left.setVisibility(View.GONE);
        // The HMS login button is made visible only here, so its click handler is reachable only
        // after adjustStatusBarMargin has built huaweiApiClient.
        if (GetChannelName.getUMENGChannel(this, "UMENG_CHANNEL").equals("huawei")) {
            adjustStatusBarMargin();
            mHuawei.setVisibility(View.VISIBLE);
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    /**
     * Like start(Context), but also attaches the given string as an Intent extra named "type".
     */
    public static void start(Context context, String type) {
        Intent starter = new Intent(context, LoginActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    LoginModel loginModel;

    /**
     * One handler for four views: the eye icon toggles password visibility, the login button
     * starts the password login, and the other two open RegisterActivity in "forget_pwd" or
     * "register" mode.
     */
    @OnClick({R.id.activity_login_iv_eyes, R.id.activity_login_btn_login, R.id.activity_login_btn_forget_pwd, R.id.activity_login_tv_quick_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_login_iv_eyes:
                // passwordVisible starts false, so the first tap reveals the password.
                // HideReturnsTransformationMethod shows the text as typed, and
                // PasswordTransformationMethod masks it again.
                if (passwordVisible) {  //现在可见，点击变不可见
                    mIvEyes.setImageResource(R.mipmap.con_icon_password_disable);
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordVisible = false;
                } else {    //现在不可见，点击变可见
                    mIvEyes.setImageResource(R.mipmap.con_icon_eye_default);
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordVisible = true;
                }
                break;
            case R.id.activity_login_btn_login:
                Log.i("HuaweiPay", "onViewClicked: login被调用了");
                login2(mEtPhone.getText().toString(), mEtPwd.getText().toString());
                break;
            case R.id.activity_login_btn_forget_pwd:
                RegisterActivity.start(LoginActivity.this, "forget_pwd");
                break;
            case R.id.activity_login_tv_quick_register:
                RegisterActivity.start(LoginActivity.this, "register");
                break;
        }
    }

    /**
     * Receives the result of HuaweiId sign-in from signInHuawei. A success continues into
     * loadHuaweiUserInfo. Status codes that need a user step launch the intent carried by the
     * result, using request codes 1002, 1003 or 1005, which onActivityResult matches.
     */
    class SignInResultCallback implements ResultCallback {
        @Override
        public void onResult(Object result) {
            handleSignInResult((SignInResult) result);
        }

        public void handleSignInResult(SignInResult result) {
            if (result.isSuccess()) {
                // 帐号登录成功
                SignInHuaweiId signInHuaweiId = result.getSignInHuaweiId();
                Log.i("HuaweiPay", "登录成功");
                // The openId is the only sign-in value passed on to the server lookup.
                loadHuaweiUserInfo(signInHuaweiId.getOpenId());
            } else if (result.getStatus().getStatusCode() == 2001) {
                // 弹框提示用户接入华为帐号去登录帐号
                Toast.makeText(LoginActivity.this, "帐号未登录", Toast.LENGTH_SHORT).show();
                Log.i("HuaweiPay", "帐号未登录");
                Intent intent = result.getData();
                if (intent != null) {
                    // The result may carry no intent, in which case nothing is launched and the
                    // flow stops here.
                    startActivityForResult(intent, 1002);
                }
            } else if (result.getStatus().getStatusCode() == 2002) {
                // 弹框提示用户登录并授权
                Log.i("HuaweiPay", "帐号已登录，需要用户授权");
                Toast.makeText(LoginActivity.this, "帐号已登录，需要用户授权", Toast.LENGTH_SHORT).show();
                Intent intent = result.getData();
                if (intent != null) {
                    startActivityForResult(intent, 1003);
                }
            } else if (result.getStatus().getStatusCode() == 2004) {
                // Handled like 2001, but with request code 1005, which onActivityResult treats the
                // same as 1002 and retries sign-in on success.
                Intent intent = result.getData();
                if (intent != null) {
                    startActivityForResult(intent, 1005);
                }
            } else if (result.getStatus().getStatusCode() == 2005) {
            }
        }
    }


    @OnClick(R.id.login_by_huawei)
    public void onViewClicked() {
        signInHuawei();
    }

    /**
     * Signs in only when the client is connected. Otherwise it starts a new connection and the
     * user has to tap again, because onConnected does not restart sign-in.
     */
    private void signInHuawei() {
        if (huaweiApiClient.isConnected()) {
            HuaweiId.HuaweiIdApi.signIn(this, huaweiApiClient)
                    .setResultCallback(new SignInResultCallback());
        } else {
            Log.i("1111", "支付失败，原因：HuaweiApiClient未连接");
            huaweiApiClient.connect(this);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 用户接入华为帐号去登录帐号
        if (requestCode == 1002 || requestCode == 1005) {
            // After the user finished the HMS login screen (1002) or the 2004 step (1005), sign-in
            // is rerun from the start to get a fresh SignInResult.
            if (resultCode == Activity.RESULT_OK) {
                Log.i("HuaweiPay", "用户登录 成功");
                signInHuawei();
            } else {
                Log.i("HuaweiPay", "用户登录失败或者未登录");
            }
        } else if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                Log.i("HuaweiPay", "用户已经授权");
                // For the authorisation screen (1003), the sign-in result is carried by the
                // returned intent, so it is read from data rather than by signing in again.
                SignInResult result = HuaweiId.HuaweiIdApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    // 登录鉴权成功
                    Log.i("HuaweiPay", "用户授权成功，直接返回帐号信息");
                    loadHuaweiUserInfo(result.getSignInHuaweiId().getOpenId());
                } else {
                    // 登录鉴权失败
                    Log.i("HuaweiPay", "授权失败 失败原因:" + result.getStatus().toString());
                }
            } else {
                // 登录鉴权取消
                Log.i("HuaweiPay", "用户未授权");
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // For key code 4, the event is consumed and a confirmation dialog is shown. Its Complete
        // callback passes the same key event to DoubleClickExitHelper. Other keys go to the
        // default handling.
        if (keyCode == 4) {
            final PromptDialog promptDialog = new PromptDialog(this, "确定退出随便说?", new Complete() {
                @Override
                public boolean complete() {
                    return doubleClickExitHelper.onKeyDown(keyCode, event);
                }
            });
            promptDialog.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Validates the form and shows a toast for the first problem found. The account must be
     * non-empty and exactly 11 characters, and the password must be non-empty after trim. For
     * example, "12345" fails on length, and an 11-character number with a password of only spaces
     * fails on the password.
     */
    public boolean isSuitForNumber(String account, String pwd) {
        if (!TextUtils.isEmpty(account)) {
            if (account.length() != 11) {
                Toast.makeText(this, "电话号码有误", Toast.LENGTH_SHORT).show();
            } else {
                if (!TextUtils.isEmpty(pwd.trim())) {
                    return true;
                } else {
                    Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
        }
        return false;
    }


    /**
     * 登入
     *
     * @param account
     * @param pwd
     */
    private void login2(final String account, final String pwd) {

        // Password login. The dialog is shown first and dismissed on every exit: on a failed check
        // here, in onSuccessAndHandleView, or in onFailed.
        Log.i("HuaweiPay", "login: login被调用了");
        dialog.show();
        if (!isSuitForNumber(account, pwd)) {
            Log.i("HuaweiPay", "login: 密码校验失败");
            dialog.dismiss();
            return;
        }

        // Only the MD5 of the password is sent. The same hash is stored under "pwd" on success.
        Call<LoginResponseBean> call = RetrofitManager.getService(LoginService.class).login(account, MD5Utils.md5(pwd));
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<LoginResponseBean>(getApplicationContext(), this) {
            @Override
            public int onSuccessAndHandleData(Response<LoginResponseBean> response) {
                LoginResponseBean.Data.UserInfo userInfoBean = response.body().getData().getUserInfo();
                // Each profile field of the response is written to SpUtil. The acctId written here
                // is the value onCreate checks to skip this screen on the next launch.
                SpUtil.putInt("acctId", response.body().getData().getAcctId());
                SpUtil.putString("strAcctName", userInfoBean.getStrAcctName());
                SpUtil.putString("strHeadImgUrl", userInfoBean.getStrHeadImgUrl());
                SpUtil.putString("strNickname", userInfoBean.getStrNickname());
                SpUtil.putInt("sex", userInfoBean.getSex());
                SpUtil.putLong("birthday", userInfoBean.getBirthday());
                SpUtil.putString("strSignature", userInfoBean.getStrSignature());
                SpUtil.putString("strCountry", userInfoBean.getStrCountry());
                SpUtil.putString("strProvince", userInfoBean.getStrProvince());
                SpUtil.putString("strCity", userInfoBean.getStrCity());
                SpUtil.putInt("viewCnt", userInfoBean.getViewCnt());
                SpUtil.putString("strVerifyInfo", userInfoBean.getStrVerifyInfo());
                SpUtil.putInt("likeCnt", userInfoBean.getLikeCnt());
                SpUtil.putInt("dislikeCnt", userInfoBean.getDislikeCnt());
                SpUtil.putInt("concerneeCnt", userInfoBean.getConcerneeCnt());
                SpUtil.putString("pwd", MD5Utils.md5(pwd));
                SpUtil.putString("phone", account);
                SpUtil.putInt("isOldVersion", 0);
                // After the profile is saved, the account id and nickname are passed to loginHX
                // through loginHuanxin.
                loginHuanxin(response.body().getData().getAcctId(), userInfoBean.getStrNickname());
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {
                dialog.dismiss();
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                //首页跳转
                if (intentData != null) {
                    // Same "type" mapping as in onCreate, applied after a fresh password login. A
                    // null or unknown value opens MainActivity without a section.
                    String id = intentData.getQueryParameter("type");
                    switch (id == null ? "" : id) {
                        case "spoken":
                            MainActivity.start(LoginActivity.this, "spoken");    //口语训练
                            finish();
                            break;
                        case "wordsLearn":
                            MainActivity.start(LoginActivity.this, "wordsLearn");     //词汇学习
                            finish();
                            break;
                        case "dubbing":
                            MainActivity.start(LoginActivity.this, "dubbing");    //趣味配音
                            finish();
                            break;
                        case "class":
                            MainActivity.start(LoginActivity.this, "class");      //主题课堂
                            finish();
                            break;
                        case "takePicture":
                            MainActivity.start(LoginActivity.this, "takePicture");    //拍照搜题
                            finish();
                            break;
                        default:
                            MainActivity.start(LoginActivity.this);
                            finish();
                            break;
                    }
                } else {
                    MainActivity.start(LoginActivity.this);
                    finish();
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                Log.i("HuaweiPay", "login: onFailed" + message);
                dialog.dismiss();
            }
        };
        // enqueue runs on a clone, so the Call built above is never executed itself, and the
        // request runs asynchronously with results delivered to baseCallback.
        call.clone().enqueue(baseCallback);
    }


    /**
     * 环信登入
     */
    private void loginHuanxin(int acctId, String strNickname) {
        // Passes the account id, the nickname and 0 to loginHX. A successful response is cast to
        // LoginHuanxinBean.DataBean and handed to onHuanxinData.
        loginModel.loginHX(acctId, strNickname, 0, new RequestCallBack() {
            @Override
            public void success(Object response) {
                LoginHuanxinBean.DataBean data = (LoginHuanxinBean.DataBean) response;
                onHuanxinData(data);
            }

            @Override
            public void beforeRequest() {

            }

            @Override
            public void onError(String message) {
            }

            public void onHuanxinData(LoginHuanxinBean.DataBean data) {
            }
        });
    }


    /**
     * Exchanges an HMS openId for the app's account through huaweiGetUserInfo, then saves the
     * profile under the same SpUtil keys as the password login. Both HMS paths reach it: the
     * direct sign-in success and the authorisation result in onActivityResult.
     */
    private void loadHuaweiUserInfo(String openId) {
        Call<HaweiLoginResponseBean> call = RetrofitManager.getService(LoginService.class).huaweiGetUserInfo(openId);
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<HaweiLoginResponseBean>(getApplicationContext(), this) {
            @Override
            public int onSuccessAndHandleData(Response<HaweiLoginResponseBean> response) {
                HaweiLoginResponseBean.DataBean.UserInfoBean userInfoBean = response.body().getData().getUserInfo();
                // acctId here comes from the user-info object, whereas the password login takes it
                // from the data object.
                SpUtil.putInt("acctId", userInfoBean.getAcctId());
                SpUtil.putString("strAcctName", userInfoBean.getStrAcctName());
                SpUtil.putString("strHeadImgUrl", userInfoBean.getStrHeadImgUrl());
                SpUtil.putString("strNickname", userInfoBean.getStrNickname());
                SpUtil.putInt("sex", userInfoBean.getSex());
                SpUtil.putLong("birthday", userInfoBean.getBirthday());
                SpUtil.putString("strSignature", userInfoBean.getStrSignature());
                SpUtil.putString("strCountry", userInfoBean.getStrCountry());
                SpUtil.putString("strProvince", userInfoBean.getStrProvince());
                SpUtil.putString("strCity", userInfoBean.getStrCity());
                SpUtil.putInt("viewCnt", userInfoBean.getViewCnt());
                SpUtil.putString("strVerifyInfo", userInfoBean.getStrVerifyInfo());
                SpUtil.putInt("likeCnt", userInfoBean.getLikeCnt());
                SpUtil.putInt("dislikeCnt", userInfoBean.getDislikeCnt());
                SpUtil.putInt("likeCnt", userInfoBean.getLikeCnt());
                // Instead of coming from the response, concerneeCnt is set to 0 and pwd and phone
                // are set to empty strings. This overwrites any values saved by an earlier
                // password login.
                SpUtil.putInt("concerneeCnt", 0);
                SpUtil.putString("pwd", "");
                SpUtil.putString("phone", "");
                SpUtil.putInt("isOldVersion", 0);
                // As with the password route, the saved account id and nickname are passed on to
                // loginHuanxin.
                loginHuanxin(userInfoBean.getAcctId(), userInfoBean.getStrNickname());
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {
                // Unlike the password route, this path ignores the launch URI's "type" and always
                // opens MainActivity without a section.
                Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
                //首页跳转
                MainActivity.start(LoginActivity.this);
                finish();
            }

            @Override
            public void onFailed(int errorCode, String message) {
            }
        };
        // Same clone-and-enqueue pattern as login2, so each lookup runs as a fresh asynchronous
        // call.
        call.clone().enqueue(baseCallback);
    }
}
