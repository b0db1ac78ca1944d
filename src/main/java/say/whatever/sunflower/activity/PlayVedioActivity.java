/*
 * Shows one dubbing resource: it plays the video, fills a detail panel (difficulty stars, title,
 * description, favourite state) and lists other users' dubs, a ranking and recommended resources.
 * The resource comes from the static holder in GetResourceDetailResponseBean. That holder must be
 * set before start is called, and it is replaced when a recommended item is tapped.
 * DubbingPresenter loads the lists and returns them through the PlayDubView setters; a successful
 * user-dub load triggers the first ranking load, and like changes reload the ranking. The video
 * and background music are downloaded in the background and saved per resource id. SpUtil flags
 * mark finished files, so later visits play the local video. Leaving for the dubbing screen or for
 * a user's dub records the playback position, and onActivityResult with request code 501 resumes
 * from it.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import say.whatever.R;
import say.whatever.sunflower.Iview.PlayDubView;
import say.whatever.sunflower.Listener.FavorEvent;
import say.whatever.sunflower.adapter.DubbingPeopleAdapter;
import say.whatever.sunflower.adapter.DubbingPeopleRangeAdapter;
import say.whatever.sunflower.adapter.TodayMoiveListAdapter;
import say.whatever.sunflower.constant.FileConstant;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.presenter.DubbingPresenter;
import say.whatever.sunflower.responsebean.DubRankBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoResponseBean;
import say.whatever.sunflower.retrofitservice.DownloadService;
import say.whatever.sunflower.retrofitservice.GetDubbingService;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.FileUtil;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.UMShareUtil;
import say.whatever.sunflower.view.MainScrollView;

/**
 * Acts as its own listener for the media player, the ranking adapter and share results, so all of
 * those callbacks arrive in the methods of this class.
 */
public class PlayVedioActivity extends BaseActivity<DubbingPresenter> implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, PlayDubView, DubbingPeopleRangeAdapter.OnItemClickListener, UMShareUtil.UMShareResultCallBack {





    /**
     * Whether the description is expanded; onViewClicked flips it after each tap on the detail
     * toggle.
     */
    private boolean isDetailExpanded;
    private Button dubbingButton;
    private NiceVideoPlayer videoPlayer;
    /**
     * Player position captured just before another screen is opened with request code 501;
     * onActivityResult resumes from it, so every path that leaves this way must set it first.
     */
    private long playPosition;
    private boolean isLandscape;
    /**
     * 1 when the resource is not a favourite (uncollect icon) and 0 when it is, as set in
     * initDetailView; toggleCollect sends the opposite value and flips this field only on success.
     */
    private int favorState;
    /**
     * State passed to the last likeClick, kept so that handleMessage can word its toast once the
     * asynchronous like request returns.
     */
    private int likeState;
    private TxVideoPlayerController videoController;
    /**
     * Static, so it outlives this activity instance; set when a local copy of a video exists or
     * has just been written.
     */
    private static boolean videoDownloaded;

    /**
     * Resource currently shown; read from the static holder in initData and swapped when a
     * recommended item is tapped.
     */
    private GetResourceDetailResponseBean.ResInfo resInfo;
    private UMShareUtil shareUtil;
    /**
     * Saved account id, or -1 when none is stored; used for list, rank, like and share requests.
     */
    private int acctId;
    /**
     * Shown when leaving for another screen; dismissed when playback reaches state 3, in onStop,
     * or when the user-dub request finishes.
     */
    private ColorfulProgressDialog progressDialog;

    //猜你喜欢adapter
    private TodayMoiveListAdapter guessLikeAdapter;

    private DubbingPeopleRangeAdapter rangeAdapter;

    /**
     * Last recommendation list received; recommendation clicks index into it by adapter position.
     */
    private List<GetResourceDetailResponseBean.ResInfo> guessLikeList;

    private DubbingPeopleAdapter dubbingPeopleAdapter;

    /**
     * Set by setUserDubList; dub item clicks read account ids from it by position, so it must be
     * loaded before those clicks.
     */
    private List<GetUserInfoListResponseBean.Data.UserInfoList> userDubList;

    /**
     * Starts empty and is replaced by setDubRankList; click and likeClick read entries from it by
     * ranking adapter position.
     */
    private List<DubRankBean.DataEntity.RankingListEntity> rankList = new ArrayList<>();

    /**
     * User dub entries keyed by account id; when an id repeats, the later entry replaces the
     * earlier one.
     */
    private Map<Integer, GetUserInfoListResponseBean.Data.UserInfoList> userDubMap = new HashMap<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_play_video;
    }

    @Override
    protected void initView() {
        // Fills the @BindView fields at the end of the class; they stay null until this call, and
        // all the detail setup reads them.
        ButterKnife.bind(this);
        // Each registration here has a matching unregister in onDestroy; without this EventBus
        // registration onMainEventBus would receive no FavorEvent.
        CallbackManager.registerNetInvoker(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        progressDialog = new ColorfulProgressDialog(this);
        // The holder must already hold a resource; the next lines dereference it, so a null holder
        // fails here.
        resInfo = GetResourceDetailResponseBean.getResInfoInstance();
        Log.i("devlog", "resInfo.getStrUrl()=" + resInfo.getStrUrl());
        LogUtils.i("devlog", "resInfo_tostring=" + new Gson().toJson(resInfo, GetResourceDetailResponseBean.ResInfo.class));
        acctId = SpUtil.getInt("acctId", -1);
        // Runs before the list requests so that the adapters the presenter's results are added to
        // already exist; true adds the grid spacing once.
        initDetailView(true);
        // Requests up to 10000 user dubs from offset 0 and ten recommendations; the results return
        // through setUserDubList and setGuessLikeList.
        mPresenter.getUserDubList(resInfo.getResId(), 0, 10000);
        mPresenter.getGuessLikeList(acctId, resInfo.getResId(), 0, 10, this);

        //视频播放
        initVideoPlayer();
        dubbingButton = (Button) findViewById(R.id.activity_play_video_btn_dubbing);
        // Before the dubbing screen opens, the player is paused and its position saved; the dialog
        // covers the gap until playback state 3 or onStop dismisses it. Request code 501 routes
        // the return to onActivityResult.
        dubbingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show();
                videoPlayer.pause();
                playPosition = videoPlayer.getCurrentPosition();
                Dubbing2Activity.start(PlayVedioActivity.this, 501);
            }
        });

        downloadBgMusic();
        // Share results come back to this activity through the UMShareResultCallBack methods
        // below.
        shareUtil = new UMShareUtil(this);
        shareUtil.setUmShareResultCallBack(this);
        // Must run after resInfo is set, because the title is read from it.
        initTitleBar();
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        title_bar.setImmersive(true);
        title_bar.setTitleSize(18);
        title_bar.setTitltBold(true);
        title_bar.setLeftImageResource(R.mipmap.icon_nav_black_left_back);
        // The back arrow finishes directly, so it skips the player check in onBackPressed.
        title_bar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_bar.setTitleColor(getResources().getColor(R.color.black_282828));
        title_bar.setTitle(resInfo.getStrName());
    }

    @Override
    protected DubbingPresenter getPresenter() {
        return new DubbingPresenter(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(FavorEvent event) {
        // Only a message of "1" reloads the ranking; getMsg must be non-null, because equals is
        // called on it.
        if (event.getMsg().equals("1")) {
            LogUtils.i("devlog", "点赞有变化");
            mPresenter.getDubRankList(acctId, resInfo.getResId());
        }
    }

    /**
     * 初始化显示视频
     */
    private void initVideoPlayer() {
        String videoPath;
        // The "<resId>video" flag is written only by saveResponseToFile after a copy that finished
        // without an IOException; when the flag is set, the local d.mp4 is played instead of the
        // network URL.
        if (SpUtil.getBoolean(resInfo.getResId() + "video", false)) {
            videoDownloaded = true;
            videoPath = FileConstant.getoriginMp4Path(resInfo.getResId()) + "/d.mp4";
            LogUtils.i("initVedioView", "initVedioView=" + videoPath);
        } else {
            // Without the flag, a background download starts and playback streams from the URL
            // meanwhile. Only spaces are encoded, so "a b.mp4" becomes "a%20b.mp4".
            downloadVideo();
            videoPath = resInfo.getStrUrl();
            if (videoPath.contains(" ")) {
                videoPath = videoPath.replace(" ", "%20");
            }
            LogUtils.i("initVedioView", "initVedioView=" + videoPath);
        }
        videoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(videoPath, null);
        videoPlayer.continueFromLastPosition(false);
        videoController = new TxVideoPlayerController(this);
        videoController.setTitle(resInfo.getStrName());
        videoController.setLenght(0);
        // State 3 marks the start of playback; it closes the dialog shown by the dubbing button or
        // by a tap on a dub item.
        videoController.setOnPlayStateChangedListener(new TxVideoPlayerController.onPlayStateChangedListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                switch (playState) {
                    // 开始播放
                    case 3:
                        Log.d("devlog", "main开始播放");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }


            }
        });
        // The thumbnail is loaded into the controller's image view, so it shows before the video
        // starts.
        Glide.with(this).load(resInfo.getStrThumbnail()).crossFade().into(videoController.imageView());
        videoPlayer.setController(videoController);
        videoPlayer.start();
    }

    private void downloadBgMusic() {
        // Captures the current resource in a final local, so that the save path and flag use the
        // resource that was shown when the download began, even if a recommendation tap replaces
        // resInfo before the response arrives.
        final GetResourceDetailResponseBean.ResInfo res = resInfo;
        AsyncTask<Void, Void, Void> downloadTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").setLenient().create();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://api.dubapp.example")
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                DownloadService downloadService = retrofit.create(DownloadService.class);
                // Every call fetches the background music again; no saved flag is checked first.
                Call<ResponseBody> call = downloadService.download(res.getStrBackgroundMusicUrl());
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                        // Retrofit delivers onResponse on the Android main thread, so the blocking
                        // file write is moved to a new Thread.
                        new Thread() {
                            @Override
                            public void run() {
                                // Type 1001 makes saveResponseToFile record the "<resId>bg" flag;
                                // a null body returns false and writes neither file nor flag.
                                saveResponseToFile(response.body(), FileConstant.getbgMp3Path(res.getResId()) + "/bj.mp3", 1001, res.getResId());
                            }
                        }.start();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
                return null;
            }
        };
        downloadTask.execute();
    }

    private void downloadVideo() {
        // Same capture as in downloadBgMusic: the video is saved under the resource that was
        // current when the download was requested.
        final GetResourceDetailResponseBean.ResInfo res = resInfo;
        AsyncTask<Void, Void, Void> downloadTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").setLenient().create();
                Retrofit retrofit = new Retrofit.Builder()
                        .baseUrl("https://api.dubapp.example")
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                DownloadService downloadService = retrofit.create(DownloadService.class);
                Call<ResponseBody> call = downloadService.download(res.getStrUrl());
                call.enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                        new Thread() {
                            @Override
                            public void run() {
                                // Type 1003 takes the non-1001 branch in saveResponseToFile and
                                // sets "<resId>video", which initVideoPlayer and the
                                // recommendation click check.
                                saveResponseToFile(response.body(), FileConstant.getoriginMp4Path(res.getResId()) + "/d.mp4", 1003, res.getResId());
                            }
                        }.start();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
                return null;
            }
        };
        downloadTask.execute();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Lets the base class see the touch, but always reports the event as not consumed.
        super.onTouchEvent(event);
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here pairs with onRestart, which resumes through the player manager.
        videoPlayer.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes any dialog still showing when this screen leaves the foreground, for example when
        // another screen opens before playback state 3 is reached.
        progressDialog.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        CallbackManager.unregisterNetInvoker(this);
        UMShareAPI.get(this).release();
        // Releases the shared player held by the manager, so playback does not continue after the
        // activity is gone.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();


    }


    @Override
    public void onBackPressed() {
        // When the player manager reports that it handled back, the activity stays open; otherwise
        // the default back closes it.
        if (NiceVideoPlayerManager.instance().onBackPressd()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait, including undefined, counts as landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = false;
        } else {
            isLandscape = true;
        }

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.i("PlayVedioActivity", "onBufferingUpdate: " + percent);
        if (percent == 100) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }


    MediaPlayer mediaPlayer;

    /**
     * 保存文件
     */
    private boolean saveResponseToFile(ResponseBody body, String filepath, int filetype, int resId) {
        boolean isSuccess = true;
        InputStream is = null;
        FileOutputStream os = null;
        File fileNew = null;
        // A null body creates no file and sets no flag.
        if (body == null) {
            return false;
        }
        try {
            fileNew = new File(filepath);
            byte[] data = new byte[4096];
            long total = 0;
            int count;
            is = body.byteStream();
            os = new FileOutputStream(fileNew);
            // read returns -1 at the end of the stream; each pass writes exactly the count bytes
            // that were read.
            while ((count = is.read(data)) != -1) {
                os.write(data, 0, count);
                total += count;
            }
            os.flush();
        } catch (IOException e) {
            // A failed read or write can leave a partial file on disk but skips the flag update
            // below.
            isSuccess = false;
        } finally {
            try {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
                // Flags are set only after both streams have closed, so a flagged file is fully
                // written.
                if (isSuccess && filetype == 1001) {
                    SpUtil.putBoolean(resId + "bg", true);
                } else if (isSuccess) {
                    SpUtil.putBoolean(resId + "video", true);
                    videoDownloaded = true;
                }

            } catch (IOException e) {
                // A close failure jumps here before the flag lines run, so no flag is set and
                // false is returned.
                isSuccess = false;
            }
        }
        return isSuccess;
    }


    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Returning true reports every info event as handled.
        return true;
    }

    /**
     * 界面显示成功页面，或者调用成功，或者报个错
     */
    @Override
    public void showMessage(String message) {
    }

    /**
     * 进入加载界面
     */
    @Override
    public void showLoading() {
    }

    /**
     * 隐藏加载界面
     */
    @Override
    public void hideLoading() {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载各view数据
     *
     * @param showDecoration
     */
    private void initDetailView(boolean showDecoration) {

        // Rebuilds every detail section from resInfo and does nothing when it is null. Each call
        // creates fresh adapters, so a call after a recommendation tap starts with empty lists
        // until new results arrive.
        if (resInfo != null) {
            List<ImageView> starViews = Arrays.asList(mIvStar1, mIvStar2, mIvStar3, mIvStar4, mIvStar5);
            //难易度为百分比，乘以5即为星星数
            double stars = resInfo.getDifficulty() / 100.00;
            // Difficulty is a percent. For 50, stars is 0.5 and stars*5 is 2.5, so indices 0, 1
            // and 2 (each below 2.5) get con_img_star_nor, and the half-star step then replaces
            // index 2, leaving two full stars and one half. For 100 all five are full and there is
            // no half. Views at or above the threshold keep the image they already show.
            for (int i = 0; i < starViews.size(); i++) {
                if (i < stars * 5) {
                    starViews.get(i).setImageResource(R.mipmap.con_img_star_nor);
                }
            }
            //是否有半个星：星星数有小数部分
            if ((stars * 5) % 1 != 0) {
                // The index is the whole part of stars*5; the size check keeps it within the five
                // views when difficulty is above 100 (110 gives 5.5, so index 5 is skipped).
                if ((int) ((resInfo.getDifficulty() / 100.00) * 5) < starViews.size()) {
                    starViews.get((int) ((resInfo.getDifficulty() / 100.00) * 5)).setImageResource(R.mipmap.con_img_star_half);
                }
            }
            mIvStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleCollect();
                }
            });
            mTvTitle.setText(resInfo.getStrName());
            // The default is not collected (favorState 1). Only user operations of type 5 change
            // it, taking getIsReverse, where 0 shows the collected icon. With several type-5
            // entries the last one wins; an empty or null list keeps the default.
            if (resInfo.getUserOperList() != null && resInfo.getUserOperList().size() != 0) {
                mIvStore.setImageResource(R.drawable.icon_dubbing_uncollect);
                favorState = 1;
                for (int i = 0; i < resInfo.getUserOperList().size(); i++) {
                    if (resInfo.getUserOperList().get(i).getOperType() == 5) {
                        favorState = resInfo.getUserOperList().get(i).getIsReverse();
                        mIvStore.setImageResource(resInfo.getUserOperList().get(i).getIsReverse() == 0 ? R.drawable.icon_dubbing_collected : R.drawable.icon_dubbing_uncollect);
                    }
                }
            } else {
                favorState = 1;
                mIvStore.setImageResource(R.drawable.icon_dubbing_uncollect);
            }
            //猜你喜欢
            GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
            mRcvGuessYouLike.setLayoutManager(layoutManager);
            // The 7dp spacing is added only on the first build, so it is not stacked on the same
            // RecyclerView when initDetailView runs again.
            if (showDecoration) {
                mRcvGuessYouLike.addItemDecoration(new SpaceDecoration(DisplayUtil.dip2px(this, 7)));
            }
            guessLikeAdapter = new TodayMoiveListAdapter(this);
            guessLikeAdapter.setOnItemClickListener(new TodayMoiveListAdapter.OnItemClickListener() {
                @Override
                public void onItemclick(int pos) {
                    //点击条目后停止播放
                    if (videoPlayer != null) {
                        // The current player is released before the switch; the same player is set
                        // up with the new URL below.
                        videoPlayer.pause();
                        videoPlayer.release();
                    }
                    // Keeps the static holder in step with resInfo; onActivityResult later writes
                    // resInfo back into it.
                    GetResourceDetailResponseBean.setResInfoInstance(guessLikeList.get(pos));
                    resInfo = GetResourceDetailResponseBean.getResInfoInstance();
                    Picasso.with(PlayVedioActivity.this).load(resInfo.getStrThumbnail()).into(mIvMovie);
                    // false skips a second spacing decoration; the adapters are recreated, so the
                    // reloads below fill empty lists.
                    initDetailView(false);
                    mPresenter.getGuessLikeList(SpUtil.getInt("acctId", -1), resInfo.getResId(), 0, 10, PlayVedioActivity.this);
                    mPresenter.getUserDubList(resInfo.getResId(), 0, 10000);
                    downloadBgMusic();

                    // The video download starts only when the new resource has no saved flag;
                    // playback below uses the URL in either case.
                    if (!SpUtil.getBoolean(resInfo.getResId() + "video", false)) {
                        downloadVideo();
                    } else {
                        videoDownloaded = true;
                    }
                    if (videoController != null) {
                        Glide.with(PlayVedioActivity.this).load(resInfo.getStrThumbnail()).crossFade().into(videoController.imageView());
                        videoController.setTitle(resInfo.getStrName());
                        title_bar.setTitle(resInfo.getStrName());
                    }
                    if (videoPlayer != null) {
                        // Spaces are encoded as in initVideoPlayer, so "a b.mp4" becomes
                        // "a%20b.mp4".
                        videoPlayer.setUp(resInfo.getStrUrl().replace(" ", "%20"), null);
                        videoPlayer.start();
                    }


                }
            });
            mRcvGuessYouLike.setAdapter(guessLikeAdapter);

            //配音
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRcyDubbing.setLayoutManager(linearLayoutManager);
            dubbingPeopleAdapter = new DubbingPeopleAdapter(this);
            dubbingPeopleAdapter.setOnItemClick(new DubbingPeopleAdapter.OnItemClickListener() {
                @Override
                public void click(int pos) {
                    // Saves the position for onActivityResult; the dialog stays until the user-dub
                    // request answers.
                    progressDialog.show();
                    playPosition = videoPlayer.getCurrentPosition();
                    LogUtils.i("devlog", "pos=" + playPosition);
                    openUserDubDetail(userDubList.get(pos).getAcctId(), resInfo.getResId());
                }
            });

            mRcyDubbing.setAdapter(dubbingPeopleAdapter);
            //擅长
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRcyFavourRange.setLayoutManager(mLinearLayoutManager);
            rangeAdapter = new DubbingPeopleRangeAdapter(this);
            // This activity is the ranking listener, so ranking taps arrive in click and like taps
            // in likeClick.
            rangeAdapter.setOnItemClick(this);
            mRcyFavourRange.setAdapter(rangeAdapter);

            mTvDescription.setText(resInfo.getStrDescription());


            FileUtil.createResIdDir(resInfo.getResId() + "");

        }
    }


    /**
     * 收藏或取消收藏
     */
    private void toggleCollect() {
        // Sends 1 - favorState as the new value, so 1 becomes 0 and 0 becomes 1 (abs keeps it in
        // that range). 5 is the same operation type that initDetailView reads.
        Call<GetResourceDetailResponseBean> collectCall = RetrofitManager.getService(GetDubbingService.class).setUserOper(SpUtil.getInt("acctId", -1), resInfo.getResId(), 1, 5, Math.abs(favorState - 1));
        CallbackManager.BaseCallback<GetResourceDetailResponseBean> collectCallback = new CallbackManager.BaseCallback<GetResourceDetailResponseBean>(getApplicationContext(), this) {
            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public int onSuccessAndHandleData(Response<GetResourceDetailResponseBean> response) {
                // The toast and icon are chosen from the old state before it flips: favorState 1
                // gives "收藏成功" and the collected icon, and then becomes 0. A failed request
                // changes neither.
                Toast.makeText(PlayVedioActivity.this, favorState == 1 ? "收藏成功" : "取消收藏成功", Toast.LENGTH_SHORT).show();
                mIvStore.setImageResource(favorState == 1 ? R.drawable.icon_dubbing_collected : R.drawable.icon_dubbing_uncollect);
                favorState = Math.abs(favorState - 1);
                return 0;
            }

            @Override
            public void onFailed(int retcode, String msg) {
            }
        };

        // clone gives a fresh Call, because a Retrofit Call can be executed only once.
        collectCall.clone().enqueue(collectCallback);
    }

    /**
     * 查看用户配音状态
     *
     * @param userAcctId
     * @param resId
     */
    private void openUserDubDetail(int userAcctId, int resId) {
        // Fetches one user's dub for this resource. The detail screen opens only when the body has
        // retCode 0 and a non-empty dub URL; otherwise only the dialog is dismissed. That screen
        // also uses request code 501, so returning from it resumes playback in onActivityResult.
        Call<GetUserInfoResponseBean> userDubDetailCall = RetrofitManager.getService(GetDubbingService.class).getUserDubInfo(userAcctId, resId, 2, 2);
        CallbackManager.BaseCallback<GetUserInfoResponseBean> userDubDetailCallback = new CallbackManager.BaseCallback<GetUserInfoResponseBean>(getApplicationContext(), this) {


            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public int onSuccessAndHandleData(Response<GetUserInfoResponseBean> response) {
                progressDialog.dismiss();
                if (response.body() != null && response.body().getRetCode() == 0 && response.body().getData() != null && response.body().getData().getDubInfo() != null && !TextUtils.isEmpty(response.body().getData().getDubInfo().getStrUrl())) {
                    UserDubbingDetailActivity.start(PlayVedioActivity.this, response.body().getData().getDubInfo().getStrUrl(),
                            response.body().getData().getDubInfo().getUserId(),
                            response.body().getData().getDubInfo().getLikeCnt(),
                            response.body().getData().getDubInfo().getUpdateDatetime(), response.body().getData().getDubInfo().getDubId(), 501);
                }
                return 0;
            }

            @Override
            public void onFailed(int retcode, String msg) {
                // Failures close the dialog and show the server message only when it is non-empty.
                progressDialog.dismiss();
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShort(msg);
                }
            }
        };
        userDubDetailCall.clone().enqueue(userDubDetailCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 从配音页返回后继续播放
        if (requestCode == 501) {
            LogUtils.i("devlog", "返回来了pos=" + playPosition);
            // Both the dubbing screen and the user dub detail screen use 501. The holder is reset
            // to this activity's resource. An idle player is started at playPosition, and any
            // other state is seeked there and restarted.
            GetResourceDetailResponseBean.setResInfoInstance(resInfo);
            if (videoPlayer != null) {
                if (videoPlayer.isIdle()) {
                    LogUtils.i("devlog", "start");
                    videoPlayer.start(playPosition);
                } else {
                    LogUtils.i("devlog", "restart");
                    videoPlayer.seekTo(playPosition);
                    videoPlayer.restart();


                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that the share library can receive the results of the share screens it
        // opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Passes no extras; the resource must already be placed in GetResourceDetailResponseBean's
     * holder.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, PlayVedioActivity.class);
        context.startActivity(i);
    }


    @Override
    public void onUMShareStart(SHARE_MEDIA media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA media) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA media, Throwable error) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA media) {

    }

    //查看全部配音
    @Override
    public void setUserDubList(List<GetUserInfoListResponseBean.Data.UserInfoList> userInfolist, String type) {

        // A successful null or empty list shows the no-people layout. Otherwise the entries are
        // appended, counted in the "人配音" label and indexed by account id. Both success cases then
        // request the ranking; a failure only shows the no-people layout.
        if (type.equals("type_load_success")) {
            linear_no_people.setVisibility(View.GONE);
            mLlAlreadyFinishDubbing.setVisibility(View.VISIBLE);
            userDubList = userInfolist;

            if (userDubList == null || userDubList.size() == 0) {
                mLlAlreadyFinishDubbing.setVisibility(View.GONE);
                linear_no_people.setVisibility(View.VISIBLE);

            } else {
                mLlAlreadyFinishDubbing.setVisibility(View.VISIBLE);
                linear_no_people.setVisibility(View.GONE);
                dubbingPeopleAdapter.addData(userDubList);
                mTvDubbingCount.setText(userInfolist.size() + "人配音");
                for (int i = 0; i < userDubList.size(); i++) {
                    userDubMap.put(userDubList.get(i).getAcctId(), userDubList.get(i));
                }
            }

            mPresenter.getDubRankList(acctId, resInfo.getResId());

        } else {//加载失败
            mLlAlreadyFinishDubbing.setVisibility(View.GONE);
            linear_no_people.setVisibility(View.VISIBLE);
        }


    }

    //猜你喜欢
    @Override
    public void setGuessLikeList(GetResourceDetailResponseBean guessLikeBeans, String type) {

        // Only a successful load replaces guessLikeList and appends it to the adapter; getData
        // must be non-null in that case.
        if (type.equals("type_load_success")) {
            guessLikeList = guessLikeBeans.getData().getResInfoList();
            guessLikeAdapter.addData(guessLikeList);

        }

    }

    @Override
    public void setDubRankList(List<DubRankBean.DataEntity.RankingListEntity> rankList, String type) {
        // this.rankList is needed because the parameter shares the field's name; a failure hides
        // the ranking heading and keeps the old list.
        if (type.equals("type_load_success")) {
            this.rankList = rankList;
            t_range.setVisibility(View.VISIBLE);
            rangeAdapter.addData(rankList);
        } else {
            t_range.setVisibility(View.GONE);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 点赞状态变更结果
            case 31:
                // likeState 1 is the request that likeClick sent with 1, and its toast is worded
                // as cancelling. In both cases the ranking is requested again.
                if (likeState == 1) {
                    ToastUtils.showShort("取消点赞成功");
                } else {
                    ToastUtils.showShort("点赞成功");
                }
                mPresenter.getDubRankList(acctId, resInfo.getResId());
                break;
            default:
                break;
        }
    }

    @Override
    public void click(int pos) {
        progressDialog.show();
        // The position is saved and the player paused before the detail screen opens, so
        // onActivityResult can resume from here.
        playPosition = videoPlayer.getCurrentPosition();
        LogUtils.i("devlog", "pos=" + playPosition);
        videoPlayer.pause();
        openUserDubDetail(rankList.get(pos).userId, resInfo.getResId());
    }

    @Override
    public void likeClick(int pos, int state) {
        likeState = state;
        Message message = Message.obtain(this);
        // Any state other than 1 is sent as 0.
        if (state == 1) {
            mPresenter.doLikeStatus(acctId, rankList.get(pos).dubId, rankList.get(pos).userId, 1, message, PlayVedioActivity.this);
        } else {
            mPresenter.doLikeStatus(acctId, rankList.get(pos).dubId, rankList.get(pos).userId, 0, message, PlayVedioActivity.this);
        }
    }

    @OnClick({R.id.activity_play_video_tv_detail, R.id.img_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_play_video_tv_detail:
                // Expanding shows the publisher and up to 10 description lines, so
                // getCopyrightInfo must be non-null; collapsing clears the publisher and limits
                // the description to 3 lines.
                if (!isDetailExpanded) {
                    mTvStrPublisher.setText(resInfo.getCopyrightInfo().getStrPublisher());
                    mTvDetail.setText("收起");
                    mTvDescription.setMaxLines(10);
                } else {
                    mTvStrPublisher.setText("");
                    mTvDetail.setText("详情");
                    mTvDescription.setMaxLines(3);
                }
                isDetailExpanded = !isDetailExpanded;

                break;
            case R.id.img_share:
                if (resInfo != null) {
                    // The share link carries the resource id and acctId, which is -1 when no
                    // account is stored.
                    String url = "http://share.dubapp.example/dub/res_share?res_id=" + resInfo.getResId() + "&from_user_id=" + acctId;
                    shareUtil.ShareWebUrl(resInfo.getStrName(), "最活跃的英语配音社区，看电影，玩配音，学英语。", url, resInfo.getStrImage_332_208());
                }
                break;
        }
    }

    /**
     * These views are filled by ButterKnife.bind in initView and are null before that call.
     */
    @BindView(R.id.play_video_progress_bar)
    ProgressBar pb;
    @BindView(R.id.load_percent)
    TextView downloadRateView;
    @BindView(R.id.load_text)
    TextView loadRateView;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.activity_play_video_tv_detail)
    TextView mTvDetail;
    @BindView(R.id.activity_play_video_tv_strPublisher)
    TextView mTvStrPublisher;
    @BindView(R.id.activity_play_video_tv_description_line_1)
    TextView mTvDescription;
    @BindView(R.id.activity_play_video_iv_star1)
    ImageView mIvStar1;
    @BindView(R.id.activity_play_video_iv_star2)
    ImageView mIvStar2;
    @BindView(R.id.activity_play_video_iv_star3)
    ImageView mIvStar3;
    @BindView(R.id.activity_play_video_iv_star4)
    ImageView mIvStar4;
    @BindView(R.id.activity_play_video_iv_star5)
    ImageView mIvStar5;
    @BindView(R.id.activity_play_video_iv_movie)
    ImageView mIvMovie;
    @BindView(R.id.activity_play_video_tv_title)
    TextView mTvTitle;
    @BindView(R.id.activity_play_video_iv_store)
    ImageView mIvStore;
    @BindView(R.id.activity_play_video_rcy_range)
    RecyclerView mRcyFavourRange;
    @BindView(R.id.activity_play_video_rcv_guess_you_like)
    RecyclerView mRcvGuessYouLike;
    @BindView(R.id.activity_play_video_tv_dubbing_count)
    TextView mTvDubbingCount;
    @BindView(R.id.activity_play_video_ll_already_finish_dubbing)
    LinearLayout mLlAlreadyFinishDubbing;
    @BindView(R.id.surfacecontainer_container)
    RelativeLayout mContainer;
    @BindView(R.id.activity_play_video_rcy_dubbing)
    RecyclerView mRcyDubbing;
    @BindView(R.id.linear_no_people)
    LinearLayout linear_no_people;
    @BindView(R.id.scroll_view)
    MainScrollView scrollView;
    @BindView(R.id.t_range)
    TextView t_range;
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;

    @BindView(R.id.relative_bottom)
    RelativeLayout relative_bottom;
}
