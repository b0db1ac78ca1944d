/*
 * Shows one course's details. A collapsing app bar resizes and slides a title as it scrolls, and a
 * three-page pager switches between info, category and comment child fragments. onCreateView binds
 * the views first, because onViewCreated then calls initViews, which wires the listeners and pager
 * and starts two asynchronous requests. getCourseInfoList fills the header from the returned
 * course details, and getUserOper sends a user-operation query. setUserOper posts an operation
 * and, for operation 5, shows a toast and repeats that query. The fields contentId, collected and
 * verticalOffset are shared by the callbacks and the scroll listener.
 */
package say.whatever.sunflower.fragment;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.activity.ClassDetailActivity;
import say.whatever.sunflower.adapter.ClassesAdapter;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetCourseDetailsResponseBean;
import say.whatever.sunflower.responsebean.GetUserOpereResponseBean;
import say.whatever.sunflower.retrofitservice.GetCourseService;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.CircleTransform;

/**
 * The fragment registers itself as the app bar's offset listener in initViews, so onOffsetChanged
 * runs on every collapse or expand step.
 */
public class ClassDetailFragment extends BaseFragment
        implements AppBarLayout.OnOffsetChangedListener {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.abl_bar)
    AppBarLayout ablBar;
    @BindView(R.id.activity_class_details_main_iv_photo)
    CircleImageView mIvPhoto;
    @BindView(R.id.activity_class_details_main_tv_name)
    TextView mTvName;
    @BindView(R.id.activity_class_details_main_tv_title)
    TextView mTvTitle;
    @BindView(R.id.activity_class_details_main_tv_price)
    TextView mTvPrice;
    @BindView(R.id.activity_class_details_main_tv_price_origin)
    TextView mTvPriceOrigin;
    @BindView(R.id.activity_class_details_main_tv_play_time)
    TextView mTvPlayTime;
    @BindView(R.id.activity_class_details_main_image_view)
    ImageView mMainImageView;
    @BindView(R.id.class_detail_viewpager)
    ViewPager mViewpager;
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
    /**
     * Receives the chapter list when the course details arrive in getCourseInfoList.
     */
    private ClassesAdapter classesAdapter;
    /**
     * Holds the latest course details; stays null until a successful response carries them.
     */
    private GetCourseDetailsResponseBean.DataBean.CourseDetailsBean courseDetails;
    /**
     * Read from the fragment arguments in initViews (-1 when absent) and sent as the content id in
     * both user-operation requests.
     */
    public int contentId;
    /**
     * Only read here: it picks the 1/0 flag in both user-operation requests and the toast text in
     * setUserOper.
     */
    private boolean collected;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The views must be bound here, before onViewCreated calls initViews, because initViews
        // uses the bound fields at once.
        View contentView = inflater.inflate(R.layout.activity_class_details, container, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }


    /**
     * The id is stored under "contentId", the key initViews reads back.
     */
    public static ClassDetailFragment newInstance(int contentId) {
        Bundle args = new Bundle();
        args.putInt("contentId", contentId);
        ClassDetailFragment fragment = new ClassDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Absolute value of the previous app bar offset, in pixels, used as the start point of the
     * next title animation.
     */
    private int verticalOffset;

    /**
     * The offset is 0 when fully expanded and grows negative as the bar collapses, so the text
     * size goes from 19 + 15 = 34sp at 0 down to 19sp at -allHeight_px. For example, if
     * allHeight_px is 144, an offset of -72 gives 19 + 15 * 72 / 144 = 26.5sp.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // In the translationX animation the start term cancels the stored offset inside the end
        // term, so the end value reduces to |offset| / allHeight_px * 154dp in pixels. With
        // allHeight_px 144, a stored 36 and a new offset of -72, it starts at 36/144 and ends at
        // 72/144 of 154dp.
        double allHeight_px = DisplayUtil.dip2px(getActivity(), 48);
        //设置字体大小随滑动动态变化
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (19 + 15 * (allHeight_px + verticalOffset) / allHeight_px));
        //设置Title随滑动动态变化
        ObjectAnimator.ofFloat(
                text,
                "translationX"
                , (int) (this.verticalOffset / allHeight_px * DisplayUtil.dip2px(getActivity(), 154)) // 由于是从0 开始 所以需要把之前的距离加上
                , (int) (this.verticalOffset / allHeight_px * DisplayUtil.dip2px(getActivity(), 154) - (this.verticalOffset + verticalOffset) * DisplayUtil.dip2px(getActivity(), 154) / allHeight_px)
        ).start();
        // Moves the title up from the last position toward -22dp * |offset| / allHeight_px,
        // reaching a full 22dp up when the offset equals -allHeight_px.
        ObjectAnimator.ofFloat(
                text,
                "translationY"
                , (int) -(DisplayUtil.dip2px(getActivity(), 22) * this.verticalOffset / allHeight_px) // 由于是从0 开始 所以需要把之前的距离加上
                , (int) -(DisplayUtil.dip2px(getActivity(), 22) * Math.abs(verticalOffset) / allHeight_px)
        ).start();
        // Store the offset only after both animations, because they read the previous value as
        // their start point. It is stored as an absolute value.
        this.verticalOffset =Math.abs(verticalOffset) ;
        // The logs report the raw signed offset, while the stored field keeps only its magnitude.
        Log.i("ClassDetailActivity", "onOffsetChanged: " + verticalOffset);
        Log.i("ClassDetailActivity", "onOffsetChanged: allHeight_px" + allHeight_px);
        Log.i("ClassDetailActivity", "onOffsetChanged: move " + (15 * (allHeight_px + verticalOffset) / allHeight_px));
    }


    private void initViews() {
        // Defaults to -1 when the argument is missing.
        contentId = getArguments().getInt("contentId", -1);
        // Attaching the listener here makes onOffsetChanged drive the title from the first layout
        // pass.
        ablBar.addOnOffsetChangedListener(this);
        text.setText("课程详情");

        classesAdapter = new ClassesAdapter(getActivity());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        classesAdapter.setOnItemClickListener(new ClassesAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {

            }
        });
        // The list order sets the page order: 0 info, 1 category, 2 comment, matching the indices
        // used by the tab highlight and onViewClicked.
        ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
        fragmentList.add(InfomationFragment.newInstance());
        fragmentList.add(CategoryFragment.newInstance());
        fragmentList.add(CommentFragment.newInstance());
        // The child fragment manager scopes the pages to this fragment, not to the activity.
        FragmentListPagerAdapter fragmentListPagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragmentList);
        mViewpager.setAdapter(fragmentListPagerAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Highlighting happens during scrolling, not on selection. Position is the
                // leftmost visible page, so while dragging from page 0 toward 1 the first tab
                // stays lit until page 1 takes over. Each case colors one tab text and indicator
                // and resets the other two.
                switch (position) {
                    case 0:
                        mTvInfo.setTextColor(Color.parseColor("#ffce56"));
                        mTvCategory.setTextColor(Color.parseColor("#282828"));
                        mTvComment.setTextColor(Color.parseColor("#282828"));
                        mViewInfo.setBackgroundResource(R.drawable.coner_8_ffce56);
                        mViewCategory.setBackgroundResource(R.drawable.coner_8_00000000);
                        mViewComment.setBackgroundResource(R.drawable.coner_8_00000000);
                        break;
                    case 1:
                        mTvInfo.setTextColor(Color.parseColor("#282828"));
                        mTvCategory.setTextColor(Color.parseColor("#ffce56"));
                        mTvComment.setTextColor(Color.parseColor("#282828"));
                        mViewCategory.setBackgroundResource(R.drawable.coner_8_ffce56);
                        mViewInfo.setBackgroundResource(R.drawable.coner_8_00000000);
                        mViewComment.setBackgroundResource(R.drawable.coner_8_00000000);
                        break;
                    case 2:
                        mTvComment.setTextColor(Color.parseColor("#ffce56"));
                        mTvCategory.setTextColor(Color.parseColor("#282828"));
                        mTvInfo.setTextColor(Color.parseColor("#282828"));
                        mViewComment.setBackgroundResource(R.drawable.coner_8_ffce56);
                        mViewCategory.setBackgroundResource(R.drawable.coner_8_00000000);
                        mViewInfo.setBackgroundResource(R.drawable.coner_8_00000000);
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

        // Both requests are enqueued back to back, so their responses may arrive in either order.
        getCourseInfoList(1);
        getUserOper();
    }


    /**
     * Asks for course details by the stored account id (-1 if none is saved), the given page index
     * and a page size of 100.
     */
    public void getCourseInfoList(int pageIndex) {

        retrofit2.Call<GetCourseDetailsResponseBean> call = RetrofitManager.getService(
                GetCourseService.class).getCourseDetailsV1(SpUtil.getInt("acctId", -1), pageIndex, 100);

        CallbackManager.BaseCallback<GetCourseDetailsResponseBean> baseCallback = new CallbackManager.BaseCallback<GetCourseDetailsResponseBean>(getActivity(), getActivity()) {

            @Override
            public int onSuccessAndHandleData(Response<GetCourseDetailsResponseBean> response) {
                // Returns 0 only when retCode is 0 and the data carries course details; every
                // other response returns 1.
                int code = 1;
                if (response.body().getRetCode() == 0 && response.body().getData() != null) {
                    courseDetails = response.body().getData().getCourseDetails();
                    if (courseDetails == null) {
                        code = 1;
                    } else {
                        // The cover is resized to 345 by 180 dp, center-cropped and then passed
                        // through CircleTransform before loading into the main image.
                        Picasso.with(getActivity()).load(courseDetails.getStrNormalImageUrl()).resize(DisplayUtil.dip2px(getActivity(), 345), DisplayUtil.dip2px(getActivity(), 180)).centerCrop().transform(
                                new CircleTransform(getActivity())
                        ).into(mMainImageView);
                        // If the teacher info is null, its getter throws here and the catch loads
                        // the bundled icon into the avatar instead.
                        try {
                            Picasso.with(getActivity()).load(courseDetails.getTeacherInfo().getStrHeadImageUrl()).resize(DisplayUtil.dip2px(getActivity(), 64), DisplayUtil.dip2px(getActivity(), 64)).centerCrop().into(mIvPhoto);
                        } catch (Exception e) {
                            Picasso.with(getActivity()).load(R.mipmap.icon).resize(DisplayUtil.dip2px(getActivity(), 64), DisplayUtil.dip2px(getActivity(), 64)).centerCrop().into(mIvPhoto);

                        }
                        mTvTitle.setText(courseDetails.getStrName());
                        if (courseDetails.getTeacherInfo() != null) {
                            mTvName.setText(courseDetails.getTeacherInfo().getStrName());
                        }
                        // Prices are written only when isFree is non-zero; for a free course the
                        // price views keep their layout text.
                        if (courseDetails.getIsFree() != 0) {
                            mTvPrice.setText(String.valueOf(courseDetails.getCurrentPrice()));
                            mTvPriceOrigin.setText(String.valueOf(courseDetails.getOriginalPrice()));
                        }

                        classesAdapter.addData(courseDetails.getChapterInfoList());
                        // Concatenating with an empty string turns the numeric view count into
                        // text for setText.
                        mTvPlayTime.setText(courseDetails.getViewCnt() + "");
                        code = 0;
                    }

                }
                return code;

            }

            @Override
            public void onSuccessAndHandleView() {
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
            }
        };

        // A Retrofit Call can run only once, so a clone is enqueued. The callback runs later,
        // after the response arrives.
        call.clone().enqueue(baseCallback);
    }


    /**
     * Sends account id, 3, contentId, 5 and the collected flag as 1 or 0.
     */
    public void getUserOper() {

        retrofit2.Call<GetUserOpereResponseBean> call = RetrofitManager.getService(
                GetCourseService.class).getUserOperV1(SpUtil.getInt("acctId", -1), 3, contentId, 5, collected ? 1 : 0);

        CallbackManager.BaseCallback<GetUserOpereResponseBean> baseCallback = new CallbackManager.BaseCallback<GetUserOpereResponseBean>(getActivity(), getActivity()) {

            @Override
            public int onSuccessAndHandleData(Response<GetUserOpereResponseBean> response) {
                // The response is not read; the callback always reports 0.
                int code = 0;
                return code;

            }

            @Override
            public void onSuccessAndHandleView() {
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        };

        call.clone().enqueue(baseCallback);
    }

    /**
     * Posts the given operation code for this content with the same account, type 3 and collected
     * flag as getUserOper.
     */
    public void setUserOper(int opertion) {
        retrofit2.Call<BaseResponseBean> call = RetrofitManager.getService(
                GetCourseService.class).setUserOper(SpUtil.getInt("acctId", -1), 3, contentId, opertion, collected ? 1 : 0);

        CallbackManager.BaseCallback<BaseResponseBean> baseCallback = new CallbackManager.BaseCallback<BaseResponseBean>(getActivity(), getActivity()) {

            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                // Only operation 5 gets feedback: the toast says the course was un-collected when
                // collected is true, otherwise that it was collected, and then the user-operation
                // query is sent again.
                if (opertion == 5) {
                    if (collected) {
                        Toast.makeText(getActivity(), "取消收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                    }
                    getUserOper();
                }
                int code = 0;
                return code;

            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {

            }
        };

        call.clone().enqueue(baseCallback);
    }


    /**
     * Starts ClassDetailActivity with the id under the extra key "courseId".
     */
    public static void start(Context context, int id) {
        Intent intent = new Intent(context, ClassDetailActivity.class);
        intent.putExtra("courseId", id);
        context.startActivity(intent);
    }


    @OnClick({R.id.class_detail_ll_info, R.id.class_detail_ll_category, R.id.class_detail_ll_comment, R.id.class_detail_view_info, R.id.class_detail_view_category, R.id.class_detail_view_comment})
    public void onViewClicked(View view) {
        // Only the three layout ids change the page; clicks on the three indicator views match no
        // case and do nothing.
        switch (view.getId()) {
            case R.id.class_detail_ll_info:
                mViewpager.setCurrentItem(0);
                break;
            case R.id.class_detail_ll_category:
                mViewpager.setCurrentItem(1);

                break;
            case R.id.class_detail_ll_comment:
                mViewpager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Returns pre-built fragments, so the same instances are reused each time the pager asks for a
     * page.
     */
    class FragmentListPagerAdapter extends FragmentPagerAdapter {

        List<Fragment> fragments;

        public FragmentListPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList) {
            super(fragmentManager);
            this.fragments = fragmentList;

        }

        /**
         * FragmentPagerAdapter calls this only when its manager has no fragment for the position
         * yet, so each list entry is normally added once.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        /**
         * The page count comes from the list size, which is three as built in initViews.
         */
        @Override
        public int getCount() {
            return fragments.size();
        }
    }

}
