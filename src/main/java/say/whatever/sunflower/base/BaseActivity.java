package say.whatever.sunflower.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.dialogutil.FlyProgressDialog;
import say.whatever.sunflower.managers.CallbackManager;

/**
 * Base of the older screens that set their own layout. It registers the screen with
 * CallbackManager for its whole life (so network results reach it), makes the status bar
 * translucent on API 19 and above (subclasses leave room for it themselves), reports pages to
 * Umeng, and offers two loading dialogs: dialog (colourful dots with an optional hint line) and
 * mFlyProgressBar (upload animation). Both exist once super.onCreate returns.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final String pageName = this.getClass().getSimpleName();
    protected ColorfulProgressDialog dialog;
    protected FlyProgressDialog mFlyProgressBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterNetInvoker in onDestroy.
        CallbackManager.registerNetInvoker(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
        dialog = new ColorfulProgressDialog(this);
        mFlyProgressBar = new FlyProgressDialog(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity goes would leak the window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (mFlyProgressBar != null && mFlyProgressBar.isShowing()) {
            mFlyProgressBar.dismiss();
        }
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();
    }
}
