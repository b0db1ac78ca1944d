/*
 * Entry screen that decides how soon to move on to LoginDncsActivity. When the stored "noFirst"
 * flag is true or missing, it opens the login screen at once. Otherwise it shows the splash image,
 * requests the phone-state permission and posts a message that opens the login screen 2000 ms
 * later. Coming back to this screen before that message fires opens login immediately, and
 * destroying it cancels any pending message.
 */
package say.whatever.sunflower.activity;

import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.utils.XPermissionUtils;
import com.umeng.analytics.MobclickAgent;

import say.whatever.R;
import say.whatever.sunflower.activity.dncs.LoginDncsActivity;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.utils.SpUtil;

public class SplashActivity extends BaseActivity {

    /**
     * Any message received opens the login screen and finishes this activity; only message 0x87 is
     * ever sent to it.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginDncsActivity.start(SplashActivity.this);
            finish();
        }
    };
    @BindView(R.id.splash)
    ImageView splash;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.openActivityDurationTrack(true);
        MobclickAgent.setDebugMode(true);
        boolean isFirst = SpUtil.getBoolean("noFirst", true);
        setContentView(R.layout.splash_activity);

        if (isFirst) {
            LoginDncsActivity.start(this);
            finish();
        } else {
            // The 2000 ms timer starts before the image is loaded and before the permission
            // request is made.
            handler.sendEmptyMessageDelayed(0x87,2000);
            ImageView imgview = (ImageView) findViewById(R.id.splash);
            Glide.with(this).load(R.drawable.img_start_cjjz).into(imgview);
            ButterKnife.bind(this);
            XPermissionUtils.requestPermissions(this, 1, new String[]{Manifest.permission.READ_PHONE_STATE},
                    new XPermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                        }

                        @Override
                        public void onPermissionDenied() {
                            ToastUtils.showShort("未能获取手机权限");
                        }
                    });
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result lets XPermissionUtils call the listener passed in onCreate.
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to this screen the pending delayed message is dropped before login is opened,
        // so the login screen isn't started a second time when the timer would have fired.
        if (!isFinishing()) {
            handler.removeMessages(0x87);
            LoginDncsActivity.start(SplashActivity.this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending message, so the login screen isn't opened after this
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home and back key events are consumed here; all other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                return true;
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
