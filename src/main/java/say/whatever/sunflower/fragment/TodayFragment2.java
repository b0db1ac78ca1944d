/*
 * Today tab with two pages, speaking class and words, held in a ViewPager driven by an indicator.
 * One practice button and one share area act on whichever page is current. initView wires the
 * views, adds the two child fragments and subscribes to EventBus. initData asks one presenter for
 * the user's target and another for the user's classes. Their answers arrive in getUserTarget and
 * getUserClass, which store hasWordBook and userClass; those fields drive the button text and
 * clicks. EventBus messages repeat the requests. The static showToast flag, with a stored date
 * string, lets onResume show a tooltip at most once per day.
 */
package say.whatever.sunflower.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.saywhatever_common_base.base.mvp.base.BaseFragment;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.SPUtils;
import com.example.saywhatever_common_base.base.utils.TimeUtils;
import com.example.saywhatever_common_base.base.widget.MyIndicatorFragmentPagerAdapter;
import com.shizhefei.lbanners.transformer.AlphaPageTransformer;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import say.whatever.R;
import say.whatever.sunflower.Iview.ISpokenClassView;
import say.whatever.sunflower.Iview.ITodayUserTarget;
import say.whatever.sunflower.Listener.BreakSuccessClient;
import say.whatever.sunflower.Listener.ChangeWordsBookClient;
import say.whatever.sunflower.Listener.TodayTargetMsgBean;
import say.whatever.sunflower.activity.MyStudyRecordActivity;
import say.whatever.sunflower.activity.SpeakDetailActivity;
import say.whatever.sunflower.activity.SpeakingSpecialActivity;
import say.whatever.sunflower.activity.WordsSelectActivity;
import say.whatever.sunflower.activity.WordsStageActivity;
import say.whatever.sunflower.presenter.SpokenClassPresenter;
import say.whatever.sunflower.presenter.TodayUserTargetPresenter;
import say.whatever.sunflower.responsebean.SpeakUserClassBean;
import say.whatever.sunflower.responsebean.SpokenTypeBean;
import say.whatever.sunflower.responsebean.ToadyUserInfoBean;
import say.whatever.sunflower.utils.DisplayUtil;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.tooltips.SimpleTooltip;

/**
 * @brief 今日目标
 */

public class TodayFragment2 extends BaseFragment<TodayUserTargetPresenter> implements View.OnClickListener, ISpokenClassView, ITodayUserTarget {

    private ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    private Indicator indicator;
    private MyIndicatorFragmentPagerAdapter pagerAdapter;
    private SpokenFragment spokenFragment;
    private WordsFragment wordsFragment;
    private Button practiceButton;
    /**
     * Set by the page-change listener; onClick and both result handlers use it to decide which
     * page's rules apply.
     */
    private int currentPage;//0 是口语课，1是单词
    private ImageView punchCardImage;
    private LinearLayout shareLayout;
    /**
     * Latest target answer, replaced on every getUserTarget call.
     */
    private ToadyUserInfoBean userInfo;
    private int userId;
    /**
     * True when the target answer names a non-empty word book; false until that answer arrives.
     */
    private boolean hasWordBook;
    /**
     * 已选口语课
     **/
    private SpeakUserClassBean.DataBean userClass;
    /**
     * Created in initData, so the event handler checks it for null in case an event arrives before
     * then.
     */
    private SpokenClassPresenter spokenClassPresenter;
    /**
     * Static, so the flag is shared by all instances and outlives this fragment. Success events
     * set it, and showTooltip clears it.
     */
    public static boolean showToast;

    @Override
    protected View getLayoutId(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_today2, container, false);
    }

    public static TodayFragment2 newInstance() {
        Bundle args = new Bundle();
        TodayFragment2 fragment = new TodayFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        // -1 when no account id is stored; every request in this class uses this value.
        userId = SpUtil.getInt("acctId", -1);
        currentPage = 0;
        viewPager = mRootView.findViewById(R.id.vp_today);
        practiceButton = mRootView.findViewById(R.id.btn_practice_speak);
        shareLayout = mRootView.findViewById(R.id.linear_share);
        punchCardImage = mRootView.findViewById(R.id.iv_puch_card);
        viewPager.setPageTransformer(true, new AlphaPageTransformer());
        indicator = mRootView.findViewById(R.id.indicator);
        // The text color is white in both states, so only the text size tells the tabs apart.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(
                getResources().getColor(R.color.white), getResources().getColor(R.color.white))
                .setSize(30, 17));
        initFragments();


        practiceButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);


        EventBus.getDefault().register(this);//订阅
    }

    /**
     * 初始化界面
     */
    private void initFragments() {
        spokenFragment = new SpokenFragment();
        wordsFragment = new WordsFragment();
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        pagerAdapter = new MyIndicatorFragmentPagerAdapter(getContext(), getChildFragmentManager(), "1");
        // Fragment order must match the title indices 0 and 1 and the meaning of currentPage.
        pagerAdapter.getFragments().add(spokenFragment);
        pagerAdapter.getFragments().add(wordsFragment);
        pagerAdapter.getTitle().add(0, "练口语");
        pagerAdapter.getTitle().add(1, "背单词");
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Page 0 shows "+添加口语课" when no class is loaded or the course list is empty, and
                // "练口语" otherwise. Page 1 shows "背单词" or "选词本" according to hasWordBook.
                currentPage = currentItem;
                switch (currentItem) {
                    case 0:
                        if (userClass != null) {
                            practiceButton.setText(userClass.getCourse_list().size() == 0 ? "+添加口语课" : "练口语");
                        } else {
                            practiceButton.setText("+添加口语课");
                        }

                        break;
                    case 1:
                        practiceButton.setText(hasWordBook ? "背单词" : "选词本");
                        break;
                }
            }
        });
        indicatorViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initData() {
        // The two requests run independently and can answer in either order; each handler changes
        // the button only when its own page is showing.
        mPresenter.getUserTarget(userId);
        spokenClassPresenter = new SpokenClassPresenter(this);
        spokenClassPresenter.getUserClass(userId, 0, 5, getActivity());

        LogUtils.i("zjz","current_today="+TimeUtils.getNowString(TimeUtils.format5));
    }

    private void showTooltip() {
        SimpleTooltip tooltip = new SimpleTooltip.Builder(getActivity())
                .contentView(R.layout.layout_today_toast)
                .anchorView(punchCardImage)
                .arrowWidth(DisplayUtil.dip2px(getActivity(), 15))
                .arrowHeight(DisplayUtil.dip2px(getActivity(), 10))
                .arrowColor(getActivity().getResources().getColor(R.color.color_FFCE56))
                .gravity(Gravity.BOTTOM)
                .dismissOnOutsideTouch(true)
                .dismissOnInsideTouch(true)
                .build();
        tooltip.show();
        // Clearing the flag and storing today's date string under "isShowTodayToast" is what
        // limits the tooltip to once per day in onResume.
        showToast=false;
        SPUtils.getInstance().put("isShowTodayToast", TimeUtils.getNowString(TimeUtils.format5));
    }

    @Override
    protected TodayUserTargetPresenter getPresenter() {
        return new TodayUserTargetPresenter(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.btn_practice_speak:
                if (currentPage == 0) {
                    // With no class loaded or an empty course list, the button opens the
                    // special-course screen. Otherwise it opens the first course in the list.
                    if (userClass == null || userClass.getCourse_list().size() == 0) {
                        SpeakingSpecialActivity.start(getActivity());
                    } else {
                        intent.setClass(getActivity(), SpeakDetailActivity.class);
                        intent.putExtra("spokenCourseId", userClass.getCourse_list().get(0).getCourse_id());
                        intent.putExtra("spokenCourseName", userClass.getCourse_list().get(0).getCourse_name());
                        getActivity().startActivity(intent);
                    }
                } else {
                    if (hasWordBook) {
                        intent.setClass(getContext(), WordsStageActivity.class);
                        startActivity(intent);
                    } else {
                        WordsSelectActivity.start(getContext(),false,null);
                    }
                }
                break;
            case R.id.linear_share:
                // The record screen receives the page index, 0 for speaking and 1 for words.
                if (currentPage == 0) {
                    MyStudyRecordActivity.start(getContext(), 0);
                } else {
                    MyStudyRecordActivity.start(getContext(), 1);
                }

                break;
        }
    }

    /**
     * 闯关成功或口语课删除、定制后刷新页面数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(BreakSuccessClient retuenClient) {
        // The two checks are independent. "break_success" reloads both the target and the classes,
        // while "delete_success" reloads only the classes.
        if (retuenClient.getMsg().equals("break_success")) {
            LogUtils.i("zjz", "刚刚闯完关卡");
            // Setting the flag here lets the next onResume consider showing the tooltip.
            showToast = true;
            mPresenter.getUserTarget(userId);
            if (spokenClassPresenter != null) {
                spokenClassPresenter.getUserClass(userId, 0, 5, getActivity());
            }
        }
        if (retuenClient.getMsg().equals("delete_success")) {
            LogUtils.i("zjz", "口语课删除或者定制成功");
            if (spokenClassPresenter != null) {
                spokenClassPresenter.getUserClass(userId, 0, 5, getActivity());
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventWords(ChangeWordsBookClient retuenClient) {
        if (retuenClient.getMsg().equals("stage_change")) {
            LogUtils.i("event", "更换词本");
            mPresenter.getUserTarget(userId);
        }

        // "stage_finish" also arms the tooltip, but "stage_change" only reloads the target.
        if (retuenClient.getMsg().equals("stage_finish")) {
            LogUtils.i("event", "闯关成功");
            showToast = true;
            mPresenter.getUserTarget(userId);
        }
    }

    @Override
    public void getUserTarget(ToadyUserInfoBean userInfo) {
        this.userInfo = userInfo;
        // When data is null nothing changes, and hasWordBook keeps its previous value.
        if (this.userInfo.data != null) {
            hasWordBook = !TextUtils.isEmpty(this.userInfo.data.word.wordBookName);
            SPUtils.getInstance().put("isUserSelectBook", hasWordBook);//是否选择词本过
            if (currentPage == 1) {
                practiceButton.setText(hasWordBook ? "背单词" : "选词本");
            }
            TodayTargetMsgBean bean = new TodayTargetMsgBean();
            bean.setDataEntity(this.userInfo.data);
            // Forwards the target data to any EventBus subscriber of TodayTargetMsgBean.
            EventBus.getDefault().post(bean);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes in onDestroy, while the subscription is made in initView.
        EventBus.getDefault().unregister(this);//解除订阅
    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: after a success, the first resume today shows the tooltip and clears the flag.
        // Another success on the same day sets the flag, but the stored date matches, so nothing
        // is shown and the flag stays set.
        if (showToast) {
            //字符串保存当天日期，如果存在则不再展示
            if (!SPUtils.getInstance().getString("isShowTodayToast","").equals(TimeUtils.getNowString(TimeUtils.format5))){
                showTooltip();
            }

        }
    }


    @Override
    public void getUserClass(SpeakUserClassBean.DataBean dataBean) {
        this.userClass = dataBean;
        if (currentPage == 0) {
            // Uses the same button rule as the page-change listener, but only when the speaking
            // page is current.
            practiceButton.setText(userClass.getCourse_list().size() == 0 ? "+添加口语课" : "练口语");
        }
        if (spokenFragment != null) {
            // Hands the loaded classes to the speaking page so it can show them.
            spokenFragment.setUserCourse(userClass);
        }
    }

    @Override
    public void getSpokenTypeList(List<SpokenTypeBean.DataEntity> dataEntities) {

    }
}
