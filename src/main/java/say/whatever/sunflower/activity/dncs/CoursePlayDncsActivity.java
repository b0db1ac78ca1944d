/*
 * An activity that plays the chapters of one course, either as video through a NiceVideoPlayer or
 * as audio through a MediaPlayer driven by its own seek bar and play/pause images. initView reads
 * the course id and starting chapter from the intent and asks the presenter for the course detail.
 * The getCourseDetail callback stores the chapter list, picks video or audio from the current
 * chapter's type, builds both players and the horizontal chapter list. Tapping a chapter switches
 * players if the course is bought or the chapter is free, keeping chapterPosition, playMode,
 * playType and the audio flags in step. A timer posts to a main-thread handler once a second to
 * refresh the audio progress, and onDestroy tears down the timer, handler messages, players and
 * the net callback registration.
 */
package say.whatever.sunflower.activity.dncs;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import say.whatever.R;
import say.whatever.sunflower.Iview.CourseDetailDncsIview;
import say.whatever.sunflower.adapter.dncs.CoursePlayDncsAdapter;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.CourseDetailDncsPresenter;
import say.whatever.sunflower.responsebean.CourseDetailDncsBean;
import say.whatever.sunflower.responsebean.DncsCommonBean;
import say.whatever.sunflower.utils.AnimationUitl;
import say.whatever.sunflower.utils.SpUtil;

public class CoursePlayDncsActivity extends BaseActivity<CourseDetailDncsPresenter> implements CourseDetailDncsIview {


    /**
     * Bound by ButterKnife to the same view id that initVideoPlayer looks up into videoPlayer;
     * here it is only null-checked before releasing the video player.
     */
    @BindView(R.id.nice_video_player)
    NiceVideoPlayer niceVideoPlayer;
    /**
     * Assigned by findViewById in initVideoPlayer, so it stays null until the course detail
     * arrives; onPause and releaseVideoPlayer null-check it for that reason.
     */
    private NiceVideoPlayer videoPlayer;
    /**
     * Filled in getCourseDetail and always indexed by chapterPosition, which must be a valid index
     * into it.
     */
    private List<CourseDetailDncsBean.ObjectEntity.DaniuCourseChapterListEntity> chapterList;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_chapter_cnt)
    TextView tvChapterCnt;
    @BindView(R.id.rv_list)
    RecyclerView mRcy;
    @BindView(R.id.load_percent)
    TextView downloadRateView;
    @BindView(R.id.load_text)
    TextView loadRateView;
    private CoursePlayDncsAdapter chapterAdapter;
    private int courseId;
    private int accountId;
    private CourseDetailDncsBean.ObjectEntity courseDetail;
    private TitleBarLayout titleBar;
    private ColorfulProgressDialog progressDialog;
    private TxVideoPlayerController playerController;
    /**
     * Chosen in getCourseDetail from the chapter type and overwritten by chapter taps; the video
     * state listener reads it to show or hide the controller image.
     */
    private int playMode = 2;//1代表播放视频，2代表播放音频
    /**
     * Comes from the "video_pos" extra with a default of -1; getCourseDetail calls chapterList.get
     * with it, so callers must pass a real index.
     */
    private int chapterPosition = 0;
    private String coverImage;

    private String defaultUrl = "http://media.example/3/1_住宿及旅游.mp3";
    /**
     * Set true by resumeMp3 and false by pauseMp3 and on completion; onResume only restarts audio
     * when it is still true.
     */
    private boolean mp3Playing = false;//当前是否在播放MP3
    private MediaPlayer mediaPlayer = null;
    /**
     * Cleared by play() and set again in onPrepared, so resumes guarded by it wait until the
     * player is prepared.
     */
    private boolean audioReady = false;
    @BindView(R.id.tv_progress)
    TextView tv_progress;   //当前播放的时长
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    /**
     * Created lazily in resumeMp3 and set back to null whenever it is cancelled, so the next
     * resume builds a fresh timer.
     */
    private Timer progressTimer = null;
    private TimerTask progressTask = null;
    /**
     * True while the user drags the seek bar, so the timer does not move the thumb under the
     * finger.
     */
    private boolean isSeeking = false;
    @BindView(R.id.iv_mp3)
    ImageView iv_mp3;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_pause)
    ImageView ivPause;
    @BindView(R.id.ll_mp3)
    FrameLayout llMp3;
    /**
     * 0 until the first chapter tap, then 1 after switching to a video chapter and 2 after
     * switching to an audio chapter; click uses it to decide how to resume audio.
     */
    private int playType = 0;
    @BindView(R.id.fl_media_view)
    FrameLayout fl_media_view;//切换容器
    @BindView(R.id.ll_detail)
    LinearLayout llDetail;
    /**
     * Only resumeMp3 sets it to 1 and nothing here resets it, so after audio has started once the
     * play image simply resumes the existing player.
     */
    private int mp3Started = 0;//MP3是否开始播放  0：未开始 1：开始过
    private File cacheFile;
    @BindView(R.id.play_video_progress_bar)
    ProgressBar pb;
    @BindView(R.id.activity_play_video_iv_movie)
    ImageView mIvMovie;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_play_dncs;
    }

    @BindView(R.id.surfaceview)
    SurfaceView surfaceview;
    @BindView(R.id.surfacecontainer)
    FrameLayout surfacecontainer;
    @BindView(R.id.surfacecontainer_container)
    RelativeLayout mContainer;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Falls back to -1 when no account id is stored; the value is passed unchanged to the
        // presenter.
        accountId = SpUtil.getInt("acctId", -1);
        // Paired with unregisterNetInvoker in onDestroy.
        CallbackManager.registerNetInvoker(this);

        courseId = getIntent().getIntExtra("courseId", -1);
        chapterPosition = getIntent().getIntExtra("video_pos", -1);
        coverImage = getIntent().getStringExtra("video_img");
        // The answer arrives in getCourseDetail; every player and list setup waits for it.
        mPresenter.getCourseDetail(accountId, courseId, "daniu.school.course.details");
        Log.i("zhl", "initView CoursePlayDncsActivity:currentPosition= " + chapterPosition);

    }

    @Override
    protected void initData() {
        progressDialog = new ColorfulProgressDialog(this);
        // 16:9 box from the screen width, e.g. width 1080 gives 1080 * 9 / 16 = 607 after integer
        // division.
        final int height = ScreenUtils.getScreenWidth() * 9 / 16;
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        fl_media_view.setLayoutParams(param);
        // The video container gets the same height so it fills the media frame exactly.
        FrameLayout.LayoutParams lp=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
        mContainer.setLayoutParams(lp);
    }

    @Override
    protected CourseDetailDncsPresenter getPresenter() {
        return new CourseDetailDncsPresenter(this);
    }

    private void initTitleBar() {
        // Called only after courseDetail is set, since the title is read from it.
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitle(courseDetail.courseTitle);
        titleBar.setTitleColor(getResources().getColor(R.color.black_000000));
        titleBar.setTitltBold(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
    }

    /**
     * 退出界面 动画
     */
    private void exitPage() {
        // On 5.0 and later finishAfterTransition lets a shared-element transition run back; older
        // versions finish and play an alpha animation instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { //判断版本是5.0以上才执行
            finishAfterTransition();
        } else {
            finish();
            AnimationUitl.AlphaToStart(this);
        }
    }

    /**
     * 课程详情
     */

    @Override
    public void getCourseDetail(CourseDetailDncsBean bean, String msg) {
        // Code 0 means success and the course is the first entry of object; any other result is
        // only logged and the page stays empty.
        if (bean != null && bean.code == 0) {
            courseDetail = bean.object.get(0);
            initTitleBar();
            Log.i("zhl", "getCourseDetail: "+ new Gson().toJson(courseDetail));
            chapterList = courseDetail.daniuCourseChapterList;
            tvTitle.setText(chapterList.get(chapterPosition).courseChapterTitle);
            tvChapterCnt.setText("一共" + courseDetail.numberOfChapters + "个课时");
            // "video" gives mode 1 and any other type gives mode 2, so an unknown type shows the
            // audio panel.
            playMode = Objects.equals(chapterList.get(chapterPosition).courseChapterType, "video") ? 1 : 2;
            if (playMode == 2) {
                mContainer.setVisibility(View.GONE);
                llMp3.setVisibility(View.VISIBLE);
            } else {
                mContainer.setVisibility(View.VISIBLE);
                llMp3.setVisibility(View.GONE);
            }
            Glide.with(this).load(courseDetail.courseImg).into(iv_mp3);
            // Audio, video and chapter list are set up in that order, all reading the chapterList
            // just stored.
            initAudioPlayer();
            initVideoPlayer();
            initChapterList();
        } else {
            Log.i(TAG, "getCourseDetail: " + msg);
        }
    }

    /**
     * 收藏
     */
    @Override
    public void collect(DncsCommonBean bean, String msg) {

    }

    private void initAudioPlayer() {
        // A new player is created on every call and the seek listener is attached again each time.
        mediaPlayer = new MediaPlayer();
        seekbar.setOnSeekBarChangeListener(new SeekListener());
        // Only "voice" chapters are prepared here; for a video chapter the MediaPlayer stays idle
        // until an audio chapter is chosen.
        if (Objects.equals(chapterList.get(chapterPosition).courseChapterType, "voice")) {
                //进行播放
                play(0);
            // When a track ends the player is rewound, reset to idle and prepared again with mode
            // 0, so it is ready to replay but waits for a tap; clearing mp3Playing stops onResume
            // from restarting it.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.seekTo(0);
                    seekbar.setProgress(0);
                    mp3Playing = false;
                    player.reset();
                    play(0);
                }
            });

        }
    }

    /**
     * 参数mode:0   不进行播放，等待点击播放再播放
     * 参数mode:1   点击播放进行播放
     */
    public void play(final int mode) {
        // setDataSource needs an idle player, so callers hand in a new or just-reset MediaPlayer.
        Uri uri = Uri.parse(chapterList.get(chapterPosition).courseChapterUrl);
        try {
            //设置音量
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Cleared before preparing so any resume gated on audioReady waits for onPrepared.
            audioReady = false;
            mediaPlayer.setDataSource(this, uri);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    seekbar.setProgress(0);
                    tv_progress.setText("00:00");
                    // Duration is in milliseconds and also becomes the seek bar maximum, so
                    // progress, seekTo and formatTime share one unit.
                    tv_duration.setText(formatTime(mediaPlayer.getDuration()));
                    seekbar.setMax(mediaPlayer.getDuration());
                    Log.i("zhl", "onPrepared: 音频初始化完成");
                    audioReady = true;

                    // Mode 1 is what a chapter tap passes, so the new track starts as soon as it
                    // is prepared; mode 0 leaves it waiting for the play image.
                    if (mode == 1) {
                        resumeMp3();
                    }
                }
            });
        } catch (IOException e) {
            // A failing setDataSource is only logged; audioReady stays false, so guarded resumes
            // do nothing.
            e.printStackTrace();
        }
    }

    private void initVideoPlayer() {

        videoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        CourseDetailDncsBean.ObjectEntity.DaniuCourseChapterListEntity chapterListEntity = courseDetail.daniuCourseChapterList.get(chapterPosition);
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE); // IjkPlayer or MediaPlayer
        videoPlayer.setUp(chapterListEntity.courseChapterUrl, null);
        videoPlayer.continueFromLastPosition(false);
        playerController = new TxVideoPlayerController(this);
        playerController.setTitle(chapterListEntity.courseChapterTitle);
        playerController.setLenght(0);
        Glide.with(this).load(coverImage).crossFade().into(playerController.imageView());
        // Only STATE_PLAYING is handled: it dismisses the loading dialog if shown and toggles the
        // controller image by playMode.
        playerController.setOnPlayStateChangedListener(new TxVideoPlayerController.onPlayStateChangedListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    case NiceVideoPlayer.STATE_PLAYING:
                        Log.d("zhl", "main开始播放");
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }

                        if (playMode == 2) {
                            playerController.setmImage(View.VISIBLE);
                        } else {
                            playerController.setmImage(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        videoPlayer.setController(playerController);
        // Video starts by itself only when the current chapter is a video chapter.
        if (Objects.equals(chapterList.get(chapterPosition).courseChapterType, "video")) videoPlayer.start();
    }

    private void initChapterList() {
        chapterAdapter = new CoursePlayDncsAdapter(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcy.setLayoutManager(linearLayoutManager);
        mRcy.setAdapter(chapterAdapter);

        // The adapter receives the chapters and the course's purchase flag before the current
        // chapter is highlighted.
        chapterAdapter.addData(chapterList, courseDetail.isBuy);
        chapterAdapter.setThisPosition(chapterPosition);

        chapterAdapter.setOnItemClickListener(new CoursePlayDncsAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                // The highlight and chapterPosition both move before the access check below.
                chapterAdapter.setThisPosition(position);
                if (position != chapterPosition) {
                    chapterPosition = position;
                    // A chapter plays when the course is bought ("Y") or the chapter itself is
                    // free ("Y").
                    if (Objects.equals(courseDetail.isBuy, "Y") || Objects.equals(chapterList.get(position).freeYn, "Y")) {
                        tvTitle.setText(chapterList.get(position).courseChapterTitle);
                        if (Objects.equals(chapterList.get(position).courseChapterType, "video")) {
                            //进行切换视频
                            if (mediaPlayer != null) {
                                //先暂停MP3播放
                                if (mediaPlayer.isPlaying()) {
                                    // Playing audio is only paused and kept, so it can be resumed
                                    // later; an idle player is released and nulled, which makes
                                    // the audio branch build a new one.
                                    pauseMp3();
                                } else {
                                    mediaPlayer.release();
                                    mediaPlayer = null;
                                }
                                //取消播放进度定时器
                                if (progressTimer != null) {
                                    // Stopping the timer ends the progress polling; because the
                                    // field is nulled, resumeMp3 will create a new timer later.
                                    Log.i("zhl", "切换视频: 取消定时器");
                                    progressTimer.cancel();//销毁定时器
                                    progressTimer.purge();//销毁定时器
                                    progressTimer = null;
                                    progressTask = null;
                                }
                            }
                            mContainer.setVisibility(View.VISIBLE);
                            llMp3.setVisibility(View.GONE);
                            Picasso.with(CoursePlayDncsActivity.this).load(coverImage).into(mIvMovie);
                            if (playerController != null) {
                                playerController.setTitle(chapterList.get(position).courseChapterTitle);
                                Glide.with(CoursePlayDncsActivity.this).load(coverImage).crossFade().into(playerController.imageView());
                            }
                            if (videoPlayer != null) {
                                // The old video is paused and released before setUp loads the new
                                // chapter's URL.
                                videoPlayer.pause();
                                videoPlayer.release();
                            }
                            // The cover image, progress bar and load texts are shown while the new
                            // video loads.
                            mIvMovie.setVisibility(View.VISIBLE);
                            pb.setVisibility(View.VISIBLE);
                            downloadRateView.setVisibility(View.VISIBLE);
                            loadRateView.setVisibility(View.VISIBLE);
                            if (videoPlayer != null) {
                                videoPlayer.setUp(chapterList.get(position).courseChapterUrl, null);
                                videoPlayer.start();
                            }
                            // Records that video is now active, which click reads when the play
                            // image is tapped later.
                            playMode = 1;
                            playType = 1;
                        } else if (Objects.equals(chapterList.get(position).courseChapterType, "voice")) {
                            if (niceVideoPlayer != null) {
                                // Pauses videoPlayer and asks NiceVideoPlayerManager to release
                                // the current player before showing the audio panel.
                                releaseVideoPlayer();
                            }
                            mContainer.setVisibility(View.GONE);
                            llMp3.setVisibility(View.VISIBLE);
                            // Audio for the new chapter is loaded here. A released player is
                            // built again first.
                            if (mediaPlayer == null) {
                                // initAudioPlayer prepares with mode 0, so after a released player
                                // the new track waits for the play image.
                                initAudioPlayer();
                            } else {
                                //进行播放
                                mediaPlayer.reset();
                                // reset returns the player to idle so the new URL can be set; mode
                                // 1 starts it once prepared.
                                play(1);
                            }
                            playMode = 2;
                            playType = 2;
                        }
                    } else {
                        // Locked chapter: nothing changes except the toast and the highlight
                        // refresh below.
                        ToastUtils.showShort("加入学习后才能观看~");
                    }
                    // Redraws the list so the highlight set above shows.
                    chapterAdapter.notifyDataSetChanged();

                }

            }
        });

    }


    @Override
    public void onBackPressed() {
        // When the manager reports that it handled the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    /**
     * Pauses the local video player, then lets NiceVideoPlayerManager release the player it
     * tracks.
     */
    private void releaseVideoPlayer() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        // mp3Playing is left untouched here so onResume knows to continue the audio.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        // Resumes only if the user had audio playing, the player is prepared and it is not already
        // playing.
        if (mediaPlayer != null && mp3Playing && audioReady && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Timers and pending messages are cleaned up first. The player is then stopped only if it
        // is playing and released, and the video player is cleaned up next.
        if (progressTimer != null) {
            Log.i("zhl", "onDestroy: 取消定时器");
            progressTimer.cancel();//销毁定时器
            progressTimer.purge();//销毁定时器
            progressTimer = null;
            progressTask = null;
        }
        // Drops pending progress messages and the delayed resume posted by click.
        progressHandler.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) mediaPlayer.stop();
            mediaPlayer.release();
        }
        releaseVideoPlayer();
        CallbackManager.unregisterNetInvoker(this);
        // Removes the cached file if one was set.
        if (cacheFile != null) cacheFile.delete();
    }


    /**
     * 按钮点击事件
     */

    @OnClick({R.id.iv_play, R.id.iv_pause, R.id.ll_detail})
    public void click(View view) {
        // iv_play is visible while audio plays, so tapping it pauses; iv_pause is visible while
        // paused, so tapping it plays.
        switch (view.getId()) {
            case R.id.iv_play:
                Log.i("zhl", "click: 暂停按钮");
                pauseMp3();
                break;
            case R.id.iv_pause:
                Log.i("zhl", "click: 播放按钮" + playMode);
                // No chapter tap yet, so the player prepared on first load can be resumed
                // directly.
                if (playType == 0) {
                    resumeMp3();
                } else if (mp3Started == 1) {
                    //说明音频已经播放过
                    Log.i("zhl", "click: 播放按钮,一开始播放了然后就切到视频，再切回来的");
                    resumeMp3();
                } else {
                    //说明一直是视频
                    try {
                        // Audio never started before, so the old player is released and a new one
                        // is built. The resume is retried after one second to give prepareAsync
                        // time to finish.
                        if (mediaPlayer != null) mediaPlayer.release();
                        initAudioPlayer();
                        //延时1s后再次开始播放
                        progressHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("zhl", "click: 播放按钮,没有播放就切到视频，然后切回来");
                                if (audioReady) resumeMp3();
                            }
                        }, 1000);
                        // Passes only if audioReady is already true here; the runnable posted
                        // above checks again after one second, giving prepareAsync time to finish.
                        if (audioReady) resumeMp3();
                    } catch (Exception e) {
                        Log.i("zhl", "click: 播放按钮,没有播放就切到视频，然后切回来报异常" + e.toString());
                        ToastUtils.showShort("播放出错，即将重新加载");
                    }
                }
                break;
            case R.id.ll_detail:
                // Plain finish, without the transition used by the title bar's back button.
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 播放mp3
     */
    private void resumeMp3() {
        Log.i("zhl", String.valueOf(mp3Playing));
        Log.i("zhl", "playMp3: 当前停止播放，需要继续播放");
        if (mediaPlayer != null) {
            // Marks that audio has started at least once, which click reads after a switch to
            // video.
            mp3Started = 1;
            ivPlay.setVisibility(View.VISIBLE);
            ivPause.setVisibility(View.GONE);
            // start is not gated on audioReady here; callers check it before calling.
            mediaPlayer.start();
            //播放进度定时器
            if (progressTimer == null) {
                progressTimer = new Timer();
                progressTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (!isSeeking) {//没有在Seeking
                            Log.i("zhl", "playMp3: 更新进度" + mediaPlayer.getCurrentPosition());
                            // The text update goes through the handler so it runs on the main
                            // thread.
                            progressHandler.sendEmptyMessage(0);
                            seekbar.setProgress(mediaPlayer.getCurrentPosition());
                        }
                    }
                };
                // No initial delay and a 1000 ms period, so progress refreshes once a second.
                progressTimer.schedule(progressTask, 0, 1000);
            }
            mp3Playing = true;
        } else {
            Log.i("zhl", "playMp3: 当前停止播放，需要继续播放mMediaPlay == null");
            mp3Playing = false;
        }
    }

    /**
     * 暂停播放Mp3
     */
    private void pauseMp3() {
        // Pauses only a playing player, but the images and flag are reset in every case.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            Log.i("zhl", "pauseMp3: 暂停播放MP3");
            mediaPlayer.pause();
        }
        ivPause.setVisibility(View.VISIBLE);
        ivPlay.setVisibility(View.GONE);
        mp3Playing = false;
    }

    /**
     * 进度展示handler
     */

    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0: {
                    // Message 0 comes from the timer and refreshes the elapsed time label.
                    tv_progress.setText(formatTime(mediaPlayer.getCurrentPosition()) + "");
                    break;
                }
                case 1: {
                    // Message 1 resumes audio through resumeMp3.
                    resumeMp3();
                }
                default:
                    break;
            }
        }
    };

    /**
     * Pauses timer updates while the user drags and seeks the audio when the drag ends.
     */
    class SeekListener implements SeekBar.OnSeekBarChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The seek bar maximum is the duration in milliseconds, so its progress is used
            // directly as the seek position.
            mediaPlayer.seekTo(seekbar.getProgress());
            tv_progress.setText(formatTime(mediaPlayer.getCurrentPosition()) + "");
            isSeeking = false;
        }
    }

    /**
     * Takes milliseconds and gives minutes:seconds with the seconds padded, e.g. 65000 gives 1:05
     * and 75000 gives 1:15; minutes are not padded.
     */
    public static String formatTime(int second) {
        if (second / 1000 % 60 < 10)
            return second / 1000 / 60 + ":0" + second / 1000 % 60;
        else return second / 1000 / 60 + ":" + second / 1000 % 60;
    }


}
