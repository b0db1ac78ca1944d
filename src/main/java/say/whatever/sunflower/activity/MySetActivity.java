/*
 * Settings screen for auto pronunciation correction, cache size and cleanup, update checks, the
 * terms page, address management, logout, and switching between two app versions that each have
 * their own login screen. The auto-correction state is kept in SPUtils as an inverted "closed"
 * flag, while account and version keys live in SpUtil. initView binds the views, sets up the
 * switch and reads "isOldVersion". initData shows the app version and the cache size. Both logout
 * and version switching wipe the stored profile through clearUserData before leaving the screen.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.activity.WebViewActivity;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.SPUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.utils.Util;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.tencent.bugly.beta.Beta;

import org.litepal.crud.DataSupport;

import say.whatever.R;
import say.whatever.sunflower.activity.dncs.LoginDncsActivity;
import say.whatever.sunflower.responsebean.LocalSpeakRecord;
import say.whatever.sunflower.responsebean.LocalWordsRecord;
import say.whatever.sunflower.utils.DataCleanManager;
import say.whatever.sunflower.utils.GetChannelName;
import say.whatever.sunflower.utils.SpUtil;

public class MySetActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    @BindView(R.id.tv_isOld)
    TextView tv_isOld;
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    private String versionName;
    /**
     * showToast stays false until the switch has been set from storage, which keeps the initial
     * setChecked from popping a toast.
     */
    private boolean showToast;
    @BindView(R.id.activity_my_set_version)
    TextView mTvVersion;
    @BindView(R.id.activity_my_set_store)
    TextView mStore;
    /**
     * oldVersion is -1 when nothing is stored. A value of 1 selects the old-version label and the
     * LoginActivity path.
     */
    private int oldVersion;
    @BindView(R.id.activity_set_login_out)
    RelativeLayout relativeLogout;
    @BindView(R.id.activity_set_back_old)
    RelativeLayout activity_set_back_old;
    @BindView(R.id.switch_auto_evaluating)
    Switch switch_auto_evaluating;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_set;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

        relativeLogout.setOnClickListener(this);
        switch_auto_evaluating.setOnCheckedChangeListener(this);
        // The stored flag means "closed", so it is inverted here. With the default false the
        // switch starts checked. If setChecked changes the state it calls onCheckedChanged, which
        // writes the same value back.
        switch_auto_evaluating.setChecked(!SPUtils.getInstance().getBoolean("setting_auto_evaluating_closed", false));

        // Toasts are enabled only now, after the setChecked call above.
        showToast = true;
        initTitleBar();
        oldVersion = SpUtil.getInt("isOldVersion", -1);
        Log.i("dev_a", "切换版本: isOldVersion" + oldVersion);
        // Any value other than 1, including the default -1, shows the other label.
        if (oldVersion == 1) {
            tv_isOld.setText("回到旧版(随便说)");
        } else {
            tv_isOld.setText("回到新版(大牛财商)");
        }

    }

    @Override
    protected void initData() {
        versionName = GetChannelName.getAppMetaData(this, "versionName");
	    mTvVersion.setText(Util.getVersion(this));
        showCacheSize();
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    private void initTitleBar() {
        title_bar.setImmersive(true);
        title_bar.setTitleSize(18);
        title_bar.setTitltBold(true);
        title_bar.setTitle("设置");
        title_bar.setBackgroundColor(Color.parseColor("#ffce56"));
        title_bar.setTitleColor(getResources().getColor(R.color.white));
        title_bar.setLeftImageResource(R.mipmap.icon_nav_back_white);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySetActivity.this.finish();
            }
        });
    }

    private void showCacheSize() {
        try {
            // The folder size in bytes is integer-divided by 1,000,000. For example, 2,500,000
            // bytes shows "2M", and anything under 1,000,000 shows "0M". On an exception the stack
            // trace is printed and the label keeps its old text.
            mStore.setText(String.format("%dM",DataCleanManager.getFolderSize(getCacheDir())/1000000L));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void clearCacheSize() {
        try {
            // The cache is not measured again here; the label is simply set to zero after the
            // clean.
            mStore.setText("0M");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MySetActivity.class);
        context.startActivity(intent);
    }


    /**
     * ButterKnife routes clicks on these five ids here. Logout is handled separately in onClick.
     */
    @OnClick({R.id.activity_set_portol, R.id.activity_set_update, R.id.activity_set_clear, R.id.activity_set_back_old,R.id.llAddressManager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //地址管理
            case R.id.llAddressManager:
                // The stored uniqueId is passed along, with a fixed text as the fallback when the
                // key is missing.
                ManagerAddressActivity.start(this,0,SpUtil.getString("uniqueId", "uniqueId is null"));
                break;
            //清理缓存
            case R.id.activity_set_clear:
                DataCleanManager.cleanInternalCache(this);
                clearCacheSize();
                break;
            //检查更新
            case R.id.activity_set_update:
                // Asks the Bugly Beta module to check for a new version.
                Beta.checkUpgrade(true,false);
                break;
            //用户服务协议
            case R.id.activity_set_portol:
                WebViewActivity.start2WebView(this, "随便说注册协议", "http://www.app.example/terms_of_service.html");
                break;
            //切换版本
            case R.id.activity_set_back_old:
                // Both branches clear the stored user data and close this screen. Only the login
                // screen they open differs: LoginActivity when oldVersion is 1, LoginDncsActivity
                // otherwise.
                if (oldVersion==1){
                    clearUserData();
                    LoginActivity.start(this);
                    finish();
                }else {
                    clearUserData();
                    LoginDncsActivity.start(this);
                    finish();
                }
                break;

        }
    }
    private void clearUserData(){
        // acctId is set to -1 instead of being removed, because that matches the -1 default that
        // readers such as MySpeakClassActivity use. isOldVersion and uniqueId are left untouched.
        SpUtil.putInt("acctId", -1);
        SpUtil.remove("strAcctName");
        SpUtil.remove("strHeadImgUrl");
        SpUtil.remove("strNickname");
        SpUtil.remove("sex");
        SpUtil.remove("birthday");
        SpUtil.remove("strSignature");
        SpUtil.remove("strCountry");
        SpUtil.remove("strProvince");
        SpUtil.remove("strCity");
        SpUtil.remove("viewCnt");
        SpUtil.remove("strVerifyInfo");
        SpUtil.remove("likeCnt");
        SpUtil.remove("dislikeCnt");
        SpUtil.remove("likeCnt");
        SpUtil.remove("concerneeCnt");
        SpUtil.remove("pwd");
        SpUtil.remove("phone");

    }
    /**
     * 退出登录清除用户信息
     */
    private void logout() {
        // finish() only schedules the close, so the statements after logout() in onClick still
        // run.
        clearUserData();
        Toast.makeText(this, "登出成功", Toast.LENGTH_SHORT).show();
        finish();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_set_login_out:
                logout();
                // Logout also deletes every local word and speaking record through LitePal and
                // resets "isFirstInWordsRecord".
                DataSupport.deleteAll(LocalWordsRecord.class);
                DataSupport.deleteAll(LocalSpeakRecord.class);
                SPUtils.getInstance().put("isFirstInWordsRecord",false);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the auto-correction switch is handled. A checked switch stores closed=false and an
        // unchecked one stores closed=true.
        if (buttonView == switch_auto_evaluating) {
            if (isChecked) {
                if (showToast) {
                    ToastUtils.showShort("打开自动纠音");
                }
                SPUtils.getInstance().put("setting_auto_evaluating_closed", false);

            } else {
                if (showToast) {
                    ToastUtils.showShort("关闭自动纠音");
                }
                SPUtils.getInstance().put("setting_auto_evaluating_closed", true);
            }
        }
    }
}
