/*
 * Shows the day's English phrase with its Chinese text, the user's speaking statistics, avatar and
 * nickname over a background picture the user can cycle by tapping, and shares a picture of that
 * card. initData sends two presenter requests whose answers arrive through getShareInfo and
 * getUserInfo, which fill the visible views and store the beans and the picture URL list. The
 * share button inflates a second, detached copy of the same layout, restyles it for the picture,
 * refills it from the stored beans, waits for its image loads and hands the rendered bitmap to
 * UMShareUtil. The share-success callback reports the share and opens a red-packet check;
 * userPartInfo, shareWord, picUrls, picIndex and currentPicUrl carry state between these steps.
 */
package say.whatever.sunflower.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import say.whatever.R;
import say.whatever.sunflower.Iview.ITodayWordsShareView;
import say.whatever.sunflower.presenter.TodayWordsSharePresenter;
import say.whatever.sunflower.responsebean.CommonJustResultBean;
import say.whatever.sunflower.responsebean.SpeakUserPartInfoBean;
import say.whatever.sunflower.responsebean.TodayShareWordBean;
import say.whatever.sunflower.responsebean.TodayWordShareCntBean;
import say.whatever.sunflower.utils.AnimationUitl;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.PicassoLoadCounter;
import say.whatever.sunflower.utils.ScreenShot;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.UMShareUtil;
import say.whatever.sunflower.view.RedPackDialog;

/**
 * description:
 * 每日开口
 */

public class TodaySpokenShareActivity extends BaseActivity<TodayWordsSharePresenter> implements View.OnClickListener, ITodayWordsShareView, UMShareUtil.UMShareResultCallBack {

    /**
     * Read in initView with -1 as the default when nothing is stored, and sent unchanged with
     * every presenter request and the red-packet check.
     */
    private int accountId;
    private ImageView logoImage;
    private RelativeLayout logoLayout;
    private RoundedImageView shareBgImage;
    private TextView changePicText;
    private TextView todayEnText;
    private TextView todayCnText;
    private TextView todayFinishText;
    private TextView continuousDaysText;
    private TextView finishedText;
    private CircleImageView stageIcon;
    private RelativeLayout iconLayout;
    private TextView shareNameText;
    private TextView shareTypeText;
    private TextView hintText;
    private Button shareButton;
    private ImageView qrCodeImage;
    private LinearLayout qrCodeLayout;
    private TitleBarLayout titleBar;
    /**
     * Background URL the shared picture uses: set to the first picture by getShareInfo and
     * replaced on each background tap.
     */
    private String currentPicUrl;
    private RelativeLayout backgroundLayout;
    private RedPackDialog redPackDialog;
    private UMShareUtil shareUtil;
    /**
     * Stays null until the presenter delivers it; the share copy is filled only when both this and
     * shareWord are set.
     */
    private SpeakUserPartInfoBean.DataBean userPartInfo;
    private TodayShareWordBean.DataBean shareWord;

    /**
     * Runs the delayed capture on the thread that created the activity; its pending posts are
     * removed in onDestroy.
     */
    Handler handler = new Handler();
    /**
     * Filled by getShareInfo; picIndex counts background taps and is kept below picUrls.length
     * before each increment.
     */
    String[] picUrls = null;
    int picIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_share;
    }

    @Override
    protected void initView() {
        accountId = SpUtil.getInt("acctId", -1);
        initTitleBar();
        logoImage = (ImageView) findViewById(R.id.iv_logo);
        logoLayout = (RelativeLayout) findViewById(R.id.rl_logo);
        shareBgImage = (RoundedImageView) findViewById(R.id.iv_share_bg);
        changePicText = (TextView) findViewById(R.id.btn_change_pic);
        todayEnText = (TextView) findViewById(R.id.tv_today_en);
        todayCnText = (TextView) findViewById(R.id.tv_today_cn);
        hintText = (TextView) findViewById(R.id.t_hint);
        todayFinishText = (TextView) findViewById(R.id.tv_today_finish);
        continuousDaysText = (TextView) findViewById(R.id.tv_continous_days);
        finishedText = (TextView) findViewById(R.id.tv_finished);
        stageIcon = (CircleImageView) findViewById(R.id.iv_stage_icon);
        iconLayout = (RelativeLayout) findViewById(R.id.rl_icon);
        shareNameText = (TextView) findViewById(R.id.tv_share_name);
        shareTypeText = (TextView) findViewById(R.id.tv_share_type);
        shareButton = (Button) findViewById(R.id.btn_share);
        qrCodeImage = (ImageView) findViewById(R.id.iv_qrcode);
        qrCodeLayout = (LinearLayout) findViewById(R.id.ll_qcode);
        backgroundLayout = (RelativeLayout) findViewById(R.id.rl_bg);

        // The on-screen card shows the share button and hint and hides the logo and QR area; the
        // share copy reverses all four.
        shareButton.setVisibility(View.VISIBLE);
        hintText.setVisibility(View.VISIBLE);
        logoLayout.setVisibility(View.GONE);
        qrCodeLayout.setVisibility(View.GONE);

        shareButton.setOnClickListener(this);
        backgroundLayout.setOnClickListener(this);
        todayFinishText.getPaint().setFakeBoldText(true);
        finishedText.getPaint().setFakeBoldText(true);
        continuousDaysText.getPaint().setFakeBoldText(true);
        // Uses the stored avatar URL when one exists, and the bundled icon when it is empty or the
        // load fails.
        if (!TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl", ""))) {
            Picasso.with(this)
                    .load(SpUtil.getString("strHeadImgUrl", ""))
                    .error(R.mipmap.icon_ai_design)
                    .into(stageIcon);
        } else {
            Picasso.with(this)
                    .load(R.mipmap.icon_ai_design)
                    .into(stageIcon);
        }
        shareNameText.setText(SpUtil.getString("strNickname", ""));
    }

    @Override
    protected void initData() {
        // Both requests answer asynchronously, in either order, through getShareInfo and
        // getUserInfo.
        mPresenter.getEveryDayWord(accountId);
        mPresenter.getUserPartInfo(accountId);
        // Created after the requests; its results come back to this activity through the
        // UMShareResultCallBack methods.
        shareUtil = new UMShareUtil(this);
        shareUtil.setUmShareResultCallBack(this);
    }

    @Override
    protected TodayWordsSharePresenter getPresenter() {
        return new TodayWordsSharePresenter(this);
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setImmersive(true);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_main_app_color));
        titleBar.setLeftImageResource(R.mipmap.icon_delete);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFinishAnimation();
            }
        });
    }

    /**
     * Closes the screen and plays the exit transition; used by the title bar close icon and the
     * back key.
     */
    public void setFinishAnimation() {
        finish();
        AnimationUitl.DownToEnd(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                //上报分享每日开口
                mPresenter.reportTodayShare(accountId, 11);
                // Inflated with no parent, so it is never attached to the window and changes below
                // leave the visible card untouched.
                final View contentView = LayoutInflater.from(this).inflate(R.layout.activity_today_share, null);
                RelativeLayout logoLayout = (RelativeLayout) contentView.findViewById(R.id.rl_logo);
                RoundedImageView shareBgImage = (RoundedImageView) contentView.findViewById(R.id.iv_share_bg);
                TextView changePicText = (TextView) contentView.findViewById(R.id.btn_change_pic);
                TextView todayEnText = (TextView) contentView.findViewById(R.id.tv_today_en);
                TextView todayCnText = (TextView) contentView.findViewById(R.id.tv_today_cn);
                TextView hintText = (TextView) contentView.findViewById(R.id.t_hint);
                TextView todayFinishText = (TextView) contentView.findViewById(R.id.tv_today_finish);
                TextView continuousDaysText = (TextView) contentView.findViewById(R.id.tv_continous_days);
                TextView finishedText = (TextView) contentView.findViewById(R.id.tv_finished);
                CircleImageView stageIcon = (CircleImageView) contentView.findViewById(R.id.iv_stage_icon);
                TextView shareNameText = (TextView) contentView.findViewById(R.id.tv_share_name);
                Button shareButton = (Button) contentView.findViewById(R.id.btn_share);
                LinearLayout qrCodeLayout = (LinearLayout) contentView.findViewById(R.id.ll_qcode);
                TitleBarLayout id_title_bar = (TitleBarLayout) contentView.findViewById(R.id.title_bar);

                // Hides the controls and title bar and shows the logo and QR block, so the picture
                // looks like a finished card.
                shareButton.setVisibility(View.GONE);
                id_title_bar.setVisibility(View.GONE);
                changePicText.setVisibility(View.GONE);
                hintText.setVisibility(View.GONE);
                logoLayout.setVisibility(View.VISIBLE);
                qrCodeLayout.setVisibility(View.VISIBLE);

                final PicassoLoadCounter loaded = new PicassoLoadCounter();
                // If either response has not arrived, the copy is not filled and keeps the
                // layout's own default texts and images.
                if (userPartInfo != null && shareWord != null) {
                    // Two loads follow, the avatar and the background, each reporting to loaded as
                    // its Picasso callback.
                    loaded.expect(2);
                    shareNameText.setText(SpUtil.getString("strNickname", ""));
                    todayCnText.setText(shareWord.getZh());
                    todayEnText.setText(shareWord.getEn());
                    // Integer division by 60, so a finish time of 150 shows as 2; getUserInfo uses
                    // the same formulas for the on-screen values.
                    todayFinishText.setText((userPartInfo.getFinish_time() / 60) + "");
                    continuousDaysText.setText(userPartInfo.getTotal_days() + "");
                    finishedText.setText((userPartInfo.getTotal_time() / 60) + "");

                    if (!TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl", ""))) {
                        Picasso.with(this)
                                .load(SpUtil.getString("strHeadImgUrl", ""))
                                .error(R.mipmap.icon_ai_design)
                                .into(stageIcon, loaded);
                    } else {
                        Picasso.with(this)
                                .load(R.mipmap.icon_ai_design)
                                .into(stageIcon, loaded);
                    }

                    // Uses currentPicUrl so the shared background matches the one last chosen by
                    // tapping, with the same 132 by 142 dp size and centre crop as on screen.
                    Picasso.with(this).load(currentPicUrl)
                            .resize(DisplayUtil.dip2px(this, 132), DisplayUtil.dip2px(this, 142))
                            .centerCrop()
                            .error(R.mipmap.icon_ai_design).into(shareBgImage, loaded);

                }
                // The capture waits until Picasso's asynchronous loads have filled the avatar and
                // background in the detached copy, checking again after each delay. Captured too
                // early, those views show only what they held when the copy was inflated.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Retries every 500 ms for as long as loaded reports pending.
                        if (loaded.isPending()) {
                            handler.postDelayed(this, 500);
                            return;
                        }
                        // The detached view is rendered at the screen's full pixel width and
                        // height.
                        Bitmap bitmapFromView = ScreenShot.getBitmapFromView(contentView, TodaySpokenShareActivity.this.getResources().getDisplayMetrics().widthPixels, TodaySpokenShareActivity.this.getResources().getDisplayMetrics().heightPixels);
                        shareUtil.ShareBitmap(bitmapFromView);
                    }
                }, 500);

                break;
            case R.id.rl_bg:
                // Any tap hides the change-picture hint; INVISIBLE keeps its space so the layout
                // does not shift.
                this.changePicText.setVisibility(View.INVISIBLE);
                // Before getShareInfo has run, or with no URLs, the tap only hides the hint.
                if (picUrls == null || picUrls.length == 0)
                    return;
                // With three URLs, taps give picIndex 1, 2, then 3, which shows picUrls[0] via the
                // modulo; the next tap resets 3 to 0 and shows index 1 again. The first tap
                // therefore moves past picUrls[0], which getShareInfo already shows.
                if (picIndex >= picUrls.length)
                    picIndex = 0;
                Log.i("zhl", "onCçlick: " + picIndex);
                picIndex += 1;
                Picasso.with(this)
                        .load(picUrls[picIndex % picUrls.length])
                        .resize(DisplayUtil.dip2px(this, 132), DisplayUtil.dip2px(this, 142))
                        .centerCrop()
                        .error(R.mipmap.icon_ai_design)
                        .into(this.shareBgImage);
                // Recorded so the share copy loads the same picture that is now on screen.
                currentPicUrl = picUrls[picIndex % picUrls.length];
                Log.i("zhl", "onCçlick: " + picUrls[picIndex % picUrls.length]);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so share flows that return through an activity result
        // can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK and drops any capture still queued, so it cannot run after the
        // activity is gone.
        UMShareAPI.get(this).release();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Presenter callback; a null bean is ignored and the earlier values stay.
     */
    @Override
    public void getUserInfo(SpeakUserPartInfoBean.DataBean bean) {
        if (bean != null) {
            userPartInfo = bean;
            todayFinishText.setText((userPartInfo.getFinish_time() / 60) + "");
            continuousDaysText.setText(userPartInfo.getTotal_days() + "");
            finishedText.setText((userPartInfo.getTotal_time() / 60) + "");
        }
    }

    @Override
    public void getShareInfo(TodayShareWordBean.DataBean bean) {
        if (bean != null) {
            shareWord = bean;
            // Expects at least one URL; get(0) on an empty list throws.
            currentPicUrl = bean.getPic_url().get(0);
            // Reuses the array when the count is unchanged and allocates a new one otherwise, then
            // overwrites every slot; picIndex is left as it was.
            if (picUrls == null || picUrls.length != bean.getPic_url().size()) {
                picUrls = new String[bean.getPic_url().size()];
            }
            for (int i = 0; i < bean.getPic_url().size(); i++) {
                picUrls[i] = bean.getPic_url().get(i);
            }

            todayCnText.setText(bean.getZh());
            todayEnText.setText(bean.getEn());
            // Shows the bundled share_bg picture while the first background loads.
            Picasso.with(this)
                    .load(bean.getPic_url().get(0))
                    .resize(DisplayUtil.dip2px(this, 132), DisplayUtil.dip2px(this, 142))
                    .placeholder(R.mipmap.share_bg)
                    .centerCrop()
                    .error(R.mipmap.icon_ai_design)
                    .into(shareBgImage);
        }
    }

    /**
     * The presenter's answers to both share reports produce no screen change.
     */
    @Override
    public void reportShare(CommonJustResultBean bean) {
    }

    @Override
    public void reportShareResult(TodayWordShareCntBean bean) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key starts the exit transition and then still passes the event to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setFinishAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    /**
     * Reports the completed share with type 11, then a new RedPackDialog checks the red-packet
     * status for this account with type "1".
     */
    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        if (mPresenter != null) {
            mPresenter.reportShareResult(accountId, 11);
        }
        LogUtils.i("zjz", "分享成功!");
        redPackDialog = new RedPackDialog(this);
        redPackDialog.checkRedPacketStatus(accountId, "1");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {
    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {

    }
}
