/*
 * Shows a launch-screen advert and then hands over to the login screen. onCreate sends the user to
 * the main screen when there is no network; otherwise it requests the advert, and the callback
 * loads the image with Glide. Only once the image is ready does it reveal the skip button and
 * start a four-second countdown. The countdown ending, the skip button, a failed request or image
 * load, and an empty image URL all lead to login, and skipToLogin's isFinishing check lets only
 * the first of these act. Tapping the advert opens its jump URL and reports the click with the
 * stored account id.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.netutil.NetWorkUtil;
import say.whatever.sunflower.responsebean.KaipingBean;
import say.whatever.sunflower.responsebean.RepostAdavertBean;
import say.whatever.sunflower.retrofitservice.KaipingService;
import say.whatever.sunflower.utils.DeviceUtils;
import say.whatever.sunflower.utils.SpUtil;

public class KaipingActivity extends BaseActivity {
    @BindView(R.id.iv_advert)
    ImageView ivAdvert;
    @BindView(R.id.activity_select_btn_sure)
    Button btn;

    private SkipAdTimer countDownTimer;
    public static final String TAG = "TAG";
    String imageUrl;
    String jumpUrl;
    int adId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaiping);
        ButterKnife.bind(this);
        // finish() does not stop this method, so the advert request below is still made; because
        // the activity is then finishing, a later response reaches only skipToLogin, which does
        // nothing.
        if (!NetWorkUtil.isNetConnected(KaipingActivity.this)) {
            MainActivity.start(KaipingActivity.this);
            this.finish();
        }
        getAdvert();
        // The timer is built here but only started once the advert image is ready, so a slow
        // download does not use up the four seconds; it ticks every 1000 ms.
        countDownTimer = new SkipAdTimer(4000, 1000L);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling first keeps onFinish from calling skipToLogin after this screen has
                // already left.
                countDownTimer.cancel();
                //跳到登录页面
                LoginActivity.start(KaipingActivity.this);
                KaipingActivity.this.finish();
            }
        });

    }

    /**
     * 请求广告页数据
     */
    public void getAdvert() {

        Call<KaipingBean> getkaipingAdvert = RetrofitManager.getService(KaipingService.class).getkaiping("");
        CallbackManager.BaseCallback callback = new CallbackManager.BaseCallback<KaipingBean>(this, this) {
            @Override
            public int onSuccessAndHandleData(Response<KaipingBean> response) {
                // The body is turned back into JSON only so it can be logged.
                String json = new Gson().toJson(response.body(), KaipingBean.class);
                LogUtils.i("zjz", "getAdvert_respnose=" + json);
                imageUrl = response.body().getData().getImage_url();
                jumpUrl = response.body().getData().getJump_url();
                adId = response.body().getData().getAd_id();

                // With no image to show, or when the screen is already closing, it goes straight
                // to login and loads nothing.
                if (TextUtils.isEmpty(imageUrl) || isFinishing()) {
                    skipToLogin();
                    return 0;
                }
                // SOURCE keeps the original download in the disk cache. Both listener methods
                // return false, so Glide still handles the error and still puts the image into
                // ivAdvert itself.
                Glide.with(KaipingActivity.this).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(new RequestListener() {
                    @Override
                    public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                        skipToLogin();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                        // The skip button stays hidden until the image is on screen.
                        btn.setVisibility(View.VISIBLE);
                        ivAdvert.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps do nothing when there is no jump URL or the screen is
                                // already closing.
                                if (TextUtils.isEmpty(jumpUrl) || isFinishing()) {
                                    return;
                                }
                                // Login is started and this screen finished before the view
                                // intent, so the jump URL's viewer is started after login.
                                skipToLogin();
                                Uri uri = Uri.parse(jumpUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                                reportAdvert(jumpUrl, adId);
                                Log.i(TAG, "onClick: ");
                                Log.i(TAG, "onSuccessAndHandleView: 唯一标识符" + DeviceUtils.getUniqueIdNoMD5(KaipingActivity.this));
                            }
                        });
                        // The countdown starts here, after the image appears, so its four seconds
                        // are counted from when the advert is visible.
                        countDownTimer.start();
                        return false;
                    }
                }).into(ivAdvert);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Any request failure falls back to login rather than leaving the user on a blank
                // advert.
                LogUtils.i("zjz", "getAdvert_errMsg=" + errMsg + ",errCode=" + errCode);
                skipToLogin();
            }
        };
        // clone() enqueues a fresh copy of the call, because a Retrofit call can be executed only
        // once.
        getkaipingAdvert.clone().enqueue(callback);
    }


    /**
     * 跳到登录页面
     */
    private void skipToLogin() {
        // Several paths (timer end, skip, load error, request failure, advert tap) may each call
        // this; after the first one finishes the activity, the rest do nothing.
        if (!isFinishing()) {
            // Stopping the timer keeps onFinish from calling back in once login is showing.
            countDownTimer.cancel();
            startActivity(new Intent(KaipingActivity.this, LoginActivity.class));
            finish();
        }
    }

    /**
     * 上报广告点击
     */
    private void reportAdvert(String url, int ad_id) {
        // When no account id has been stored, -1 is sent with the report.
        int acctId = SpUtil.getInt("acctId", -1);
        Call<RepostAdavertBean> call = RetrofitManager.getService(KaipingService.class).getReport(ad_id, acctId);
        CallbackManager.BaseCallback callback = new CallbackManager.BaseCallback<RepostAdavertBean>(this, this) {
            @Override
            public int onSuccessAndHandleData(Response<RepostAdavertBean> response) {

                // The report's response is not used; only a failure is shown to the user, as a
                // short toast.
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                Toast.makeText(KaipingActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
            }
        };
        call.clone().enqueue(callback);
    }


    /**
     * An inner class, so it can update btn and call skipToLogin on this activity.
     */
    class SkipAdTimer extends CountDownTimer {
        public SkipAdTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /*计时完毕时触发*/
        @Override
        public void onFinish() {
            btn.setText("正在跳转");
            skipToLogin();
        }

        /*计时过程显示*/
        @Override
        public void onTick(long l) {
            // Integer division shows whole seconds left, for example 2999 ms remaining shows "2".
            btn.setText("跳过广告" + " " + l / 1000);
        }
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, KaipingActivity.class);
        context.startActivity(starter);
    }


    //重新回到前台时直接进入登录页面
    @Override
    protected void onRestart() {
        super.onRestart();
        LoginActivity.start(KaipingActivity.this);
        this.finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onRestart sends the user straight to login, so the countdown is not needed in the
        // background.
        countDownTimer.cancel();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key (and home, if it is delivered), so the user cannot
        // leave the advert screen that way.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
