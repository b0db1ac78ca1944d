/*
 * Shows one user's dub: its video plays at the top in a 16:9 box, with the author's nickname,
 * avatar, update time and like count below and the author's other dubs in a horizontal strip. The
 * launch intent supplies the video URL, author account, like count, time and dub id, while the
 * dub's name, thumbnail and resource id come from a shared resource-detail instance. Presenters
 * answer through the view callbacks and through handleMessage, which handles like, follow and
 * like-status results by message code. Tapping another dub releases the player, fetches that dub's
 * resource detail and then its dub detail, and finally plays the new URL. Leaving for the profile
 * or recording screen saves the play position, and onActivityResult resumes from it.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import say.whatever.R;
import say.whatever.sunflower.Iview.PlayUserDubView;
import say.whatever.sunflower.Iview.UserInfoListView;
import say.whatever.sunflower.Listener.FavorEvent;
import say.whatever.sunflower.adapter.OtherDubsAdapter;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.DubbingPresenter;
import say.whatever.sunflower.presenter.UserDubPresenter;
import say.whatever.sunflower.presenter.UserInfoPresenter;
import say.whatever.sunflower.responsebean.GetRelstionResponseBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoListResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoResponseBean;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.TimeUtils;
import say.whatever.sunflower.utils.UMShareUtil;

/**
 * Implements two presenter view interfaces and the share result callback, so presenters and the
 * share utility report straight back to this activity.
 */
public class UserDubbingDetailActivity extends BaseActivity implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnInfoListener, PlayUserDubView, UserInfoListView,UMShareUtil.UMShareResultCallBack {

    @BindView(R.id.user_dubbing_detail_civ_photo)
    CircleImageView mCivPhoto;
    @BindView(R.id.user_dubbing_detail_tv_title)
    TextView mTvTitle;
    @BindView(R.id.user_dubbing_detail_tv_time)
    TextView mTvTime;
    @BindView(R.id.user_dubbing_detail_tv_favor_count)
    TextView mTvFavorCount;
    @BindView(R.id.user_dubbing_detail_tv_follow)
    TextView mTvFollow;
    @BindView(R.id.user_dubbing_detail_rcy)
    RecyclerView mRcy;
    @BindView(R.id.user_dubbing_detail_rl_dubs)
    RelativeLayout mRlDubs;
    @BindView(R.id.load_percent)
    TextView downloadRateView;
    @BindView(R.id.load_text)
    TextView loadRateView;
    @BindView(R.id.activity_play_video_iv_movie)
    ImageView mIvMovie;
    @BindView(R.id.user_dubbing_detail_iv_favor)
    ImageView mIvFavor;
    /**
     * Found in initVideoPlayer; setUserDubDetail gives it a new URL when another dub is chosen.
     */
    private NiceVideoPlayer videoPlayer;
    private TxVideoPlayerController playerController;
    /**
     * Last relation code from userIfFollow; 1 and 3 count as already following, which makes the
     * follow button send 4 instead of 1.
     */
    private int relationType;
    /**
     * Account whose dub is shown, read from the acctId extra, or -1 if the extra is missing.
     */
    private int userId;
    /**
     * Resource id of the dub last tapped in the strip; setUserDubList passes it on to request that
     * dub's detail.
     */
    private int resId;
    private String videoUrl;

    /**
     * Opens the screen with no transition animation. The context is cast to Activity for
     * overridePendingTransition, so a non-Activity context throws ClassCastException after the
     * launch has already been sent.
     */
    public static void start(Context context, String userUrl, int acctId, int favor, long updateTime,int dubId) {
        Intent intent = new Intent(context, UserDubbingDetailActivity.class);
        intent.putExtra("url", userUrl);
        intent.putExtra("acctId", acctId);
        intent.putExtra("time", updateTime);
        intent.putExtra("favor", favor);
        intent.putExtra("dubId", dubId);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(0, 0);
    }

    /**
     * Same extras as the other start method, but launched for a result so onActivityResult can
     * resume playback under requestCode.
     */
    public static void start(Activity activity, String userUrl, int acctId, int favor, long updateTime,int dubId, int requestCode) {
        Intent intent = new Intent(activity, UserDubbingDetailActivity.class);
        intent.putExtra("url", userUrl);
        intent.putExtra("acctId", acctId);
        intent.putExtra("time", updateTime);
        intent.putExtra("favor", favor);
        intent.putExtra("dubId", dubId);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * The author's dubs minus the one on screen; item clicks index into this list, so it must stay
     * in step with what the adapter was given.
     */
    private List<GetResourceDetailResponseBean.ResInfo> dubList;
    /**
     * Shared instance holding the current dub's name, thumbnail and resource id; reassigned when a
     * tapped dub's detail arrives.
     */
    private GetResourceDetailResponseBean.ResInfo resInfo;
    MediaPlayer mediaPlayer;
    private UserInfoPresenter userInfoPresenter;
    private UserDubPresenter userDubPresenter;
    private DubbingPresenter dubbingPresenter;
    private OtherDubsAdapter otherDubsAdapter;
    private int dubId;
    /**
     * Like state of the shown dub: 0 means liked (like icon), 1 means not liked. Starts at 1 until
     * the like-status result (code 11) sets it.
     */
    int favorStatus = 1;
    private int favorCount;
    /**
     * Account saved in preferences under acctId, or -1 when none is stored.
     */
    private int loggedInUserId;
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.relative_container)
    RelativeLayout relative_container;
    @BindView(R.id.play_video_progress_bar)
    ProgressBar progressBar;
    private ColorfulProgressDialog progressDialog;
    private UMShareUtil shareUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_dubbing_detail;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        CallbackManager.registerNetInvoker(this);
    }

    @Override
    protected void initData() {
        progressDialog = new ColorfulProgressDialog(this);
        // Every missing int extra falls back to -1, and a missing time extra likewise falls back
        // to -1.
        dubId = getIntent().getIntExtra("dubId", -1);
        favorCount = getIntent().getIntExtra("favor", -1);
        loggedInUserId = SpUtil.getInt("acctId", -1);
        userId = getIntent().getIntExtra("acctId", -1);
        videoUrl = getIntent().getStringExtra("url");
        userInfoPresenter = new UserInfoPresenter(this);
        userDubPresenter = new UserDubPresenter(this);
        dubbingPresenter = new DubbingPresenter();
        loadData(userId, getIntent().getLongExtra("time", -1), favorCount, dubId);
        LogUtils.i("zzz", "url=" + videoUrl);

        // Keeps the video box at 16:9 of the screen width with integer division, e.g. a width of
        // 1080 gives 1080 * 9 / 16 = 607.
        int height = ScreenUtils.getScreenWidth() * 9 / 16;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        relative_container.setLayoutParams(params);

        // The share utility reports back through the onUMShare callbacks below.
        shareUtil = new UMShareUtil(this);
        shareUtil.setUmShareResultCallBack(this);
    }

    @Override
    protected IPresenter getPresenter() {
        // No presenter is handed to the base class; the three presenters are created and driven
        // here.
        return null;
    }

    private void loadData(int acctId, long updateTime, int favorCount, int dubId) {
        // Must run before initVideoPlayer and initTitleBar, which read resInfo's name and
        // thumbnail. setUserDubList reassigns this field when a tapped dub's detail arrives.
        loadResInfo();
        userInfoPresenter.getUserInfoList(String.valueOf(acctId), this);
        mTvTime.setText(TimeUtils.getTimeString(updateTime));
        mTvFavorCount.setText(favorCount + "");

        // The result of this query is read in handleMessage, whose case 11 takes the like state
        // from message.obj.
        Message message = Message.obtain(this);
        userInfoPresenter.getUserIfFavor(loggedInUserId, dubId, this, message);
        //关注状态
        if (loggedInUserId == acctId) {
            mTvFollow.setVisibility(View.GONE);
        } else {
            userInfoPresenter.getUserIfFollow(loggedInUserId, acctId, this);
        }

        initRecyclerView();
        //用户的配音列表
        userDubPresenter.getUserDubList(acctId);
        initVideoPlayer();
        initTitleBar();
    }

    private void initTitleBar() {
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
        // Reads resInfo, so loadResInfo must already have run.
        title_bar.setTitle(resInfo.getStrName());
    }

    private void initVideoPlayer() {
        videoPlayer = (NiceVideoPlayer) findViewById(R.id.nice_video_player);
        videoPlayer.setPlayerType(222); // IjkPlayer or MediaPlayer
        videoPlayer.setUp(videoUrl, null);
        // Each video starts from its beginning instead of a remembered position.
        videoPlayer.continueFromLastPosition(false);
        playerController = new TxVideoPlayerController(this);
        playerController.setTitle(resInfo.getStrName());
        playerController.setLenght(0);
        playerController.setOnPlayStateChangedListener(new TxVideoPlayerController.onPlayStateChangedListener() {
            @Override
            public void onPlayStateChanged(int stateCode) {
                // Only state code 3 is handled: it dismisses the progress dialog if it is showing;
                // other codes are ignored.
                switch (stateCode) {
                    case 3:
                        Log.d("zjz", "main开始播放");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        break;
                }
            }
        });
        // Uses the dub's thumbnail as the cover image shown before playback.
        Glide.with(this).load(resInfo.getStrThumbnail()).crossFade().into(playerController.imageView());
        videoPlayer.setController(playerController);
        videoPlayer.start();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRcy.setLayoutManager(manager);
        otherDubsAdapter = new OtherDubsAdapter(this);
        otherDubsAdapter.setOnItemClick(new OtherDubsAdapter.OnItemClickListener() {
            @Override
            public void click(int position) {
                // Stops and frees the current video before the new dub is fetched;
                // setUserDubDetail sets the player up again with the new URL.
                if (videoPlayer != null) {
                    videoPlayer.pause();
                    videoPlayer.release();
                }

                progressBar.setVisibility(View.VISIBLE);

                // Stored so setUserDubList can request the dub detail for this same resource.
                resId = dubList.get(position).getResId();
                userDubPresenter.getDubInfoDetail(resId,loggedInUserId);
            }
        });
        mRcy.setAdapter(otherDubsAdapter);
    }

    private void loadResInfo() {
        resInfo = GetResourceDetailResponseBean.getResInfoInstance();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback pauses whenever the screen leaves the foreground, including when the profile or
        // recording screen opens.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        super.onTouchEvent(ev);
        // Returns false whatever the superclass did with the event.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initView so this activity is no longer invoked after it
        // is destroyed.
        CallbackManager.unregisterNetInvoker(this);
        releasePlayer();
    }

    private void releasePlayer() {
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        // Releases the player through its manager, which holds the active player instance.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // Lets the player manager consume the back press first; only when it returns false does
        // the activity handle it.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Buffering start shows the loading views with empty texts, but only while playing;
        // buffering end restarts playback and hides the loading views and the movie image. Every
        // call returns true.
        switch (what) {
            /*MediaPlayer.MEDIA_INFO_BUFFERING_START: 开始缓冲

            MediaPlayer.MEDIA_INFO_BUFFERING_END:缓冲结束
            */
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (mediaPlayer.isPlaying()) {
                    //显示正在加载
                    progressBar.setVisibility(View.VISIBLE);
                    downloadRateView.setText("");
                    loadRateView.setText("");
                    downloadRateView.setVisibility(View.VISIBLE);
                    loadRateView.setVisibility(View.VISIBLE);
                }

                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                //隐藏正在加载信息，开始播放
                mediaPlayer.start();
                progressBar.setVisibility(View.GONE);
                downloadRateView.setVisibility(View.GONE);
                loadRateView.setVisibility(View.GONE);
                mIvMovie.setVisibility(View.GONE);
                break;
        }
        return true;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    private long seekPosition = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both the profile and recording screens are opened with code 101, and resultCode is not
        // checked. An idle player starts at seekPosition; any other state seeks there and then
        // restarts.
        if (requestCode == 101 && videoPlayer != null) {
            if (videoPlayer.isIdle()) {
                LogUtils.i("zjz", "start");
                videoPlayer.start(seekPosition);
            } else {
                LogUtils.i("zjz", "restart");
                videoPlayer.seekTo(seekPosition);
                videoPlayer.restart();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.user_dubbing_detail_civ_photo, R.id.user_dubbing_detail_ll_favor, R.id.user_dubbing_detail_tv_title,
            R.id.user_dubbing_detail_tv_time, R.id.user_dubbing_detail_tv_follow,R.id.user_dubbing_detail_btn_dubbing,
    R.id.btn_go_dubbing,R.id.img_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_share:
                // The share link is built from the current resource id and the shown author's id,
                // with the dub's thumbnail as the share image.
                if(resInfo != null){
                    String url = "http://en.dubbing.example/dub/user_dub?res_id="+resInfo.getResId()+"&user_id="+userId;
                    shareUtil.ShareWebUrl("发现了一个好玩的配音，给跪了！",
                            "最活跃的英语配音社区，看电影，玩配音，学英语。",url,resInfo.getStrThumbnail());
                }

                break;
            case R.id.user_dubbing_detail_civ_photo:
            case R.id.user_dubbing_detail_tv_title:
            case R.id.user_dubbing_detail_tv_time:

                // Saves the play position so onActivityResult can resume from it on return.
                seekPosition = videoPlayer.getCurrentPosition();
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }

                UserInfoActivity.start(this, userId,101);
                break;
            case R.id.user_dubbing_detail_ll_favor:
                Message message = Message.obtain(this);
                // Sends the opposite of the current state: e.g. favorStatus 1 (not liked) sends 0,
                // and a success with code 31 then marks it liked. The state itself changes only in
                // handleMessage.
                if (favorStatus == 0) {
                    dubbingPresenter.doLikeStatus(loggedInUserId, dubId, userId, 1, message, this);
                } else {
                    dubbingPresenter.doLikeStatus(loggedInUserId, dubId, userId, 0, message, this);
                }
                break;
            case R.id.user_dubbing_detail_tv_follow:
                Message messageone = Message.obtain(this);
                // Following or mutual (1 or 3) sends 4, any other relation sends 1; the button is
                // refreshed after success in handleMessage.
                userInfoPresenter.setUserRelation(
                        loggedInUserId, userId, (relationType == 1 || relationType == 3) ? 4 : 1, messageone);
                break;
            case R.id.user_dubbing_detail_btn_dubbing:
            case R.id.btn_go_dubbing:
                // Same position save and pause as for the profile, before opening the recording
                // screen under code 101.
                seekPosition = videoPlayer.getCurrentPosition();
                if (videoPlayer != null) {
                    videoPlayer.pause();
                }

                Dubbing2Activity.start(this,101);
                break;
        }
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    @Override
    public void setUserInfoList(List<GetUserInfoListResponseBean.Data.UserInfoList> userInfoLists, String type_load) {
        // Only the first entry is used; an empty nickname leaves the title unchanged, and an empty
        // avatar URL loads the default image.
        if (type_load.equals("type_load_success")&&userInfoLists.size()!=0) {
            if (!TextUtils.isEmpty(userInfoLists.get(0).getStrNickname())) {
                mTvTitle.setText(userInfoLists.get(0).getStrNickname());
            }
            if (!TextUtils.isEmpty(userInfoLists.get(0).getStrHeadImgUrl())) {
                Picasso.with(this).load(userInfoLists.get(0).getStrHeadImgUrl()).into(mCivPhoto);
            } else {
                Picasso.with(this).load(R.mipmap.icon_ai_design).into(mCivPhoto);
            }
        }
    }

    @Override
    public void userIfFollow(GetRelstionResponseBean.Data data, String type_load) {
        if (type_load.equals("type_load_success")) {
            // 1 is shown as followed, 3 as mutual, and any other code as the follow prompt.
            relationType = data.getRelationType();
            if (relationType == 1) {
                mTvFollow.setText("已关注");
                mTvFollow.setBackgroundResource(R.drawable.coner_8_f2f2f2_empty);
                mTvFollow.setTextColor(getResources().getColor(R.color.color_898888));
            } else if (relationType == 3) {
                mTvFollow.setText("互相关注");
                mTvFollow.setBackgroundResource(R.drawable.coner_8_aaf483_empty);
                mTvFollow.setTextColor(getResources().getColor(R.color.color_898888));
            } else {
                mTvFollow.setText("+关注");
                mTvFollow.setTextColor(getResources().getColor(R.color.white));
                mTvFollow.setBackgroundResource(R.drawable.coner_8_ffce56);
            }
        }
    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {
        // Codes 30 and 31 answer a like toggle, 11 the like-status query, and 0 and 1 a follow
        // change.
        switch (message.what) {
            case 30:
                // A failure only shows a toast chosen by favorStatus; neither the state nor the
                // count changes.
                ToastUtils.showShort(favorStatus == 1 ? "点赞失败" : "取消赞失败");
                break;
            case 31:
                // On success the state flips and the count moves with it, e.g. favorStatus 1 with
                // favorCount 5 becomes favorStatus 0, the like icon and 6.
                ToastUtils.showShort(favorStatus == 1 ? "点赞成功" : "取消赞成功");
                if (favorStatus == 1) {
                    mIvFavor.setImageResource(R.drawable.icon_dub_like);
                    favorStatus = 0;
                    ++favorCount;
                    mTvFavorCount.setText(String.valueOf(favorCount));
                } else {
                    mIvFavor.setImageResource(R.drawable.icon_dub_unlike);
                    favorStatus = 1;
                    --favorCount;
                    mTvFavorCount.setText(String.valueOf(favorCount));
                }
                // Posts a favor event so other subscribers can react to the changed like.
                EventBus.getDefault().post(new FavorEvent("1"));
                break;
            case 11:
                // The cast requires obj to hold an Integer, 0 for liked and anything else for not
                // liked.
                favorStatus = (int) message.obj;
                LogUtils.i("zjz","favor="+favorStatus);
                if (favorStatus == 0) {
                    mIvFavor.setImageResource(R.drawable.icon_dub_like);
                } else {
                    mIvFavor.setImageResource(R.drawable.icon_dub_unlike);
                }
                break;
            case 0:
                // The toast is chosen from relationType before it is refreshed, so it reflects the
                // action just sent.
                ToastUtils.showShort(relationType == 1 || relationType == 3 ? "取消关注失败" : "关注失败");
                break;
            case 1:
                ToastUtils.showShort(relationType == 1 || relationType == 3 ? "取消关注成功" : "关注成功");
                // Re-queries the relation so relationType and the button match the server.
                userInfoPresenter.getUserIfFollow(loggedInUserId, userId, this);
                break;
        }
    }

    @Override
    public void setUserDubList(GetResourceDetailResponseBean bean, String type_load, boolean isLoadTrue) {
        // isLoadTrue marks the author's dub list; otherwise the bean is the detail of a dub tapped
        // in the strip.
        if (type_load.equals("type_load_success")){
            if(isLoadTrue){
                if(bean.getData().getResInfoList()==null
                        ||bean.getData().getResInfoList().size()==0){
                    // An empty or missing list hides the whole other-dubs section.
                    mRlDubs.setVisibility(View.GONE);
                }else {
                    dubList = bean.getData().getResInfoList();
                    for(int i=0;i<dubList.size();i++){
                        // Drops the dub already on screen so it does not appear among the others.
                        if(dubList.get(i).getResId() == resInfo.getResId()){
                            dubList.remove(i);
                        }
                    }
                    otherDubsAdapter.addData(dubList);
                }
            }else {
                // Only the first entry of the detail list is used.
                if(bean.getData().getResInfoList()!= null
                        &&bean.getData().getResInfoList().size()!=0){
                    // Replaces the shared instance with the tapped dub and reloads the resInfo
                    // field in this activity from it.
                    GetResourceDetailResponseBean.setResInfoInstance(bean.getData().getResInfoList().get(0));
                    loadResInfo();
                    if(playerController != null){
                        Glide.with(this).load(bean.getData().getResInfoList().get(0).getStrThumbnail())
                                .crossFade().into(playerController.imageView());
                        playerController.setTitle(bean.getData().getResInfoList().get(0).getStrName());
                    }
                    // The title bar shows the new dub's name even when there is no player
                    // controller.
                    title_bar.setTitle(bean.getData().getResInfoList().get(0).getStrName());
                   // Continues the switch: the answer arrives in setUserDubDetail, which loads the
                   // new video URL.
                   userDubPresenter.getUserDubInfoDetail(userId,resId,2,2);
                }
            }
        }
    }

    @Override
    public void setUserDubDetail(GetUserInfoResponseBean bean, String type_load) {
        if(type_load.equals("type_load_success")){
            //更新喜欢状态
            Message message = Message.obtain(this);
            // Replaces the time, like count and dub id taken from the launch intent with those of
            // the newly chosen dub.
            mTvTime.setText(TimeUtils.getTimeString(bean.getData().getDubInfo().getUpdateDatetime()));
            favorCount = bean.getData().getDubInfo().getLikeCnt();
            mTvFavorCount.setText(String.valueOf(favorCount));
            dubId = bean.getData().getDubInfo().getDubId();
            // Asks for the like state again, because dubId changed and favorStatus still belongs
            // to the previous dub.
            userInfoPresenter.getUserIfFavor(loggedInUserId, dubId, this, message);
            videoUrl = bean.getData().getDubInfo().getStrUrl();
            if(videoPlayer != null){
                // The player was released in the strip's click handler, so it must be set up with
                // the new URL before it starts.
                videoPlayer.setUp(videoUrl,null);
                videoPlayer.start();
            }
        }
    }

}
