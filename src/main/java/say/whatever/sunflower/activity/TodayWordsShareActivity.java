/*
 * Shows a share card for the day's word. The presenter fetches the word and its list of background
 * pictures, which getShareInfo puts on screen, while the stat counts come from the launching
 * intent's extras. Tapping the background cycles through the fetched pictures and records the one
 * shown in currentPicUrl. The share button inflates a second, off-screen copy of the same layout,
 * fills it from shareWord, currentPicUrl and the stat counts, waits for its image loads, renders
 * it to a bitmap and hands that to UMShareUtil. A successful share reports back through the
 * presenter and runs a red-packet status check.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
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

/*
*
* 分享页面
* */
public class TodayWordsShareActivity extends BaseActivity<TodayWordsSharePresenter> implements View.OnClickListener, ITodayWordsShareView, UMShareUtil.UMShareResultCallBack {


    /**
     * Account id read from preferences in initView, or -1 when none is stored; it is passed to
     * each presenter call and to the red-packet check in this class.
     */
    private int userId;
    private UMShareUtil shareUtil;
    /**
     * Stat counts taken from the intent extras. The share copy is filled from these fields, not
     * from the on-screen text views, so values that getUserInfo writes to the screen do not reach
     * the shared image.
     */
    private int todayFinishCount;
    private int totalDays;
    private int totalWordsCount;
    private ImageView                              mIv_logo;
    private RelativeLayout                         mRl_logo;
    private RoundedImageView                       mIv_share_bg;
    private TextView                               mTv_change_pic;
    private TextView                               mTv_today_en;
    private TextView                               mTv_today_cn;
    private TextView                               mTv_today_finish;
    private TextView                               mTv_continous_days;
    private TextView                               mTv_finished;
    private TextView                               mT_hint;
    private CircleImageView                        mIv_stage_icon;
    private RelativeLayout                         mRl_icon;
    private TextView                               mTv_share_name;
    private TextView                               mTv_share_type;
    private Button                                 mBtn_share;
    private ImageView                              mIv_qrcode;
    private LinearLayout                           mLl_qcode;
    private TitleBarLayout                                        mTitleBarLayout;
    /**
     * URL of the background now shown. getShareInfo sets it to the first picture and each
     * background tap updates it; the share copy loads this URL.
     */
    private String currentPicUrl;
    private RelativeLayout mRl_bg;
    private RedPackDialog                          redPackDialog;
    private SpeakUserPartInfoBean.DataBean userInfo;
    private TodayShareWordBean.DataBean    shareWord;
    /**
     * Runs the delayed capture on the thread that created the activity; onDestroy clears its
     * queue.
     */
    Handler handler = new Handler();
    /**
     * Picture URLs copied from the share word. picIndex tracks the one shown and stays within
     * 0..length because of the reset in the rl_bg case.
     */
    String[] picUrls          = null;
    int      picIndex         = 0;

    /**
     * Launches the page with the three stat counts. The extra keys must match the ones read in
     * initData, including "totalWordsCnt" for totalWordsCount.
     */
    public static void start(Activity activity, int todayWordsFinish, int totalDays, int totalWordsCount) {
        Intent intent = new Intent(activity, TodayWordsShareActivity.class);
        intent.putExtra("todayWordsFinish", todayWordsFinish);
        intent.putExtra("totalDays", totalDays);
        intent.putExtra("totalWordsCnt", totalWordsCount);
        activity.startActivity(intent);
        AnimationUitl.DownToStart(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_words_share;
    }

    @Override
    protected void initView() {
        // Defaults to -1 when no account id is stored.
        userId = SpUtil.getInt("acctId", -1);
        setupTitleBar();
        mIv_logo = (ImageView) findViewById(R.id.iv_logo);
        mRl_logo = (RelativeLayout) findViewById(R.id.rl_logo);
        mIv_share_bg = (RoundedImageView) findViewById(R.id.iv_share_bg);
        mTv_change_pic = (TextView) findViewById(R.id.btn_change_pic);
        mTv_today_en = (TextView) findViewById(R.id.tv_today_en);
        mTv_today_cn = (TextView) findViewById(R.id.tv_today_cn);
        mTv_today_finish = (TextView) findViewById(R.id.tv_today_finish);
        mTv_continous_days = (TextView) findViewById(R.id.tv_continous_days);
        mTv_finished = (TextView) findViewById(R.id.tv_finished);
        mIv_stage_icon = (CircleImageView) findViewById(R.id.iv_stage_icon);
        mRl_icon = (RelativeLayout) findViewById(R.id.rl_icon);
        mTv_share_name = (TextView) findViewById(R.id.tv_share_name);
        mTv_share_type = (TextView) findViewById(R.id.tv_share_type);
        mT_hint = (TextView) findViewById(R.id.t_hint);
        mBtn_share = (Button) findViewById(R.id.btn_share);
        mIv_qrcode = (ImageView) findViewById(R.id.iv_qrcode);
        mLl_qcode = (LinearLayout) findViewById(R.id.ll_qcode);
        mRl_bg = (RelativeLayout) findViewById(R.id.rl_bg);
        mBtn_share.setVisibility(View.VISIBLE);
        mT_hint.setVisibility(View.VISIBLE);
        mRl_logo.setVisibility(View.GONE);
        mLl_qcode.setVisibility(View.GONE);
        mBtn_share.setOnClickListener(this);
        mRl_bg.setOnClickListener(this);
        mTv_today_finish.getPaint().setFakeBoldText(true);
        mTv_finished.getPaint().setFakeBoldText(true);
        mTv_continous_days.getPaint().setFakeBoldText(true);
        // Falls back to the bundled icon both when no avatar URL is stored and when loading that
        // URL fails.
        if (!TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl", ""))) {
            Picasso.with(this).load(SpUtil.getString("strHeadImgUrl", ""))
                   .error(R.mipmap.icon_ai_design)
                   .into(mIv_stage_icon);
        } else {
            Picasso.with(this).load(R.mipmap.icon_ai_design).into(mIv_stage_icon);
        }
        mTv_share_name.setText(SpUtil.getString("strNickname", ""));
    }

    @Override
    protected void initData() {
        // The word request is started before the extras are read, and its result is delivered
        // through getShareInfo. Until that runs, shareWord is null, so a share tapped earlier
        // captures a copy with no word or images set.
        mPresenter.getEveryDayWord(userId);
        todayFinishCount = getIntent().getIntExtra("todayWordsFinish", 0);
        totalDays = getIntent().getIntExtra("totalDays", 0);
        totalWordsCount = getIntent().getIntExtra("totalWordsCnt", 0);
        shareUtil = new UMShareUtil(this);
        shareUtil.setUmShareResultCallBack(this);
        // If getUserInfo is called, it overwrites these three views with values derived from the
        // user info.
        mTv_today_finish.setText(String.valueOf(todayFinishCount));
        mTv_continous_days.setText(String.valueOf(totalDays));
        mTv_finished.setText(String.valueOf(totalWordsCount));
    }

    @Override
    protected TodayWordsSharePresenter getPresenter() {
        return new TodayWordsSharePresenter(this);
    }

    private void setupTitleBar() {
        mTitleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        mTitleBarLayout.setVisibility(View.VISIBLE);
        mTitleBarLayout.setVisibility(View.VISIBLE);
        mTitleBarLayout.setImmersive(true);
        mTitleBarLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.theme_main_app_color));
        mTitleBarLayout.setLeftImageResource(R.mipmap.icon_delete);
        mTitleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFinishAnimation();
            }
        });
    }

    /**
     * The close icon and the back key both use this, so either way the page finishes with the
     * AnimationUitl exit transition that pairs with the one in start.
     */
    public void setFinishAnimation() {
        finish();
        AnimationUitl.DownToEnd(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                // The share report goes out before the image is built, so it is sent even if the
                // capture or the share later fails or is cancelled.
                mPresenter.reportTodayShare(userId, 12);

                // Inflate a separate copy of the layout to render the share image
                View shareView = LayoutInflater.from(this).inflate(R.layout.activity_today_words_share, null);
                // These locals shadow the activity fields of the same names, so everything below
                // in this case touches only the copy. The rl_bg case uses this. to reach the
                // visible views.
                final RelativeLayout mRl_logo = (RelativeLayout) shareView.findViewById(R.id.rl_logo);
                final RoundedImageView mIv_share_bg = (RoundedImageView) shareView.findViewById(R.id.iv_share_bg);
                final TextView mTv_change_pic = (TextView) shareView.findViewById(R.id.btn_change_pic);
                final TextView mTv_today_en = (TextView) shareView.findViewById(R.id.tv_today_en);
                final TextView mTv_today_cn = (TextView) shareView.findViewById(R.id.tv_today_cn);
                final TextView mT_hint = (TextView) shareView.findViewById(R.id.t_hint);
                final TextView mTv_today_finish = (TextView) shareView.findViewById(R.id.tv_today_finish);
                final TextView mTv_continous_days = (TextView) shareView.findViewById(R.id.tv_continous_days);
                final TextView mTv_finished = (TextView) shareView.findViewById(R.id.tv_finished);
                final CircleImageView mIv_stage_icon = (CircleImageView) shareView.findViewById(R.id.iv_stage_icon);
                final TextView mTv_share_name = (TextView) shareView.findViewById(R.id.tv_share_name);
                final Button mBtn_share = (Button) shareView.findViewById(R.id.btn_share);
                final LinearLayout mLl_qcode = (LinearLayout) shareView.findViewById(R.id.ll_qcode);
                final TitleBarLayout is_title_bar = (TitleBarLayout) shareView.findViewById(R.id.title_bar);
                // Hides the interactive parts (share button, title bar, change-picture label and
                // hint) and shows the logo and QR-code block that only the shared image carries;
                // initView does the reverse for the screen.
                mBtn_share.setVisibility(View.GONE);
                is_title_bar.setVisibility(View.GONE);
                mTv_change_pic.setVisibility(View.GONE);
                mT_hint.setVisibility(View.GONE);
                mRl_logo.setVisibility(View.VISIBLE);
                mLl_qcode.setVisibility(View.VISIBLE);
                final PicassoLoadCounter loaded = new PicassoLoadCounter();
                // The copy is filled and the two image loads are started only once a word has
                // loaded, which is what expect(2) counts. Otherwise no loads start and the copy
                // keeps the layout's default content.
                if (shareWord != null) {
                    loaded.expect(2);
                    mTv_share_name.setText(SpUtil.getString("strNickname", ""));
                    mTv_today_cn.setText(shareWord.getZh());
                    mTv_today_en.setText(shareWord.getEn());
                    mTv_today_finish.setText(String.valueOf(todayFinishCount));
                    mTv_continous_days.setText(String.valueOf(totalDays));
                    mTv_finished.setText(String.valueOf(totalWordsCount));
                    if (!TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl", ""))) {
                        Picasso.with(this).load(SpUtil.getString("strHeadImgUrl", ""))
                               .error(R.mipmap.icon_ai_design)
                               .into(mIv_stage_icon, loaded);
                    } else {
                        Picasso.with(this).load(R.mipmap.icon_ai_design).into(mIv_stage_icon, loaded);
                    }
                    // Uses the same 132x142 dp center crop as the on-screen background, so the
                    // picture chosen by tapping looks the same in the shared image.
                    Picasso.with(this).load(currentPicUrl)
                           .resize(DisplayUtil.dip2px(this, 132), DisplayUtil.dip2px(this, 142)).centerCrop()
                           .error(R.mipmap.icon_ai_design)
                           .into(mIv_share_bg, loaded);
                }
                // The capture waits, 500 ms at a time, until the Picasso loads above have reached
                // the copy. The copy is never attached to a window, so it is rendered at the
                // screen's pixel width and height. onDestroy removes this callback if the page
                // closes first.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded.isPending()) {
                            handler.postDelayed(this, 500);
                            return;
                        }
                        Bitmap bitmapFromView = ScreenShot
                                .getBitmapFromView(shareView, getResources().getDisplayMetrics().widthPixels,
                                                   getResources().getDisplayMetrics().heightPixels);
                        // Each tap of the share button builds its own copy and posts its own
                        // capture, so repeated taps produce separate shares.
                        shareUtil.ShareBitmap(bitmapFromView);

                    }
                }, 500);

                break;
            case R.id.rl_bg:
                // Hides the change-picture label after the first tap. INVISIBLE keeps its space,
                // so the layout does not shift.
                this.mTv_change_pic.setVisibility(View.INVISIBLE);

                // Does nothing until getShareInfo has filled picUrls.
                if (picUrls != null && picUrls.length != 0) {
                    // Worked example with 3 URLs: from picIndex 0 the taps show [1], [2], then
                    // [0], leaving picIndex at 3. On the next tap, 3 >= 3 resets it to 0 and the
                    // pre-increment shows [1] again. The first tap skips [0] because getShareInfo
                    // already shows it.
                    if (picIndex >= picUrls.length) {
                        picIndex = 0;
                    }
                    Log.i("zhl", "onC\u00e7lick: " + picIndex);
                    Picasso.with(this).load(picUrls[(++picIndex) % picUrls.length])
                           .resize(DisplayUtil.dip2px(this, 132), DisplayUtil.dip2px(this, 142)).centerCrop()
                           .error(R.mipmap.icon_ai_design)
                           .into(this.mIv_share_bg);
                    // The pre-increment above has already advanced picIndex, so this records the
                    // same URL that was just loaded.
                    currentPicUrl = picUrls[picIndex % picUrls.length];
                    Log.i("zhl", "onC\u00e7lick: " + picUrls[picIndex % picUrls.length]);


                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can receive the outcome of shares launched
        // from this page.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this page before the pending capture runnables are
        // dropped.
        UMShareAPI.get(this).release();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key leaves with the same exit animation as the close icon, and the event is
        // still passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setFinishAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getUserInfo(SpeakUserPartInfoBean.DataBean userInfo) {
        // Uses integer division by 60, so a finish_time of 125 shows 2. A null argument leaves the
        // values set from the extras.
        if (userInfo != null) {
            this.userInfo = userInfo;
            mTv_today_finish.setText(userInfo.getFinish_time() / 60 + "");
            mTv_continous_days.setText(userInfo.getTotal_days() + "");
            mTv_finished.setText(userInfo.getTotal_time() / 60 + "");
        }
    }

    @Override
    public void getShareInfo(TodayShareWordBean.DataBean shareInfo) {
        if (shareInfo != null) {
            this.shareWord = shareInfo;
            // Expects a non-empty pic_url list, since get(0) throws on an empty one. The array is
            // reused when the size is unchanged and reallocated otherwise. picIndex is not reset
            // here, but the modulo and the reset in the rl_bg case keep it in range.
            currentPicUrl = shareWord.getPic_url().get(0);
            if (picUrls == null || picUrls.length != this.shareWord.getPic_url().size()) {
                picUrls = new String[this.shareWord.getPic_url().size()];
            }
            for (int i = 0; i < this.shareWord.getPic_url().size(); i++) {
                picUrls[i] = this.shareWord.getPic_url().get(i);
            }
            mTv_today_cn.setText(this.shareWord.getZh());
            mTv_today_en.setText(this.shareWord.getEn());
            // Shows the first picture, which is also currentPicUrl, with a placeholder while it
            // loads.
            Picasso.with(this).load(this.shareWord.getPic_url().get(0))
                   .resize(DisplayUtil.dip2px(this, 132), DisplayUtil.dip2px(this, 142))
                   .placeholder(R.mipmap.share_bg)
                   .centerCrop()
                   .error(R.mipmap.icon_ai_design)
                   .into(mIv_share_bg);
        }
    }

    @Override
    public void reportShare(CommonJustResultBean commonJustResultBean) {

    }


    @Override
    public void reportShareResult(TodayWordShareCntBean todayWordShareCntBean) {

    }

    @Override
    public void onUMShareStart(SHARE_MEDIA media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA media) {
        // Reports the completed share, then creates a new RedPackDialog on every success and runs
        // its status check for this account with "1".
        if (mPresenter != null)
            mPresenter.reportShareResult(userId, 12);
        LogUtils.i("zjz", "分享成功!");
        redPackDialog = new RedPackDialog(TodayWordsShareActivity.this);
        redPackDialog.checkRedPacketStatus(userId, "1");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA media, Throwable t) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA media) {

    }

}
