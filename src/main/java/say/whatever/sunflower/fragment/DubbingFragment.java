/*
 * Builds the dubbing home screen: a paging banner fed by DubbingPresenter, a row of six category
 * tabs, and two two-column grids of resources fetched with Retrofit for the selected tab.
 * onViewCreated sets things up in order: presenter, tab selection (which fires both grid
 * requests), grid setup, load-counter reset, banner adapter, banner request, then the
 * pull-to-refresh listener. Pulling down reloads banners and the current tab; pulling up appends
 * the next page to the second grid using the static listPage and currentTab. Banner and grid taps
 * store the chosen resource in GetResourceDetailResponseBean's static holder before starting
 * PlayVedioActivity, and network callbacks dismiss the inherited dialog when loadCount reaches
 * three or a request fails.
 */
package say.whatever.sunflower.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.activity.WebViewActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;
import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.shizhefei.lbanners.LMBanners;
import com.shizhefei.lbanners.transformer.TransitionEffect;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.Iview.DubFragmentView;
import say.whatever.sunflower.activity.PlayVedioActivity;
import say.whatever.sunflower.adapter.LmMainBannerUrlAdapter;
import say.whatever.sunflower.adapter.TodayMoiveListAdapter;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.constant.FileConstant;
import say.whatever.sunflower.loadutils.GlideImageLoader;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.presenter.DubbingPresenter;
import say.whatever.sunflower.responsebean.BannerInfoListResponse;
import say.whatever.sunflower.responsebean.DubBannerBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.retrofitservice.GetDubbingService;
import say.whatever.sunflower.retrofitservice.LoginService;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.SpUtil;

public class DubbingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DubFragmentView, LmMainBannerUrlAdapter.BannerItemOnClickListener {

    /**
     * Paging banner filled by setupLBanners; its image timer is started, stopped and cleared by
     * the lifecycle and visibility callbacks below.
     */
    @BindView(R.id.lmbanner)
    LMBanners lmbanner;
    /**
     * Created in onViewCreated with this fragment as listener, so banner taps arrive in
     * onBannerItemClick.
     */
    private LmMainBannerUrlAdapter bannerAdapter;
    /**
     * Card around the banner; initLists resizes it from the screen width.
     */
    @BindView(R.id.card_banner)
    CardView card_banner;

    /**
     * Adapter of the first grid (mRv), filled by loadResourceList when m is 1.
     */
    private TodayMoiveListAdapter rvAdapter;

    /**
     * Adapter of the second grid (mRecyclerView), filled by loadResourceList when m is 2 and
     * extended by loadMoreResources.
     */
    private TodayMoiveListAdapter hotAdapter;


    /**
     * Last list received for the first grid; the item click handler indexes it by adapter
     * position, so it must match what rvAdapter shows.
     */
    private List<GetResourceDetailResponseBean.ResInfo> rvItems;
    /**
     * List for the second grid; loadMoreResources appends to it and does nothing while it is still
     * null.
     */
    private List<GetResourceDetailResponseBean.ResInfo> hotItems;

    /**
     * Counts finished loads; the dialog is dismissed when it equals exactly 3, so later successes
     * do not dismiss again until resetLoadCount sets it back to 0.
     */
    private int loadCount;

    /**
     * Written only by getBanner and read there to build the image banner.
     */
    private List<BannerInfoListResponse.Data.BannerInfoList> bannerInfos;

    /**
     * Banner entries from the presenter; openBannerItem and onBannerItemClick look entries up here
     * by position.
     */
    private List<DubBannerBean.DataEntity.BannerListEntity> dubBanners;
    /**
     * Built in onViewCreated with this fragment as its view; banner results come back through
     * setBannerList.
     */
    private DubbingPresenter presenter;

    /**
     * Image banner configured only by setupImageBanner, which is reached from getBanner.
     */
    @BindView(R.id.activity_main_banner)
    Banner mBanner;
    @BindView(R.id.activity_main_tabs)
    HorizontalScrollView mHorizonScroll;
    @BindView(R.id.activity_main_rv_hot)
    RecyclerView mRecyclerView;
    @BindView(R.id.activity_main_rv)
    RecyclerView mRv;
    @BindView(R.id.activity_main_scr)
    ScrollView mScroll;
    @BindView(R.id.activity_main_tv_cartoon)
    TextView mTvCartoon;
    @BindView(R.id.activity_main_tv_k_song)
    TextView mTvKSong;
    @BindView(R.id.activity_main_tv_movie)
    TextView mTvMovie;
    @BindView(R.id.activity_main_tv_scientist)
    TextView mTvScientist;
    @BindView(R.id.activity_main_speech)
    TextView mTvSpeech;
    @BindView(R.id.activity_main_tv_type)
    TextView mTvType;
    /**
     * Pull-to-refresh container; request callbacks call finishRefresh and finishLoadMore to end
     * its spinners.
     */
    @BindView(R.id.activity_main)
    PullToRefreshLayout refreshLayout;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // Binding must happen before any @BindView field is used and also wires the @OnClick tab
        // handler.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // listPage and currentTab are static, so they outlive a recreated fragment and are reset
        // here for each new view.
        listPage = 1;
        currentTab = 0;
        // The presenter must exist before loadBanners calls it.
        presenter = new DubbingPresenter(this);
        // selectTab runs before initLists creates the adapters its callbacks use; this works
        // because enqueue delivers responses later, after onViewCreated has returned, so keep the
        // adapters created before any response can be handled.
        selectTab(currentTab);
        initLists();
        // Zeroed before any response can increment it.
        resetLoadCount();
        // Must be created before setBannerList reaches setupLBanners, which hands this adapter to
        // the banner.
        bannerAdapter = new LmMainBannerUrlAdapter(getContext(), this);
        loadBanners();

        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A pull-down reloads the banners and requests the current tab again; selectTab
                // also resets listPage to 1.
                loadBanners();
                selectTab(currentTab);
            }

            @Override
            public void loadMore() {
                // A pull-up fetches one more page of the second grid.
                loadNextPage();
            }
        });

        // The boolean result is ignored; on systems without the looked-up class the call only
        // prints the exception.
        setMiuiStatusBarDarkMode(getActivity(), true);

    }

    private void loadBanners() {
        // acctId falls back to 0 here when nothing is stored, while the list and detail requests
        // below fall back to -1.
        presenter.getDubBannerList(SpUtil.getInt("acctId", 0));

    }

    /**
     * 设置MIUI状态栏深色模式
     **/

    public static boolean setMiuiStatusBarDarkMode(Activity activity, boolean darkmode) {
        // Stays true only if the class lookup, field read and method call all succeed; any
        // exception is printed and turns the result to false.
        boolean result = true;
        Class clazz = activity.getWindow().getClass();
        try {
            int darkModeFlag = 0;
            // Looked up by name through reflection, so the code runs even where the class does not
            // exist, in which case forName throws into the catch.
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so getInt reads the flag value regardless of the object passed
            // in.
            darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // darkModeFlag is always the second argument; the first is the flag when darkmode is
            // true and 0 otherwise, e.g. darkmode false passes (0, darkModeFlag).
            extraFlagField.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    /**
     * 加载更多时的页码
     */
    private static int listPage;
    /**
     * 当前切换的资源类型
     * 0=mTvType；1=mTvMovie；2=mTvCartoon；3=mTvKSong；4=mTvSpeech；5=mTvScientist
     */
    private static int currentTab;

    public static DubbingFragment newInstance() {
        // The Bundle is empty and nothing in this class reads arguments back.
        Bundle args = new Bundle();
        DubbingFragment fragment = new DubbingFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * 加载更多
     */
    private void loadNextPage(){
        // Tab index 0..5 maps to resource type 1..6, and 2 with size 10 matches the second-grid
        // request in selectTab; e.g. tab 2 with listPage 1 sends (3, 2, 10, 1). selectTab's first
        // request used 0 as the last argument, so the first pull-up asks for 1 and each appended
        // page raises it by one.
        loadMoreResources(currentTab + 1, 2, 10, listPage);
    }

    /**
     * 初始化轮播图、精彩推荐和热点的样式
     */
    private void initLists() {

        // Width is the screen minus 20dp, matching the 10dp left and right margins; height keeps a
        // 344:140 ratio. With a 1000px width, 1000*140/344 gives 406, and multiplying before
        // dividing keeps the integer result from collapsing.
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20);
        int height = width * 140/344;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        // The 40dp bottom margin is larger than the other three 10dp margins.
        params.setMargins(SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(10), SizeUtils.dp2px(40));
        card_banner.setLayoutParams(params);


        rvAdapter = new TodayMoiveListAdapter(getActivity());
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // Both grids get the same 7dp spacing decoration and two columns.
        mRv.addItemDecoration(new SpaceDecoration(DisplayUtil.dip2px(getContext(), 7)));
        mRv.setLayoutManager(layoutManager);
        mRv.setAdapter(rvAdapter);
        rvAdapter.setOnItemClickListener(new TodayMoiveListAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                // The tapped item is stored in a static holder that PlayVedioActivity is expected
                // to read, so it must be set before the activity starts.
                GetResourceDetailResponseBean.setResInfoInstance(rvItems.get(position));
                PlayVedioActivity.start(getActivity());
            }
        });

        hotAdapter = new TodayMoiveListAdapter(getActivity());
        GridLayoutManager layoutManager1 = new GridLayoutManager(getActivity(),2);
        mRecyclerView.setLayoutManager(layoutManager1);
        mRecyclerView.addItemDecoration(new SpaceDecoration(DisplayUtil.dip2px(getContext(), 7)));
        mRecyclerView.setAdapter(hotAdapter);
        hotAdapter.setOnItemClickListener(new TodayMoiveListAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                // Same flow as the first grid but indexing hotItems, which loadMoreResources grows
                // as pages are appended.
                GetResourceDetailResponseBean.setResInfoInstance(hotItems.get(position));
                PlayVedioActivity.start(getActivity());
            }
        });

        //复制assets中的视频文件
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a separate thread so reading and writing the video files does not block
                // the UI; it starts again every time the view is created.
                copyFilesFassets(getActivity());
            }
        }).start();


    }


    /**
     * 复制assets中的视频文件到本地
     *
     * @param context 上下文
     */
    public void copyFilesFassets(Context context) {
        // Copies two fixed asset files into FileConstant.storagePath, overwriting existing files
        // of the same name. An exception for any file is printed and ends the whole loop, so the
        // files after it are not copied.
        try {
            List<String> videonames = new ArrayList<String>();
            videonames.add("myempty.mp4");
            videonames.add("sec1.mp4");
            for (int i = 0; i < videonames.size(); i++) {
                InputStream myInput = context.getAssets().open(videonames.get(i));
                // FileOutputStream does not create missing directories, so storagePath must
                // already exist or this throws into the catch.
                OutputStream myOutput = new FileOutputStream(new File(FileConstant.storagePath + "/" + videonames.get(i)));
                byte[] buffer = new byte[1024];
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                // loop.
                int length = myInput.read(buffer);
                while (length > 0) {
                    myOutput.write(buffer, 0, length);
                    length = myInput.read(buffer);
                }
                myOutput.flush();
                myInput.close();
                myOutput.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void resetLoadCount() {
        // Called only from onViewCreated, so a pull-down refresh keeps counting from the previous
        // total.
        loadCount = 0;
    }

    /**
     * Looping, auto-play and the indicator depend on having more than one entry; e.g. a single
     * banner is shown still, without looping and with the indicator hidden.
     */
    private void setupLBanners(List<DubBannerBean.DataEntity.BannerListEntity> bannerList) {

        // The list is handed to the banner together with bannerAdapter, which renders each entry.
        lmbanner.setAdapter(bannerAdapter, bannerList);
        lmbanner.setAutoPlay(bannerList.size() > 1);
        lmbanner.setIndicatorBottomPadding(10);
        lmbanner.setDurtion(8000);
        lmbanner.setSelectIndicatorRes(R.drawable.banner_select_main);
        lmbanner.setUnSelectUnIndicatorRes(R.drawable.banner_unselect_main);
        lmbanner.isGuide(false);
        lmbanner.setCanLoop( bannerList.size() > 1);
        lmbanner.setVertical(false);
        lmbanner.setScrollDurtion(1000);
        lmbanner.setHoriZontalTransitionEffect(TransitionEffect.Depth);
        lmbanner.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID);
        lmbanner.setIndicatorWidth(8);
        if (bannerList.size() > 1)
            lmbanner.showIndicatorLayout();
        else
            lmbanner.hideIndicatorLayout();
    }


    /**
     * 设置轮播图
     */
    private void setupImageBanner(List<String> urlList, List<String> titileList) {
        // banner 的样式
        mBanner.setBannerStyle(5);
        //  图片加载器
        mBanner.setImageLoader(new GlideImageLoader());
        // 图片集合
        mBanner.setImages(urlList);
        // 动画效果
        mBanner.setBannerAnimation(Transformer.DepthPage);
        // 标题的集合
        mBanner.setBannerTitles(Arrays.asList("1", "2", "3"));
        // 自动轮播
        mBanner.isAutoPlay(true);
        // 轮播的时间间隔
        mBanner.setDelayTime(3000);
        // 标题的集合
        mBanner.setBannerTitles(titileList);
        //点击事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            // The tapped position goes to openBannerItem, which looks it up in dubBanners.
            @Override
            public void OnBannerClick(int position) {
                // 根据bean中的类型去跳转
                openBannerItem(position);
            }
        });

        // 点的位置
        mBanner.setIndicatorGravity(6);
        // 显示
        mBanner.start();

    }

    /**
     * Type 1 opens the resource whose id is contentId; type 2 with adType 1 opens adJumpUrl
     * through ACTION_VIEW, letting the system choose a handler. Any other type or adType does
     * nothing.
     */
    private void openBannerItem(int position) {
        switch (dubBanners.get(position).type) {
            case 1:
                loadResourceDetail(dubBanners.get(position).contentId);
                break;
            case 2:
                if (dubBanners.get(position).adInfo.adType == 1) {
                    //链接url
                    Uri uri = Uri.parse(dubBanners.get(position).adInfo.adJumpUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                break;
        }
    }


    private void loadResourceDetail(int sectionID) {
        // The id is sent as a string together with the stored acctId, or -1 when none is stored.
        Call<GetResourceDetailResponseBean> call = RetrofitManager.getService(GetDubbingService.class).getResInfoListbyId(sectionID+"",SpUtil.getInt("acctId", -1));
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetResourceDetailResponseBean>(getActivity(),getActivity()) {
            @Override
            public int onSuccessAndHandleData(Response<GetResourceDetailResponseBean> response) {
                DubbingFragment.this.dialog.dismiss();
                // Only the first entry of the returned list is played; an empty list makes get(0)
                // throw.
                GetResourceDetailResponseBean.setResInfoInstance(response.body().getData().getResInfoList().get(0));
                PlayVedioActivity.start(getActivity());
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }
            @Override
            public void onFailed(int code, String msg) {
                // On failure the dialog is closed and a fixed network-error toast is shown instead
                // of the server message.
                DubbingFragment.this.dialog.dismiss();
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
            }
        };
        // clone() enqueues a fresh copy, since a Retrofit Call can run only once.
        call.clone().enqueue(baseCallback);
    }

    @Override
    public void onStart() {
        // The null check covers the case where no view has been bound yet.
        if (lmbanner != null)
            lmbanner.startImageTimerTask();
        super.onStart();
    }

    @Override
    public void onStop() {
        if (lmbanner != null)
            lmbanner.stopImageTimerTask();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // The timer is cleared before the view and its banner are released.
        if (lmbanner != null)
            lmbanner.clearImageTimerTask();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Show and hide transactions do not call onStart or onStop, so the banner timer is paused
        // and resumed here instead.
        if (hidden) {
            if (lmbanner != null)
                lmbanner.stopImageTimerTask();
        } else {
            if (lmbanner != null)
                lmbanner.startImageTimerTask();
        }

        super.onHiddenChanged(hidden);
    }

    @Override
    public void onRefresh() {
    }


    @OnClick({R.id.activity_main_tv_type, R.id.activity_main_tv_movie, R.id.activity_main_tv_cartoon, R.id
            .activity_main_tv_k_song, R.id.activity_main_speech, R.id.activity_main_tv_scientist, R.id
            .action_button})
    public void onViewClicked(View view) {
        // Each tab id maps to the index listed in the currentTab comment; action_button is bound
        // but takes no action.
        switch (view.getId()) {
            case R.id.activity_main_tv_type:
                selectTab(0);
                break;
            case R.id.activity_main_tv_movie:
                selectTab(1);
                break;
            case R.id.activity_main_tv_cartoon:
                selectTab(2);
                break;
            case R.id.activity_main_tv_k_song:
                selectTab(3);
                break;
            case R.id.activity_main_speech:
                selectTab(4);
                break;
            case R.id.activity_main_tv_scientist:
                selectTab(5);
                break;
            case R.id.action_button:
                break;
        }
    }

    /**
     * Resets paging, bolds the chosen tab and requests both grids for type position + 1: list 1
     * with size 6 into the first grid and list 2 with size 10 into the second, both from 0. E.g.
     * position 3 requests type 4.
     */
    private void selectTab(int position) {
        listPage = 1;
        currentTab = position;
        mTvType.getPaint().setFakeBoldText(currentTab == 0);
        mTvCartoon.getPaint().setFakeBoldText(2 == currentTab);
        mTvKSong.getPaint().setFakeBoldText(3 == currentTab);
        mTvScientist.getPaint().setFakeBoldText(5 == currentTab);
        mTvSpeech.getPaint().setFakeBoldText(4 == currentTab);
        mTvMovie.getPaint().setFakeBoldText(1 == currentTab);
        loadResourceList(position + 1, 1, 6, 0,1);
        loadResourceList(position + 1, 2, 10, 0,2);

        // The selected tab's text is set to 30sp and every other tab to 17sp.
        switch (currentTab) {
            case 0:
                mTvSpeech.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                mTvMovie.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvCartoon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvKSong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvScientist.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                mTvType.getLeft();
                break;
            case 1:
                mTvSpeech.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvMovie.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                mTvCartoon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvKSong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvScientist.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                mTvMovie.getLeft();
                break;
            case 2:
                mTvSpeech.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvMovie.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvCartoon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                mTvKSong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvScientist.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                mTvCartoon.getLeft();
                break;
            case 3:
                mTvSpeech.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvMovie.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvCartoon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvKSong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                mTvScientist.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                mTvKSong.getLeft();
                break;
            case 4:
                mTvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvMovie.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvCartoon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvKSong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvSpeech.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                mTvScientist.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);

                mTvSpeech.getLeft();
                break;

            case 5:
                mTvSpeech.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvType.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvMovie.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvCartoon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvKSong.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                mTvScientist.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);

                mTvScientist.getLeft();
                break;

        }

    }


    private void loadResourceList(int i, int j, int k, int l, final int m) {

        // The arguments are passed to getResInfoList unchanged, followed by the stored acctId or
        // -1.
        Call<GetResourceDetailResponseBean> call = RetrofitManager.getService(GetDubbingService.class).
                getResInfoList(i, j, k, l, SpUtil.getInt("acctId", -1));
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetResourceDetailResponseBean>(getActivity(), getActivity()) {
            @Override
            public int onSuccessAndHandleData(Response<GetResourceDetailResponseBean> response) {
                // A success ends any pull-down spinner, whichever grid it was for.
                refreshLayout.finishRefresh();

                // m picks the target: 1 fills the first grid, anything else the second.
                if (m == 1){
                    rvItems = response.body().getData().getResInfoList();
                    rvAdapter.addData(response.body().getData().getResInfoList());
                }else {
                    hotItems = response.body().getData().getResInfoList();
                    hotAdapter.addData(response.body().getData().getResInfoList());
                    // Scrolls the second grid to the last index of the received page, e.g.
                    // position 9 for 10 items.
                    mRecyclerView.smoothScrollToPosition(response.body().getData().getResInfoList().size() - 1);
                }
                // Each grid response adds one toward the three finished loads that close the
                // dialog.
                loadCount++;
                if (loadCount == 3) {
                    DubbingFragment.this.dialog.dismiss();
                }
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failure ends both spinners, closes the dialog and shows the server message.
                refreshLayout.finishRefresh();
                DubbingFragment.this.dialog.dismiss();
                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                refreshLayout.finishLoadMore();
            }
        };
        call.clone().enqueue(baseCallback);
    }

    /**
     * 上拉加载更多的资源列表方法
     */
    private void loadMoreResources(int i, int j, int k, int l){
        Call<GetResourceDetailResponseBean> call = RetrofitManager.getService(GetDubbingService.class).
                getResInfoList(i, j, k, l, SpUtil.getInt("acctId", -1));
        // Uses MyBaseCallback, which takes no activity, unlike the other requests here.
        CallbackManager.MyBaseCallback myBaseCallback = new CallbackManager.MyBaseCallback<GetResourceDetailResponseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<GetResourceDetailResponseBean> response) {
                // listPage and the load-more spinner change only when hotItems exists; while it is
                // null a success changes nothing.
                if (hotItems != null) {
                    hotItems.addAll(response.body().getData().getResInfoList());
                    hotAdapter.addData(hotItems);
                    mRecyclerView.smoothScrollToPosition(response.body().getData().getResInfoList().size() - 1);
                    // Raised only after a page has been appended, so a failed pull-up asks for the
                    // same page next time.
                    listPage++;
                    refreshLayout.finishLoadMore();
                }
                return 0;
            }

            @Override
            public void onFailed(int code, String msg) {
                DubbingFragment.this.dialog.dismiss();
                // Every failure here is reported as the end of the list and ends the load-more
                // spinner.
                ToastUtils.showShort("没有更多啦~");
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onLoading(long total, long progress) {

            }
        };
        call.clone().enqueue(myBaseCallback);
    }


    /**
     * Fetches banners through LoginService and builds the image banner from them; the title of
     * each banner is the name of the first item in its element list, so an empty element list
     * throws.
     */
    public void getBanner() {

        int acctId = SpUtil.getInt("acctId", -1);

        Call<BannerInfoListResponse> call =
                RetrofitManager.getService(LoginService.class).getBannerInfoList(acctId);

        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<BannerInfoListResponse>(getActivity(), getActivity()) {
            @Override
            public int onSuccessAndHandleData(Response<BannerInfoListResponse> response) {
                bannerInfos = response.body().getData().getBannerInfoList();
                List<String> bannerUrlList = new ArrayList<>();
                List<String> titleList = new ArrayList<>();
                for (int i = 0; i < bannerInfos.size(); i++) {
                    bannerUrlList.add(bannerInfos.get(i).getStrBannerImage());
                    titleList.add(bannerInfos.get(i).getElementList().get(0).getStrName());
                }
                setupImageBanner(bannerUrlList, titleList);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {
                // Unlike the grid requests, this counts toward loadCount in the view phase of the
                // callback rather than the data phase.
                loadCount++;
                if (loadCount == 3) {
                    DubbingFragment.this.dialog.dismiss();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                DubbingFragment.this.dialog.dismiss();
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
            }
        };

        call.clone().enqueue(baseCallback);


    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String s) {

    }

    @Override
    public void handleMessage(Message msg) {

    }

    @Override
    public void setBannerList(List<DubBannerBean.DataEntity.BannerListEntity> bannerList, String status) {

        // Only a "type_load_success" status with a non-null list is handled; status must not be
        // null since equals is called on it.
        if (status.equals("type_load_success") && bannerList != null) {
            // Stored before the banner is set up so that tap handlers can look entries up by
            // position.
            dubBanners = bannerList;
            int listSize = dubBanners.size();
            LogUtils.i("zjz", "listSize=" + listSize);
            List<String> urlList = new ArrayList<>();
            List<String> titleList = new ArrayList<>();
            for (int i = 0; i < listSize; i++) {
                urlList.add(dubBanners.get(i).imgUrl);
                titleList.add(dubBanners.get(i).name);
            }
            setupLBanners(dubBanners);
        }
    }


    @Override
    public void onBannerItemClick(LMBanners banner, Context context, int position, DubBannerBean.DataEntity.BannerListEntity model) {

        switch (model.type) {
            case 1:
                loadResourceDetail(model.contentId);
                break;
            case 2:
                if (model.adInfo.adType == 1) {
                    //链接url
                    Uri uri = Uri.parse(dubBanners.get(position).adInfo.adJumpUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
                else{
                    if (model.adInfo.adType == 2){
                        WebViewActivity.start2WebView(getActivity(),"", dubBanners.get(position).adInfo.adJumpUrl+"&user_id="+SpUtil.getInt
                                ("acctId", -1));
                    }
                }
                break;
        }

    }
}
