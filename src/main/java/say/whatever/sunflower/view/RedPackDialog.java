/*
 * Shows a centred dialog with a transparent background for a reward packet, and runs its lifecycle
 * through a RedPacketPresenter that reports back via the RedPacketView callbacks.
 * checkRedPacketStatus asks the presenter for the status. On a successful load with rewardStatus
 * 1, setRedPacketStatus sets the title, stores the reward type and shows the dialog if the host
 * activity is still alive. Tapping the open image spins it for two seconds while a delayed request
 * fetches the detail; setRedPacketDetail then saves the current time, starts the detail activity
 * and dismisses the dialog.
 */
package say.whatever.sunflower.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.utils.SPUtils;
import com.example.saywhatever_common_base.base.utils.TimeUtils;

import say.whatever.R;
import say.whatever.sunflower.Iview.RedPacketView;
import say.whatever.sunflower.activity.RedPacketDetailActivity;
import say.whatever.sunflower.fragment.TodayFragment2;
import say.whatever.sunflower.presenter.RedPacketPresenter;
import say.whatever.sunflower.responsebean.RedPacketBean;
import say.whatever.sunflower.responsebean.RedPacketDetailBean;
import say.whatever.sunflower.utils.Rotate3dAnimationUtil;
import say.whatever.sunflower.utils.SpUtil;

public class RedPackDialog extends Dialog implements View.OnClickListener, RedPacketView {

    ImageView openImage;
    ImageView closeImage;
    TextView titleView;
    /*内容布局*/
    View rootView;
    private RedPacketPresenter presenter;
    private Activity activity;

    private Handler handler;
    /**
     * Set by openRedPacket and cleared only by showRedPacket, so each showing allows one open
     * request however often the image is tapped.
     */
    private boolean hasOpened;
    /**
     * Filled from a successful status response and read by the delayed detail request, so it stays
     * null if the dialog is shown without one.
     */
    private String rewardType;

    public RedPackDialog(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
        initDialog(activity);
        this.presenter = new RedPacketPresenter(this);
        this.handler = new Handler();

    }

    public void initDialog(Activity activity) {
        Window mWindow = getWindow();
        // Must run before setContentView below, because the platform throws if a window feature is
        // requested after content has been added.
        mWindow.requestFeature(Window.FEATURE_NO_TITLE);

        LayoutInflater mInflater = LayoutInflater.from(activity);
        rootView = mInflater.inflate(R.layout.layout_get_red_packet, null);
        // 设置内容View
        setContentView(rootView);

        openImage = (ImageView) rootView.findViewById(R.id.img_open);
        closeImage = (ImageView) rootView.findViewById(R.id.img_close);
        titleView = (TextView) rootView.findViewById(R.id.t_redbag_title);
        openImage.setOnClickListener(this);
        closeImage.setOnClickListener(this);

        // 点击外部消失
        setCanceledOnTouchOutside(true);
        // 点击返回键关闭对话框
        setCancelable(true);

        // 获取窗口参数
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // 居中显示
        mWindow.setGravity(Gravity.CENTER);
        // 获取窗口可见区域
        Rect frame = new Rect();
        mWindow.getDecorView().getWindowVisibleDisplayFrame(frame);
        // Takes the default display's width, so the dialog spans the whole screen width once
        // setAttributes applies lp at the end of this method.
        lp.width = mWindow.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出的动画效果
        mWindow.setWindowAnimations(R.style.DialogAnimation);
        // 设置窗口背景为透明，使标题圆角有效
        mWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // 设置窗体属性
        mWindow.setAttributes(lp);
    }

    public void showRedPacket() {
        hasOpened = false;
        show();
    }

    /*设置标题*/
    public void setRedPacketTitle(String title) {
        titleView.setText(title);
    }

    /*
    * 点击事件
    *
    * */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_close:
                dismiss();
                return;
            case R.id.img_open:
               /*点击没有打开的情况下*/
                if (!hasOpened) {
                    openRedPacket();
                }
                return;
        }
    }

    private void openRedPacket() {
        if(clickOpenCallBack!=null){
            clickOpenCallBack.clickOpen();
        }
        hasOpened = true;
        // The pivot is the image centre in pixels: a 200x200 image spins about (100, 100). Both
        // values are 0 if the image has not been laid out yet.
        float centerX = openImage.getWidth() / 2.0f;
        float centerY = openImage.getHeight() / 2.0f;
        // The detail request waits the same 2000 ms as the rotation, so the result comes after the
        // spin; acctId falls back to 0 when nothing is stored.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getRedPacketDetail(SpUtil.getInt("acctId", 0), rewardType);
            }
        }, 2000);

        // 绕Y轴旋转两圈的3D动画
        Rotate3dAnimationUtil rotation = new Rotate3dAnimationUtil(0, 720, centerX, centerY, 0.0f, Rotate3dAnimationUtil.ROTATE_Y_AXIS, true);
        rotation.setDuration(2000);
        openImage.startAnimation(rotation);

    }

    /*检查红包是否存在*/
    public void checkRedPacketStatus(int acctId, String siteId) {
        if (presenter != null) {
            presenter.getRedPacketStatus(acctId, siteId);
        }
    }


    /*开启回调*/
    public interface ClickOpenCallBack {
        void clickOpen();

    }

    public ClickOpenCallBack clickOpenCallBack;

    public void setClickOpenCallBack(ClickOpenCallBack clickOpenCallBack) {
        this.clickOpenCallBack = clickOpenCallBack;
    }

    /*设置红包设置的各个回调*/
    @Override
    public void setRedPacketStatus(RedPacketBean.DataEntity data, String type) {
        switch (type) {
            case "type_load_success":
                // Only a rewardStatus of 1 shows the dialog; other statuses and other type strings
                // are ignored.
                if (data.rewardStatus == 1) {
                    setRedPacketTitle(data.rewardDesc);
                    rewardType = String.valueOf(data.rewardType);
                    // Skips showing when the host activity is finishing, because the dialog's
                    // window needs a live activity to attach to.
                    if(activity != null && !activity.isFinishing()) {
                        showRedPacket();
                    }
                }
                break;

        }
    }

    @Override
    public void setRedPacketDetail(RedPacketDetailBean.DataEntity data, String type) {
        switch (type) {
            case "type_load_success":
                // Stores the current time, formatted with TimeUtils.format5, under
                // isShowTodayToast, and clears TodayFragment2.showToast before the detail screen
                // opens.
                SPUtils.getInstance().put("isShowTodayToast", TimeUtils.getNowString(TimeUtils.format5));
                TodayFragment2.showToast = false;
                Intent intent = new Intent(activity, RedPacketDetailActivity.class);
                intent.putExtra("redPacketDetail", data);
                if(activity != null) {
                    activity.startActivity(intent);
                }
                // Dismisses only when still showing, since the user may have closed the dialog
                // during the two-second wait.
                if (isShowing())
                    dismiss();

                break;
        }
    }

    /**
     * The presenter's loading and message callbacks have no effect on this dialog.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

    }

}
