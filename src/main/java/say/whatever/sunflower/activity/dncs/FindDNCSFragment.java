/*
 * Course discovery fragment that shows a banner carousel, one tab per course type and a course
 * list for the chosen type. initView reads the account id, creates the adapters and asks the
 * presenter for banners and course types. Those answers arrive in getBannerList and getTypeList,
 * which fill the carousel and add the tabs. Selecting a tab requests that type's courses, and
 * getCourseList shows them or a no-resource layout. The course adapter and the last course
 * response sit in static fields, which the nested ListFragment reads instead of fetching its own
 * data.
 */
package say.whatever.sunflower.activity.dncs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.saywhatever_common_base.base.mvp.base.BaseFragment;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.google.gson.Gson;
import com.shizhefei.lbanners.LMBanners;
import com.shizhefei.lbanners.transformer.TransitionEffect;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.Iview.IFindDNCSView;
import say.whatever.sunflower.adapter.dncs.FindDncsBannerUrlAdapter;
import say.whatever.sunflower.adapter.dncs.FindDncsCourseListAdapter;
import say.whatever.sunflower.presenter.FindDcnsPresenter;
import say.whatever.sunflower.responsebean.FindDncsBannerBean;
import say.whatever.sunflower.responsebean.FindDncsCourseBean;
import say.whatever.sunflower.responsebean.FindDncsCourseTypeBean;
import say.whatever.sunflower.utils.SpUtil;

public class FindDNCSFragment extends BaseFragment<FindDcnsPresenter> implements View.OnClickListener, IFindDNCSView, FindDncsBannerUrlAdapter.BannerItemOnClickListener {
    @BindView(R.id.lmbanner)
    LMBanners lmbanner;
    @BindView(R.id.tabs)
    TabLayout mTabLayout;
    @BindView(R.id.activity_class_rv)
    RecyclerView activityClassRv;
    @BindView(R.id.ll_no_resource)
    LinearLayout ll_no_resource;
    private FindDncsBannerBean bannerBean;
    private FindDncsBannerUrlAdapter bannerAdapter;
    /**
     * Static so ListFragment can reuse it; each initView replaces it with a new adapter bound to
     * this fragment's context.
     */
    private static FindDncsCourseListAdapter courseListAdapter;
    private int userId;
    private FindDncsCourseTypeBean courseTypeBean;
    /**
     * Static copy of the last course response, read by ListFragment; it stays null until
     * getCourseList runs.
     */
    private static FindDncsCourseBean courseListBean;

    @Override
    protected View getLayoutId(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_find_dnc, container, false);
        return view;
    }

    @Override
    protected void initView() {
        // Falls back to -1 when no account id is stored, and that value is then sent with every
        // request below.
        userId = SpUtil.getInt("acctId", -1);
        bannerAdapter = new FindDncsBannerUrlAdapter(getContext(), this);
        courseListAdapter = new FindDncsCourseListAdapter(getContext());

        // The string passed with each request names the server method. The answers come back
        // through getBannerList and getTypeList.
        mPresenter.getBannerList(userId, "daniu.school.course.banner.list");
        mPresenter.getCourseTypeList(userId, "daniu.school.course.type.list");

        activityClassRv.setLayoutManager(new LinearLayoutManager(activityClassRv.getContext()));

        // Disabling nested scrolling lets an enclosing scrolling parent handle flings instead of
        // the list scrolling as a nested child.
        activityClassRv.setNestedScrollingEnabled(false);
        activityClassRv.setAdapter(courseListAdapter);
    }


    /**
     * Course type id of the last selected tab; it stays 1 until a tab is selected.
     */
    private int selectedCourseTypeId = 1;

    @Override
    protected void initData() {
        // When the first tab is added to an empty TabLayout, TabLayout selects it. If this
        // listener is already registered by then, that selection also requests the first type's
        // courses.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes courseTypeBean.object directly. This holds because
                // getTypeList adds tabs in list order and stores courseTypeBean before adding any
                // tab.
                selectedCourseTypeId = courseTypeBean.object.get(tab.getPosition()).courseTypeId;

                mPresenter.getCourseList(userId, courseTypeBean.object.get(tab.getPosition()).courseTypeId, "daniu.school.course.allcourse");
                LogUtils.i("dncs", "courseLevel==", Integer.valueOf(courseTypeBean.object.get(tab.getPosition()).courseTypeId));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }


    public static FindDNCSFragment newInstance() {
        Bundle args = new Bundle();
        FindDNCSFragment fragment = new FindDNCSFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected FindDcnsPresenter getPresenter() {

        return new FindDcnsPresenter(this);
    }

    @Override
    public void getBannerList(FindDncsBannerBean bannerBean) {
        this.bannerBean = bannerBean;
        // Banners are set only when the list is non-null; a null list leaves the carousel
        // untouched. The bean itself must not be null.
        if (this.bannerBean.object != null) {
            setBannerData(this.bannerBean.object);
        }

    }

    private void setBannerData(List<FindDncsBannerBean.ObjectEntity> object) {
        lmbanner.setAdapter(bannerAdapter, object);
        // Auto-play, looping and the indicator are enabled only for more than one banner, so a
        // single banner stays still with no dots.
        lmbanner.setAutoPlay(object.size() > 1);
        lmbanner.setIndicatorBottomPadding(10);
        lmbanner.setDurtion(8000);
        lmbanner.setSelectIndicatorRes(R.drawable.banner_select_main);
        lmbanner.setUnSelectUnIndicatorRes(R.drawable.banner_unselect_main);
        lmbanner.isGuide(false);
        lmbanner.setCanLoop(object.size() > 1);
        lmbanner.setVertical(false);
        lmbanner.setScrollDurtion(1000);
        lmbanner.setHoriZontalTransitionEffect(TransitionEffect.Depth);
        lmbanner.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID);
        lmbanner.setIndicatorWidth(8);
        if (object.size() > 1) {
            lmbanner.showIndicatorLayout();
        } else {
            lmbanner.hideIndicatorLayout();
        }
    }

    @Override
    public void getCourseList(FindDncsCourseBean findDncsCourseBean) {
        // Stored before the null check, so ListFragment also sees responses whose list is null and
        // then shows its own no-resource layout.
        courseListBean = findDncsCourseBean;
        Log.i("dncs", "getCourseList: 方法" + new Gson().toJson(courseListBean));
        // A null course list hides the RecyclerView and shows the no-resource layout; otherwise
        // the list is handed to the adapter's addData.
        if (findDncsCourseBean.object != null) {
            activityClassRv.setVisibility(View.VISIBLE);
            ll_no_resource.setVisibility(View.GONE);
            courseListAdapter.addData(findDncsCourseBean.object);
            Log.i("dncs", "getCourseList: 有数据");

        } else {
            Log.i("dncs", "getCourseList: 没有数据");
            ll_no_resource.setVisibility(View.VISIBLE);
            activityClassRv.setVisibility(View.GONE);

        }
    }


    @Override
    public void getTypeList(FindDncsCourseTypeBean courseTypeBean) {
        // A null type list adds no tabs and keeps the previous courseTypeBean.
        if (courseTypeBean.object != null) {
            this.courseTypeBean = courseTypeBean;
            for (int i = 0; i < courseTypeBean.object.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(courseTypeBean.object.get(i).courseTypeName));


            }
        }

    }


    @Override
    public void onClick(View view) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields to the view returned by the base class before the fragment's
        // own view is returned.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onBannerItemClick(LMBanners banner, Context context, int index, FindDncsBannerBean.ObjectEntity model) {
        // A banner tap opens the course detail screen, passing the banner's courseId as the
        // "courseId" extra.
        Intent intent = new Intent(context, CourseDetailDncsActivity.class);
        intent.putExtra("courseId", model.courseId);
        context.startActivity(intent);
    }

    /**
     * List page with no presenter of its own. It shows the outer fragment's static adapter when a
     * course response with a non-null list has arrived, and otherwise shows its no-resource
     * layout.
     */
    public static class ListFragment extends Fragment {

        private RecyclerView recyclerView;
        private LinearLayout noResourceLayout;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.find_dncs_course_fragment, container, false);
            noResourceLayout = (LinearLayout) v.findViewById(R.id.ll_no_resource);

            recyclerView = (RecyclerView) v.findViewById(R.id.activity_class_rv);

            return v;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Decides once, when the activity is created; later responses do not switch this page
            // between the two layouts.
            if (courseListBean == null || courseListBean.object == null) {
                noResourceLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                noResourceLayout.setVisibility(View.GONE);
                recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
                recyclerView.setNestedScrollingEnabled(false);
                recyclerView.setAdapter(courseListAdapter);
            }

        }

        public static ListFragment newInstance() {
            ListFragment fragment = new ListFragment();
            return fragment;
        }
    }
}
