/*
 * Plays the combined dubbing video for the current resource in a SurfaceView with a Controller
 * overlay, and lets the user upload it, publish it or share it. onCreate reads the intent extras
 * (dubId, url, from) and binds the views. It then builds the surface, prepared and control
 * callbacks in initCallbacks, and only after that creates the MediaPlayer in initPlayer. The from
 * extra decides which buttons are visible. updateVoice and publishVoice post the same file to one
 * upload endpoint with different type codes, and on retCode 0 they change which buttons show.
 * Leaving without a successful upload or publish adds the resource to the not-uploaded list that
 * UpdataVoiceHelper keeps.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.Listener.AlreadyUpdateVoiceClient;
import say.whatever.sunflower.Listener.DeleteUnUpdateVoiceClient;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.constant.FileConstant;
import say.whatever.sunflower.db.UnUpdataVoiceDao;
import say.whatever.sunflower.db.UpdataVoiceHelper;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.requestbean.FileRequestBody;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.retrofitservice.UpLoadService;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.TimeUtils;

/**
 * Serves as its own buffering, info and completion listener for the player; of these, only onInfo
 * has a body, and it returns true.
 */
public class UpdateVoiceActivity2 extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener{

    @BindView(R.id.activity_update_voice_btn_update)
    Button mBtnUpdate;
    @BindView(R.id.activity_update_voice_btn_release)
    Button mBtnRelease;
    @BindView(R.id.activity_update_voice_btn_share)
    Button mBtnShare;
    @BindView(R.id.activity_update_voice_pb)
    ProgressBar mPb;
    /**
     * Sent with both upload requests. It is -1 when the intent has no dubId extra, as with
     * start(Context) or start(Context, String).
     */
    private int dubId;
    private String defaultVideoPath = Environment.getExternalStorageDirectory()
            .getPath() + "/d.mp4";
    /**
     * Becomes true after a successful upload or publish. While it is false, leaving through the
     * back key or the controller's back adds the resource to the not-uploaded list.
     */
    private boolean uploaded;
    /**
     * Comes from the shared static instance, not from the intent. It supplies the resource id used
     * in the file path, and the name, description and images used for list entries and the share
     * card.
     */
    private GetResourceDetailResponseBean.ResInfo resInfo;
    private UpdataVoiceHelper voiceHelper;
    private String url;
    /**
     * Entry mode from the intent. The code checks for null, ALREADY_UPDATE, RELEASE and UN_UPDATE
     * to choose the visible buttons and which EventBus event is posted.
     */
    private String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_voice);
        ButterKnife.bind(this);
        dubId = getIntent().getIntExtra("dubId", -1);
        url = getIntent().getStringExtra("url");
        resInfo = GetResourceDetailResponseBean.getResInfoInstance();
        voiceHelper = UpdataVoiceHelper.getInstance(this);
        // queryAllInfo is called here only to log how many entries the list currently holds.
        LogUtils.i("unUpdataVoiceDaos", "unUpdataVoiceDaos="+voiceHelper.queryAllInfo().size());
        from = getIntent().getStringExtra("from");
        // initPlayer registers surfaceCallback and preparedListener, so both must be built before
        // it runs.
        initCallbacks();
        initPlayer();
        // UN_UPDATE matches neither inner branch, so it keeps the layout's default visibility and
        // does not call disableReleaseButton. Only a null from disables release until an upload
        // succeeds.
        if (from != null) {
            if (from.equals("ALREADY_UPDATE")) {//已上传过的录音
                mBtnUpdate.setVisibility(View.GONE);//上传按钮隐藏
                mBtnRelease.setVisibility(View.VISIBLE);//发布按钮显示
                //直接置发布按钮可点击
                enableReleaseButton();
            } else if (from.equals("RELEASE")) {
                mBtnRelease.setVisibility(View.GONE);//发布按钮隐藏
                mBtnUpdate.setVisibility(View.GONE);//上传按钮隐藏
                mBtnShare.setVisibility(View.VISIBLE);//分享按钮显示
            }
        } else {
            disableReleaseButton();
        }

    }

    /**
     * Shows the pressed-style drawable and turns clicks off; enableReleaseButton reverses both
     * changes.
     */
    private void disableReleaseButton() {
        mBtnRelease.setBackgroundResource(R.drawable.dubbing_button_press_background);
        mBtnRelease.setClickable(false);
    }

    private void enableReleaseButton() {
        mBtnRelease.setBackgroundColor(Color.parseColor("#ffce56"));
        mBtnRelease.setClickable(true);
    }

    /**
     * Player state shared by the callbacks below. releasePlayer sets mediaPlayer to null, which is
     * why the network callbacks check it before restarting playback.
     */
    Controller controller;
    MediaPlayer mediaPlayer;
    SurfaceView surfaceView;
    SurfaceHolder.Callback surfaceCallback;
    MediaPlayer.OnPreparedListener preparedListener;
    Controller.ControlOper controlOper;

    private void initCallbacks() {
        surfaceCallback = new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player gets its display only when the surface exists. The callback is
                // registered before the player is created, so this relies on initPlayer having
                // assigned mediaPlayer by the time the surface is created.
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        };

        // Runs once prepareAsync completes. It connects the controller to controlOper, anchors it
        // in the surface container, hides the loading bar and starts playback.
        preparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                controller.setMediaPlayer(controlOper);
                controller.setAnchorView((FrameLayout) findViewById(R.id.surfacecontainer));
                mPb.setVisibility(View.GONE);
                mediaPlayer.start();
            }
        };
        // Adapter through which Controller drives playback; every method reads the mediaPlayer
        // field at the moment it is called.
        controlOper = new Controller.ControlOper() {
            @Override
            public void start() {
                mediaPlayer.start();
            }

            @Override
            public void pause() {
                mediaPlayer.pause();
            }

            @Override
            public int getDuration() {
                return mediaPlayer.getDuration();
            }

            @Override
            public int getCurPosition() {
                return mediaPlayer.getCurrentPosition();
            }

            @Override
            public void seekTo(int pos) {
                mediaPlayer.seekTo(pos);
            }

            @Override
            public boolean isPlaying() {
                return mediaPlayer.isPlaying();
            }

            @Override
            public int getBufPercent() {
                // Buffer progress is not tracked, so the controller is always told 0.
                return 0;
            }

            @Override
            public boolean canPause() {
                return true;
            }

            @Override
            public boolean canSeekBackward() {
                return true;
            }

            @Override
            public boolean canSeekForward() {
                return true;
            }

            @Override
            public boolean isFullScreen() {
                return false;
            }

            @Override
            public void fullScreen() {

            }

            @Override
            public void back() {
                // finish() only schedules closing, so the not-uploaded check below still runs
                // during this call.
                finish();
                //如果没进行上传或者发布则加入未上传列表
                if (!uploaded && (from == null || from.equals("UN_UPDATE"))) {
                    //加入未上传列表
                    voiceHelper.addUnupdataVoice(new UnUpdataVoiceDao(resInfo.getResId(),
                            resInfo.getStrName(), resInfo.getStrDescription(), resInfo.getStrImage_332_208()));
                    voiceHelper.queryAllInfo();
                    LogUtils.i("unUpdataVoiceDaos", "updataVoiceHelper.queryAllInfo()="+voiceHelper.queryAllInfo().size());

                }

            }

            @Override
            public void share() {

            }

            @Override
            public String titleName() {
                // The controller's title is the resource name.
                return resInfo.getStrName();
            }
        };
    }

    /**
     * Creates the player and the controller, hooks up this activity's listeners, sets the combined
     * file as the data source and starts asynchronous preparation. If any of these steps throws,
     * the stack trace is printed and onPrepared never fires, so the loading bar stays visible.
     */
    private void initPlayer() {
        surfaceView = (SurfaceView) findViewById(R.id.surfaceview);
        surfaceView.getHolder().addCallback(surfaceCallback);
        mediaPlayer = new MediaPlayer();
        controller = new Controller(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnCompletionListener(this);
        try {
            // The stream type must be set before preparation to take effect.
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The path is getcombinedMp4(resId) followed by /combinedMp4.mp4. For resId 42 that is
            // whatever getcombinedMp4(42) returns plus /combinedMp4.mp4. onViewClicked builds the
            // same expression again.
            String path = FileConstant.getcombinedMp4(resInfo.getResId()) + "/combinedMp4" + ".mp4";
            if (!TextUtils.isEmpty(path)) {
                mediaPlayer.setDataSource(this, Uri.parse(path));
            } else {
                mediaPlayer.setDataSource(this, Uri.parse(url));
            }
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.prepareAsync();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Any touch reveals the controller. Returning false leaves the event unconsumed.
        controller.show();
        return false;
    }

    /**
     * None of the start overloads passes resource details; onCreate reads them from
     * GetResourceDetailResponseBean's shared instance.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, UpdateVoiceActivity2.class));
    }

    /**
     * Starts for a result under requestHomepage with no extras, so dubId is -1 and from is null.
     */
    public static void start(Activity activity, int requestHomepage) {
        activity.startActivityForResult(new Intent(activity, UpdateVoiceActivity2.class), requestHomepage);
    }

    public static void start(Context context, String from) {
        Intent intent = new Intent(context, UpdateVoiceActivity2.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /**
     * The only overload that supplies url, which serves as the source when the combined path is
     * empty.
     */
    public static void start(Context context, int id, String url) {
        Intent intent = new Intent(context, UpdateVoiceActivity2.class);
        intent.putExtra("dubId", id);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    public static void start(Context context, int id) {
        Intent intent = new Intent(context, UpdateVoiceActivity2.class);
        intent.putExtra("dubId", id);
        context.startActivity(intent);
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning true marks every info event as handled.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses when the activity leaves the foreground and resumes in onRestart. The
        // first launch relies on onPrepared instead, because onRestart does not run then.
        mediaPlayer.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mediaPlayer.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    /**
     * @param path 文件地址
     */
    public void updateVoice(String path) {
        // Sends the file as the multipart part named file, wrapped in FileRequestBody so that
        // write progress reaches the listener below. Here that listener only logs bytes written,
        // total length and done.
        UpLoadService service = RetrofitManager.getService(UpLoadService.class);
        File file = new File(path);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), new FileRequestBody(requestBody, new FileRequestBody.ProgressRequestListener() {

            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                Log.i("uploadProgress","bytesWritten: "+ bytesWritten);
                Log.i("uploadProgress","contentLength: "+ contentLength);
                Log.i("uploadProgress","done: "+ done);
            }
        }));

        // acctId falls back to -1 when it has not been stored. This request passes 1, 1 where
        // publishVoice passes 2, 2 to the same upload method.
        Call<BaseResponseBean> call = service.upload(SpUtil.getInt("acctId", -1), dubId, 1, 1, body).clone();
        call.enqueue(new retrofit2.Callback<BaseResponseBean>() {
            @Override
            public void onResponse(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                LogUtils.i("voiceUpload","updateVoice_response="+new Gson().toJson(response.body(),BaseResponseBean.class));
                // Retrofit leaves body() null for unsuccessful HTTP responses, so those cases also
                // show the retry toast.
                if (response.body() != null && response.body().getRetCode() == 0) {//上传成功
                    uploaded = true;
                    // Upload is disabled only after success, so a failed attempt can be retried
                    // with the same button.
                    mBtnUpdate.setBackgroundColor(Color.parseColor("#66000000"));//置为不可点击
                    mBtnUpdate.setClickable(false);
                    ToastUtils.showShort("上传成功");
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                    enableReleaseButton();
                    //如果是从未上传列表进入的需要发通知给未上传列表
                    if (from != null && from.equals("UN_UPDATE")) {
                        ToastUtils.showShort("from"+from);
                        EventBus.getDefault().post(new DeleteUnUpdateVoiceClient());
                    }

                } else {//上传失败
                    ToastUtils.showShort("上传失败，请重试");
                }
                // The dialog opened in onViewClicked is dismissed on both outcomes here and in
                // onFailure.
                mFlyProgressBar.dismiss();
            }

            @Override
            public void onFailure(Call<BaseResponseBean> call, Throwable t) {
                LogUtils.i("voiceUpload","updateVoice_onFailed="+t.toString());
                mFlyProgressBar.dismiss();
                Toast.makeText(UpdateVoiceActivity2.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 返回键事件
     */
    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes the activity, but the method goes on to write the list
        // entry. The entry holds resId, acctId (-1 if unset), the name, the current timestamp as a
        // string and getStrImage_332_208.
        super.onBackPressed();
        //如果没进行上传或者发布则加入未上传列表
        if (!uploaded && (from == null || from.equals("UN_UPDATE"))) {
            //加入未上传列表
            voiceHelper.addUnupdataVoice(new UnUpdataVoiceDao(resInfo.getResId(),
                    SpUtil.getInt("acctId",-1),resInfo.getStrName(),
                    ""+ TimeUtils.getTimeNowTamp(), resInfo.getStrImage_332_208()));
            voiceHelper.queryAllInfo();
            LogUtils.i("unUpdataVoiceDaos", "updataVoiceHelper.queryAllInfo()="+voiceHelper.queryAllInfo().size());

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the controller's handler callbacks first, then stops and releases the player.
        // The field is set to null so that network callbacks arriving later skip playback.
        releasePlayer();
        // Releases the share SDK's resources tied to this activity.
        UMShareAPI.get(this).release();

    }

    private void releasePlayer() {
        controller.removeHandlerCallback();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    @OnClick({R.id.activity_update_voice_btn_update, R.id.activity_update_voice_btn_release, R.id.activity_update_voice_btn_share})
    public void onViewClicked(View view) {
        // Upload and release both work on the combined file path and fall back to url when that
        // path is empty. Share needs no progress dialog.
        switch (view.getId()) {
            case R.id.activity_update_voice_btn_update:
                // The progress dialog opens before the request starts. The callbacks of
                // updateVoice and publishVoice dismiss it.
                mFlyProgressBar.show();
                String path = FileConstant.getcombinedMp4(resInfo.getResId()) + "/combinedMp4" + ".mp4";
                if (!TextUtils.isEmpty(path)) {
                    updateVoice(path);
                } else {
                    updateVoice(url);
                }
                break;
            case R.id.activity_update_voice_btn_release:
                mFlyProgressBar.show();
                String path1 = FileConstant.getcombinedMp4(resInfo.getResId()) + "/combinedMp4" + ".mp4";
                if (!TextUtils.isEmpty(path1)) {
                    publishVoice(path1);
                } else {
                    publishVoice(url);
                }

                break;
            case R.id.activity_update_voice_btn_share:
                shareVoice();
                break;
        }

    }

    private void shareVoice() {
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Toast.makeText(UpdateVoiceActivity2.this, "正在分享", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(UpdateVoiceActivity2.this, "分享失败" + throwable.toString(), Toast.LENGTH_SHORT).show();
                Log.i("share", "onError: " + throwable.toString());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(UpdateVoiceActivity2.this, "用户取消分享", Toast.LENGTH_SHORT).show();

            }
        };
        UMWeb web;
        String shareImageUrl = "";
        String imageUrl = resInfo.getStrImage_218_170();
        String substring = "";
        // Finds the first run of CJK ideographs in the thumbnail URL. Every occurrence of that run
        // is replaced with its UTF-8 percent-encoded form, while other separate runs stay
        // unencoded.
        Matcher matcher = Pattern.compile("([\u4e00-\u9fa5]+)").matcher(imageUrl);
        if(matcher.find()){
            substring = matcher.group(0);
        }
        try {
            shareImageUrl = imageUrl.replaceAll(substring,URLEncoder.encode(substring,"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        UMImage thumb = new UMImage(this, shareImageUrl);
        // The share link carries the resource id and the account id (-1 if unset) as query
        // parameters.
        web = new UMWeb("http://en.dubbing.example/dub/user_dub?res_id="+resInfo.getResId()+"&user_id="+SpUtil.getInt("acctId",-1));
        web.setThumb(thumb);  //缩略图
        web.setDescription(resInfo.getStrDescription());//描述
        web.setTitle("【"+resInfo.getStrName()+"】精彩英语配音");//标题
        // Opens the share panel limited to four targets. Outcomes arrive through umShareListener,
        // which depends on onActivityResult forwarding results to the SDK.
        new ShareAction(this)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.WEIXIN)
                .setCallback(umShareListener)
                .open();

    }

    /**
     * Uses the same endpoint and multipart form as updateVoice. Playback pauses for the request
     * and resumes in onResponse whatever the outcome, but not in onFailure.
     */
    private void publishVoice(String path) {
        mFlyProgressBar.show();
        // Only a non-null body with retCode 0 is treated as published: upload and release are
        // hidden, share is shown and uploaded is set.
        mediaPlayer.pause();
        UpLoadService service = RetrofitManager.getService(UpLoadService.class);
        File file = new File(path);
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), new FileRequestBody(requestBody, new FileRequestBody.ProgressRequestListener() {

                    @Override
                    public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {

                    }
                }));

        Call<BaseResponseBean> call = service.upload(SpUtil.getInt("acctId", -1), dubId, 2, 2, body);
        call.enqueue(new retrofit2.Callback<BaseResponseBean>() {
            @Override
            public void onResponse(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                mFlyProgressBar.dismiss();
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                if (response.body() == null || response.body().getRetCode() != 0) {//发布失败
                    Toast.makeText(UpdateVoiceActivity2.this, "发布失败，请重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                uploaded = true;
                mBtnRelease.setVisibility(View.GONE);//发布按钮消失
                mBtnUpdate.setVisibility(View.GONE);//上传按钮消失
                Toast.makeText(UpdateVoiceActivity2.this, "发布成功", Toast.LENGTH_SHORT).show();
                // Only the ALREADY_UPDATE mode posts AlreadyUpdateVoiceClient; a fresh recording
                // published here posts no event.
                if (from != null && from.equals("ALREADY_UPDATE")) {
                    EventBus.getDefault().post(new AlreadyUpdateVoiceClient());//收发通知
                }
                mBtnShare.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<BaseResponseBean> call, Throwable t) {
                mFlyProgressBar.dismiss();
                Toast.makeText(UpdateVoiceActivity2.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK so it can finish a share and call
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
