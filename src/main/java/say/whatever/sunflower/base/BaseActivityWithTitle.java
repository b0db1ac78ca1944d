/*
 * Abstract activity base that puts each subclass layout inside a shared shell layout with a
 * toolbar, a no-network panel and a no-data panel. A subclass calls setContentView with its own
 * layout id, and the shell is inflated and set in its place. The toolbar and panel views are then
 * looked up, the subclass layout is added into the shell's frame, and the toolbar is pushed down
 * by the status bar height. onCreate registers the activity with CallbackManager and onDestroy
 * unregisters it, while onResume and onPause report to MobclickAgent. Subclasses supply the title
 * and right image and may override refresh and delete.
 */
package say.whatever.sunflower.base;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import say.whatever.R;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.dialogutil.ProgressDialog;
import say.whatever.sunflower.managers.CallbackManager;

public abstract class BaseActivityWithTitle extends AppCompatActivity {

    private RelativeLayout noNetLayout;
    private RelativeLayout noDateLayout;

    private RelativeLayout toolbarLayout;
    private ImageView toolbarLeftImage;
    private TextView toolbarLeftText;
    private TextView titleText;
    private TextView toolbarRightText;
    private ImageView toolbarRightImage;
    protected ProgressDialog dialog;
    protected ColorfulProgressDialog colorfulDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterNetInvoker in onDestroy, so the registration lasts for the
        // activity's lifetime.
        CallbackManager.registerNetInvoker(this);
        if (Build.VERSION.SDK_INT >= 19) {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // ORs one extra window flag into the existing flags instead of replacing them, and
            // only on API 19 and above.
            localLayoutParams.flags = (0x4000000 | localLayoutParams.flags);
        }
        // Both dialogs exist once super.onCreate returns, so subclasses can use dialog and
        // colorfulDialog from their own onCreate onward.
        colorfulDialog = new ColorfulProgressDialog(this);
        dialog = new ProgressDialog(this);

    }

    @SuppressLint("InflateParams")
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The subclass's layoutResID is not set directly; the shell is inflated with no parent and
        // set instead, and the subclass layout goes inside it in initViews.
        View view = getLayoutInflater().inflate(R.layout.activity_base, null);
        super.setContentView(view);

        // Must follow super.setContentView, because findViewById searches the shell that call
        // installs.
        initViews(layoutResID);

        // Runs after initViews because it needs toolbarLayout to have been found.
        adjustStatusBarMargin();
    }

    private void initViews(int layoutResID) {
        noNetLayout = (RelativeLayout) findViewById(R.id.rl_no_net);
        noDateLayout = (RelativeLayout) findViewById(R.id.rl_no_date);
        ImageView ivRefresh = (ImageView) findViewById(R.id.refresh);

        toolbarLayout = (RelativeLayout) findViewById(R.id.rl_ios_toolbar);
        toolbarLeftImage = (ImageView) findViewById(R.id.im_ios_toolbar_left);
        toolbarLeftText = (TextView) findViewById(R.id.tv_ios_toolbar_left);
        titleText = (TextView) findViewById(R.id.tv_ios_toolbar_title);
        toolbarRightText = (TextView) findViewById(R.id.tv_ios_toolbar_right);
        toolbarRightImage = (ImageView) findViewById(R.id.tv_ios_toolbar_right_iv);

        // setRightTitle returns an empty string unless overridden, so the right text starts blank.
        setTextRight();
        titleText.getPaint().setFakeBoldText(true);

        toolbarLeftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbarRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        ivRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });

        // These call the abstract setTitle and setRightImageResouce during setContentView, so any
        // subclass state those hooks read must already be set at that point.
        setTextTitle();
        setRightImage();
        FrameLayout layout = (FrameLayout) findViewById(R.id.base_frame_layout);
        // Index 0 puts the subclass layout first in the frame, so it is drawn beneath any children
        // the shell already has there.
        layout.addView(LayoutInflater.from(this).inflate(layoutResID, null), 0);
    }

    protected void refresh() {
    }

    protected void delete() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CallbackManager.unregisterNetInvoker(this);
    }

    /**
     * Only works after setContentView, since noDateLayout is null until initViews runs.
     */
    public void showNoDate(boolean isShow) {
        noDateLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showNoNet(boolean isShow) {
        noNetLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * If the status_bar_height dimension is not found, statusBarHeight stays -1 and the toolbar
     * gets a top margin of -1 pixel; with a height of 72 the margin is 72.
     */
    private void adjustStatusBarMargin() {
        int statusBarHeight = -1;
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        // The cast requires the toolbar's parent in the shell layout to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) toolbarLayout.getLayoutParams();
        lp.setMargins(0, statusBarHeight, 0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is a fixed string, so every subclass is reported under the same page.
        MobclickAgent.onPageStart("BaseActivityWithTitle");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BaseActivityWithTitle");
        MobclickAgent.onPause(this);
    }

    /**
     * Can be called again later to reapply the title from setTitle.
     */
    public void setTextTitle() {
        titleText.setText(setTitle());
    }

    public void setTextRight() {
        toolbarRightText.setText(setRightTitle());
    }

    public void setRightImage() {
        toolbarRightImage.setImageResource(setRightImageResouce());
    }

    /**
     * Called during setContentView to fill the toolbar title.
     */
    public abstract String setTitle();

    public String setRightTitle() {
        return "";
    }

    /**
     * The returned id goes to setImageResource on the right toolbar image.
     */
    public abstract int setRightImageResouce();
}
