/*
 * Runs either account registration or a forgotten-password reset from one screen, chosen by the
 * "from" extra that start puts on the Intent. A code request starts a 60-second countdown on the
 * get-code label, and the main button checks phone, code and password locally before sending
 * register or modifyPwd. Either success leads to login3, which stores the returned profile in
 * SpUtil, reports the device online and opens MainActivity. The mode field set in initToolbar is
 * the only state choosing between the flows.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.LoginResponseBean;
import say.whatever.sunflower.responsebean.ReportOnlineBean;
import say.whatever.sunflower.retrofitservice.LoginService;
import say.whatever.sunflower.utils.DeviceUtils;
import say.whatever.sunflower.utils.MD5Utils;
import say.whatever.sunflower.utils.SpUtil;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.im_ios_toolbar_left)
    ImageView imIosToolbarLeft;
    @BindView(R.id.tv_ios_toolbar_title)
    TextView tvIosToolbarTitle;
    @BindView(R.id.ll_ios_toolbar)
    LinearLayout llIosToolbar;
    @BindView(R.id.rl_ios_toolbar)
    RelativeLayout rlIosToolbar;
    @BindView(R.id.activity_resister_tv_phone)
    EditText mEvPhone;
    @BindView(R.id.activity_resister_tv_get_code)
    TextView mTvGetCode;
    @BindView(R.id.activity_resister_et_code)
    EditText mEtCode;
    @BindView(R.id.activity_register_btn_login)
    Button mBtnRegister;
    @BindView(R.id.activity_resister_et_pwd)
    EditText mEtPwd;
    @BindView(R.id.activity_resister_ll_resister)
    LinearLayout mLlResister;
    @BindView(R.id.activity_register_ll_btn_login)
    LinearLayout mLlBtnRegsiter;
    /**
     * 1 for register and 2 for password reset, as set by initToolbar; it stays 0 for any other
     * from value, and then the main button does nothing.
     */
    private int mode;
    /**
     * Only the latest timer is kept; onDestroy cancels it so its ticks stop touching the label
     * once the screen is gone.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		// Binding must follow setContentView, since the views are looked up in the content just
		// set; initToolbar and the layout helpers below rely on these fields.
		ButterKnife.bind(this);
		// Paired with unregisterNetInvoker in onDestroy.
		CallbackManager.registerNetInvoker(this);
		initToolbar();
		adjustLayoutWidths();
		adjustStatusBarMargin();
		setMiuiStatusBarDarkMode(this, true);//设置MIUI状态栏深色模式
	}

	/**
	 * Reads the flag value by reflection from MiuiWindowManager$LayoutParams and passes it to the
	 * window's setExtraFlags; where either is absent the exception is caught and false is
	 * returned. Dark mode passes the flag as both arguments, otherwise 0 and the flag. onCreate
	 * ignores the result.
	 */
	public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
		Class clazz = activity.getWindow().getClass();
		try {
			int darkModeFlag = 0;
			Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
			darkModeFlag = field.getInt(layoutParams);
			Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
			if (darkmode) {
				extraFlagField.invoke(activity.getWindow(), darkModeFlag, darkModeFlag);//状态栏黑色字体
			} else {
				extraFlagField.invoke(activity.getWindow(), 0, darkModeFlag);//清除黑色字体
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private void adjustStatusBarMargin() {
		// getIdentifier returns 0 when the platform dimension is not found, so the lookup below is
		// skipped.
		int position = getResources().getIdentifier("status_bar_height", "dimen", "android");
		int top = -1;
		if (position > 0) {
			top = getResources().getDimensionPixelSize(position);
		}
		// The cast assumes the toolbar's parent is a LinearLayout; another parent type would throw
		// ClassCastException.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlIosToolbar.getLayoutParams();
		layoutParams.setMargins(0, top, 0, 0);
	}

	private void adjustLayoutWidths(){
		Display windowManager=getWindowManager().getDefaultDisplay();
		LinearLayout.LayoutParams LayoutParams=(LinearLayout.LayoutParams) mLlResister.getLayoutParams();
		// The form gets two thirds of the display width and the button row three quarters: a
		// 1080-pixel display gives 720 and 810. Multiplying before dividing keeps the fraction in
		// integer math.
		LayoutParams.width=windowManager.getWidth()*2/3;
		LayoutParams.gravity= Gravity.CENTER_HORIZONTAL;
		mLlResister.setLayoutParams(LayoutParams);
		LinearLayout.LayoutParams LayoutParams1=(LinearLayout.LayoutParams) mLlBtnRegsiter.getLayoutParams();
		LayoutParams1.width=windowManager.getWidth()*3/4;
		LayoutParams1.gravity= Gravity.CENTER_HORIZONTAL;
		mLlBtnRegsiter.setLayoutParams(LayoutParams1);
	}

	/**
	 * 初始化标题栏
	 */
	private void initToolbar() {
		llIosToolbar.setBackgroundColor(Color.parseColor("#ffce56"));
		String from = getIntent().getStringExtra("from");
		// Values match those passed to start; title, mode and button label are chosen together.
		if (from.equals("register")) {
			tvIosToolbarTitle.setText("注册");
			mode = 1;
			mBtnRegister.setText("注册");
		} else if (from.equals("forget_pwd")) {
			tvIosToolbarTitle.setText("忘记密码");
			mode = 2;
			mBtnRegister.setText("重置");
		}
	}

	@Override
	protected void onDestroy() {
	super.onDestroy();
	CallbackManager.unregisterNetInvoker(this);
	if (mCountDownTimer != null) {
		mCountDownTimer.cancel();
	}
	}

	/**
	 * 发送验证码
	 *
	 * @param phone
	 */
	private void sendCode(String phone) {
		// Only emptiness and a length of exactly 11 are checked, on untrimmed text, so a trailing
		// space fails the length test.
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "电话不能为空", Toast.LENGTH_SHORT).show();
		} else if (phone.length() != 11) {
			Toast.makeText(this, "电话号码有误", Toast.LENGTH_SHORT).show();
		} else {
			Call<BaseResponseBean> affirmTrade = RetrofitManager
					.getService(LoginService.class).getCode(phone,mode);
			CallbackManager.BaseCallback<BaseResponseBean> callback = new CallbackManager.BaseCallback<BaseResponseBean>(this,this) {
				@Override
				public void onFailed(int code, String msg) {
				}
				@Override
				public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
					// The countdown starts only after the request succeeds, so a failed request
					// leaves the label clickable.
					startCountDown(60);
					return 0;
				}
				@Override
				public void onSuccessAndHandleView() {
				}
			};
			// clone gives a fresh call because a Retrofit Call can run only once; enqueue runs it
			// asynchronously and reports to the callback.
			affirmTrade.clone().enqueue(callback);
		}
	}

	/**
	 * 忘记密码重置密码
	 * @param phone
	 * @param code
	 * @param pwd
	 */
	private void resetPassword(final String phone, String code, final String pwd) {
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
			final Call<BaseResponseBean> affirmTrade = RetrofitManager
					.getService(LoginService.class).modifyPwd(phone,1,2,code,MD5Utils.md5(pwd));
			CallbackManager.BaseCallback<BaseResponseBean> callback = new CallbackManager.BaseCallback<BaseResponseBean>(this,this) {
				@Override
				public void onFailed(int code, String msg) {
				}
				@Override
				public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
					return 0;
				}
				@Override
				public void onSuccessAndHandleView() {
					login3(phone, pwd);//密码修改成功直接登录重置密码的账号
				}
			};
			affirmTrade.clone().enqueue(callback);
		}
	}

	/**
	 * 注册
	 *
	 * @param phone
	 * @param code
	 * @param pwd
	 */
	private void register2(final String phone, String code, final String pwd) {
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
			final Call<BaseResponseBean> affirmTrade = RetrofitManager
					.getService(LoginService.class).register(code,phone,MD5Utils.md5(pwd));
			CallbackManager.BaseCallback<BaseResponseBean> callback = new CallbackManager.BaseCallback<BaseResponseBean>(this,this) {
				@Override
				public void onFailed(int code, String msg) {
				}
				@Override
				public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
					return 0;
				}
				@Override
				public void onSuccessAndHandleView() {
					// On success the same phone and password log straight in, so a new account
					// lands on the main screen.
					login3(phone, pwd);
				}
			};
			affirmTrade.clone().enqueue(callback);
		}
	}

	/**
	 * 启动注册界面activity
	 * @param context
	 * @param from
	 */
	public static void start(Context context, String from) {
	// from must be "register" or "forget_pwd" for initToolbar to pick a mode.
	Intent intent = new Intent(context, RegisterActivity.class);
	intent.putExtra("from", from);
	context.startActivity(intent);
	}

	/**
	 * 登录成功后上报在线状态
	 * @param acctName
	 * @param acctId
	 */
	private void reportOnlineInfo2(String acctName,int acctId) {
	// Called from login3 once the account id is known, with this device's id; its success only
	// writes a log line.
	Call<ReportOnlineBean> onlineInfo = RetrofitManager.getService(LoginService.class).reportOnlineInfo(
	DeviceUtils.getUniqueIdNoMD5(this),
	acctId,
	acctName,
	1);
	CallbackManager.BaseCallback<ReportOnlineBean> callback = new CallbackManager.BaseCallback<ReportOnlineBean>(this, this) {
	@Override
	public void onFailed(int code, String msg) {
	}
	@Override
	public int onSuccessAndHandleData(Response<ReportOnlineBean> response) {
	Log.i("TAG", "onSuccessAndHandleData: 注册成功,用户登录1次");
	return 0;
	}
	@Override
	public void onSuccessAndHandleView() {
	}
	};
	onlineInfo.clone().enqueue(callback);
	}

	/**
	 * 开始进行倒计时
	 * @param times
	 */
	private void startCountDown(long times) {

		// Runs for times seconds with a tick each second, so 60 gives 60000 ms; a tick with 42500
		// ms left shows 42, and the label stays unclickable until onFinish restores it.
		mCountDownTimer = new CountDownTimer(times * 1000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mTvGetCode.setText(millisUntilFinished / 1000 + "后获取验证码");
				mTvGetCode.setClickable(false);
			}

			@Override
			public void onFinish() {
				mTvGetCode.setText("获取验证码");
				mTvGetCode.setClickable(true);
			}

		}.start();
	}

	/**
	 * One handler serves the code label, main button and back arrow; phone, code and password are
	 * read from the fields at click time.
	 */
	@OnClick({R.id.activity_resister_tv_get_code, R.id.activity_register_btn_login, R.id.im_ios_toolbar_left})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.activity_resister_tv_get_code://获取验证码
				sendCode(mEvPhone.getText().toString());
				break;
			case R.id.activity_register_btn_login:
				if (mode == 1) {
					register2(mEvPhone.getText().toString(), mEtCode.getText().toString(),
							mEtPwd.getText().toString());
				} else if (mode == 2) {
					resetPassword(mEvPhone.getText().toString(), mEtCode.getText().toString(),
							mEtPwd.getText().toString());
				}
				break;
			case R.id.im_ios_toolbar_left:
				finish();
				break;
		}
	}

	@OnClick(R.id.activity_register_tv_regster_protol)
	public void onViewClicked() {
		ProtolActivity.start(this, 924);
	}

	/**
	 * 登录
	 * @param strAccount
	 * @param strPassword
	 */
	private void login3(final String strAccount, final String strPassword){
		// Takes the raw password and hashes it here, so callers must pass plain text.
		Call<LoginResponseBean> login = RetrofitManager.getService(LoginService.class).login(strAccount,
				MD5Utils.md5(strPassword));
		// Uses the application context, where the other requests pass the activity.
		CallbackManager.BaseCallback<LoginResponseBean> callback = new CallbackManager.BaseCallback<LoginResponseBean>(getApplicationContext(), this) {
			@Override
			public int onSuccessAndHandleData(Response<LoginResponseBean> response) {
				LoginResponseBean.Data.UserInfo userInfo = response.body().getData().getUserInfo();
				// Each profile field is saved under its own key for other screens;
				// RedPacketDetailActivity reads strHeadImgUrl. The stored pwd is the MD5 hash, not
				// the raw text.
				SpUtil.putInt("acctId",response.body().getData().getAcctId());//保存acctId
				SpUtil.putString("strAcctName",userInfo.getStrAcctName());//保存acctName
				SpUtil.putString("strHeadImgUrl",userInfo.getStrHeadImgUrl());//保存用户头像url
				SpUtil.putString("strNickname",userInfo.getStrNickname());//保存用户昵称
				SpUtil.putInt("sex",userInfo.getSex());//保存用户性别
				SpUtil.putLong("birthday",userInfo.getBirthday());//保存用户生日
				SpUtil.putString("strSignature",userInfo.getStrSignature());//保存用户个性签名
				SpUtil.putString("strCountry",userInfo.getStrCountry());//保存strCountry
				SpUtil.putString("strProvince",userInfo.getStrProvince());//保存strProvince
				SpUtil.putString("strCity",userInfo.getStrCity());//保存strCity
				SpUtil.putInt("viewCnt",userInfo.getViewCnt());//保存查看过我个人页面的人数
				SpUtil.putString("strVerifyInfo",userInfo.getStrVerifyInfo());//保存说明信息
				SpUtil.putInt("likeCnt",userInfo.getLikeCnt());//保存点赞数
				SpUtil.putInt("dislikeCnt",userInfo.getDislikeCnt());//保存点踩数
				SpUtil.putInt("likeCnt",userInfo.getLikeCnt());
				SpUtil.putInt("concerneeCnt",userInfo.getConcerneeCnt());//保存关注人的数量
				SpUtil.putString("pwd",MD5Utils.md5(strPassword));//保存用户登录密码的MD5
				SpUtil.putString("phone", strAccount);//保存手机号码
				SpUtil.putInt("isOldVersion",0);//保存用户是否为老版本
				// The online report is enqueued and not awaited, so opening the main screen does
				// not depend on its outcome.
				reportOnlineInfo2(strAccount,response.body().getData().getAcctId());//登录成功后上报在线状态
				return 0;
			}

			@Override
			public void onSuccessAndHandleView() {
				// Passes "register" as the origin for both flows, reset included.
				MainActivity.start(RegisterActivity.this, "register");
				finish();
			}

			@Override
			public void onFailed(int code, String msg) {

			}
		};
		login.clone().enqueue(callback);
	}
}
