/*
 * Shows the user's spoken-course list and today's speaking progress, drawn as a rising wave inside
 * a circle. Progress arrives as a TodayTargetMsgBean on the main thread through EventBus. The
 * fragment registers for it in initView and unregisters in onDestroy. Each event rebuilds the wave
 * animation with playWaveAnimators and then starts it with waveStart, so those two calls must run
 * in that order. Course data is pushed in from outside through setUserCourse, which switches
 * between the horizontal course list and an empty layout and also decides where the action button
 * leads in onClick.
 */
package say.whatever.sunflower.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.BasePresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseFragment;
import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import say.whatever.R;
import say.whatever.sunflower.Listener.RedPacketClient;
import say.whatever.sunflower.Listener.TodayTargetMsgBean;
import say.whatever.sunflower.activity.ChallengeActivity;
import say.whatever.sunflower.activity.MySpeakingActivity;
import say.whatever.sunflower.activity.SpeakDetailActivity;
import say.whatever.sunflower.activity.SpeakingSpecialActivity;
import say.whatever.sunflower.adapter.speakclass.MySpeakClassAdapter;
import say.whatever.sunflower.responsebean.SpeakUserClassBean;
import say.whatever.sunflower.responsebean.ToadyUserInfoBean;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.WaveView;

public class SpokenFragment extends BaseFragment implements View.OnClickListener{
    private EasyRecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private LinearLayout redPacketLayout;
    private TextView addButton,actionButton;
    /**
     * Last course data accepted by setUserCourse; onClick reads its first course to decide where
     * the action button leads.
     */
    private SpeakUserClassBean.DataBean userCourse;
    private boolean hasCourses;
    private MySpeakClassAdapter adapter;
    private WaveView waveView;
    private AnimatorSet waveAnimatorSet;  //水波动画
    private TextView completeCountText,targetText; //完成分钟数 & 今日目标
    /**
     * Fraction from 0 to 1 of today's target reached, set by onMainEventBus and used as the end
     * value of the water-level animation.
     */
    private float progress;  //wave的高度

    @Override protected View getLayoutId(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_spoken, container, false);
    }
    /**
     * Returns null: this screen has no presenter, and its data comes from EventBus events and
     * setUserCourse instead.
     */
    @Override protected BasePresenter getPresenter() {
        return null;
    }

    /**
     * Creates the fragment with an empty arguments bundle; nothing is read back from it.
     */
    public static SpokenFragment newInstance() {
        Bundle args = new Bundle();
        SpokenFragment fragment = new SpokenFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override protected void initView() {
        // Registered here and unregistered in onDestroy; the subscriber is not sticky, so events
        // posted before initView runs are not delivered to this fragment.
        EventBus.getDefault().register(this);
        // 动画
        waveView = (WaveView) mRootView.findViewById(R.id.waveview);

        completeCountText = (TextView) mRootView.findViewById(R.id.tv_completeCount);
        targetText = (TextView) mRootView.findViewById(R.id.tv_userTarget);
        completeCountText.getPaint().setFakeBoldText(true);

        // Circle-shaped wave with two colours; waveStart later calls setShowWave(true) to display
        // it.
        waveView.setShapeType(WaveView.ShapeType.CIRCLE);
        waveView.setWaveColor(
                getContext().getResources().getColor(R.color.color_50FFCE56),
                getContext().getResources().getColor(R.color.main_app_color));


        emptyLayout = (LinearLayout) mRootView.findViewById(R.id.linear_empty);
        redPacketLayout = (LinearLayout) mRootView.findViewById(R.id.linear_redpakage);
        addButton = (TextView) mRootView.findViewById(R.id.t_add);
        actionButton = (TextView) mRootView.findViewById(R.id.t_btn);
        addButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        redPacketLayout.setOnClickListener(this);
        // Runs after the views above are found, since the list setup also reads from mRootView.
        setupRecyclerView();
    }


    @Override protected void initData() {

    }
    private void setupRecyclerView() {
        // The adapter is created before any data arrives; setUserCourse fills it later.
        adapter = new MySpeakClassAdapter(getContext());
        recyclerView = (EasyRecyclerView) mRootView.findViewById(R.id.easyRecyclerview);
        recyclerView.setAdapterWithProgress(adapter);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The extra item named "zjzjz" opens MySpeakingActivity; every other item opens
                // SpeakDetailActivity with its own course id and name.
                if ("zjzjz".equals(adapter.getItem(position).getCourse_name())) {
                    MySpeakingActivity.start(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), SpeakDetailActivity.class);
                    intent.putExtra("spokenCourseId", adapter.getItem(position).getCourse_id());
                    intent.putExtra("spokenCourseName", adapter.getItem(position).getCourse_name());
                    getContext().startActivity(intent);
                }
            }
        });
        // Horizontal orientation, so the courses scroll sideways in a single row.
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * Builds three animators that run together: a wave shift looping from 0 to 1 each second, a
     * water level rising from 0 to progress over ten seconds and slowing near the end, and an
     * amplitude swinging between 0.0001 and 0.03 over five seconds in each direction. The set is
     * only built here; waveStart starts it.
     */
    private void playWaveAnimators(float progress) {
        List<Animator> animatorList = new ArrayList<>();

        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(waveShiftAnim);
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView,
                "waterLevelRatio", 0f, progress);
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animatorList.add(waterLevelAnim);
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView,
                "amplitudeRatio", 0.0001f, 0.03f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animatorList.add(amplitudeAnim);

        // Ends the previous set before replacing the field, so no earlier set keeps running.
        waveCancel();
        waveAnimatorSet = new AnimatorSet();
        waveAnimatorSet.playTogether(animatorList);
    }
    /**
     * AnimatorSet.end moves the child animators to their end state and stops the set; this does
     * nothing before any set exists.
     */
    public void waveCancel() {
        if (waveAnimatorSet != null) {
            waveAnimatorSet.end();
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(TodayTargetMsgBean bean){
        // 改变完成分钟数
        ToadyUserInfoBean.DataEntity.SpokenCourseEntity spokenCourse = bean.getDataEntity().spokenCourse;
        // Converts seconds to whole minutes by integer division, so 59 seconds shows as 0 and 90
        // seconds as 1.
        int completeCount = spokenCourse.finishTime/60;   // 单位秒
        int completeTarget = spokenCourse.targetTime/60;

        // Reaching the target fills the wave completely and posts a request to show the red
        // packet. A target of 0 minutes with any non-negative count also takes this branch.
        if(completeCount>=completeTarget){
            // 此时可以显示红包
            EventBus.getDefault().post(new RedPacketClient("SHOW_REDPACKET"));
            progress = 1f;
        }else{
            // Example: 15 of 30 minutes gives 0.5; multiplying by 1.0f first keeps the fraction
            // that int division would drop.
            progress = completeCount * 1.0f / completeTarget;  // 完成百分比
        }

        String targetTxt = "今日目标："+completeTarget+"分钟";
        targetText.setText(targetTxt);
        String completeCountTxt = completeCount+"";
        // Zero minutes is shown as a dash placeholder instead of the number.
        if(completeCount==0){
            completeCountTxt = "- -";
        }
        completeCountText.setText(completeCountTxt);
        // Rebuild, then start: each event replays the water level from 0 up to the new progress.
        playWaveAnimators(progress);
        waveStart();
        LogUtils.i("getUserTarget", "progress=" + progress);
        // Stores the remaining minutes under "unComplete"; the value goes negative once the target
        // is passed, for example 40 of 30 minutes gives -10.
        SpUtil.putInt("unComplete", completeTarget-completeCount);
    }

    public void waveStart() {
        waveView.setShowWave(true);
        if (waveAnimatorSet != null) {
            waveAnimatorSet.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the wave and leaves EventBus, so no event reaches the fragment after it is
        // destroyed.
        waveCancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Ignored while the view is not created yet (mRootView null) or when userCourse is null; in
     * that case nothing is stored.
     */
    public void setUserCourse(SpeakUserClassBean.DataBean userCourse) {
        if(userCourse!=null && mRootView!=null){
            this.userCourse = userCourse;
            // A null or empty course list counts as having no courses.
            hasCourses = userCourse.getCourse_list()!=null && userCourse.getCourse_list().size()!=0;
            if(actionButton!=null)
                actionButton.setText(hasCourses ? "练口语" : "+添加口语课");
            if(hasCourses){
                if(recyclerView!=null)
                    recyclerView.setVisibility(View.VISIBLE);
                if(adapter!=null){
                    adapter.clear();
                    adapter.addAll(userCourse.getCourse_list());
                    // Adds one extra entry with only a name set, so whenever there are courses the
                    // row always ends with it.
                    SpeakUserClassBean.DataBean.CourseListBean courseListBean = new SpeakUserClassBean.DataBean.CourseListBean();
                    courseListBean.setCourse_name("zjzjz");
                    adapter.add(courseListBean);
                }
                if(emptyLayout!=null)
                    emptyLayout.setVisibility(View.GONE);
                if(addButton!=null)
                    addButton.setVisibility(View.VISIBLE);
            }else{
                // With no courses, old items are cleared and only the empty layout stays visible.
                if(adapter!=null)
                    adapter.clear();
                if(addButton!=null)
                    addButton.setVisibility(View.GONE);
                if(recyclerView!=null)
                    recyclerView.setVisibility(View.GONE);
                if(emptyLayout!=null){
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch(v.getId()){
            // Opens a challenge page whose URL carries the stored account id, or 0 if none is
            // stored.
            case R.id.linear_redpakage:
                ChallengeActivity.start(getActivity(),"http://app.example/activity/redpackage_activity?" +
                        "user_id="+ SpUtil.getInt("acctId",0)+"&is_first=1");
                break;
            case R.id.t_btn:// 添加课程 & 开始学习
                // Same test as hasCourses: with courses, the button opens the first course in the
                // list; without courses, it leads to picking a course.
                if(userCourse!=null && userCourse.getCourse_list()!=null && userCourse.getCourse_list().size()!=0){
                    // 课程列表
                    intent.setClass(getActivity(),SpeakDetailActivity.class);
                    intent.putExtra("spokenCourseId",userCourse.getCourse_list().get(0).getCourse_id());
                    intent.putExtra("spokenCourseName",userCourse.getCourse_list().get(0).getCourse_name());
                    getActivity().startActivity(intent);
                }else{
                   // 添加课程
                    SpeakingSpecialActivity.start(getActivity());
                }
                break;
            case R.id.t_add:  // 添加课程
                SpeakingSpecialActivity.start(getActivity());
                break;
        }

    }
}
