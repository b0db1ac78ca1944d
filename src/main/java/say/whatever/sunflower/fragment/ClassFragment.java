/*
 * Shows the class tab: a title bar with a search action, a banner carousel and a course list, both
 * filled from network requests and reloaded together by pull-to-refresh. onViewCreated sets up the
 * adapters, sizes the banner card, picks the course list type from the app's channel name and
 * starts both requests. A tap on a course row or on a banner goes through setUserOper, which
 * records the action on the server and opens the course detail screen only after that call
 * succeeds. Lifecycle and visibility callbacks start and stop the banner's auto-play timer.
 */
package say.whatever.sunflower.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;
import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.shizhefei.lbanners.LMBanners;
import com.shizhefei.lbanners.transformer.TransitionEffect;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.activity.ClassDetail2Activity;
import say.whatever.sunflower.activity.MainActivity;
import say.whatever.sunflower.adapter.ClassAdapter;
import say.whatever.sunflower.adapter.LmClassBannerUrlAdapter;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetCourseBannerInfoListResponseBean;
import say.whatever.sunflower.responsebean.GetCourseInfoListResponseBean;
import say.whatever.sunflower.retrofitservice.GetCourseService;
import say.whatever.sunflower.utils.GetChannelName;
import say.whatever.sunflower.utils.SpUtil;

public class ClassFragment extends BaseFragment implements LmClassBannerUrlAdapter.BannerItemOnClickListener{
  private boolean showAll;
  @BindView(R.id.activity_class_rv)
  RecyclerView mClassRv;
  @BindView(R.id.activity_class_banner)
  Banner mBanner;
  @BindView(R.id.card_banner)
  CardView card_banner;
  @BindView(R.id.lmbanner)
  LMBanners lmbanner;
  @BindView(R.id.pl_refresh)
  PullToRefreshLayout pullToRefreshLayout;

  /**
   * Created in onViewCreated with this fragment as its click listener, so banner taps arrive at
   * onBannerItemClick.
   */
  private LmClassBannerUrlAdapter bannerAdapter;

  private ClassAdapter classAdapter;
  /**
   * Holds the most recent non-null course list from the server; row clicks use the adapter
   * position as an index into it to get the course id.
   */
  private List<GetCourseInfoListResponseBean.Data.CourseInfoList> courseInfoList;
  /**
   * Replaced by getBanner on each successful load and passed straight to initBanner.
   */
  private List<GetCourseBannerInfoListResponseBean.Data.BannerInfoList> banners;
  private TitleBarLayout titleBar;
  /**
   * Set from getActivity() in onViewCreated; the cast requires the host to be MainActivity, and
   * initTitleBar reaches the shared title bar through it.
   */
  private MainActivity mainActivity;
  private List<String> gradeLabels = Arrays.asList("学龄前", "一年级", "二年级", "三年级",
      "四年级", "五年级", "六年级",
      "初一", "初二", "初三",
      "高一", "高二", "高三",
      "四级", "六级",
      "托福", "雅思", "职场"
  );
  /**
   * Course list type sent with every course request; it stays 0 unless the channel check in
   * onViewCreated sets it to 2, and refreshes reuse the same value.
   */
  private int courseListType = 0;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager attaches the returned view itself.
    View view = inflater.inflate(R.layout.fragment_class2, container,false);
    // No Unbinder is kept, so the bound fields stay set after onDestroyView.
    ButterKnife.bind(this, view);
    return view;
  }

  /**
   * The title bar lives in the host activity's layout, not this fragment's, so it is looked up
   * through mainActivity, which must already be assigned.
   */
  private void initTitleBar() {
    titleBar = (TitleBarLayout) mainActivity.findViewById(R.id.title_bar);
    titleBar.setImmersive(true);
    titleBar.setTitleSize(18);
    titleBar.setTitltBold(true);
    titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
    titleBar.setTitle("课堂");
    titleBar.addAction(new TitleBarLayout.ImageAction(R.mipmap.nav_icon_search_black) {
      @Override
      public void performAction(View view) {
        // The static flag is set before the transaction, so it is already true when SearchFragment
        // is created.
        MainActivity.isClassSearch = true;
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // Replaces the whole activity content area rather than this fragment's container; adding
        // to the back stack lets Back return to this screen.
        transaction.replace(android.R.id.content, SearchFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
      }
    });
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    mainActivity = (MainActivity) getActivity();
    classAdapter = new ClassAdapter(getActivity());

    // Runs after mainActivity is assigned above, because initTitleBar reads that field.
    initTitleBar();
    mClassRv.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
    classAdapter.setType(499);
    mClassRv.setAdapter(classAdapter);
    classAdapter.setOnItemClickListener(new ClassAdapter.OnItemClickListener() {

      @Override
      public void onItemclick(int position) {
        int courseId = courseInfoList.get(position).getId();
        setUserOper(courseId);

      }

      @Override
      public void onDelete(int position) {

      }
    });

    bannerAdapter = new LmClassBannerUrlAdapter(getContext(),this);
    // Banner width is the screen width less 30dp, matching the 15dp left and right margins set
    // below.
    int bannerWidth = ScreenUtils.getScreenWidth()-SizeUtils.dp2px(30);
    // keep the banner at a 344:140 aspect ratio
    int bannerHeight = bannerWidth * 140 / 344;
    // For example, a 1080px screen at density 3 gives 1080 - 90 = 990px wide and 990 * 140 / 344 =
    // 402px tall, with integer division dropping the remainder.
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(bannerWidth,bannerHeight);
    layoutParams.setMargins(SizeUtils.dp2px(15),SizeUtils.dp2px(10),SizeUtils.dp2px(15),0);
    card_banner.setLayoutParams(layoutParams);
    // The banner and course requests are independent and asynchronous, so their responses can
    // arrive in either order.
    getBanner();
    Log.i("1111","channel_name="+ GetChannelName.getUMENGChannel(getActivity(),"UMENG_CHANNEL"));
    // The channel name read under this key is compared with one fixed value; a match switches the
    // course list to type 2, and any other value keeps 0.
    if (GetChannelName.getUMENGChannel(getActivity(),"UMENG_CHANNEL").equals("huawei")){
      courseListType=2;
    }
    getCourseInfoList(courseListType);

    pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
      @Override
      public void refresh() {
        // Refresh reloads both banner and courses with the same type as the first load; only the
        // course callbacks call finishRefresh, so the spinner ends when the course request
        // answers.
        getBanner();
        getCourseInfoList(courseListType);
      }

      @Override
      public void loadMore() {
        // No paging is done; the load-more indicator is closed straight away.
        pullToRefreshLayout.finishLoadMore();
      }
    });


  }


  /**
   * Auto-play, looping and the dot indicator are each enabled only when there is more than one
   * banner, so a single banner stays still and shows no dots; all settings are reapplied on every
   * refresh.
   */
  private void initBanner(List<GetCourseBannerInfoListResponseBean.Data.BannerInfoList> banners) {

    lmbanner.setAdapter(bannerAdapter,banners);
    lmbanner.setAutoPlay(banners.size()>1);//控制自动轮播和是否可滑动 (当有数据时才开起来)
    lmbanner.setIndicatorBottomPadding(10);//指示器距离底部高度
    lmbanner.setDurtion(8000);//轮播时间间隔
    lmbanner.setSelectIndicatorRes(R.drawable.banner_select_main);//设置选中小圆点颜色
    lmbanner.setUnSelectUnIndicatorRes(R.drawable.banner_unselect_main);//设置未选中小圆点的颜色
    lmbanner.isGuide(false);


    lmbanner.setCanLoop(banners.size()>1);//控制的轮播图是否可以循环
    lmbanner.setVertical(false);//设置无限循环是否为竖向轮播
    lmbanner.setScrollDurtion(1000);//设置滑动一页面的时间(轮播时间切换时间)
    lmbanner.setHoriZontalTransitionEffect(TransitionEffect.Depth);//设置轮播的效果
    //BOTTOM_LEFT, BOTTOM_MID, BOTTOM_RIGHT, TOP_LEFT,TOP_MID,TOP_RIGHT}指示器的位置
    lmbanner.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID);
    lmbanner.setIndicatorWidth(8);//指示器小圆点宽度(如果为正方形的话,就是宽高)
    if (banners.size()>1){
      lmbanner.showIndicatorLayout();//显示指示器布局
    }else {
      lmbanner.hideIndicatorLayout();
    }

  }

  //    获取banner数据
  public void getBanner() {
    // Builds the banner request for the stored account id, with -1 passed as the default when none
    // is saved.
    Call<GetCourseBannerInfoListResponseBean> bannerlist = RetrofitManager
        .getService(GetCourseService.class)
        .getCourseBannerInfoList(
            SpUtil.getInt("acctId", -1));

    CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetCourseBannerInfoListResponseBean>(getActivity(), getActivity()) {
      @Override
      public int onSuccessAndHandleData(Response<GetCourseBannerInfoListResponseBean> response) {

        banners = response.body().getData().getBannerInfoList();
        List<String> urls = new ArrayList<String>();
        for (int i = 0; i < banners.size(); i++) {
          urls.add(banners.get(i).getStrImage());
        }

        initBanner(banners);
        return 0;
      }

      @Override
      public void onSuccessAndHandleView() {
      }

      @Override
      public void onFailed(int code, String msg) {
        // Failure only shows a toast; the carousel keeps whatever it showed before.
        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();

      }
    };
    // A Retrofit Call can run only once, so a fresh clone is enqueued; on Android, Retrofit
    // delivers the callback on the main thread, where views can be touched.
    bannerlist.clone().enqueue(baseCallback);

  }

  //    获取课程数据
  public void getCourseInfoList(int type) {
    // Requests the course list for the given type; the remaining arguments 1, 50 and 0 are the
    // same on every call.
    Call<GetCourseInfoListResponseBean> courseinfolist =
        RetrofitManager.getService(GetCourseService.class)
            .getCourseInfoListV1(
                SpUtil.getInt("acctId", -1),
                type, 1, 50, 0);
    CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetCourseInfoListResponseBean>(getActivity(), getActivity()) {
      @Override
      public int onSuccessAndHandleData(Response<GetCourseInfoListResponseBean> response) {

        // The refresh spinner is stopped first, so it ends even when the body, data or list turns
        // out to be missing.
        pullToRefreshLayout.finishRefresh();

        if (response != null) {
          if (response.body() != null) {
            if (response.body().getData() != null) {
              if (response.body().getData().getCourseInfoList() != null) {
                // The field is replaced only when the server returns a non-null list; an empty
                // list is stored but not given to the adapter.
                courseInfoList = response.body().getData().getCourseInfoList();
                if (courseInfoList != null) {
                  if (courseInfoList.size() != 0) {
                    classAdapter.addData(courseInfoList);

                  }
                }
              }
            }

          }

        }

        return 0;

      }

      @Override
      public void onSuccessAndHandleView() {
      }

      @Override
      public void onFailed(int code, String msg) {
        // On failure the spinner is stopped as well, so pull-to-refresh does not stay in its
        // loading state.
        Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
        pullToRefreshLayout.finishRefresh();
      }
    };
    courseinfolist.clone().enqueue(baseCallback);


  }


  /**
   * Reports an operation on the course for the stored account with fixed codes 3, 3 and 0, and
   * opens ClassDetail2Activity only after that call succeeds; a failure shows nothing.
   */
  public void setUserOper(int courseId){

    Call<BaseResponseBean> userOper =
        RetrofitManager.getService(GetCourseService.class).setUserOper(
            SpUtil.getInt("acctId",-1),
            3,
            courseId,
            3,
            0
        );
    CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<BaseResponseBean>(getActivity(), getActivity()) {
      @Override
      public int onSuccessAndHandleData(Response<BaseResponseBean> response) {

        // courseId can be captured by the anonymous callback because the parameter is never
        // reassigned, which makes it effectively final.
        ClassDetail2Activity.start(getActivity(),courseId);

        return  0;
      }

      @Override
      public void onSuccessAndHandleView() {

      }

      @Override
      public void onFailed(int code, String msg) {

      }
    };
    userOper.clone().enqueue(baseCallback);
  }

  /**
   * The arguments bundle is empty; the fragment takes no parameters.
   */
  public static ClassFragment newInstance() {
    Bundle args = new Bundle();
    ClassFragment fragment = new ClassFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onStart() {
    // lmbanner is bound in onCreateView; the check skips the timer when no view has been bound.
    if (lmbanner != null) {
      lmbanner.startImageTimerTask();
    }
    super.onStart();
  }

  @Override
  public void onStop() {
    // Stopping here and starting in onStart keeps auto-play paused while the fragment is not
    // started.
    if (lmbanner != null) {
      lmbanner.stopImageTimerTask();
    }
    super.onStop();
  }

  @Override
  public void onDestroyView() {

    if (lmbanner != null) {
      // Clears the timer when the view is torn down, so it no longer runs for a banner whose view
      // is gone.
      lmbanner.clearImageTimerTask();
    }
    super.onDestroyView();
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    // Fragments switched with hide and show do not pass through onStop or onStart, so the timer is
    // also paused and resumed here.
    if (hidden) {
      if (lmbanner != null) {
        lmbanner.stopImageTimerTask();
      }
    } else {
      if (lmbanner != null) {
        lmbanner.startImageTimerTask();
      }
    }
    super.onHiddenChanged(hidden);
  }

  @OnClick({})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.activity_class_rl_all:
        // Flips showAll each time the all-courses view is clicked.
        showAll = !showAll;
        break;
      case R.id.activity_class_search_bar:
        // Same transaction as the title bar search action, except that MainActivity.isClassSearch
        // is not set here.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(android.R.id.content, SearchFragment.newInstance());
        transaction.addToBackStack(null);
        transaction.commit();
        break;
      case R.id.refresh:
        // Reloads only the course list, not the banner, using the current course list type.
        getCourseInfoList(courseListType);
        break;
      default:
        break;
    }
  }

  @Override
  public void onBannerItemClick(LMBanners banner, Context context, int position, GetCourseBannerInfoListResponseBean.Data.BannerInfoList bannerUrlBean) {
    // The banner's id is passed as a course id, so a banner tap reports the operation and opens
    // that course's detail screen just like a list tap.
    setUserOper(bannerUrlBean.getId());
  }
}
