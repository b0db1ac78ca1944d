/*
 * Shows a finished dubbing video in an embedded player and lets the user keep it as an unsent
 * draft, publish it, or share it. The "from" intent extra chooses which buttons are visible and
 * whether the local combined MP4 for the resource or a passed URL is played. Publishing is a chain
 * of callbacks: requestUploadToken asks DubbingPresenter for a token, setDubUploadToken hands it
 * to uploadToQiniu, and once the file upload succeeds the presenter's updateDubbing result arrives
 * in handleMessage. handleMessage then updates the buttons, posts EventBus notices and opens the
 * share sheet. The flags updated and voiceSaved are shared across these callbacks: updated stops a
 * published dub from being saved as a draft, and voiceSaved decides whether a draft is deleted
 * after publishing.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.Iview.DubUploadView;
import say.whatever.sunflower.Listener.AlreadyUpdateVoiceClient;
import say.whatever.sunflower.Listener.DeleteUnUpdateVoiceClient;
import say.whatever.sunflower.constant.FileConstant;
import say.whatever.sunflower.db.UnUpdataVoiceDao;
import say.whatever.sunflower.db.UpdataVoiceHelper;
import say.whatever.sunflower.dialogutil.FlyProgressDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.presenter.DubbingPresenter;
import say.whatever.sunflower.requestbean.FileRequestBody;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.DubUpLoadTokenBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.retrofitservice.UpLoadService;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.TimeUtils;
import say.whatever.sunflower.view.RedPackDialog;

/**
 * Implements DubUploadView so that DubbingPresenter can report the token result and the publish
 * result back here. The MediaPlayer listener methods are kept as no-ops or fixed return values.
 */
public class UpdateVoiceActivity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, DubUploadView {
    private DubbingPresenter dubbingPresenter;
    /**
     * Read once in initData and defaults to -1 when no account id is stored. It is used for the
     * token request and for updateDubbing.
     */
    private int acctId;
    /**
     * Shared resource-detail instance taken in initData. The title, cover images, upload file name
     * and combined MP4 path all come from it.
     */
    private GetResourceDetailResponseBean.ResInfo resInfo;
    @BindView(R.id.img_redpacket)
    ImageView img_redpacket;
    private UploadManager uploadManager;
    /**
     * Holds the id returned with the upload token; it is the same id that is passed to
     * updateDubbing.
     */
    private String dubbingId;
    /**
     * A launch with no "from" extra leaves from null. initData treats that as a freshly recorded
     * dub: it plays the local combined file and keeps the layout's default buttons.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, UpdateVoiceActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same as start(Context), but launched through startActivityForResult with the caller's
     * request code.
     */
    public static void start(Activity activity,int requestCode) {
        Intent intent = new Intent(activity, UpdateVoiceActivity.class);
        activity.startActivityForResult(intent,requestCode);
    }
    /**
     * initData recognizes the from values "ALREADY_UPDATE", "UN_UPDATE" and "RELEASE". Any other
     * value is handled like null.
     */
    public static void start(Context context,String from) {
        Intent intent = new Intent(context, UpdateVoiceActivity.class);
        intent.putExtra("from",from);
        context.startActivity(intent);
    }
    /**
     * The url is played only for the recognized from values, and only when the local combined MP4
     * is missing.
     */
    public static void start(Context context,String from,String url) {
        Intent intent = new Intent(context, UpdateVoiceActivity.class);
        intent.putExtra("from",from);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    private NiceVideoPlayer videoPlayer;
    private TxVideoPlayerController playerController;
    private String localVideoPath =  Environment.getExternalStorageDirectory().getPath() +
            "/d.mp4";
    @BindView(R.id.activity_update_voice_btn_update)
    Button mBtnUpdate;
    @BindView(R.id.activity_update_voice_btn_share)
    Button mBtnShare;
    @BindView(R.id.activity_update_voice_btn_release)
    Button mBtnRelease;
    @BindView(R.id.activity_update_voice_pb)
    ProgressBar mPb;
    /**
     * Copied from resInfo in initData. saveUnUpdateVoice and handleMessage use it as the draft
     * key.
     */
    private int resId;
    private UpdataVoiceHelper voiceHelper;
    private FlyProgressDialog progressDialog;
    @BindView(R.id.relative_container) RelativeLayout relative_container;
    @BindView(R.id.title_bar) TitleBarLayout title_bar;
    @BindView(R.id.view_bottom)View view_bottom;
    /**
     * Null for a freshly recorded dub. Otherwise it holds the launch source string and is compared
     * in initData, updateVoice, handleMessage and saveUnUpdateVoice.
     */
    private String from;
    /**
     * Set to true after a successful upload in updateVoice or a successful publish in
     * handleMessage. Once true, saveUnUpdateVoice does nothing.
     */
    private boolean updated;
    /**
     * Set to true only when saveUnUpdateVoice stored a draft during this session. handleMessage
     * deletes the draft only in that case.
     */
    private boolean voiceSaved;
    private RedPackDialog redPackDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_voice;
    }

    @Override
    protected void initView() {
        // Paired with unregisterNetInvoker in onDestroy. The @BindView fields stay null until
        // ButterKnife.bind runs on the next line.
        CallbackManager.registerNetInvoker(this);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        progressDialog = new FlyProgressDialog(this);
        // Falls back to -1 when no account id has been stored.
        acctId = SpUtil.getInt("acctId", -1);
        resId = GetResourceDetailResponseBean.getResInfoInstance().getResId();
        resInfo = GetResourceDetailResponseBean.getResInfoInstance();
        voiceHelper = UpdataVoiceHelper.getInstance(UpdateVoiceActivity.this);
        // Gives the player area a 16:9 box. For example, a 1080 px wide screen yields 1080*9/16 =
        // 607 px after integer division.
        final int relativeHeight = ScreenUtils.getScreenWidth() * 9 / 16;
        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,relativeHeight
        );
        relative_container.setLayoutParams(linearLayoutParams);
        LogUtils.i("unUpdataVoiceDaos","unUpdataVoiceDaos="+voiceHelper.queryAllInfo().size());
        dubbingPresenter = new DubbingPresenter(this);
        uploadManager = new UploadManager();
        from = getIntent().getStringExtra("from");
        // The combined MP4 lives in a per-resource folder. setDubUploadToken rebuilds the same
        // path to pick the file it uploads.
        String combinedMp4Path= FileConstant.getcombinedMp4(resInfo.getResId())+"/combinedMp4.mp4";
        // A null from means the dub was just recorded, so the local file is expected to exist and
        // is played without a check.
        if(from==null){
            playVideo(combinedMp4Path);
        }else if(from.equals("ALREADY_UPDATE")||from.equals("UN_UPDATE")){
            mBtnUpdate.setVisibility(View.GONE);
            mBtnRelease.setVisibility(View.VISIBLE);
            img_redpacket.setVisibility(View.GONE);
            File combinedMp4File = new File(combinedMp4Path);
            if(!combinedMp4File.exists()){
                playVideo(getIntent().getStringExtra("url"));
            }else{
                playVideo(combinedMp4Path);
            }
        }
        else if(from.equals("RELEASE")){
            mBtnRelease.setVisibility(View.GONE);
            mBtnUpdate.setVisibility(View.GONE);
            view_bottom.setVisibility(View.GONE);
            mBtnShare.setVisibility(View.VISIBLE);
            img_redpacket.setVisibility(View.GONE);
            File combinedMp4File = new File(combinedMp4Path);
            if(!combinedMp4File.exists()){
                LogUtils.i("zjz","我完成的配音url="+getIntent().getStringExtra("url"));
                playVideo(getIntent().getStringExtra("url"));
            }else{
                playVideo(combinedMp4Path);
            }
        }else{
            playVideo(combinedMp4Path);
        }
        initTitleBar();
    }

    private void initTitleBar() {
        title_bar.setImmersive(true);
        title_bar.setTitleSize(18);
        title_bar.setTitltBold(true);
        title_bar.setLeftImageResource(R.mipmap.icon_nav_black_left_back);
        // The back arrow in the title bar closes the screen directly; it skips the player check
        // that onBackPressed does.
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_bar.setTitleColor(getResources().getColor(R.color.black_282828));
        title_bar.setTitle(resInfo.getStrName());
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    /**
     * 播放视频
     *
     * @param file
     */

    private void playVideo(String file) {
        startPlayer(file);
    }



    /**
     * 开始播放
     *
     * @param url
     */
    private void startPlayer(String url) {
        // Each call builds a new controller and rebinds the player, so calling it again replaces
        // the previous setup instead of adding to it.
        videoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        videoPlayer.setPlayerType(222); // IjkPlayer or MediaPlayer
        videoPlayer.setUp(url, null);
        // Passing false makes playback start at the beginning rather than at any saved position.
        videoPlayer.continueFromLastPosition(false);
        playerController = new TxVideoPlayerController(this);
        playerController.setTitle(resInfo.getStrName());
        playerController.setLenght(0);
        playerController.setOnPlayStateChangedListener(new TxVideoPlayerController.onPlayStateChangedListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // Only state 3 is acted on, and only to log; other states are ignored.
                switch (playState) {
                    case 3:
                        Log.d("zjz","main开始播放");
                        break;
                }

            }
        });
        // The 332x208 cover image is loaded into the controller's preview image view.
        Glide.with(this).load(resInfo.getStrImage_332_208()).crossFade().into(playerController.imageView());
        videoPlayer.setController(playerController);
        videoPlayer.start();
    }

    /**
     * Called after updateVoice succeeds, so that the publish button takes the highlight color and
     * becomes clickable again.
     */
    private void enableReleaseButton(){
        mBtnRelease.setBackgroundColor(Color.parseColor("#ffce56"));
        mBtnRelease.setClickable(true);
    }

    /**
     * Lets the superclass process the event but always reports it as unhandled, whatever the
     * superclass returns.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mediaPlayer, int i, int i1) {
        // Returning true reports every info event as handled without acting on it.
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        // Pauses playback when the screen leaves the foreground. The null check covers a pause
        // before startPlayer has run.
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes whichever player the manager currently tracks, which is the one paused in
        // onPause.
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Uploads keyFile as the multipart part "file". The part is wrapped in FileRequestBody so that
     * upload progress is logged. The account id is read again from SpUtil, and the two 1 arguments
     * are passed through unchanged. The enqueued callback drives the UI, so the result shows up
     * only through the toasts and the button states.
     */
    public void updateVoice(String keyFile){
            UpLoadService uploadService = RetrofitManager.getService(UpLoadService.class);
            File file = new File(keyFile);
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part requestBody = MultipartBody.Part.createFormData("file",file.getName(), new FileRequestBody(fileBody, new FileRequestBody.ProgressRequestListener() {
                @Override
                public void onRequestProgress(long bytesWritten, long contentLength, boolean done) {
                    Log.i("baituo", "bytesWritten: "+bytesWritten );
                    Log.i("baituo", "contentLength: "+contentLength);
                    Log.i("baituo", "done: "+done);
                }
            }));
            int acctId = SpUtil.getInt("acctId", -1);
            Call<BaseResponseBean> call = uploadService.upload(acctId, resId, 1, 1, requestBody);
            Call<BaseResponseBean> clone = call.clone();
            clone.enqueue(new Callback<BaseResponseBean>() {
                @Override
                public void onResponse(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                    LogUtils.i("zjz","updateVoice_response="+new Gson().toJson(response.body(),BaseResponseBean.class));
                    BaseResponseBean body = response.body();
                    // Success requires a non-null body with retCode 0. A null body or any other
                    // code only shows the retry toast.
                    if (body != null && body.getRetCode() == 0) {
                        updated = true;
                        mBtnUpdate.setBackgroundColor(Color.parseColor("#66000000"));
                        // Greys out and disables the save button so that the same file cannot be
                        // sent twice.
                        mBtnUpdate.setClickable(false);
                        ToastUtils.showShort("上传成功");
                        enableReleaseButton();
                        // Only a draft opened from the unsent list posts
                        // DeleteUnUpdateVoiceClient, so that list can drop its entry.
                        if(from!=null&&from.equals("UN_UPDATE")){
                            EventBus.getDefault().post(new DeleteUnUpdateVoiceClient());
                        }

                    }else{
                        ToastUtils.showShort("上传失败，请重试");
                    }
                    // Dismissed on both the success and failure paths. This method never shows the
                    // dialog itself.
                    progressDialog.dismiss();
                }

                @Override
                public void onFailure(Call<BaseResponseBean> call, Throwable t) {
                    LogUtils.i("zjz","updateVoice_onFailed="+t.toString());
                    // Network or conversion failures show the raw throwable text to the user.
                    Toast.makeText(UpdateVoiceActivity.this,t.toString(),Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            });
    }

    @Override
    public void onBackPressed() {
        // If the player manager reports that it handled back, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView, then frees the player and the share SDK
        // resources held for this activity.
        CallbackManager.unregisterNetInvoker(this);
        releasePlayer();
        UMShareAPI.get(this).release();
    }

    private void releasePlayer() {
        // Pauses first, then has the manager release its current player.
        if (videoPlayer != null)
            videoPlayer.pause();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @OnClick({R.id.activity_update_voice_btn_update, R.id.activity_update_voice_btn_release, R.id.activity_update_voice_btn_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The save button stores a local draft; it does not contact the server.
            case R.id.activity_update_voice_btn_update:
                saveUnUpdateVoice();
                break;
            case R.id.activity_update_voice_btn_release:
                requestUploadToken();
                break;
            case R.id.activity_update_voice_btn_share:
                shareVoice();
                break;
        }
    }

    /**
     * The progress dialog stays up through the whole chain. It is closed by setDubUploadToken on a
     * non-success tag, by a failed upload in uploadToQiniu, or in handleMessage. The upload name
     * is the resource id plus ".mp4", for example 42 gives "42.mp4".
     */
    private void requestUploadToken() {
        progressDialog.show();
        dubbingPresenter.getDubUploadToken(acctId,1,resInfo.getResId(),resInfo.getResId()+".mp4",this);
    }

    /**
     * The from parameter is a result tag and hides the field of the same name. Only
     * "type_load_success" continues to the upload; any other tag just closes the dialog with no
     * message.
     */
    @Override
    public void setDubUploadToken(DubUpLoadTokenBean.DataEntity data, String from) {
        if(from.equals("type_load_success")){
            dubbingId = data.id;
            uploadToQiniu(data.token,data.keyFile,data.id,FileConstant.getcombinedMp4(resInfo.getResId())+"/combinedMp4.mp4");
        }else {
            if(progressDialog!=null&&progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Pauses playback, then uploads filePath under the server-issued key and token. The Message is
     * obtained before the upload so that updateDubbing can reply through handleMessage. On success
     * the presenter marks dubbing id with status 2; on failure the dialog is closed and a failure
     * toast appears. The trailing null passes no upload options.
     */
    private void uploadToQiniu(final String token, final String key, final String id, final String filePath) {
        if (videoPlayer != null)
            videoPlayer.pause();
        final Message message = Message.obtain(this);
        final File file = new File(filePath);
        uploadManager.put(file, key, token,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            if(dubbingPresenter!=null){
                                dubbingPresenter.updateDubbing(acctId,id,2,message,UpdateVoiceActivity.this);
                            }
                            Log.i("qiniu", "Upload Success");
                        } else {
                            // 关闭加载框
                            if(progressDialog!=null&&progressDialog.isShowing()){
                                progressDialog.dismiss();
                            }
                            ToastUtils.showShort("发布失败");
                            Log.i("qiniu", "Upload Fail");
                        }
                        Log.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
    }


    /**
     * The DubUploadView loading and message hooks are left empty; progress is shown through
     * progressDialog instead.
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

    /**
     * what 1 means the publish succeeded and 0 means it failed; any other value is ignored. After
     * a success every action button is hidden, the list that opened this screen is notified, and
     * the share sheet opens immediately.
     */
    @Override
    public void handleMessage(Message message) {
        switch (message.what){
            case 1:
                ToastUtils.showShort("发布成功");
                if(progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                updated = true;
                mBtnRelease.setVisibility(View.GONE);
                mBtnUpdate.setVisibility(View.GONE);
                view_bottom.setVisibility(View.GONE);
                img_redpacket.setVisibility(View.GONE);
                // A dub from the uploaded list posts AlreadyUpdateVoiceClient, and one from the
                // draft list posts DeleteUnUpdateVoiceClient. A fresh recording instead deletes
                // its draft directly, but only if it was saved this session and the activity is
                // not finishing.
                if(from!=null&&from.equals("ALREADY_UPDATE")){
                    EventBus.getDefault().post(new AlreadyUpdateVoiceClient());
                }else if(from!=null&&from.equals("UN_UPDATE")){
                    EventBus.getDefault().post(new DeleteUnUpdateVoiceClient());
                }
                else{
                    if(voiceSaved&&!isFinishing()){
                        voiceHelper.deleteVoice(resId);
                    }
                }
                mBtnShare.setVisibility(View.VISIBLE);
                shareVoice();
                break;
            case 0:
                ToastUtils.showShort("发布失败");
                if(progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Saves a draft only while nothing has been uploaded or published, and only for a fresh
     * recording or a dub opened from the draft list. The draft holds the resource id, account id,
     * title, current timestamp as text and cover image. On success it sets voiceSaved so that a
     * later publish can remove it.
     */
    private void saveUnUpdateVoice(){
        if(!updated&&(from==null||from.equals("UN_UPDATE"))){
            UnUpdataVoiceDao unUpdataVoiceDao = new UnUpdataVoiceDao(resInfo.getResId(),SpUtil.getInt("acctId",-1),resInfo.getStrName(), String.valueOf(TimeUtils.getTimeNowTamp()),resInfo.getStrImage_332_208());
            voiceHelper.addUnupdataVoice(unUpdataVoiceDao);
            voiceHelper.queryAllInfo();
            voiceSaved = true;
            LogUtils.i("unUpdataVoiceDaos","updataVoiceHelper.queryAllInfo()="+voiceHelper.queryAllInfo().size());
            ToastUtils.showShort("保存成功");
        }

    }
    /**
     * 分享配音作品到微信、QQ
     */
    private void shareVoice() {
        UMShareListener umShareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                //分享开始的回调

            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                // A new RedPackDialog is created after each completed share. Note that the account
                // id here defaults to 0 rather than -1.
                redPackDialog = new RedPackDialog(UpdateVoiceActivity.this);
                redPackDialog.checkRedPacketStatus(SpUtil.getInt("acctId", 0), "1");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                Toast.makeText(UpdateVoiceActivity.this, "分享失败" + throwable.toString(), Toast.LENGTH_SHORT).show();
                Log.i("share", "onError: " + throwable.toString());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                Toast.makeText(UpdateVoiceActivity.this, "用户取消分享", Toast.LENGTH_SHORT).show();
            }
        };
        String url = "";
        // The 218x170 cover URL may contain CJK characters, so the first run of them is
        // percent-encoded before it is used as the thumbnail. For example, ".../封面.jpg" becomes
        // ".../%E5%B0%81%E9%9D%A2.jpg". Only the first run that matches the pattern is encoded.
        String preURL = resInfo.getStrImage_218_170();
        Pattern p = Pattern.compile("([\u4e00-\u9fa5]+)");
        Matcher m = p.matcher(preURL);
        String chinese = "";
        if (m.find()) {
            chinese = m.group(0);
        }
        try {
            url = preURL.replaceAll(chinese, URLEncoder.encode(chinese, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        UMImage image = new UMImage(this, url);
        String s = SpUtil.getString("strNickname", "");
        // The share link carries the resource id and the account id; the account id is -1 when
        // none is stored.
        UMWeb web = new UMWeb("http://dub.example/dub/user_dub?res_id="+resInfo.getResId()+"&user_id="+SpUtil.getInt("acctId",-1));
        web.setThumb(image);  //缩略图
        web.setDescription("轻松练口语,就用随便说App");//描述
        // The title starts with the stored nickname, which is an empty string when none is saved.
        web.setTitle(s+"在『随便说』里给一段视频配音了，快来听TA的配音作品吧");//标题
        ShareAction shareAction = new ShareAction(this).withMedia(web).setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
        shareAction.setCallback(umShareListener).open();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to UMShareAPI so the share SDK receives the reply from the target
        // platform's app and can invoke umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
