/*
 * Shows one course's detail screen. It reads the course id from the launching intent and the
 * account id from preferences, then asks ClassDetailPresenter for the course detail, the comment
 * list, the collect state and the join state. Answers land in setClassDetail, setClassComment and
 * handleMessage, which fill the header, set isCollected and isPay, and tell the three pager
 * fragments to reload. Clicks on join, collect, comment and share become further presenter calls
 * or start PayActivity or ClassActivity, depending on whether the course is paid, the install
 * channel and the stored pay flag. A WXPaySuccessClient event re-fetches the detail, and app bar
 * scrolling shrinks and slides the title text.
 */
package say.whatever.sunflower.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.Listener.WXPaySuccessClient;
import say.whatever.sunflower.adapter.ClassesAdapter;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.fragment.CategoryFragment;
import say.whatever.sunflower.fragment.CommentFragment;
import say.whatever.sunflower.fragment.InfomationFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.presenter.ClassDetailPresenter;
import say.whatever.sunflower.presenter.WordsBreakSuccessPresenter;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetCourseCommentListResponseBean;
import say.whatever.sunflower.responsebean.GetCourseDetailsResponseBean;
import say.whatever.sunflower.responsebean.GetUserOpereResponseBean;
import say.whatever.sunflower.retrofitservice.GetCourseService;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.GetChannelName;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.UMShareUtil;
import say.whatever.sunflower.view.CircleTransform;
import say.whatever.sunflower.view.ClassDetailView;

/**
 * Registers itself as the app bar offset listener and the UMShareUtil result callback, and is the
 * ClassDetailView the presenter is constructed with.
 */
public class ClassDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, UMShareUtil.UMShareResultCallBack, ClassDetailView {


    @BindView(R.id.activity_class_details_main_image_view)
    ImageView mMainImageView;
    @BindView(R.id.activity_class_details_main_iv_photo)
    CircleImageView mIvPhoto;
    @BindView(R.id.activity_class_details_main_tv_title)
    TextView mTvTitle;
    @BindView(R.id.activity_class_details_main_tv_name)
    TextView mTvName;
    @BindView(R.id.activity_class_details_main_tv_price)
    TextView mTvPrice;
    @BindView(R.id.activity_class_details_main_tv_price_origin)
    TextView mTvPriceOrigin;
    @BindView(R.id.activity_class_details_main_tv_play_time)
    TextView mTvPlayTime;
    @BindView(R.id.abl_bar)
    AppBarLayout ablBar;
    @BindView(R.id.class_detail_join)
    TextView mTvDetailJoin;
    @BindView(R.id.class_detail_tv_info)
    TextView mTvInfo;
    @BindView(R.id.class_detail_view_info)
    View mViewInfo;
    @BindView(R.id.class_detail_tv_category)
    TextView mTvCategory;
    @BindView(R.id.class_detail_view_category)
    View mViewCategory;
    @BindView(R.id.class_detail_tv_comment)
    TextView mTvComment;
    @BindView(R.id.class_detail_view_comment)
    View mViewComment;
    @BindView(R.id.class_detail_viewpager)
    ViewPager mViewpager;
    @BindView(R.id.class_detail_join_study)
    RelativeLayout mRlJoinStudy;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.class_detail_input_comment)
    EditText mInputComment;
    @BindView(R.id.class_detail_comment)
    LinearLayout mRlComment;
    @BindView(R.id.class_detail_collect)
    ImageView mIvCollect;
    /**
     * Gets chapter lists from each loaded detail; its click listener does nothing.
     */
    private ClassesAdapter classesAdapter;
    /**
     * True when the server's latest collect record for this course has isReverse 0. It picks the
     * flag sent on the next collect toggle and the wording of the toast afterwards.
     */
    private boolean isCollected;
    /**
     * Absolute app bar offset in pixels from the previous onOffsetChanged call, starting at 0. It
     * is the start point of each title animation.
     */
    private int lastOffset;
    /**
     * Public, like contentId, currentInfo and isPay, so other classes holding this activity can
     * read the loaded state; stays null until a comment list arrives.
     */
    public List<GetCourseCommentListResponseBean.DataBean.CommentInfoListBean> commentInfoList;
    public int contentId;
    /**
     * Null until a detail load succeeds. share and the join click check for null first, but the
     * pay paths in getUserOper and handleMessage case 90 dereference it directly.
     */
    public GetCourseDetailsResponseBean.DataBean.CourseDetailsBean currentInfo;
    private InfomationFragment infoFragment;
    private CommentFragment commentFragment;
    private CategoryFragment categoryFragment;
    private UMShareUtil shareUtil;
    private WordsBreakSuccessPresenter sharePresenter;
    /**
     * Account id from SpUtil key "acctId", or -1 when none is stored; sent with every request.
     */
    private int userId;
    /**
     * Set only by handleMessage codes 100 and 101. Read by the join click on non-Huawei channels
     * to choose between ClassActivity and PayActivity, so it stays false until a pay check
     * answers.
     */
    public boolean isPay;
    private ClassDetailPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be bound before ButterKnife.bind, and the presenter must exist before
        // initViews, because initViews already sends requests through it.
        setContentView(R.layout.activity_class_details);
        ButterKnife.bind(this);

        userId = SpUtil.getInt("acctId", -1);
        // A missing extra leaves contentId at -1, which is still sent to the server unchanged.
        contentId = getIntent().getIntExtra("courseId", -1);
        LogUtils.i("courseId", contentId);

        shareUtil = new UMShareUtil(this);
        shareUtil.setUmShareResultCallBack(this);
        sharePresenter = new WordsBreakSuccessPresenter();

        presenter = new ClassDetailPresenter(this);

        initViews();
        // Paired with the unregister in onDestroy, so pay success events reach onMainEventBus only
        // while the activity lives.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // AppBarLayout reports 0 when fully expanded and negative values while collapsing.
        // distance is the 48dp span, in pixels, over which the title shrinks.
        double distance = DisplayUtil.dip2px(this, 48);
        // At offset 0 the size is 19 + 15 = 34sp, and at offset -distance it is 19sp. Nothing
        // clamps it, so it keeps falling if the bar scrolls further.
        double size = 19 + 15 * (offset + distance) / distance;
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) size);
        // The start point is the previous offset as a fraction of distance times 140dp. With
        // density 2 (distance 96px, 140dp = 280px), a lastOffset of 48 gives 140px.
        int value1 = (int) (lastOffset / distance * DisplayUtil.dip2px(this, 140));
        // The end point adds the change since the last callback scaled to 140dp per distance.
        // The term is negative when scrolling back toward expanded.
        int value2 = (int) (lastOffset / distance * DisplayUtil.dip2px(this, 140) - (lastOffset + offset) * DisplayUtil.dip2px(this, 140) / distance);
        ObjectAnimator.ofFloat(text, "translationX", value1, value2).start();
        // Vertical motion runs from -(22dp × lastOffset / distance) to a value scaled by that same
        // fraction. Density 2, lastOffset 48 and offset -96 give value3 = -22 and value4 = -0.5,
        // so value5 = (44 - 22) × -0.5 = -11, and the text animates from -22px to -11px.
        int value3 = (int) -(DisplayUtil.dip2px(this, 22) * lastOffset / distance);
        double value4 = -lastOffset / distance;
        int value5 = (int) ((DisplayUtil.dip2px(this, 22) - DisplayUtil.dip2px(this, 22) * Math.abs(lastOffset + offset) / distance) * value4);
        ObjectAnimator.ofFloat(text, "translationY", value3, value5).start();
        // Storing the absolute value lets the next call's lastOffset + offset be the pixel change
        // since this call.
        lastOffset = Math.abs(offset);
        lastOffset = Math.abs(offset);
    }

    private void initViews() {
        // Bold is faked on the paint so the title and the three tab labels appear bold at any text
        // size.
        text.setText("课程详情");
        text.getPaint().setFakeBoldText(true);
        mTvComment.getPaint().setFakeBoldText(true);
        mTvCategory.getPaint().setFakeBoldText(true);
        mTvInfo.getPaint().setFakeBoldText(true);
        classesAdapter = new ClassesAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        classesAdapter.setOnItemClickListener(new ClassesAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int postion) {
            }
        });

        // The list order fixes the tab indices: 0 information, 1 category, 2 comments. The pager
        // listener and the tab clicks use the same numbers.
        List<Fragment> fragmentList = new ArrayList<>();
        infoFragment = InfomationFragment.newInstance();
        categoryFragment = CategoryFragment.newInstance();
        commentFragment = CommentFragment.newInstance();
        fragmentList.add(infoFragment);
        fragmentList.add(categoryFragment);
        fragmentList.add(commentFragment);
        mViewpager.setAdapter(new DetailPagerAdapter(getSupportFragmentManager(), fragmentList));
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                switch (position) {
                    case 0:
                        mTvInfo.setTextColor(Color.parseColor("#ffce56"));
                        mTvCategory.setTextColor(Color.parseColor("#282828"));
                        mTvComment.setTextColor(Color.parseColor("#282828"));
                        mViewInfo.setBackgroundResource(R.drawable.coner_8_ffce56);
                        mViewCategory.setBackgroundResource(R.drawable.coner_8_00000000);
                        mViewComment.setBackgroundResource(R.drawable.coner_8_00000000);
                        mRlJoinStudy.setVisibility(View.VISIBLE);
                        mRlComment.setVisibility(View.GONE);
                        break;
                    case 1:
                        mTvInfo.setTextColor(Color.parseColor("#282828"));
                        mTvCategory.setTextColor(Color.parseColor("#ffce56"));
                        mTvComment.setTextColor(Color.parseColor("#282828"));
                        mViewCategory.setBackgroundResource(R.drawable.coner_8_ffce56);
                        mViewInfo.setBackgroundResource(R.drawable.coner_8_00000000);
                        mViewComment.setBackgroundResource(R.drawable.coner_8_00000000);
                        mRlJoinStudy.setVisibility(View.VISIBLE);
                        mRlComment.setVisibility(View.GONE);
                        break;
                    case 2:
                        mTvComment.setTextColor(Color.parseColor("#ffce56"));
                        mTvCategory.setTextColor(Color.parseColor("#282828"));
                        mTvInfo.setTextColor(Color.parseColor("#282828"));
                        mViewComment.setBackgroundResource(R.drawable.coner_8_ffce56);
                        mViewCategory.setBackgroundResource(R.drawable.coner_8_00000000);
                        mViewInfo.setBackgroundResource(R.drawable.coner_8_00000000);
                        mRlJoinStudy.setVisibility(View.GONE);
                        mRlComment.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Initial loads, in order: course detail, comment list, collect state (oper type 5), then
        // join state (oper type 8). Request type 279 is not 958, so setClassComment stores the
        // list without calling loadComment.
        presenter.getClassDetail(userId, contentId);
        presenter.getClassCommentList(contentId, 279);
        // Each presenter request gets its own Message from Message.obtain(this), so replies come
        // back through handleMessage with their own what code.
        Message message = Message.obtain(this);
        presenter.getUserOper(userId, contentId, 5, message);
        Message message1 = Message.obtain(this);
        presenter.getUserOper(userId, contentId, 8, message1);
        // Added last, after every view and request is set up.
        ablBar.addOnOffsetChangedListener(this);
    }


    //eventbus接收支付成功事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(WXPaySuccessClient wxPaySuccessClient) {
        LogUtils.w("dev","ClassDetailActivity>>>>课程支付成功");
        // Re-fetching the detail makes setClassDetail run again, and for a paid course that
        // re-asks getUserIfPay, so isPay can change after payment.
        if (presenter != null) {
            presenter.getClassDetail(userId, contentId);
        }
    }


    //获取课堂信息
    public void getCourseInfoList(int contentId) {
        // The call is cloned and the clone is enqueued, leaving the original unused. The callback
        // runs on the activity through CallbackManager.BaseCallback.
        Call<GetCourseDetailsResponseBean> call = RetrofitManager.getService(GetCourseService.class).getCourseDetailsV1(userId, contentId, 100);
        Call<GetCourseDetailsResponseBean> courseDetails = call.clone();
        courseDetails.enqueue(new CallbackManager.BaseCallback<GetCourseDetailsResponseBean>(this, this) {


            @Override
            public int onSuccessAndHandleData(Response<GetCourseDetailsResponseBean> response) {
                // Returns 1 when the code is non-zero, the data is missing or the course details
                // are missing; 0 after the views are filled.
                if (response.body().getRetCode() != 0 || response.body().getData() == null) {
                    return 1;
                }
                currentInfo = response.body().getData().getCourseDetails();
                if (currentInfo == null) {
                    return 1;
                }
                // The cover is loaded at 345×180dp, center-cropped and passed through
                // CircleTransform.
                Picasso.with(ClassDetailActivity.this).load(currentInfo.getStrNormalImageUrl()).resize(DisplayUtil.dip2px(ClassDetailActivity.this, 345), DisplayUtil.dip2px(ClassDetailActivity.this, 180)).centerCrop().transform(new CircleTransform(ClassDetailActivity.this)).into(mMainImageView);
                // If building the teacher avatar request throws, for example because there is no
                // teacher info, the app icon is loaded into the same 64dp view.
                try {
                    Picasso.with(ClassDetailActivity.this).load(currentInfo.getTeacherInfo().getStrHeadImageUrl()).resize(DisplayUtil.dip2px(ClassDetailActivity.this, 64), DisplayUtil.dip2px(ClassDetailActivity.this, 64)).centerCrop().into(mIvPhoto);
                } catch (Exception e) {
                    Picasso.with(ClassDetailActivity.this).load(R.mipmap.icon).resize(DisplayUtil.dip2px(ClassDetailActivity.this, 64), DisplayUtil.dip2px(ClassDetailActivity.this, 64)).centerCrop().into(mIvPhoto);
                }
                mTvTitle.setText(currentInfo.getStrName());
                mTvName.setText(currentInfo.getTeacherInfo().getStrName());
                // getIsFree() being non-zero is taken to mean the course is paid, so only then are
                // the current and original prices shown, e.g. a current price of 9 shows "¥9".
                if (currentInfo.getIsFree() != 0) {
                    mTvPrice.setText("¥" + currentInfo.getCurrentPrice() + "");
                    mTvPriceOrigin.setText("¥" + currentInfo.getOriginalPrice() + "");
                }
                classesAdapter.addData(currentInfo.getChapterInfoList());
                mTvPlayTime.setText("已有" + currentInfo.getLearnCnt() + "听过");
                // The information tab reloads only after currentInfo is assigned.
                infoFragment.loadInfo();

                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    //获取课程评论列表
    public void getCourseCommentList(int contentId, int type) {
        // The request arguments are fixed; the type parameter only decides whether the comment tab
        // reloads afterwards.
        Call<GetCourseCommentListResponseBean> call = RetrofitManager.getService(GetCourseService.class).getCourseCommentList(contentId, 0, 100, 0);
        Call<GetCourseCommentListResponseBean> clone = call.clone();
        clone.enqueue(new CallbackManager.BaseCallback<GetCourseCommentListResponseBean>(this, this) {


            @Override
            public int onSuccessAndHandleData(Response<GetCourseCommentListResponseBean> response) {
                if (response.body().getData() == null) {
                    return 1;
                }
                List<GetCourseCommentListResponseBean.DataBean.CommentInfoListBean> commentInfoListBeans = response.body().getData().getCommentInfoList();
                commentInfoList = commentInfoListBeans;

                // Only 958, the type used after posting a comment, reloads the comment tab; other
                // types just store the list.
                if (type == 958) {
                    commentFragment.loadComment();
                }
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    //获取用户操作记录
    public void getUserOper(final int operType) {
        // Asks for this user's operation records on this course for one oper type; the result
        // handling below branches on that type.
        Call<GetUserOpereResponseBean> call = RetrofitManager.getService(GetCourseService.class).getUserOperV1(userId, 3, contentId, operType, 0);
        Call<GetUserOpereResponseBean> clone = call.clone();
        clone.enqueue(new CallbackManager.BaseCallback<GetUserOpereResponseBean>(this, this) {


            @Override
            public int onSuccessAndHandleData(Response<GetUserOpereResponseBean> response) {
                LogUtils.i("getUserOper", response.body().getData().getUserOperList());
                if (operType == 5) {
                    // Type 5, collect: an empty or missing list means not collected. Otherwise the
                    // first record decides, with isReverse 0 meaning collected.
                    if (response.body().getData().getUserOperList() == null || response.body().getData().getUserOperList().size() == 0) {
                        isCollected = false;
                        mIvCollect.setImageResource(R.mipmap.icon_tab_favorite_unselect);
                        return 1;
                    }


                    isCollected = response.body().getData().getUserOperList().get(0).getIsReverse() == 0;
                    if (isCollected) {
                        mIvCollect.setImageResource(R.mipmap.icon_tab_favorite_select);
                    } else {
                        mIvCollect.setImageResource(R.mipmap.icon_tab_favorite_unselect);
                    }
                } else if (operType == 9) {
                    // Type 9, pay check: no record opens PayActivity with the price × 100, so a
                    // price of 9 becomes 900. A first record with isReverse 0 opens ClassActivity.
                    // Any other record does nothing.
                    if (response.body().getData().getUserOperList() == null || response.body().getData().getUserOperList().size() == 0) {
                        PayActivity.start(ClassDetailActivity.this, currentInfo.getStrName(), currentInfo.getStrAbstract(), currentInfo.getCurrentPrice() * 100, currentInfo.getId(), 3);
                    } else {
                        if (response.body().getData().getUserOperList().get(0).getIsReverse() == 0) {
                            ClassActivity.start(ClassDetailActivity.this, 0);
                        }
                    }
                } else if (operType == 8) {
                    // Type 8, joined: every successful response relabels the join button, whether
                    // or not the list has records.
                    mTvDetailJoin.setText("继续学习");
                }
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    //用户操作
    public void setUserOper(final int operType) {
        GetCourseService courseService = RetrofitManager.getService(GetCourseService.class);
        Call<BaseResponseBean> call;
        // For collect, the flag is 0 when not yet collected and 1 when collected, so each tap
        // reverses the stored state. Every other oper type sends 0.
        if (operType == 5)
            call = courseService.setUserOper(userId, 3, contentId, operType, !isCollected ? 0 : 1);
        else
            call = courseService.setUserOper(userId, 3, contentId, operType, 0);
        Call<BaseResponseBean> callClone = call.clone();
        callClone.enqueue(new CallbackManager.BaseCallback<BaseResponseBean>(this, this) {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                if (operType == 5) {
                    // isCollected still holds the state from before the toggle, so a course that
                    // was collected shows "取消收藏". getUserOper(5) then reads the new state back
                    // from the server.
                    Toast.makeText(ClassDetailActivity.this, isCollected ? "取消收藏" : "收藏成功", Toast.LENGTH_SHORT).show();
                    getUserOper(operType);
                } else if (operType == 8) {
                    ClassActivity.start(ClassDetailActivity.this, 0);
                }
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    private void share() {
        if (currentInfo == null) {
            return;
        }
        // The share is reported before the share sheet opens. Success is reported separately in
        // onUMShareSuccess, both under id 61.
        sharePresenter.reportShare(userId, 61);
        String title = "随便说-" + currentInfo.getStrName();
        // "老师" is appended only when the teacher's name does not already contain it. The name
        // "王老师" gives "来跟王老师学起来", and "王" gives "来跟王老师学起来" as well.
        String content = currentInfo.getTeacherInfo().getStrName().contains("老师") ? "来跟" + currentInfo.getTeacherInfo().getStrName() + "学起来" : "来跟" + currentInfo.getTeacherInfo().getStrName() + "老师学起来";
        String url = "http://share.example/course/course_detail?course_id=" + currentInfo.getId() + "&user_id=" + userId;
        // The drawing cache must be on for getDrawingCache to return the cover. createBitmap
        // copies it before the cache is turned off again, and that copy is what UMShareUtil
        // receives.
        mMainImageView.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(mMainImageView.getDrawingCache());
        shareUtil.ShareWebUrl(title, content, url, bitmap);
        mMainImageView.setDrawingCacheEnabled(false);
    }

    /**
     * Builds the intent whose "courseId" extra onCreate reads back as contentId.
     */
    public static void start(Context context, int courseId) {
        Intent starter = new Intent(context, ClassDetailActivity.class);
        starter.putExtra("courseId", courseId);
        context.startActivity(starter);
    }

    /**
     * Serves the fragment instances created in initViews by index, so the activity keeps direct
     * references and can call loadInfo and loadComment on them.
     */
    class DetailPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragments;

        public DetailPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @OnClick({R.id.class_detail_share, R.id.class_detail_join, R.id.class_detail_collect, R.id.class_detail_atc_tv_comment, R.id.class_detail_ll_info, R.id.class_detail_ll_category, R.id.class_detail_ll_comment})
    public void onViewClicked(View view) {
        // One Message is obtained per click and passed to whichever presenter call the branch
        // makes. Branches that only change pages leave it unused.
        Message message = Message.obtain(this);
        switch (view.getId()) {
            case R.id.class_detail_share:
                share();
                break;
            case R.id.class_detail_join:
                if (currentInfo != null) {
                    //保存当前课堂的信息
                    GetCourseDetailsResponseBean.DataBean.CourseDetailsBean.setInstance(currentInfo);

                    if (currentInfo.getIsFree() != 0) {
                        //判断渠道是否为华为或荣耀
                        String deviceName = GetChannelName.getUMENGChannel(this, "UMENG_CHANNEL");
                        // Four exact spellings of the UMENG_CHANNEL value count as Huawei or
                        // Honor. On those channels the server is asked through oper type 9, and
                        // handleMessage codes 90 and 92 open the pay or class screen. Other
                        // channels trust the local isPay flag.
                        if (deviceName.equals("HUAWEI") || deviceName.equals("huawei") || deviceName.equals("HONOR") || deviceName.equals("Honor")) {
                            presenter.getUserOper(userId, contentId, 9, message);
                        } else {
                            if (isPay) {
                                ClassActivity.start(this, 0);
                            } else
                                PayActivity.start(this, currentInfo.getStrName(), currentInfo.getStrAbstract(), currentInfo.getCurrentPrice() * 100, currentInfo.getId(), 3);
                        }

                    } else {
                        // A free course is joined directly with oper type 8, and success is
                        // expected back as code 81.
                        presenter.setUserOper(this.userId, contentId, 8, 0, message);
                    }
                }
                break;
            case R.id.class_detail_collect:
                // The flag follows the same rule as setUserOper: 0 to collect, 1 to cancel.
                presenter.setUserOper(this.userId, contentId, 5, !isCollected ? 0 : 1, message);
                break;
            case R.id.class_detail_atc_tv_comment:
                // Blank input, including text that contains only spaces, is ignored. Other text is
                // sent trimmed.
                if (!TextUtils.isEmpty(mInputComment.getText().toString().trim())) {
                    // The keyboard is hidden through the currently focused view's window token
                    // before the comment is sent and the field is cleared.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    presenter.doComment(userId, contentId, mInputComment.getText().toString().trim(), message);
                    mInputComment.setText("");
                }
                break;
            case R.id.class_detail_ll_info:
                // Tab clicks only move the pager, and the pager listener then updates the
                // highlighting and the bottom bars.
                mViewpager.setCurrentItem(0);
                break;
            case R.id.class_detail_ll_category:
                mViewpager.setCurrentItem(1);
                break;
            case R.id.class_detail_ll_comment:
                mViewpager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    /**
     * The title back button only finishes the activity.
     */
    @OnClick(R.id.title_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onUMShareStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA share_media) {
        // Only a successful share reports a result; start, error and cancel do nothing.
        sharePresenter.reportShareResult(userId, 61);
        LogUtils.i("dev", "课堂详情分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA share_media, Throwable throwable) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA share_media) {

    }

    //获取课堂详情结果
    @Override
    public void setClassDetail(GetCourseDetailsResponseBean.DataBean.CourseDetailsBean currentInfo, String type) {
        // Any type other than "type_load_success" is ignored and leaves currentInfo untouched. A
        // success with a null detail replaces currentInfo with null and leaves the views as they
        // were.
        if (type.equals("type_load_success")) {
            this.currentInfo = currentInfo;
            if (this.currentInfo != null) {
                Picasso.with(ClassDetailActivity.this).load(this.currentInfo.getStrNormalImageUrl()).resize(DisplayUtil.dip2px(ClassDetailActivity.this, 345), DisplayUtil.dip2px(ClassDetailActivity.this, 180)).centerCrop().transform(new CircleTransform(ClassDetailActivity.this)).into(mMainImageView);
                try {
                    Picasso.with(ClassDetailActivity.this).load(this.currentInfo.getTeacherInfo().getStrHeadImageUrl()).resize(DisplayUtil.dip2px(ClassDetailActivity.this, 64), DisplayUtil.dip2px(ClassDetailActivity.this, 64)).centerCrop().into(mIvPhoto);
                } catch (Exception e) {
                    Picasso.with(ClassDetailActivity.this).load(R.mipmap.icon).resize(DisplayUtil.dip2px(ClassDetailActivity.this, 64), DisplayUtil.dip2px(ClassDetailActivity.this, 64)).centerCrop().into(mIvPhoto);
                }
                mTvTitle.setText(this.currentInfo.getStrName());
                // Unlike getCourseInfoList, the teacher name is set only when teacher info exists.
                if (this.currentInfo.getTeacherInfo() != null) {
                    mTvName.setText(this.currentInfo.getTeacherInfo().getStrName());
                }
                if (this.currentInfo.getIsFree() != 0) {
                    mTvPrice.setText("¥" + this.currentInfo.getCurrentPrice() + "");
                    mTvPriceOrigin.setText("¥" + this.currentInfo.getOriginalPrice() + "");
                    //再获取用户是否支付
                    Message message = Message.obtain(this);
                    presenter.getUserIfPay(userId, 3, contentId, message);
                }
                // Runs on every successful load, including each reload after a pay success event.
                classesAdapter.addData(this.currentInfo.getChapterInfoList());
                mTvPlayTime.setText("已有" + this.currentInfo.getLearnCnt() + "听过");
                infoFragment.loadInfo();
            }
        }
    }

    //获取课堂评论列表结果
    @Override
    public void setClassComment(List<GetCourseCommentListResponseBean.DataBean.CommentInfoListBean> commentInfoList, String type, int requestType) {
        if (type.equals("type_load_success")) {
            // The stored list replaces the old one whenever the load succeeds, even for type 279.
            this.commentInfoList = commentInfoList;
            if (requestType == 958) {
                commentFragment.loadComment();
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
        // Codes group by feature: 0 and 1 are the posted comment, 50–52 the collect state, 81 and
        // 82 joining, 90 and 92 the Huawei or Honor pay check, and 100 and 101 the pay flag.
        // Unknown codes are ignored.
        switch (message.what) {
            case 0:
                ToastUtils.showShort("评论失败~");
                break;
            case 1:
                //评论成功，刷新评论列表
                presenter.getClassCommentList(contentId, 958);
                break;
            //收藏状态
            case 50:
                // Code 50 means no collect record came back, so the course shows as not collected.
                isCollected = false;
                mIvCollect.setImageResource(R.mipmap.icon_tab_favorite_unselect);
                break;
            case 51:
                // As in setUserOper, isCollected has not changed yet, so the toast describes the
                // toggle just made. The re-query then sets the new state through code 50 or 52.
                Toast.makeText(ClassDetailActivity.this, isCollected ? "取消收藏" : "收藏成功", Toast.LENGTH_SHORT).show();
                Message message1 = Message.obtain(this);
                presenter.getUserOper(userId, contentId, 5, message1);
                break;
            case 52:
                // message.obj must be a Boolean here, or the cast throws.
                isCollected = (boolean) message.obj;
                mIvCollect.setImageResource(isCollected ? R.mipmap.icon_tab_favorite_select : R.mipmap.icon_tab_favorite_unselect);
                break;
            case 81:
                ClassActivity.start(this, 0);
                break;
            case 82:
                mTvDetailJoin.setText("继续学习");
                break;
            case 90:
                // Assumes a detail has loaded, because the join click that leads here only runs
                // when currentInfo is non-null.
                PayActivity.start(this, currentInfo.getStrName(), currentInfo.getStrAbstract(), currentInfo.getCurrentPrice() * 100, currentInfo.getId(), 3);
                break;
            case 92:
                ClassActivity.start(this, 0);
                break;
            case 100:
                isPay = false;
                break;
            case 101:
                isPay = true;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to UMShareAPI so results from the share platforms reach
        // the UMShareUtil callbacks above.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance used for sharing and stops EventBus delivery to this
        // activity.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }

}
