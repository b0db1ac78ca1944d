/*
 * Shows a course's detail screen: a parallax header with cover image, teacher, title and price
 * sits over a three-page pager (info, catalogue, comments), with bottom bars for joining,
 * collecting, sharing and commenting. initData reads the user and course ids and asks
 * ClassDetailPresenter for the details and the user's state. Replies come back through
 * setClassDetail, setClassComment and handleMessage, which fill the views and set flags such as
 * isCollected and isPay that the click handler reads later. A payment event arriving over EventBus
 * reloads the details, and share callbacks report the share result.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.base.BaseParallaxActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shizhefei.parallaxviewpager.ParallaxFragmentPagerAdapter;
import com.shizhefei.parallaxviewpager.slidingTab.SlidingTabLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import say.whatever.R;
import say.whatever.sunflower.Listener.WXPaySuccessClient;
import say.whatever.sunflower.fragment.Category2Fragment;
import say.whatever.sunflower.fragment.Comment2Fragment;
import say.whatever.sunflower.fragment.Infomation2Fragment;
import say.whatever.sunflower.presenter.ClassDetailPresenter;
import say.whatever.sunflower.presenter.WordsBreakSuccessPresenter;
import say.whatever.sunflower.responsebean.GetCourseCommentListResponseBean;
import say.whatever.sunflower.responsebean.GetCourseDetailsResponseBean;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.GetChannelName;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.UMShareUtil;
import say.whatever.sunflower.view.ClassDetailView;

public class ClassDetail2Activity extends BaseParallaxActivity implements View.OnClickListener, UMShareUtil
        .UMShareResultCallBack, ClassDetailView {
    RoundedImageView mainImage;
    CircleImageView teacherPhoto;      //老师头像
    TextView titleText;
    TextView teacherName;
    TextView priceText;
    TextView originalPriceText;
    TextView playTimeText;
    RelativeLayout joinStudyLayout;
    EditText commentInput;
    private TitleBarLayout titleBar;
    /**
     * Stays false until a reply with what 101 arrives; the join button uses it to choose between
     * opening the course and opening payment.
     */
    public boolean isPay;
    LinearLayout commentLayout;
    ImageView collectButton;
    /**
     * Mirrors the collect state from replies 52 and 50; the collect click sends the opposite
     * action based on it.
     */
    private boolean isCollected;
    TextView joinButton;
    ImageView shareButton;

    private SlidingTabLayout tabLayout;
    private Infomation2Fragment infoFragment;
    private Comment2Fragment commentFragment;
    private Category2Fragment categoryFragment;
    private UMShareUtil shareUtil;
    private WordsBreakSuccessPresenter sharePresenter;
    /**
     * Read from SpUtil key "acctId" in initData, -1 when absent.
     */
    private int userId;                     //用户id
    /**
     * Read from the "courseId" extra in initData, -1 when absent.
     */
    public int contentId;       //课堂id
    private ClassDetailPresenter classDetailPresenter;
    TextView sendCommentButton;
    public GetCourseDetailsResponseBean.DataBean.CourseDetailsBean currentInfo;     //课堂信息
    public List<GetCourseCommentListResponseBean.DataBean.CommentInfoListBean> commentInfoList;   //课堂的评论列表

    /**
     * The extra key "courseId" must match the key initData reads.
     */
    public static void start(Context context, int contentId) {
        Intent intent = new Intent(context, ClassDetail2Activity.class);
        intent.putExtra("courseId", contentId);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the header and image offsets saved by onSaveInstanceState, so the parallax
        // position survives recreation; the keys must match on both sides.
        if (savedInstanceState != null) {
            mainImage.setTranslationY(savedInstanceState.getFloat("image_translation_y"));
            mHeader.setTranslationY(savedInstanceState.getFloat("header_translation_y"));
        }
    }

    @Override
    protected void initValues() {
        final int tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
        mMinHeaderHeight = getResources().getDimensionPixelSize(R.dimen.my_height);
        mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.my_height);
        // Negative limit for the header's upward shift: it can move up by the header height minus
        // the tab height, so a strip of tab height stays on screen.
        mMinHeaderTranslation = -mMinHeaderHeight + tabHeight;
        // Also used by setupAdapter for the adapter size and the off-screen page limit, so it must
        // be set before setupAdapter runs.
        mNumFragments = 3;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putFloat("image_translation_y", mainImage.getTranslationY());
        outState.putFloat("header_translation_y", mHeader.getTranslationY());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void scrollHeader(int scrollY) {
        // The header follows the scroll until it reaches mMinHeaderTranslation. With a 300px
        // header and a 50px tab the limit is -250: scrollY 100 gives -100, and scrollY 400 is
        // clamped to -250.
        float translationY = Math.max(-scrollY, mMinHeaderTranslation);
        // The image moves down by a third of the header's upward shift, so it scrolls slower than
        // the header: -100 gives 33.3, and -250 gives 83.3.
        float imageTranslationY = -translationY / 3;
        mHeader.setTranslationY(translationY);
        mainImage.setTranslationY(imageTranslationY);
    }

    @Override
    protected void setupAdapter() {
        // The fragments are created before the adapter, because getItem returns these fields. When
        // the adapter is reused, it serves the fresh instances.
        infoFragment = Infomation2Fragment.newInstance(0);
        categoryFragment = Category2Fragment.newInstance(1);
        commentFragment = Comment2Fragment.newInstance(2);
        if (mAdapter == null) {
            mAdapter = new CoursePagerAdapter(getSupportFragmentManager(), mNumFragments);
        }
        mViewPager.setAdapter(mAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.i("ClassDetail", "position=" + position);
                switch (position) {
                    case 0:
                    case 1:
                        joinStudyLayout.setVisibility(View.VISIBLE);
                        commentLayout.setVisibility(View.GONE);
                        break;
                    case 2:
                        joinStudyLayout.setVisibility(View.INVISIBLE);
                        commentLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With three pages and a limit of three, no page is destroyed when swiped away, so the
        // fragments keep their loaded content.
        mViewPager.setOffscreenPageLimit(mNumFragments);
        tabLayout.setOnPageChangeListener(getViewPagerChangeListener());
        tabLayout.setViewPager(mViewPager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_class_detail2;
    }


    @Override
    protected void initView() {
        mainImage = (RoundedImageView) findViewById(R.id.activity_class_details_main_image_view);
        teacherPhoto = (CircleImageView) findViewById(R.id.activity_class_details_main_iv_photo);
        titleText = (TextView) findViewById(R.id.activity_class_details_main_tv_title);
        teacherName = (TextView) findViewById(R.id.activity_class_details_main_tv_name);
        priceText = (TextView) findViewById(R.id.activity_class_details_main_tv_price);
        originalPriceText = (TextView) findViewById(R.id.activity_class_details_main_tv_price_origin);
        playTimeText = (TextView) findViewById(R.id.activity_class_details_main_tv_play_time);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        joinStudyLayout = (RelativeLayout) findViewById(R.id.class_detail_join_study);
        commentInput = (EditText) findViewById(R.id.class_detail_input_comment);
        commentLayout = (LinearLayout) findViewById(R.id.class_detail_comment);
        collectButton = (ImageView) findViewById(R.id.class_detail_collect);
        collectButton.setOnClickListener(this);
        joinButton = (TextView) findViewById(R.id.class_detail_join);
        joinButton.setOnClickListener(this);
        tabLayout = (SlidingTabLayout) findViewById(R.id.navig_tab);
        shareButton = (ImageView) findViewById(R.id.class_detail_share);
        shareButton.setOnClickListener(this);
        sendCommentButton = (TextView) findViewById(R.id.class_detail_atc_tv_comment);
        sendCommentButton.setOnClickListener(this);
        // initValues must run before setupAdapter, which reads mNumFragments.
        initValues();
        mHeader = findViewById(R.id.header);
        setupAdapter();
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18f);
        titleBar.setTitltBold(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_black_left_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left title-bar button closes the screen.
                finish();
            }
        });
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setTitle("课堂详情");
    }

    @Override
    protected void initData() {
        // Both ids must be read before loadCourseData, which passes them to every request.
        userId = SpUtil.getInt("acctId", -1);
        contentId = getIntent().getIntExtra("courseId", -1);
        LogUtils.i("courseId", contentId);
        shareUtil = new UMShareUtil(this);
        shareUtil.setUmShareResultCallBack(this);
        sharePresenter = new WordsBreakSuccessPresenter();
        classDetailPresenter = new ClassDetailPresenter(this);
        loadCourseData();
        // Registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void loadCourseData() {
        classDetailPresenter.getClassDetail(userId, contentId);
        // Each request gets its own Message bound to this activity. The reply comes back through
        // handleMessage. Operation type 5 is the same one the collect click sets.
        Message message2 = Message.obtain(this);
        classDetailPresenter.getUserOper(userId, contentId, 5, message2);
        Message message4 = Message.obtain(this);
        classDetailPresenter.getUserOper(userId, contentId, 8, message4);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(WXPaySuccessClient event) {
        LogUtils.i("ClassDetail", "课程支付成功");
        if (classDetailPresenter != null) {
            classDetailPresenter.getClassDetail(userId, contentId);
        }
    }

    //课程详情分享
    private void shareCourse() {
        // Nothing to share until the details have loaded.
        if (currentInfo == null) {
            return;
        }
        sharePresenter.reportShare(userId, 61);          //随便说数据埋点接口
        //分享标题
        String shareTitle = "随便说-" + currentInfo.getStrName();
        //分享概要
        String strAbstract;
        // Adds the teacher suffix only when the name does not already contain it, so the word is
        // not doubled.
        if (currentInfo.getTeacherInfo().getStrName().contains("老师")) {
            strAbstract = "来跟" + currentInfo.getTeacherInfo().getStrName() + "学起来";
        } else {
            strAbstract = "来跟" + currentInfo.getTeacherInfo().getStrName() + "老师学起来";
        }
        //分享地址
        String shareUrl = "http://en.course-share.example/course/course_detail?course_id=" + currentInfo.getId() +
                "&user_id=" + userId;
        // The drawing cache must be on while the cover is snapshotted for the share icon, and it
        // is switched off again after the share call.
        mainImage.setDrawingCacheEnabled(true);
        Bitmap shareBitmap = Bitmap.createBitmap(mainImage.getDrawingCache());   //分享图标
        shareUtil.ShareWebUrl(shareTitle, strAbstract, shareUrl, shareBitmap);
        mainImage.setDrawingCacheEnabled(false);
    }

    @OnClick(R.id.back_rl)
    public void onViewClicked() {
        this.finish();
    }

    //分享回调
    @Override
    public void onUMShareStart(SHARE_MEDIA platform) {

    }

    @Override
    public void onUMShareSuccess(SHARE_MEDIA platform) {
        // Reports with the same code 61 that shareCourse sent before sharing.
        sharePresenter.reportShareResult(userId, 61);       //上报分享结果
        LogUtils.i("ClassDetail", "课堂详情分享成功");
    }

    @Override
    public void onUMShareError(SHARE_MEDIA platform, Throwable t) {

    }

    @Override
    public void onUMShareCancel(SHARE_MEDIA platform) {

    }

    class CoursePagerAdapter extends ParallaxFragmentPagerAdapter {
        public CoursePagerAdapter(FragmentManager fm, int numFragments) {
            super(fm, numFragments);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the info page and 1 the catalogue. Any other position falls through
            // to the comment page.
            return position == 0 ? infoFragment : position == 1 ? categoryFragment : commentFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "信息";
                case 1:
                    return "目录";
                case 2:
                    return "评论";
            }
            // Only positions 0 to 2 have titles; any other position throws.
            throw new IllegalArgumentException("wrong position for the fragment in vehicle page");
        }
    }

    @Override
    public void setClassDetail(GetCourseDetailsResponseBean.DataBean.CourseDetailsBean courseDetailsBean, String type) {
        // Only a successful load changes anything; other types leave the screen as it is.
        if (type.equals("type_load_success")) {
            currentInfo = courseDetailsBean;
            if (currentInfo != null) {
                // Image loads are skipped once the activity is finishing, but the text fields
                // below are still filled.
                if (!isFinishing()) {
                    Glide.with(this).load(currentInfo.getStrNormalImageUrl()).override(DisplayUtil.dip2px(this, 345)
                            , DisplayUtil.dip2px(this, 180)).centerCrop().into(mainImage);

                    //老师头像
                    try {
                        Glide.with(this).load(currentInfo.getTeacherInfo().getStrHeadImageUrl()).override(DisplayUtil
                                .dip2px(this, 64), DisplayUtil.dip2px(this, 64)).centerCrop().into(teacherPhoto);
                    } catch (Exception e) {
                        Glide.with(this).load(R.mipmap.icon).override(DisplayUtil
                                .dip2px(this, 64), DisplayUtil.dip2px(this, 64)).centerCrop().into(teacherPhoto);
                    }
                }
                titleText.setText(currentInfo.getStrName());
                if (currentInfo.getTeacherInfo() != null) {
                    teacherName.setText(currentInfo.getTeacherInfo().getStrName());
                }
                // A non-zero isFree marks a paid course: prices are shown and the pay status is
                // queried, and the reply sets isPay through codes 100 or 101. Free courses leave
                // the price views as they are.
                if (currentInfo.getIsFree() != 0) {
                    priceText.setText("¥" + currentInfo.getCurrentPrice());
                    originalPriceText.setText("¥" + currentInfo.getOriginalPrice());
                    Message message4 = Message.obtain(this);
                    classDetailPresenter.getUserIfPay(userId, 3, contentId, message4);
                }
                playTimeText.setText("已有" + currentInfo.getLearnCnt() + "听过");
                // Tells the info page to refresh after currentInfo has been replaced.
                infoFragment.loadInfo();
            }
        }
    }

    @Override
    public void setClassComment(List<GetCourseCommentListResponseBean.DataBean.CommentInfoListBean> commentInfoListBeen, String type, int mes_str) {
        // The list is stored on any successful load, but the comment page refreshes only when
        // mes_str is 958.
        if (type.equals("type_load_success")) {
            commentInfoList = commentInfoListBeen;
            if (mes_str == 958) {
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
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:         //评论失败
                ToastUtils.showShort("评论失败~");
                break;
            case 82:        //加入学习
                joinButton.setText("继续学习");
                break;
            case 1:        //课程评论
                if (commentFragment != null) {
                    commentFragment.loadComment();
                }
                break;
            case 52:       //收藏状态
                // msg.obj must be a Boolean here; the icon follows the new state.
                isCollected = (boolean) msg.obj;
                collectButton.setImageResource(isCollected ? R.mipmap.icon_tab_favorite_select : R.mipmap
                        .icon_tab_favorite_unselect);
                break;
            case 50:
                isCollected = false;
                collectButton.setImageResource(R.mipmap.icon_tab_favorite_unselect);
                break;
            case 51:
                // isCollected still holds the state from before the toggle, so true shows the
                // "removed" toast. The state is then queried again, and the reply with code 52
                // updates the icon.
                Toast.makeText(this, isCollected ? "取消收藏" : "收藏成功", Toast.LENGTH_SHORT).show();
                Message message2 = Message.obtain(this);
                classDetailPresenter.getUserOper(userId, contentId, 5, message2);
                break;
            case 100:
                isPay = false;
                break;
            case 101:
                isPay = true;
                break;
            case 81:
                ClassActivity.start(this, 0);
                break;
            case 90:
                // The price is sent multiplied by 100, e.g. 9 becomes 900.
                PayActivity.start(this, currentInfo.getStrName(), currentInfo.getStrAbstract(), currentInfo
                        .getCurrentPrice() * 100, currentInfo.getId(), 3);      //跳到支付
                break;
            case 92:
                ClassActivity.start(this, 0);
                break;
        }
    }

    @Override
    protected IPresenter getPresenter() {
        // No presenter goes to the base class; this activity keeps its own presenters in fields.
        return null;
    }

    @Override
    public void onClick(View v) {
        // One Message is made for every click and passed to whichever presenter call the branch
        // makes; its reply returns through handleMessage.
        Message message = Message.obtain(this);
        switch (v.getId()) {
            case R.id.class_detail_share:
                shareCourse();
                break;
            case R.id.class_detail_join:
                if (currentInfo != null) {
                    // Stores the current course in a static holder before any navigation.
                    GetCourseDetailsResponseBean.DataBean.CourseDetailsBean.setInstance(currentInfo);
                    if (currentInfo.getIsFree() != 0) {         //付费学习
                        // The channel comes from the "UMENG_CHANNEL" metadata. For the listed
                        // channel names the choice is left to operation type 9 on the presenter;
                        // every other channel decides directly from isPay.
                        String channelName = GetChannelName.getUMENGChannel(this, "UMENG_CHANNEL");
                        //华为、荣耀渠道
                        if (channelName.equals("HUAWEI") || channelName.equals("huawei") || channelName.equals("HONOR") ||
                                channelName.equals("Honor")) {
                            classDetailPresenter.getUserOper(userId, contentId, 9, message);
                        } else {
                            if (isPay) {
                                ClassActivity.start(this, 0);
                            } else {
                                PayActivity.start(this, currentInfo.getStrName(), currentInfo.getStrAbstract(), currentInfo
                                        .getCurrentPrice() * 100, currentInfo.getId(), 3);      //跳到支付
                            }
                        }
                    } else {            //免费学习
                        // A free course is joined through operation 8 with value 0. The reply with
                        // code 82 relabels the join button.
                        classDetailPresenter.setUserOper(userId, contentId, 8, 0, message);
                    }
                }
                break;
            case R.id.class_detail_collect:                 //收藏和取消收藏
                // Sends 1 when the course is already collected and 0 otherwise. The reply with
                // code 51 triggers a fresh state query.
                classDetailPresenter.setUserOper(userId, contentId, 5, isCollected ? 1 : 0, message);
                break;
            case R.id.class_detail_atc_tv_comment:          //评论
                // Input made only of whitespace counts as empty and gets the reminder toast
                // instead of being sent.
                if (!TextUtils.isEmpty(commentInput.getText().toString().trim())) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager
                            .HIDE_NOT_ALWAYS);
                    classDetailPresenter.doComment(userId, contentId, commentInput.getText().toString().trim(), message);
                    // The input is cleared right after the trimmed text is handed to the
                    // presenter.
                    commentInput.setText("");
                } else {
                    ToastUtils.showShort("您还没有输入任何内容~");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so it can finish share flows that went
        // through other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK and ends the EventBus registration made in initData.
        UMShareAPI.get(this).release();
        EventBus.getDefault().unregister(this);
    }
}
