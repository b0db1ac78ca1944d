/*
 * Runs one screen for two flows, phone registration and password reset, picked by the "from"
 * intent extra in initTitleBar, which sets flowType, the title and the button label. Requesting a
 * code validates the phone, asks mPresenter for a code and, on success, starts a 60 second
 * countdown on the code button. Submitting validates input and saves the phone and MD5Utils.md5
 * password hash in fields, because the later asynchronous callbacks read them. Registration runs
 * register, then login; reset runs vertifyforget, then updateUserInfo, then login. A successful
 * login writes the profile into SpUtil, opens MainDNCSActivity and finishes this screen.
 */
package say.whatever.sunflower.activity.dncs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import say.whatever.R;
import say.whatever.sunflower.Iview.IRegisterView;
import say.whatever.sunflower.Iview.UpdateUserInfoIView;
import say.whatever.sunflower.activity.ProtolActivity;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.RegisterDncsPresenter;
import say.whatever.sunflower.presenter.UpdateUserInfoDncsPresenter;
import say.whatever.sunflower.responsebean.DncsCommonBean;
import say.whatever.sunflower.responsebean.Login2WxDncsBean;
import say.whatever.sunflower.responsebean.LoginDncsBean;
import say.whatever.sunflower.responsebean.RegisterDncsBean;
import say.whatever.sunflower.responsebean.VertifyCodeDncsBean;
import say.whatever.sunflower.utils.AnimationUitl;
import say.whatever.sunflower.utils.MD5Utils;
import say.whatever.sunflower.utils.SpUtil;

public class RegisterDncsActivity
        extends BaseActivity<RegisterDncsPresenter>
        implements IRegisterView, UpdateUserInfoIView {

    @BindView(R.id.activity_resister_tv_phone)
    EditText mEvPhone;
    @BindView(R.id.activity_resister_et_code)
    EditText mEtCode;
    @BindView(R.id.activity_resister_et_pwd)
    EditText mEtPwd;
    @BindView(R.id.activity_resister_ll_resister)
    LinearLayout mLlResister;
    @BindView(R.id.activity_resister_tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.activity_register_ll_btn_login)
    LinearLayout mLlBtnRegsiter;
    @BindView(R.id.activity_register_btn_login)
    Button mBtnRegister;
    private TitleBarLayout titleBar;
    /**
     * Copy of the "from" extra; sendVertifyCode compares it again to choose the purpose string
     * sent with the code request.
     */
    private String          from;
    // 流程时序 1注册  2 忘记密码
    private int             flowType;
    /**
     * Phone and hashed password stored by submitRegister or submitForgetPwd and read by the
     * register, vertifyforget, updateUserInfo and login callbacks.
     */
    private String phone;
    private String password;
    /**
     * Kept so onDestroy can cancel a countdown still running.
     */
    private CountDownTimer mCountDownTimer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_dncs;
    }

    @Override
    protected void initView() {
        // Binding has to come first, because initTitleBar and adjustLayoutWidths read bound views
        // such as mBtnRegister and mLlResister.
        ButterKnife.bind(this);
        // Paired with unregisterNetInvoker in onDestroy.
        CallbackManager.registerNetInvoker(this);
        initTitleBar();

        adjustLayoutWidths();
        setMiuiStatusBarDarkMode(this, true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected RegisterDncsPresenter getPresenter() {
        // The activity passes itself as the view, so the presenter's results come back through the
        // IRegisterView methods below.
        return new RegisterDncsPresenter(this);
    }


    private void initTitleBar() {
        from = getIntent().getStringExtra("from");
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(getResources().getColor(R.color.black_000000));
        titleBar.setTitltBold(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        // A null "from" extra would throw here; any other unknown value leaves the title unset and
        // flowType at 0.
        if (from.equals("register")) {
            titleBar.setTitle("注册");
            flowType = 1;
            mBtnRegister.setText("注册");
        } else if (from.equals("forget_pwd")) {
            titleBar.setTitle("忘记密码");
            flowType = 2;
            mBtnRegister.setText("重置");
        }

    }

    private void goBack() {
        // On API 21 and later, finishAfterTransition plays any return transition before finishing.
        // Older versions finish at once and then run AnimationUitl.AlphaToStart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
            AnimationUitl.AlphaToStart(this);
        }
    }

    /**
     * 设置Miui状态栏字体颜色
     */
    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        boolean result = true;
        // The flag is found by reflection: a static int is read from a vendor LayoutParams class,
        // then the window's setExtraFlags(value, mask) is called with that flag as the mask.
        // Passing the flag as the value turns dark mode on, and passing 0 clears it. On a device
        // without that class or method, the exception is caught and the method returns false.
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    private void adjustLayoutWidths() {

        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlResister.getLayoutParams();
        // Multiplies before dividing in integer math, so a display 1080 pixels wide gives a form
        // 720 wide and a button row 810 wide, both centered.
        layoutParams.width = defaultDisplay.getWidth() * 2 / 3;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mLlResister.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mLlBtnRegsiter.getLayoutParams();
        layoutParams2.width = defaultDisplay.getWidth() * 3 / 4;
        layoutParams2.gravity = Gravity.CENTER_HORIZONTAL;
        mLlBtnRegsiter.setLayoutParams(layoutParams2);
    }

    private void sendVertifyCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
        } else if (phone.length() != 11) {
            Toast.makeText(this, "电话号码有误", Toast.LENGTH_SHORT).show();
        } else {
            // The server purpose string is "register" or "forget"; if "from" matches neither, no
            // request is sent.
            if (from.equals("register")) {
                mPresenter.getVertifyCode(phone, "register");
            } else if (from.equals("forget_pwd")) {
                mPresenter.getVertifyCode(phone, "forget");
            }
        }
    }

    private void submitForgetPwd(String phone, String code, String pwd) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
        } else if (phone.length() != 11) {
            Toast.makeText(this, "电话号码有误", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEtCode.getText().toString())) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEtPwd.getText().toString().trim())) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!mEtPwd.getText().toString().trim().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$")) {
            Toast.makeText(this, "密码格式有误", Toast.LENGTH_SHORT).show();
        } else {
            this.phone = phone;
            this.password = MD5Utils.md5(pwd);
            // Only the code is sent at this step; the stored phone and hash are used once the code
            // is confirmed.
            mPresenter.vertifyforget(code);
        }

    }

    private void submitRegister(String phone, String code, String pwd) {
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
        } else if (phone.length() != 11) {
            Toast.makeText(this, "电话号码有误", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEtCode.getText().toString())) {
            Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(mEtPwd.getText().toString().trim())) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
        } else if (!mEtPwd.getText().toString().trim().matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,18}$")) {
            Toast.makeText(this, "密码格式有误", Toast.LENGTH_SHORT).show();
        } else {
            this.phone = phone;
            this.password = MD5Utils.md5(pwd);
            // Also stored in fields so that register() can log in with the same credentials.
            mPresenter.register(phone, MD5Utils.md5(pwd), code);
        }
    }

    @OnClick({R.id.activity_resister_tv_get_code, R.id.activity_register_btn_login})
    public void onViewClicked(View view) {
        // Both ids are wired to this method by the generated binding, so the view id selects the
        // action.
        switch (view.getId()) {
            case R.id.activity_resister_tv_get_code:
                sendVertifyCode(mEvPhone.getText().toString());
                break;
            case R.id.activity_register_btn_login:
                if (flowType == 1) {
                    submitRegister(mEvPhone.getText().toString(), mEtCode.getText().toString(), mEtPwd.getText().toString());
                } else if (flowType == 2) {
                    submitForgetPwd(mEvPhone.getText().toString(), mEtCode.getText().toString(), mEtPwd.getText().toString());
                }
                break;
        }
    }

    /**
     * Passing "register" or "forget_pwd" as "from" selects the flow that initTitleBar sets up.
     */
    public static void start(Context context, String from) {
        Intent intent = new Intent(context, RegisterDncsActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @OnClick(R.id.protol)
    public void onViewClicked() {
        // Opens ProtolActivity with the value 924.
        ProtolActivity.start(this, 924);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and cancelling the timer stop late network results and countdown ticks
        // from reaching a destroyed activity.
        CallbackManager.unregisterNetInvoker(this);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void getVertifyCode(VertifyCodeDncsBean bean, String msg) {
        Log.i("RegisterDncs", "getVertifyCode: " + new Gson().toJson(bean));
        // A code of 0 means success in all the response beans handled here; any other code or a
        // null bean shows the message.
        if (bean != null && bean.code == 0) {
            // Sixty seconds becomes 60000 ms ticking every 1000 ms; see startCountdown.
            startCountdown(60);
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void vertifyforget(VertifyCodeDncsBean bean, String msg) {
        Log.i("RegisterDncs", "vertifyforget: " + new Gson().toJson(bean));
        if (bean != null && bean.code == 0) {
            // The confirmed code leads to an account update carrying the stored phone and hashed
            // password. This activity is also the UpdateUserInfoIView, so the result arrives in
            // updateUserInfo.
            new UpdateUserInfoDncsPresenter(this).updateUserInfo(-1, phone, password, "", "");
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void updateUserInfo(DncsCommonBean bean, String msg) {
        Log.i("RegisterDncs", "updateUserInfo: " + new Gson().toJson(bean));
        if (bean != null && bean.code == 0) {
            // Both flows end with the same login call using the stored credentials.
            mPresenter.login(phone, password);
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void register(RegisterDncsBean bean, String msg) {
        Log.i("RegisterDncs", "register: " + new Gson().toJson(bean));
        if (bean != null && bean.code == 0) {
            mPresenter.login(phone, password);
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Left empty; this screen has no WeChat login path.
     */
    @Override
    public void login2WX(Login2WxDncsBean bean, String msg) {

    }

    @Override
    public void login(LoginDncsBean bean, String msg) {
        if (bean != null && bean.code == 0) {
            LoginDncsBean.ObjectEntity object = bean.object;
            // The server profile is copied into SpUtil under fixed keys, and "pwd" receives the
            // hash, not the typed password.
            SpUtil.putInt("acctId", object.userId);
            SpUtil.putString("strAcctName", object.phoneNickname);
            SpUtil.putString("strNickname", object.phoneNickname);
            SpUtil.putString("strHeadImgUrl", object.phoneHeadimgurl);
            // sex arrives as a String and is parsed to an int; a value that is not numeric throws
            // NumberFormatException.
            SpUtil.putInt("sex", Integer.parseInt(object.sex));
            SpUtil.putString("strCountry", object.country);
            SpUtil.putString("strProvince", object.province);
            SpUtil.putString("strCity", object.city);
            SpUtil.putString("pwd", password);
            SpUtil.putString("phone", phone);
            SpUtil.putInt("isOldVersion", 1);
            // finish() removes this screen from the back stack, so back navigation from the main
            // screen does not return here.
            MainDNCSActivity.start(this);
            finish();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }


    private void startCountdown(long seconds) {
        // The text shows whole seconds left. For example, 45300 ms remaining displays as
        // "45后获取验证码", because the division truncates.
        mCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mTvGetCode.setText(millisUntilFinished / 1000 + "后获取验证码");
                // The code button stays unclickable while ticking, so no second request or second
                // timer starts until onFinish re-enables it.
                mTvGetCode.setClickable(false);
            }

            @Override
            public void onFinish() {
                mTvGetCode.setText("获取验证码");
                mTvGetCode.setClickable(true);
            }
        }.start();

    }
}
