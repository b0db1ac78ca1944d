/*
 * Shows one course's chapters and plays the selected chapter in an embedded player. initData reads
 * the shared course details instance, sets up the player for the chapter index passed in the
 * intent, fills the horizontal chapter list and sizes the player container. Tapping a different
 * chapter releases the current playback and restarts the player with that chapter's URL. A
 * play-state listener hides the cover and loading views once playback starts, and keeps the
 * controller image visible only for .mp3 sources. The favor icon sends a toggle request; on
 * success the icon, isFavored and the displayed count all flip.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.squareup.picasso.Picasso;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.adapter.ClassesHorAdapter;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetCourseDetailsResponseBean;
import say.whatever.sunflower.responsebean.GetUserOpereResponseBean;
import say.whatever.sunflower.retrofitservice.GetCourseService;
import say.whatever.sunflower.utils.SpUtil;

/**
 * The MediaPlayer buffering, completion and info callbacks have empty or false-returning bodies;
 * the play-state changes this class acts on arrive through the controller listener set in
 * initPlayer.
 */
public class ClassActivity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,  MediaPlayer.OnInfoListener {

    @BindView(R.id.play_video_progress_bar)
    ProgressBar pb;
    @BindView(R.id.load_text)
    TextView loadRateView;
    @BindView(R.id.load_percent)
    TextView downloadRateView;

    @BindView(R.id.activity_play_video_iv_movie)
    ImageView mIvMovie;
    @BindView(R.id.activity_class_tv_title)
    TextView mTvTitle;
    @BindView(R.id.activity_class_tv_play_count)
    TextView mvPlayCount;
    @BindView(R.id.activity_class_tv_class_count)
    TextView mCount;
    @BindView(R.id.activity_class_iv_favor)
    ImageView mIvFavour;
    @BindView(R.id.activity_class_tv_favour_count)
    TextView mTvFavorCount;
    @BindView(R.id.surfacecontainer_container)
    RelativeLayout mContainer;
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.activity_class_rcy)
    RecyclerView mRcy;
    private String defaultCoverUrl = "http://cdn.example/images/banner5.png";
    /**
     * Filled from the shared instance in initData; every chapter lookup indexes its chapter list,
     * so it must be set before initPlayer or any click handler runs.
     */
    private GetCourseDetailsResponseBean.DataBean.CourseDetailsBean courseDetails;

    /**
     * True when the current chapter URL ends in ".mp3"; the play-state listener reads it to decide
     * whether the controller image stays visible.
     */
    private boolean isAudio;
    private ColorfulProgressDialog loadingDialog;
    private NiceVideoPlayer videoPlayer;
    private TxVideoPlayerController playerController;
    private boolean isLandscape;
    /**
     * Index of the chapter now loaded; it starts from the intent's "position" extra and guards the
     * click handler, so tapping the chapter already loaded does nothing.
     */
    private int currentPosition;
    /**
     * Starts false for each activity instance and flips only after a successful favor request; it
     * also picks the value sent to the server.
     */
    private boolean isFavored;
    /**
     * Seeded from the course's favor count in initData and moved by one per successful toggle.
     */
    private int favorCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Stops playback when the activity leaves the foreground; the player is null only before
     * initData has run.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Releases playback through the player manager and undoes the CallbackManager registration
     * made in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
        CallbackManager.unregisterNetInvoker(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class;
    }

    /**
     * Views must be bound here before initData touches them; the registration is paired with the
     * unregister call in onDestroy.
     */
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        CallbackManager.registerNetInvoker(this);

    }

    @Override
    protected void initData() {
        loadingDialog = new ColorfulProgressDialog(this);
        courseDetails = GetCourseDetailsResponseBean.DataBean.CourseDetailsBean.getInstance();
        // initPlayer must run before the click listener is attached because the listener reuses
        // videoPlayer and playerController; the log on the next line also needs at least one
        // chapter, since get(0) throws on an empty list.
        initPlayer();
        LogUtils.i("zjz", "info_=" + courseDetails.getChapterInfoList().get(0).getViewCnt());
        Log.i("zhl", "initData: " + courseDetails.getStrNormalImageUrl());
        ClassesHorAdapter adapter = new ClassesHorAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcy.setLayoutManager(manager);
        mRcy.setAdapter(adapter);
        adapter.addData(courseDetails.getChapterInfoList());
        // For a tap on a different chapter, this reloads the cover images, releases the old
        // playback, shows the cover and loading views again, then sets up and starts the new URL.
        // Spaces are encoded first, e.g. "intro part.mp4" becomes "intro%20part.mp4". The loading
        // views stay visible until the play-state listener sees STATE_PLAYING.
        adapter.setOnItemClickListener(new ClassesHorAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                if (position != currentPosition) {
                    Picasso.with(ClassActivity.this).load(courseDetails.getStrNormalImageUrl()).into(mIvMovie);
                    if (playerController != null) {
                        playerController.setTitle(courseDetails.getChapterInfoList().get(position).getStrName());
                        com.bumptech.glide.Glide.with(ClassActivity.this)
                                .load(courseDetails.getStrNormalImageUrl())
                                .crossFade()
                                .into(playerController.imageView());
                    }
                    if (videoPlayer != null) {
                        videoPlayer.pause();
                        videoPlayer.release();
                    }
                    mIvMovie.setVisibility(View.VISIBLE);
                    pb.setVisibility(View.VISIBLE);
                    downloadRateView.setVisibility(View.VISIBLE);
                    loadRateView.setVisibility(View.VISIBLE);
                    // Updated before setUp, so a second tap on the same item while it loads is
                    // ignored.
                    currentPosition = position;
                    LogUtils.i("zjz", "setDataSource=" + courseDetails.getChapterInfoList().get(position).getStrVideoUrl());
                    LogUtils.i("zjz", "setDataSourcecurrentPosition=" + courseDetails.getStrNormalImageUrl());
                    LogUtils.i("zjz", "setDataSourcecurrentPosition=播放格式" + courseDetails.getChapterInfoList().get(position).getStrVideoUrl().endsWith(".mp3"));
                    if (videoPlayer != null) {
                        // Set before start so the play-state listener sees the new chapter's type.
                        isAudio = courseDetails.getChapterInfoList().get(position).getStrVideoUrl().endsWith(".mp3");
                        videoPlayer.setUp(courseDetails.getChapterInfoList().get(position).getStrVideoUrl().replace(" ", "%20"), null);
                        videoPlayer.start();
                    }
                }
            }
        });
        mTvTitle.setText(courseDetails.getStrName());
        mvPlayCount.setText("" + courseDetails.getLearnCnt());
        mCount.setText("共" + courseDetails.getChapterInfoList().size() + "集");
        favorCount = courseDetails.getFavorCnt();
        mTvFavorCount.setText("" + favorCount);
        // Reads the same intent extra initPlayer used, defaulting to 0 when absent; for example,
        // start(context) without a position opens chapter 0.
        currentPosition = getIntent().getIntExtra("position", 0);
        LogUtils.i("zjz", "setDataSourcecurrentPosition=" + currentPosition);
        int width = ScreenUtils.getScreenWidth();
        // Keeps the container at 16:9; a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607 after
        // integer division.
        int height = width * 9 / 16;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        mContainer.setLayoutParams(params);
        setupTitleBar();
    }

    /**
     * Runs after courseDetails is set because the title comes from it; the left button finishes
     * the activity.
     */
    private void setupTitleBar() {
        title_bar.setImmersive(true);
        title_bar.setTitleSize(18);
        title_bar.setTitltBold(true);
        title_bar.setLeftImageResource(R.mipmap.icon_nav_black_left_back);
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_bar.setTitleColor(getResources().getColor(R.color.black_282828));
        title_bar.setTitle(courseDetails.getStrName());
    }

    /**
     * Builds the player for the intent's chapter index, attaches a controller and starts playback
     * at once; continueFromLastPosition(false) keeps a setup from resuming at a remembered
     * position.
     */
    private void initPlayer() {
        videoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE); // IjkPlayer or MediaPlayer
        videoPlayer.setUp(courseDetails.getChapterInfoList().get(getIntent().getIntExtra("position", 0)).getStrVideoUrl().replace(" ", "%20"), null);
        isAudio = courseDetails.getChapterInfoList().get(getIntent().getIntExtra("position", 0)).getStrVideoUrl().endsWith(".mp3");
        videoPlayer.continueFromLastPosition(false);
        playerController = new TxVideoPlayerController(this);
        playerController.setTitle(courseDetails.getChapterInfoList().get(getIntent().getIntExtra("position", 0)).getStrName());
        playerController.setLenght(0);
        playerController.setOnPlayStateChangedListener(new TxVideoPlayerController.onPlayStateChangedListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // Only STATE_PLAYING is acted on. It dismisses the loading dialog if showing and
                // hides the cover and loading views. It also makes the controller image visible
                // for audio and gone for video, so audio chapters keep showing the cover loaded
                // below.
                switch (playState) {
                    case NiceVideoPlayer.STATE_PLAYING:
                        Log.d("zjz", "main开始播放");
                        if (loadingDialog != null) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        }
                        mIvMovie.setVisibility(View.GONE);
                        pb.setVisibility(View.GONE);
                        downloadRateView.setVisibility(View.GONE);
                        loadRateView.setVisibility(View.GONE);
                        if (isAudio) {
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
        com.bumptech.glide.Glide.with(this)
                .load(courseDetails.getStrNormalImageUrl())
                .crossFade()
                .into(playerController.imageView());
        // The controller is attached before start, so the play-state listener is in place when
        // playback begins.
        videoPlayer.setController(playerController);
        videoPlayer.start();
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // When the player manager reports the back press as handled, the activity stays open;
        // otherwise normal back handling finishes it.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait is recorded as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        } else {
            isLandscape = true;
        }
    }

    /**
     * Pauses first, then asks the manager to release its current player.
     */
    private void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    /**
     * Passes the chapter index that initPlayer and initData both read from the intent.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, ClassActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Queries the user's operation state for this course with the stored account id (-1 when none
     * is saved) and the fixed codes 3 and 4; success rewrites the count text from favorCount. The
     * call is cloned before enqueue because a Retrofit Call can run only once.
     */
    public void getUserOper() {
        Call<GetUserOpereResponseBean> getUserOpereResponseBeanCall = RetrofitManager.getService(GetCourseService.class)
                .getUserOperV1(SpUtil.getInt("acctId", -1), 3, courseDetails.getId(), 4, 0);
        CallbackManager.BaseCallback<GetUserOpereResponseBean> baseCallback = new CallbackManager.BaseCallback<GetUserOpereResponseBean>(this, this) {
            @Override
            public int onSuccessAndHandleData(Response<GetUserOpereResponseBean> response) {
                mTvFavorCount.setText("" + favorCount);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String resultMessage) {
            }
        };
        getUserOpereResponseBeanCall.clone().enqueue(baseCallback);
    }

    /**
     * Sends the toggle with isFavored encoded as 1 or 0, and the state flips only on success.
     * Example: with isFavored false it sends 0; then the icon switches to the pressed image,
     * favorCount goes from 5 to 6, isFavored becomes true, and getUserOper refreshes the count
     * text. A failure leaves everything unchanged.
     */
    public void setUserOper() {
        Call<BaseResponseBean> baseResponseBeanCall = RetrofitManager.getService(GetCourseService.class)
                .setUserOper(SpUtil.getInt("acctId", -1), 3, courseDetails.getId(), 4, isFavored ? 1 : 0);
        CallbackManager.BaseCallback<BaseResponseBean> callback = new CallbackManager.BaseCallback<BaseResponseBean>(this, this) {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                if (isFavored) {
                    mIvFavour.setImageResource(R.mipmap.icn_favor_unpress);
                    Toast.makeText(ClassActivity.this, "取消点赞成功", Toast.LENGTH_SHORT).show();
                    favorCount--;
                } else {
                    mIvFavour.setImageResource(R.mipmap.icn_favor_press);
                    Toast.makeText(ClassActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                    favorCount++;
                }
                isFavored = !isFavored;
                getUserOper();
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String resultMessage) {
            }
        };
        baseResponseBeanCall.clone().enqueue(callback);
    }

    /**
     * Opens the activity without a position extra, so chapter 0 is shown.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, ClassActivity.class));
    }

    /**
     * Bound to the favor icon; each click sends one toggle request.
     */
    @OnClick(R.id.activity_class_iv_favor)
    public void onViewClicked() {
        setUserOper();
    }
}
