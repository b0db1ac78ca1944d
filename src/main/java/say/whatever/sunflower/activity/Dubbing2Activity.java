/*
 * Drives the dubbing screen: a video player on top plays one caption statement at a time, and a
 * ViewPager below lets the user record a voice track for each statement. Captions are parsed from
 * the resource's JSON into statements with start and end times in milliseconds; currentIndex,
 * shared by the pager, the player, the recorder and the handler, chooses the statement in use.
 * Recording, timed stop and replay of the take are driven by uiHandler messages, and replay of the
 * take and the background music runs on a single-thread executor. Once every statement has a take,
 * the combine button joins silent gap clips and takes into one video, mixes its decoded audio with
 * the decoded background music, and muxes the mix onto the original video.
 */
package say.whatever.sunflower.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.utils.XPermissionUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.google.gson.Gson;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import say.whatever.R;
import say.whatever.sunflower.MP4CropUtil.MP4Cut;
import say.whatever.sunflower.MP4CropUtil.MediaRecorderUtil;
import say.whatever.sunflower.MP4CropUtil.VideoClip;
import say.whatever.sunflower.MP4CropUtil.VideoCombineManager;
import say.whatever.sunflower.MP4CropUtil.VideoCombiner;
import say.whatever.sunflower.adapter.Dubbing2Adapter;
import say.whatever.sunflower.bean.StatementBean;
import say.whatever.sunflower.constant.FileConstant;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.mix.AudioDecoder;
import say.whatever.sunflower.mix.AudioEncoder;
import say.whatever.sunflower.mix.MultiAudioMixer;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.utils.FileUtil;
import say.whatever.sunflower.utils.MP4ParserUtils;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.transformer.ScaleInTransformer;

/**
 * des:上半部分为视频view, 将背景音频与录制音频混合,再将混合音频合(替换)至原视频中(
 * 首先将视频剪为没有语音部分的片段，再将录音合并到其中) 就是为了尽量减少合成的难度和合成时间
 */

public class Dubbing2Activity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, View.OnClickListener {
    /**
     * Container of the video player; initView gives it a 16:9 height based on the screen width.
     */
    @BindView(R.id.relative_container)
    RelativeLayout relative_container;

    @BindView(R.id.img_replay)
    ImageView img_replay;//重播 回到当前statement的开头 （播放对应按钮）
    @BindView(R.id.img_rotate)
    ImageView img_rotate;//小圆点
    @BindView(R.id.img_start_record)
    ImageView img_start_record;//开始录制

    @BindView(R.id.activity_dubbing_tv_complete_num)
    TextView mCompleteNum;//当前句/总句数

    /**
     * Written on the executor thread by the playback methods and read on the main thread, so it is
     * volatile; while true, record and play requests are ignored.
     */
    private volatile boolean isPlayingAudio;
    /**
     * Starts true so that the playback methods return at once unless playBackgroundMusic has
     * cleared it first; stopPlayback sets it back to true, which cancels any queued playback task
     * that has not yet run.
     */
    private volatile boolean playbackCancelled = true;
    /**
     * Static, so the value read in initData is shared by every instance; when true, the player
     * opens the local d.mp4 instead of the resource's remote URL.
     */
    private static boolean useOriginalVideo;
    private ViewPager viewPager;
    private Dubbing2Adapter adapter;
    private GetResourceDetailResponseBean.ResInfo resInfo;
    private List<StatementBean.Info> statements;
    public static final int DUBBING_ATY = 230;
    /**
     * Static index of the statement in use; initData resets it to 0 and onPageSelected keeps it in
     * step with the pager.
     */
    private static int currentIndex;

    private MediaPlayer recordPlayer;
    private MediaPlayer bgPlayer;

    /**
     * Indexes of the statements that have a recorded take; the combine button is enabled only when
     * its size equals the number of statements.
     */
    private Set<Integer> completedIndexes = new HashSet<>();
    private MediaRecorder mediaRecorder;
    private boolean isRecording;
    Animation rotateAnimation;
    private long recordStartTime;
    /**
     * Milliseconds recorded per statement index, used to fill the progress bar; startRecordingTo
     * puts null while a take is running and message 107 stores the elapsed time when it ends.
     */
    private Map<Integer, Integer> recordDurations = new HashMap<>();   //时间戳记录
    /**
     * Length in milliseconds of the statement in use (end minus start), used as the divisor for
     * progress percentages.
     */
    private static int currentDuration;//正在读的材料的时长

    private NiceVideoPlayer videoPlayer;
    //合成按钮
    @BindView(R.id.activity_dubbing_btn_see_record_mv)
    Button mBtnSeeRecordMv;//合成预览的button

    @BindView(R.id.activity_dubbing_tv_position)
    TextView mTvPosition;
    private TitleBarLayout titleBar;
    private ColorfulProgressDialog progressDialog;
    private MediaRecorderUtil recordUtil;
    /**
     * Single-thread executor, so the background-music task always starts before the recording task
     * submitted right after it.
     */
    private ExecutorService executor;

    /**
     * Opens this screen for a result under the caller's request code.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, Dubbing2Activity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转到配音界面
     *
     * @param activity
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, Dubbing2Activity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dubbing_layout2;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        initTitleBar();
        int screenWidth = ScreenUtils.getScreenWidth();
        int whScale = screenWidth * 9 / 16;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, whScale);
        relative_container.setLayoutParams(layoutParams);
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitltBold(true);
        titleBar.setTitle("录音");
        titleBar.setTitleSize(18);
        titleBar.setTitleColor(getResources().getColor(R.color.color_2c2c2c));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitActivity();
            }
        });
    }

    @Override
    protected void initData() {
        progressDialog = new ColorfulProgressDialog(this);
        progressDialog.show();
        recordUtil = new MediaRecorderUtil();
        resInfo = GetResourceDetailResponseBean.getResInfoInstance();
        Log.i("zjz", "resInfo.getStrCaption=" + resInfo.getStrCaption());
        List<StatementBean.Info> info = parseStatements(resInfo.getStrCaption());
        if (info != null && !info.isEmpty()) {
            img_replay.setOnClickListener(this);
            img_start_record.setOnClickListener(this);
            // The preference key is the resource id followed by "video".
            useOriginalVideo = SpUtil.getBoolean(resInfo.getResId() + "video", false);
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate);
            rotateAnimation.setInterpolator(new LinearInterpolator());

            executor = Executors.newSingleThreadExecutor();
            currentIndex = 0;
            deleteTempFiles();
            setupViewPager();
            initVideoPlayer();
            initMP4Cut();
            //解码背景音乐
            decodeBackgroundMusic();
            //标记已有录音的statement
            updateCompletionState();
            mBtnSeeRecordMv.setClickable(false);
            mBtnSeeRecordMv.setEnabled(false);
            // Shows the one-based position, for example "1/12" for the first of twelve statements.
            mCompleteNum.setText(currentIndex + 1 + "/" + statements.size());
            viewPager.setCurrentItem(currentIndex);
        } else {
            Toast.makeText(this, "  当前视频没有数据，请返回", Toast.LENGTH_SHORT).show();
            mBtnSeeRecordMv.setClickable(false);
            mBtnSeeRecordMv.setEnabled(false);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void initVideoPlayer() {
        // When useOriginalVideo is set, the local file under the resource's origin directory is
        // played; otherwise the resource's stream URL is used.
        String url = useOriginalVideo ? FileConstant.getoriginMp4Path(resInfo.getResId()) + "/d.mp4" : resInfo.getStrUrl();
        videoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        videoPlayer.setPlayerType(111); // IJK播放器
        videoPlayer.setUp(url, null);
        videoPlayer.continueFromLastPosition(false);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(resInfo.getStrName());
        controller.setCatchOnTouch(true);
        controller.setOnPlayStateChangedListener(new TxVideoPlayerController.onPlayStateChangedListener() {
            @Override
            public void onPlayStateChanged(int state) {
                // Only state 3 is handled: the loading dialog from initData is dismissed the first
                // time the controller reports it.
                switch (state) {
                    // 正在播放
                    case 3:
                        Log.d("zjz", "main开始播放");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        Glide.with(this).load(resInfo.getStrThumbnail()).crossFade().into(controller.imageView());
        videoPlayer.setController(controller);
        // Plays the first statement from its start time right after the player is set up.
        setStatusBarTranslucent(true);
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    /**
     * Runs on the main thread through uiHandler and checks the video position every 50 ms; once
     * the position reaches the end of the statement in use, it pauses the video, shows the replay
     * button and stops posting itself, so each statement plays only its own time window.
     */
    private Runnable progressPoller = new Runnable() {
        @Override
        public void run() {
            final long position = videoPlayer.getCurrentPosition();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (statements.size() != 0) {
                        if (position >= statements.get(currentIndex).getEnd()) {
                            img_replay.setVisibility(View.VISIBLE);
                            videoPlayer.pause();
                        } else {
                            uiHandler.postDelayed(progressPoller, 50);
                        }
                    }
                }
            });
        }
    };

    //将原音轨去掉,减少合成时长 ==>切割无语音的视频，以便后期合成视频
    public void initMP4Cut() {
        int count = statements.size();
        for (int i = 0; i < count; i++) {
            String inputPath = FileConstant.storagePath + "/myempty.mp4";
            //第一段空音轨
            if (i == 0) {
                if (statements.get(i).getStart() > 0) {
                    MP4Cut.cutMp4(0, statements.get(i).getStart(), inputPath, FileConstant.getcombinedRecord(resInfo.getResId()) + "/emptyWithVoice", i + ".mp4", new VideoClip.ClipResultCallBack() {
                        @Override
                        public void clipCallback(double timeResult, double progress, double totalDurationSecond, File parentfile, File outFile) {

                        }

                        @Override
                        public void clipError(int errorCode) {

                        }
                    });
                }
            } else {
                //上一句结束到本句开始之间的空隙
                if (statements.get(i).getStart() - statements.get(i - 1).getEnd() > 0) {
                    MP4Cut.cutMp4(statements.get(i - 1).getEnd(), statements.get(i).getStart(), inputPath, FileConstant.getcombinedRecord(resInfo.getResId()) + "/emptyWithVoice", i + ".mp4", new VideoClip.ClipResultCallBack() {
                        @Override
                        public void clipCallback(double timeResult, double progress, double totalDurationSecond, File parentfile, File outFile) {

                        }

                        @Override
                        public void clipError(int errorCode) {

                        }
                    });
                }
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Blocks combining when returning to this screen; message 138, sent from onResume,
        // re-enables the button if every statement still has a take.
        mBtnSeeRecordMv.setClickable(false);
        mBtnSeeRecordMv.setEnabled(false);
    }

    private boolean isLoaded = false;
    private boolean isDestroyed = false;

    @Override
    protected void onDestroy() {
        // Order matters: the flag stops finishRecording from posting UI work, the executor is
        // stopped before players are released, and stopPlayback's own 102 message is dropped by
        // removeCallbacksAndMessages before the activity goes away.
        LogUtils.i("zjz", "dubbing2_onDestroy");
        isDestroyed = true;
        isRecording = false;
        if (executor != null) {
            executor.shutdownNow();
        }
        stopPlayback(false);
        uiHandler.removeCallbacksAndMessages(null);
        if (mediaRecorder != null) {
            mediaRecorder.release();
            mediaRecorder = null;
        }
        releaseVideoPlayer();
        super.onDestroy();
    }

    /**
     * 释放资源，退出界面
     */
    private void exitActivity() {
        if (recordUtil != null) {
            recordUtil.releaseSoundPool();
        }
        releaseVideoPlayer();
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        uiHandler.removeCallbacks(progressPoller);
        if (executor != null) {
            executor.shutdownNow();
        }
        recordDurations.clear();
        finish();
    }

    private void releaseVideoPlayer() {
        if (videoPlayer!=null){
            LogUtils.i("zjz","释放nicevideo");
            videoPlayer.pause();
            videoPlayer.release();
        }

    }

    /**
     * 跳转之后返回的 不使用
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lets the base class see the event but reports it as not consumed.
        super.onTouchEvent(event);
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After one second, message 138 refreshes the current page's play button, progress and the
        // combine button from completedIndexes and recordDurations.
        uiHandler.sendEmptyMessageDelayed(138, 1000);
    }


    /**
     * Returns null when the JSON is malformed or holds no bean, and otherwise the bean's statement
     * list, which may itself be null or empty; callers treat both cases as no data.
     */
    private List<StatementBean.Info> parseStatements(String jsonStr) {
        try {
            Gson gson = new Gson();
            StatementBean statementBean = gson.fromJson(jsonStr, StatementBean.class);
            if (statementBean == null) {
                return null;
            }
            List<StatementBean.Info> result = statementBean.getInfo();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_replay:
                // Replay restores the original audio, which recording and take playback mute, then
                // seeks back to the statement's start.
                videoPlayer.setVolume(1, 1);
                setStatusBarTranslucent(false);
                break;
            case R.id.img_start_record:
                // A record request is taken only when no take is running and none is playing back;
                // after permission the video is paused, a sound is played, and message 108 starts
                // recording 500 ms later.
                if (!isRecording && !isPlayingAudio) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                        XPermissionUtils.requestPermissions(Dubbing2Activity.this, 1, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (videoPlayer != null && videoPlayer.isPlaying()) {
                                    videoPlayer.pause();
                                }
                                recordUtil.playSoundPool(Dubbing2Activity.this, 4);
                                uiHandler.sendEmptyMessageDelayed(108, 500);
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.showShort(R.string.permission_no_record);
                            }
                        });
                    } else {
                        if (videoPlayer != null && videoPlayer.isPlaying()) {
                            videoPlayer.pause();
                        }
                        recordUtil.playSoundPool(Dubbing2Activity.this, 4);
                        uiHandler.sendEmptyMessageDelayed(108, 500);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        if (statements == null) {
            return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 播放完成时执行
     *
     * @param mp
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (statements.size() == 0) {
            return;
        }
    }

    /**
     * new 获取运行时权限
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 返回权限状态
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Runs on the main thread and is the hub for delayed steps: 138 refreshes the page, 108 starts
     * recording, 107 ends a take when its statement's time is up, 101 and 105 show toasts, and 102
     * and 115 both reset the page's play state after playback stops.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //刷新当前条目状态
                case 138:
                    refreshItemState();
                    break;
                //开始录音
                case 108:
                    beginRecording();
                    break;
                //录音时长到，结束录音
                case 107:
                    // The check skips a 107 that arrives after the take was already ended, for
                    // example by a page change.
                    if (isRecording) {
                        img_rotate.clearAnimation();
                        img_rotate.setVisibility(View.INVISIBLE);
                        finishRecording(true, 0);
                        // Stores the real elapsed time, so a take started at t and stopped by a
                        // 3500 ms timer is stored as about 3500.
                        recordDurations.put(currentIndex, (int) (System.currentTimeMillis() - recordStartTime));
                    }
                    break;
                //播放结束
                case 101:
                    Toast.makeText(Dubbing2Activity.this, "播放完成", Toast.LENGTH_SHORT).show();
                    break;
                //播放错误，重新录制
                case 105:
                    Toast.makeText(Dubbing2Activity.this, "录音失败,请重新录制", Toast.LENGTH_SHORT).show();
                    break;
                //播放停止
                case 102:
                case 115:
                    adapter.setPlayType(currentIndex, 0);
                    isPlayingAudio = false;
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Hides the replay button and restarts the end-of-statement poller before moving the video:
     * true starts playback at the statement's start, false seeks there and restarts the player
     * that is already set up.
     */
    private void setStatusBarTranslucent(boolean changedUrl) {
        img_replay.setVisibility(View.GONE);
        uiHandler.post(progressPoller);
        if (changedUrl) {
            videoPlayer.start(statements.get(currentIndex).getStart());
        } else {
            videoPlayer.seekTo(statements.get(currentIndex).getStart());
            videoPlayer.restart();
        }
    }

    /**
     * Decodes bj.mp3 into decode11 once, so the combine step can mix it with the voice track; the
     * callback does nothing.
     */
    private void decodeBackgroundMusic() {
        //解码音频
        new AudioDecodeTask(FileConstant.getbgMp3Path(resInfo.getResId()) + "/bj.mp3", FileConstant.getbgMp3Path(resInfo.getResId()) + "/decode11", new DecodeCallback() {
            @Override
            public void onResult(String resultPath, String newDir) {
            }
        }).execute();
    }

    /**
     * Marks statements that already have a take on disk as done, so earlier work survives a
     * reopen. The stored duration is the statement length when it is over 1000 ms and 11000
     * otherwise, for example 2000–5500 stores 3500 while 0–800 stores 11000.
     */
    private void updateCompletionState() {
        for (int i = 0; i < statements.size(); i++) {
            if (FileConstant.isExist(resInfo.getResId(), i)) {
                int duration = statements.get(i).getEnd() - statements.get(i).getStart();
                recordDurations.put(i, duration > 1000 ? duration : 11000);
                completedIndexes.add(i);
            }
        }
        if (completedIndexes.size() == statements.size()) {
            mBtnSeeRecordMv.setClickable(true);
            mBtnSeeRecordMv.setEnabled(true);
        }
    }

    private void setupViewPager() {
        // The statements used for timing are parsed after removing newlines, tabs and carriage
        // returns, while the adapter's list is parsed from the raw caption.
        statements = parseStatements(resInfo.getStrCaption().replaceAll("\n", "").replaceAll("\t", "").replaceAll("\r", ""));
        if (statements == null || statements.size() == 0) {
            Toast.makeText(this, "本视频暂没资源", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i("zjz", "mData.get(currentPosition).getEnd()=" + statements.get(currentIndex).getEnd());
        Log.i("zjz", "mData.get(currentPosition).getStart()=" + statements.get(currentIndex).getStart());
        // currentIndex is 0 at this point, so this is the first statement's length.
        currentDuration = statements.get(currentIndex).getEnd() - statements.get(currentIndex).getStart();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        adapter = new Dubbing2Adapter();

        List<StatementBean.Info> parseStatements = parseStatements(resInfo.getStrCaption());
        adapter.addAllDatas(parseStatements);

        adapter.setOnItemOnClickListener(new Dubbing2Adapter.OnRecordClickListener() {
            @Override
            public void record(int index) {
                // A take can start only when no recording and no playback are running; as with the
                // record button, message 108 starts it after 500 ms.
                if (!isRecording && !isPlayingAudio) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        XPermissionUtils.requestPermissions(Dubbing2Activity.this, 1, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new XPermissionUtils.OnPermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                uiHandler.sendEmptyMessageDelayed(108, 500);
                            }

                            @Override
                            public void onPermissionDenied() {
                                ToastUtils.showShort(R.string.permission_no_record);
                            }
                        });
                    } else {
                        uiHandler.sendEmptyMessageDelayed(108, 500);
                    }
                }
            }

            @Override
            public void play(int index) {
                // Mutes the video, marks the page as playing and replays the statement window,
                // then queues the background music followed by the saved take on the executor.
                if (!isRecording && !isPlayingAudio) {
                    videoPlayer.setVolume(0, 0);
                    adapter.setPlayType(currentIndex, 1);
                    Dubbing2Activity.this.setStatusBarTranslucent(false);
                    playBackgroundMusic(new File(FileConstant.getbgMp3Path(resInfo.getResId()) + "/bj.mp3"));
                    playRecordAsync(new File(FileConstant.getRecordPath(resInfo.getResId()) + File.separator + currentIndex + ".mp4"));
                }
            }
        });

        viewPager.setAdapter(adapter);
        // Keeps every statement's page instantiated rather than only its neighbours.
        viewPager.setOffscreenPageLimit(parseStatements(resInfo.getStrCaption()).size());
        //进行缩小比例设置
        viewPager.setPageTransformer(true, new ScaleInTransformer(0.75f));
        viewPager.setPageMargin(30);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Leaving a page mid-take discards that take: the recorder is stopped, the file
                // deleted and its duration dropped; otherwise the original audio volume is
                // restored.
                if (mediaRecorder != null && isRecording) {
                    finishRecording(false, currentIndex);
                    recordDurations.remove(currentIndex);
                } else {
                    //设置原声音量播放
                    videoPlayer.setVolume(1, 1);
                }
                // Stops any take playback before currentIndex changes, since the queued playback
                // tasks read currentIndex when they run.
                if (isPlayingAudio || !playbackCancelled) {
                    Log.i("zjz", "正在播放录音文件和背景音乐,准备停止");
                    stopPlayback(true);
                }
                currentIndex = position;
                Log.i("DubbingActivity", "onPageSelected: " + statements.get(position).getStart());
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                }
                setStatusBarTranslucent(false);
                currentDuration = statements.get(currentIndex).getEnd() - statements.get(currentIndex).getStart();
                adapter.setPlayVisible(completedIndexes.contains(currentIndex) ? View.VISIBLE : View.GONE, currentIndex);
                // Progress is recorded milliseconds times 100 divided by the statement length, for
                // example 4000 of 5000 ms gives 80.
                if (recordDurations.get(currentIndex) != null && currentDuration != 0) {
                    adapter.setProgress(recordDurations.get(currentIndex) * 100 / currentDuration, currentIndex);
                } else {
                    adapter.setProgress(0, currentIndex);
                }
                mCompleteNum.setText(currentIndex + 1 + "/" + statements.size());
                // The counter turns highlight colour once the last statement is reached.
                if (currentIndex == statements.size() - 1) {
                    mCompleteNum.setTextColor(Color.parseColor("#ffce56"));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Clearing playbackCancelled under the activity monitor is what lets the queued playAudioFile
     * and playRecordVideo calls proceed; a rejected submit after shutdown is ignored.
     */
    private void playBackgroundMusic(File file) {
        synchronized (this) {
            playbackCancelled = false;
        }
        if (file != null) {
            try {
                executor.submit(playBgRunnable);
            } catch (RejectedExecutionException ignored) {

            }
        }
    }

    private void playRecordAsync(File file) {
        if (file != null) {
            try {
                executor.submit(playRecordRunnable);
            } catch (RejectedExecutionException ignored) {
            }
        }
    }

    /**
     * Synchronized with stopPlayback, so a player is never created while another thread is tearing
     * players down. The music starts and then seeks to audioStart, the statement's start time, so
     * it lines up with the video window being replayed.
     */
    private synchronized void playAudioFile(File file, int audioStart) {
        if (playbackCancelled) {
            return;
        }
        try {
            bgPlayer = new MediaPlayer();
            bgPlayer.setDataSource(file.getAbsolutePath());
            bgPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                }
            });
            bgPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    return true;
                }
            });
            bgPlayer.setVolume(0.7f, 0.7f);
            bgPlayer.setLooping(false);
            bgPlayer.prepare();
            bgPlayer.start();
            bgPlayer.seekTo(audioStart);
            isPlayingAudio = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays the saved take for the statement in use; reaching its end stops both players through
     * stopPlayback(true), and an error or a prepare failure stops them through
     * stopPlayback(false).
     */
    private synchronized void playRecordVideo(File file) {
        if (playbackCancelled) {
            return;
        }
        try {
            recordPlayer = new MediaPlayer();
            recordPlayer.setDataSource(file.getAbsolutePath());
            recordPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    Dubbing2Activity.this.stopPlayback(true);
                }
            });
            recordPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    Log.i("DubbingActivity", "onError: " + i + "-------" + i1);
                    Dubbing2Activity.this.stopPlayback(false);
                    return true;
                }
            });
            recordPlayer.setVolume(2F, 2F);
            recordPlayer.setLooping(false);
            recordPlayer.prepare();
            recordPlayer.start();
            isPlayingAudio = true;
        } catch (IOException e) {
            e.printStackTrace();
            Dubbing2Activity.this.stopPlayback(false);
            Log.i("DubbingActivity", "startRecordPlay: " + e.toString());
        }
    }

    /**
     * Resets the playing flags first so new requests are accepted, then posts 115 on success or
     * 102 otherwise so the page's play state is reset on the main thread. Listeners are cleared
     * before each player is stopped and released, so no completion or error callback reaches
     * stopPlayback from a player being torn down.
     */
    private synchronized void stopPlayback(boolean success) {
        isPlayingAudio = false;
        playbackCancelled = true;

        if (success) {
            uiHandler.sendEmptyMessage(115);
        } else {
            uiHandler.sendEmptyMessage(102);
        }
        if (recordPlayer != null) {
            recordPlayer.setOnCompletionListener(null);
            recordPlayer.setOnErrorListener(null);
            recordPlayer.stop();
            recordPlayer.reset();
            recordPlayer.release();
            recordPlayer = null;
        }
        if (bgPlayer != null) {
            bgPlayer.setOnCompletionListener(null);
            bgPlayer.setOnErrorListener(null);
            bgPlayer.stop();
            bgPlayer.reset();
            bgPlayer.release();
            bgPlayer = null;
        }
    }

    private Runnable playBgRunnable = new Runnable() {
        @Override
        public void run() {
            // currentIndex is read when the task runs on the executor, not when it was submitted.
            playAudioFile(new File(FileConstant.getbgMp3Path(resInfo.getResId()) + "/bj.mp3"), statements.get(currentIndex).getStart());
        }
    };

    private Runnable playRecordRunnable = new Runnable() {
        @Override
        public void run() {
            playRecordVideo(new File(FileConstant.getRecordPath(resInfo.getResId()) + "/"
                    + currentIndex + ".mp4"));
        }
    };

    /**
     * Mutes the video and replays the statement window so the user speaks over the picture, starts
     * a progress thread, then opens the recorder.
     */
    private void beginRecording() {
        replayFromStart();
        // The page index is captured so the progress thread stops if the user swipes away.
        final int a = currentIndex;
        isRecording = true;
        new Thread() {
            @Override
            public void run() {
                int i = 1;
                LogUtils.i("zjz", "开始执行进度条");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Ticks every 100 ms for at most 100 ticks, about ten seconds, while recording
                // continues on the same page.
                while (i < 101 && isRecording && viewPager.getCurrentItem() == a) {
                    i++;
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    final int finalI = i;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i("zjz", "进度=" + finalI * 10000 / currentDuration);
                            if (isRecording && viewPager.getCurrentItem() == a && currentDuration != 0) {
                                // i ticks equal i * 100 ms, so the percentage is i * 100 * 100 /
                                // duration, for example 25 ticks of a 5000 ms statement give 50.
                                adapter.setProgress(finalI * 10000 / currentDuration, currentIndex);
                            }
                            if (!isRecording && currentDuration != 0) {
                                adapter.setProgress(10000 * 100 / currentDuration, currentIndex);
                            }
                        }
                    });
                }
            }
        }.start();
        // Takes are saved as <index>.mp4 in the resource's record directory, the same path that
        // playback and combining read.
        startRecordingTo(FileConstant.getRecordPath(resInfo.getResId()) + "/" + currentIndex + ".mp4");
    }

    private void replayFromStart() {
        if (videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
        uiHandler.post(progressPoller);
        img_replay.setVisibility(View.GONE);
        videoPlayer.setVolume(0, 0);
        videoPlayer.seekTo(statements.get(currentIndex).getStart());
        videoPlayer.restart();
    }

    @OnClick({R.id.activity_dubbing_btn_see_record_mv})
    public void onViewClicked(View view) {
        progressDialog.show();
        progressDialog.showHintText();
        progressDialog.setHintText("努力合成中,请稍等...");
        switch (view.getId()) {
            case R.id.activity_dubbing_btn_see_record_mv:
                videoPlayer.pause();
                if (completedIndexes.size() != statements.size()) {
                    Toast.makeText(this, "请先完成配音", Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                    return;
                }
                mBtnSeeRecordMv.setClickable(false);
                final List<String> mlist = new ArrayList<>();
                for (int i = 0; i < statements.size(); i++) {
                    if (new File(FileConstant.getcombinedRecord(resInfo.getResId()) + "/emptyWithVoice/" + i + ".mp4").exists()) {
                        mlist.add(FileConstant.getcombinedRecord(resInfo.getResId()) + "/emptyWithVoice/" + i + ".mp4");
                    }
                    mlist.add(FileConstant.getRecordPath(resInfo.getResId()) + "/" + i + ".mp4");
                }
                Log.i("zjz", "mlist.size=" + mlist.size());
                //视频开头到视频结尾顺序的mp4片段===>空隙片段已将原音轨去除
                //开始合成
                VideoCombineManager.getInstance().startVideoCombiner(mlist, FileConstant.getcombinedRecordPath(resInfo.getResId()) + "/withEmpty.mp4", new VideoCombiner.VideoCombineListener() {

                    @Override
                    public void onCombineStart() {
                        LogUtils.i("zjz", "VideoCombineManager_start");
                    }

                    @Override
                    public void onCombineProcessing(int curPosition, int total) {

                    }

                    @Override
                    public void onCombineFinished(boolean b) {
                        LogUtils.i("zjz", "VideoCombineManager合并" + b);
                        if (b) {
                            //无音轨mp4解码
                            new AudioDecodeTask(FileConstant.getcombinedRecord(resInfo.getResId()) + "/withEmpty.mp4", FileConstant.getcombinedRecord(resInfo.getResId()) + "/withEmpty", new DecodeCallback() {
                                @Override
                                public void onResult(String resultPath, final String outputpath) {
                                    try {
                                        new AudioMixTask(FileConstant.getcombinedRecord(resInfo.getResId()), resultPath, outputpath, new DecodeCallback() {
                                            @Override
                                            public void onResult(String resultPath, String newDir) {
                                                //混音完成==》现进行音频和视频合成
                                                MP4ParserUtils.muxAacMp4(FileConstant.getcombinedRecordPath(resInfo.getResId()) + "/mix.aac", FileConstant.getoriginMp4Path(resInfo.getResId()) + "/d.mp4", FileConstant.getcombinedMp4(resInfo.getResId()) + "/combinedMp4.mp4", new MP4ParserUtils.End() {
                                                    @Override
                                                    public void end() {
                                                        progressDialog.dismiss();
                                                        UpdateVoiceActivity.start(Dubbing2Activity.this);
                                                        exitActivity();
                                                    }
                                                });
                                            }
                                        }).execute();
                                    } catch (FileNotFoundException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).execute();
                        } else {
                            //合成失败，恢复按钮并清理临时文件
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mBtnSeeRecordMv.setClickable(true);
                                    mBtnSeeRecordMv.setEnabled(true);
                                    progressDialog.dismiss();
                                    // Clears partial output so the next attempt starts from clean
                                    // temp files.
                                    deleteTempFiles();
                                    ToastUtils.showShort("预览失败~请重试~");
                                }
                            });
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Deletes the intermediate files of the combine pipeline (joined video, decoded tracks, raw
     * mix and AAC mix); takes and gap clips are kept.
     */
    private void deleteTempFiles() {
        FileUtil.deleteFile(new File(FileConstant.getcombinedRecordPath(resInfo.getResId()) + "/withEmpty.mp4"));
        FileUtil.deleteFile(new File(FileConstant.getcombinedRecordPath(resInfo.getResId()) + "/withEmpty.mp3"));
        FileUtil.deleteFile(new File(FileConstant.getcombinedRecord(resInfo.getResId()) + "/withEmpty"));
        FileUtil.deleteFile(new File(FileConstant.getcombinedRecord(resInfo.getResId()) + "/decodeMIX"));
        FileUtil.deleteFile(new File(FileConstant.getcombinedRecordPath(resInfo.getResId()) + "/mix.aac"));
    }

    /**
     * Records from the microphone to the given path with the same AAC settings as
     * startRecordingTo, but always at 44.1 kHz and with no timer or UI updates.
     */
    public void start(String inputpath) {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioEncodingBitRate(96000);
        mediaRecorder.setAudioChannels(2);
        mediaRecorder.setAudioSamplingRate(44100);
        mediaRecorder.setOutputFile(inputpath);
        try {
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            isRecording = false;
        }
        mediaRecorder.start();
    }

    //开始录制
    private void startRecordingTo(String outputpath) {
        img_rotate.startAnimation(rotateAnimation);
        img_rotate.setVisibility(View.VISIBLE);
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        mediaRecorder.setAudioEncodingBitRate(96000);
        mediaRecorder.setAudioChannels(2);
        // The 44.1 kHz sampling rate is only set above API level 22.
        if (android.os.Build.VERSION.SDK_INT > 22) {
            mediaRecorder.setAudioSamplingRate(44100);
        }
        mediaRecorder.setOutputFile(outputpath);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
            isRecording = false;
            img_rotate.clearAnimation();
            img_rotate.setVisibility(View.INVISIBLE);
            mediaRecorder.release();
            mediaRecorder = null;
            uiHandler.sendEmptyMessage(105);
            return;
        }
        // A null duration marks a take in progress until message 107 stores its real length.
        recordDurations.put(currentIndex, null);
        recordStartTime = System.currentTimeMillis();
        int duration = statements.get(currentIndex).getEnd() - statements.get(currentIndex).getStart();
        uiHandler.sendEmptyMessageDelayed(107, duration);
    }

    //录制完成
    private void finishRecording(boolean isSuccess, int position) {
        isRecording = false;
        if (mediaRecorder != null) {
            try {
                // stop() can throw, for example when almost nothing was recorded; the recorder is
                // released either way.
                mediaRecorder.stop();
            } catch (Exception ignored) {
            }
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (!isSuccess) {
            // Removing the pending 107 keeps an old timer from ending a take started later on
            // another page.
            uiHandler.removeMessages(115);
            uiHandler.removeMessages(107);
            adapter.setPlayVisible(View.GONE, position);
            completedIndexes.remove(position);
            videoPlayer.setVolume(1, 1);
            FileUtil.deleteFile(new File(FileConstant.getRecordPath(resInfo.getResId()) + "/" + position + ".mp4"));
        } else {
            completedIndexes.add(currentIndex);
            adapter.setPlayVisible(View.VISIBLE, currentIndex);
            if (!isDestroyed) {
                // On success the combine button may become available, and the new take is played
                // back at once over the replayed statement window, together with the background
                // music.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (completedIndexes.size() == statements.size()) {
                            mBtnSeeRecordMv.setClickable(true);
                            mBtnSeeRecordMv.setEnabled(true);

                        }
                        try {
                            setStatusBarTranslucent(false);
                        } catch (IllegalStateException ignored) {
                        }
                        adapter.setPlayType(currentIndex, 1);
                        playBackgroundMusic(new File(FileConstant.getbgMp3Path(resInfo.getResId()) + "/bj.mp3"));
                        playRecordAsync(new File(FileConstant.getRecordPath(resInfo.getResId()) + File.separator + currentIndex + ".mp4"));
                    }
                });
            }
        }
    }

    //刷新数据
    private void refreshItemState() {
        if (statements == null || statements.size() == 0) {
            return;
        }
        adapter.setPlayVisible(completedIndexes.contains(currentIndex) ? View.VISIBLE : View.GONE, currentIndex);
        if (recordDurations.get(currentIndex) != null) {
            adapter.setProgress(recordDurations.get(currentIndex) * 100 / currentDuration, currentIndex);
        } else {
            adapter.setProgress(0, currentIndex);
        }
        if (completedIndexes.contains(currentIndex)) {
            adapter.setPlayVisible(View.VISIBLE, currentIndex);
        } else {
            adapter.setPlayVisible(View.GONE, currentIndex);
        }
        if (completedIndexes.size() == statements.size()) {
            mBtnSeeRecordMv.setClickable(true);
            mBtnSeeRecordMv.setEnabled(true);
        }
    }

    /**
     * Mixes the decoded voice track with the decoded background music into decodeMIX off the main
     * thread, encodes that into mix.aac, then reports on the main thread.
     */
    class AudioMixTask extends AsyncTask<Void, Void, Boolean> {
        String baseDir;
        String bgPath;
        String vocalPath;
        private DecodeCallback callback;

        AudioMixTask(String baseDir, String vocalPath, String bgPath, DecodeCallback callback) throws FileNotFoundException {
            this.baseDir = baseDir;
            this.vocalPath = vocalPath;
            this.bgPath = bgPath;
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return mixInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onMixDone(result);
        }

        protected Boolean mixInBackground(Void... params) {
            File f1 = new File(vocalPath);
            File f2 = new File(bgPath);
            File[] sourceFiles = new File[]{f1, f2};
            String outputPath = baseDir + "/decodeMIX";
            try {
                MultiAudioMixer mixer = MultiAudioMixer.createAudioMixer();
                final String mixPath = outputPath;
                mixer.setOnAudioMixListener(new MultiAudioMixer.OnAudioMixListener() {
                    // Created when the listener is built, so a FileNotFoundException here lands in
                    // the catch below and sets outputPath to null.
                    FileOutputStream outputStream = new FileOutputStream(mixPath);

                    @Override
                    public void onMixing(byte[] data) throws IOException {
                        outputStream.write(data);
                    }

                    @Override
                    public void onMixError(int errorCode) {
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMixComplete() {
                        try {
                            if (outputStream != null) {
                                outputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Mixed data is streamed to decodeMIX through onMixing as it is produced.
                mixer.mixAudios(sourceFiles);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                outputPath = null;
            }
            AudioEncoder audioEncoder = AudioEncoder.createAccEncoder(outputPath);
            audioEncoder.encodeToFile(baseDir + "/mix.aac");
            return true;
        }

        protected void onMixDone(Boolean result) {
            super.onPostExecute(result);
            Toast.makeText(getApplicationContext(), "合音成功", Toast.LENGTH_SHORT).show();
            // The callback gets empty strings; the next step reads mix.aac by its fixed path.
            callback.onResult("", "");
        }
    }

    /**
     * Decodes a compressed audio file to raw data off the main thread, then calls back on the main
     * thread with the output path and the decode11 directory of the background music; the callback
     * runs whether or not decoding succeeded.
     */
    class AudioDecodeTask extends AsyncTask<Void, Void, Boolean> {
        private DecodeCallback callback;
        private String inputPath;
        private String outputPath;

        AudioDecodeTask(String inputPath, String outputPath, DecodeCallback callback) {
            this.inputPath = inputPath;
            this.outputPath = outputPath;
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return decodeInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onDecodeDone(result);
        }

        protected Boolean decodeInBackground(Void... params) {
            Boolean success;
            try {
                String output = outputPath;
                AudioDecoder.createDefualtDecoder(inputPath).decodeToFile(output);
                success = true;
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
            }
            return success;
        }

        protected void onDecodeDone(Boolean result) {
            super.onPostExecute(result);
            callback.onResult(outputPath, FileConstant.getbgMp3Path(resInfo.getResId()) + "/decode11");
        }
    }

    /**
     * Callback between pipeline steps: resultPath is the file just produced and newDir a second
     * input for the next step.
     */
    interface DecodeCallback {
        void onResult(String resultPath, String newDir);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key releases players and the executor through exitActivity before the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitActivity();
        }
        return super.onKeyDown(keyCode, event);
    }
}
