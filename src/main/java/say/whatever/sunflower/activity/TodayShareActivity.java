/*
 * Shows a daily share page with an English word, its Chinese text, a background picture and the
 * user's study stats, then turns that content into an image and opens a social share panel for it.
 * initData starts two independent Retrofit requests, and they may return in either order. Their
 * callbacks fill the shared fields wordData, picUrls, currentPicUrl and userInfoData, and update
 * the visible views. Tapping the background cycles through picUrls and records the shown URL in
 * currentPicUrl. Tapping share fills a separate result layout from those same fields, waits on the
 * handler until its images load, captures it as a bitmap and shares it. A completed share reports
 * a count and checks for a red packet.
 */
package say.whatever.sunflower.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.CommonJustResultBean;
import say.whatever.sunflower.responsebean.SpeakUserPartInfoBean;
import say.whatever.sunflower.responsebean.TodayShareWordBean;
import say.whatever.sunflower.responsebean.TodayWordShareCntBean;
import say.whatever.sunflower.retrofitservice.SpeakClassService;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.PicassoLoadCounter;
import say.whatever.sunflower.utils.ScreenShot;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.RedPackDialog;

public class TodayShareActivity extends BaseActivity implements View.OnClickListener{

    private TitleBarLayout titleBar;
    private ImageView iconView;
    private ImageView bgView;
    private TextView nicknameView;
    private TextView finishView;
    private TextView continuousDaysView;
    private TextView finishedTimeView;
    private TextView enWordView;
    private TextView cnWordView;
    private TextView changePicView;
    private Button shareButton;
    private RelativeLayout bgLayout;

    /**
     * Set by the word callback only when retCode is 0 and data is present. While it is null, the
     * share flow leaves the result view's English and Chinese texts empty.
     */
    private TodayShareWordBean.DataBean wordData;
    /**
     * Set by the user-info callback. While it is null, the share flow fills none of the result
     * view's texts or images and expects no image loads.
     */
    private SpeakUserPartInfoBean.DataBean userInfoData;
    /**
     * Replaced by a new dialog on every successful share.
     */
    private RedPackDialog redPackDialog;
    /**
     * Created on the thread that builds the activity, so the delayed capture runs on that thread.
     * onDestroy drops its queued posts.
     */
    Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_today_share;
    }

    @Override
    protected void initView() {
        initTitleBar();
        nicknameView= (TextView) findViewById(R.id.tv_share_name);
        iconView = (ImageView) findViewById(R.id.iv_today_icon);
        bgView = (ImageView) findViewById(R.id.iv_share_bg);
        finishView = (TextView) findViewById(R.id.tv_today_finish);
        continuousDaysView = (TextView) findViewById(R.id.tv_continous_days);
        finishedTimeView = (TextView) findViewById(R.id.tv_finished);
        enWordView = (TextView) findViewById(R.id.tv_today_en);
        cnWordView = (TextView) findViewById(R.id.tv_today_cn);
        changePicView = (TextView) findViewById(R.id.btn_change_pic);
        shareButton = (Button) findViewById(R.id.btn_share);
        bgLayout = (RelativeLayout) findViewById(R.id.rl_bg);

        // The hint to tap the background shows from the start and is hidden by the first tap on
        // rl_bg.
        changePicView.setVisibility(View.VISIBLE);

        nicknameView.getPaint().setFakeBoldText(true);
        finishView.getPaint().setFakeBoldText(true);
        continuousDaysView.getPaint().setFakeBoldText(true);
        finishedTimeView.getPaint().setFakeBoldText(true);

        bindClickListeners();

        nicknameView.setText(SpUtil.getString("strNickname",""));
        Log.i("zhl", "inintView: "+SpUtil.getString("strHeadImgUrl",""));
        if (!TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl", ""))) {
            Picasso.with(this).load(SpUtil.getString("strHeadImgUrl", ""))
                    .into(iconView);
        } else {
            Picasso.with(this).load(R.mipmap.icon_ai_design).into(iconView);
        }
    }

    /**
     * Turns the left title-bar icon into a close button.
     */
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setLeftImageResource(R.mipmap.icon_delete);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setFinishAnimation();
            }
        });
    }

    /**
     * Shared by the title-bar close icon and the back key.
     */
    public void setFinishAnimation() {
        finish();
    }


    @Override
    protected void initData() {
        loadTodayWord();
        loadUserInfo();
    }

    @Override
    protected IPresenter getPresenter() {
        // No presenter is used, so the activity makes its own network calls.
        return null;
    }

    private void bindClickListeners(){
        shareButton.setOnClickListener(this);
        bgLayout.setOnClickListener(this);
    }

    /**
     * URL of the background currently shown. It starts as the first pic_url of the word response
     * and moves forward with each background tap. The share result view loads this same URL, so
     * the shared image matches what the user picked.
     */
    String currentPicUrl;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_share:
                // Sent on every tap of the share button, before the image is built and before any
                // platform is chosen.
                reportWord2();
                // Inflated without a parent and only handed to ScreenShot, so it exists only to be
                // drawn into a bitmap.
                final View resultView
                        = LayoutInflater.from(this).inflate(R.layout.layout_today_share_result, null);

                TextView resultCnView = (TextView) resultView.findViewById(R.id.tv_result_cn);
                TextView resultNameView = (TextView) resultView.findViewById(R.id.tv_result_name);
                TextView resultEnView = (TextView) resultView.findViewById(R.id.tv_result_en);
                TextView resultFinishView = (TextView) resultView.findViewById(R.id.tv_result_finish);
                TextView resultCompleteView = (TextView) resultView.findViewById(R.id.tv_result_complete);
                TextView resultContinuousView = (TextView) resultView.findViewById(R.id.tv_result_continous);
                ImageView resultBgView = (ImageView) resultView.findViewById(R.id.iv_result_bg);
                ImageView resultIconView = (ImageView) resultView.findViewById(R.id.iv_result_icon);

                // Passed as the Picasso callback to each load below. The number given to expect is
                // how many loads the capture waits for: the avatar, plus the background when its
                // URL is known.
                final PicassoLoadCounter loaded = new PicassoLoadCounter();
                if (userInfoData != null) {
                    // Picasso calls back nothing for a null path, so the background is waited for
                    // only once its URL is known.
                    loaded.expect(currentPicUrl != null ? 2 : 1);
                    resultNameView.setText(SpUtil.getString("strNickname",""));
                    if (wordData != null) {
                        resultCnView.setText(wordData.getZh());
                        resultEnView.setText(wordData.getEn());
                    }
                    // Recomputed from userInfoData with the same division by 60 as the on-screen
                    // stats, rather than read back from the visible views.
                    resultFinishView.setText(userInfoData.getFinish_time() / 60 + "分钟");
                    resultContinuousView.setText(userInfoData.getTotal_days() + "天");
                    resultCompleteView.setText(userInfoData.getTotal_time() / 60 + "分钟");
                    if (!TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl", ""))) {
                        Picasso.with(this).load(SpUtil.getString("strHeadImgUrl", ""))
                                .error(R.mipmap.con_img_user_default).into(resultIconView, loaded);
                    } else {
                        Picasso.with(this).load(R.mipmap.icon_ai_design).into(resultIconView, loaded);
                    }
                    Picasso.with(this).load(currentPicUrl)
                            .error(R.mipmap.con_img_user_default)
                            .into(resultBgView, loaded);
                }
                // Picasso loads asynchronously; the capture waits, 500 ms at a time, until the
                // images have reached the result view.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Re-posts this same runnable every 500 ms while loads are pending, so the
                        // main thread polls without blocking.
                        if (loaded.isPending()) {
                            handler.postDelayed(this, 500);
                            return;
                        }
                        // Draws the detached view at the full screen width and height in pixels,
                        // then hands the bitmap to the share panel.
                        Bitmap bitmapFromView = ScreenShot.getBitmapFromView(
                                resultView,
                                TodayShareActivity.this.getResources().getDisplayMetrics().widthPixels,
                                TodayShareActivity.this.getResources().getDisplayMetrics().heightPixels
                        );
                        shareImage(bitmapFromView);
                    }
                }, 500);
                break;
            case R.id.rl_bg:
                changePicView.setVisibility(View.INVISIBLE);
                // 图片尚未加载时无可切换的图片
                if (picUrls == null || picUrls.length == 0) {
                    break;
                }
                // picIndex can equal picUrls.length after a wrap. With three URLs, taps show index
                // 1, 2, then 3 % 3 = 0, leaving picIndex at 3. The next tap resets it to 0 and
                // shows index 1 again.
                if (picIndex>= picUrls.length)
                {
                    picIndex = 0;
                }
                Log.i("zhl", "onC\u00e7lick: "+picIndex);
                // Pre-increments so the first tap shows the second URL, because the first is
                // already on screen. The modulo wraps the last index back to 0.
                Picasso.with(this).load(picUrls[(++picIndex)%picUrls.length])
                        .resize(DisplayUtil.dip2px(TodayShareActivity.this,132),DisplayUtil.dip2px(TodayShareActivity.this,142)).centerCrop()
                        .error(R.mipmap.con_img_user_default).into(bgView);
                // Reads the index after the increment, so currentPicUrl names the image just
                // requested and the share view loads the same one.
                currentPicUrl = picUrls[(picIndex)%picUrls.length];
                Log.i("zhl", "onC\u00e7lick: "+picUrls[(picIndex)%picUrls.length]);

                break;
            default:break;
        }

    }

    /**
     * Wraps the captured bitmap and opens the share panel, limited to QQ, QZone, WeChat Moments
     * and WeChat. Only a finished share (onResult) triggers further work; start, error and cancel
     * are just logged.
     */
    private void shareImage(Bitmap bitmap) {
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.i("zjz", "today_share_onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // 分享时记录分享次数
                recordShareCount();
                LogUtils.i("zjz", "分享成功!");
                // Checks red-packet status for the stored acctId, which is 0 when none is stored.
                redPackDialog = new RedPackDialog(TodayShareActivity.this);
                redPackDialog.checkRedPacketStatus(SpUtil.getInt("acctId", 0),"1");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtils.i("zjz", "today_share_onError");

            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LogUtils.i("zjz", "today_share_onCancel");

            }
        };

        // The image is built from the bitmap in memory, so no file is written for the share.
        UMImage image = new UMImage(TodayShareActivity.this, bitmap);
        new ShareAction((TodayShareActivity.this)).withMedia(image)
                .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener).open();
    }


    /**
     * Null until the word response arrives. It is reallocated only when its size must change.
     */
    String[] picUrls = null;
    /**
     * Index of the URL last requested for the background. It is kept across taps and is not reset
     * by a new word response.
     */
    int picIndex = 0;
    /**
     * Requests the account's stats with the stored acctId, or -1 when none is stored. Failures are
     * ignored, so userInfoData stays null and the stat views keep their layout text.
     */
    private void loadUserInfo() {
        Call<SpeakUserPartInfoBean> allInfo = RetrofitManager.getService(SpeakClassService.class)
                .getUserAllInfo(SpUtil.getInt("acctId",-1));

        CallbackManager.BaseFileCallback<SpeakUserPartInfoBean> model = new CallbackManager.BaseFileCallback<SpeakUserPartInfoBean>() {

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public int onSuccessAndHandleData(Response<SpeakUserPartInfoBean> response) {
                // Only retCode 0 is accepted. Any other code leaves the field and views unchanged.
                if (response.body().getRetCode() == 0) {
                    userInfoData = response.body().getData();
                    if (userInfoData != null) {
                        // The same three values are later written into the share result view.
                        finishView.setText(userInfoData.getFinish_time() / 60 + "分钟");
                        continuousDaysView.setText(userInfoData.getTotal_days() + "天");
                        finishedTimeView.setText(userInfoData.getTotal_time() / 60 + "分钟");
                    }
                }
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }
        };
        allInfo.clone().enqueue(model);
    }

    /**
     * Requests today's word and background URLs with the stored acctId, or -1 when none is stored.
     * Failures are ignored, so wordData and picUrls stay null and background taps do nothing.
     */
    private void loadTodayWord(){
        Call<TodayShareWordBean> word = RetrofitManager.getService(SpeakClassService.class).getWord(SpUtil.getInt("acctId",-1));

        CallbackManager.BaseFileCallback<TodayShareWordBean> model = new CallbackManager.BaseFileCallback<TodayShareWordBean>() {

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public int onSuccessAndHandleData(Response<TodayShareWordBean> response) {
                // Only retCode 0 is accepted. Any other code leaves the word views and picture
                // list untouched.
                if (response.body().getRetCode() == 0){
                    wordData = response.body().getData();
                    if(wordData!=null){
                        currentPicUrl = wordData.getPic_url().get(0);
                        //刚进入页面默认显示第一被sever取到随机图片
                        if(picUrls==null || picUrls.length != wordData.getPic_url().size()){
                            picUrls = new String[wordData.getPic_url().size()];
                        }
                        //获取随机图片存起来，点击后切换显示
                        for(int i = 0;i< wordData.getPic_url().size();i++){
                            picUrls[i]=wordData.getPic_url().get(i);
                        }

                        //获取中文
                        cnWordView.setText(wordData.getZh());
                        //获取英文
                        enWordView.setText(wordData.getEn());
                        //获取图片url
                        Picasso.with(TodayShareActivity.this)
                                .load(wordData.getPic_url().get(0))
                                .resize(DisplayUtil.dip2px(TodayShareActivity.this,132),DisplayUtil.dip2px(TodayShareActivity.this,142))
                                .placeholder(R.mipmap.share_bg)
                                .centerCrop()
                                .error(R.mipmap.con_img_user_default).into(bgView);
                    }


                }
                return 0;
            }

            @Override
            public void onLoading(long total, long progress) {

            }
        };
        word.clone().enqueue(model);
    }

    /**
     * 记录点击分享按钮的次数（无论是否分享成功）
     */
    private void reportWord2() {
        // Responses and failures are both ignored; only the server-side record matters here.
        Call<CommonJustResultBean> call = RetrofitManager.getService(SpeakClassService.class)
                .reportWord(SpUtil.getInt("acctId", -1), 0);
        CallbackManager.BaseCallback model = new CallbackManager.BaseCallback<CommonJustResultBean>(this, this) {

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public int onSuccessAndHandleData(Response<CommonJustResultBean> response) {
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {
            }
        };
        call.clone().enqueue(model);
    }

    /**
     * 记录分享的次数
     */
    private void recordShareCount() {
        // Same pattern as reportWord2, but calls getCnt and only after the share SDK reports a
        // finished share.
        Call<TodayWordShareCntBean> call = RetrofitManager.getService(SpeakClassService.class)
                .getCnt(SpUtil.getInt("acctId", -1), 0);
        CallbackManager.BaseCallback model = new CallbackManager.BaseCallback<TodayWordShareCntBean>(this, this) {

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public int onSuccessAndHandleData(Response<TodayWordShareCntBean> response) {
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {
            }
        };
        call.clone().enqueue(model);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards activity results to UMShareAPI so it can deliver its share callbacks once the
        // user returns from the platform app.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the share SDK and drops any queued capture runnable, which would otherwise
        // still hold this activity and run after it is gone.
        super.onDestroy();
        UMShareAPI.get(this).release();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls finish and still passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setFinishAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }
}
