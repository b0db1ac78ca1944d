/*
 * Runs the "practice speaking" screen, which loads the user's enrolled spoken courses, two
 * course-type tabs and today's speaking target, then shows them. initData and setupViews fire
 * three presenter requests. Their answers come back through getUserClass, getSpokenTypeList and
 * getUserTarget, which fill the adapters and switch sections on or off. Pull-to-refresh and a
 * "break_success" or "delete_success" EventBus message repeat the same three requests.
 * getPresenter must run before setupViews because it creates targetPresenter. remainingMinutes is
 * written by getUserTarget and read by getUserClass, so the tip reflects whatever target answer
 * arrived before the latest class list.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.IdRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.example.saywhatever_common_base.base.utils.TimeUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import say.whatever.R;
import say.whatever.sunflower.Iview.ISpokenClassView;
import say.whatever.sunflower.Iview.ITodayUserTarget;
import say.whatever.sunflower.Listener.BreakSuccessClient;
import say.whatever.sunflower.adapter.speakclass.HotSpeakClassAdapter;
import say.whatever.sunflower.adapter.speakclass.MySpeakClassAdapter;
import say.whatever.sunflower.adapter.speakclass.SpokenTypeClassAdapter;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.SpokenClassPresenter;
import say.whatever.sunflower.presenter.TodayUserTargetPresenter;
import say.whatever.sunflower.responsebean.SpeakUserClassBean;
import say.whatever.sunflower.responsebean.SpokenTypeBean;
import say.whatever.sunflower.responsebean.ToadyUserInfoBean;
import say.whatever.sunflower.utils.FullyLinearLayoutManager;
import say.whatever.sunflower.utils.SpUtil;

public class SpeakingActivity extends BaseActivity<SpokenClassPresenter> implements RadioGroup.OnCheckedChangeListener, ISpokenClassView, ITodayUserTarget {


    /**
     * The bound views below are assigned by SpeakingActivity_ViewBinding when ButterKnife.bind
     * runs in initView, and are set back to null by its unbind.
     */
    @BindView(R.id.rv_my_speak_class)
    RecyclerView mRvMySpeakClass;
    @BindView(R.id.ll_speak_class_never)
    LinearLayout mllSpeakClassNever;
    @BindView(R.id.rg_type)
    RadioGroup rg_type;
    @BindView(R.id.rb_useful_book)
    RadioButton rb_useful_book;
    @BindView(R.id.rb_situation)
    RadioButton rb_situation;

    @BindView(R.id.ll_speak_class_added)
    LinearLayout mllSpeakClassAdded;
    @BindView(R.id.rv_hot_speak_class)
    RecyclerView mRvHotSpeakClass;
    @BindView(R.id.iv_unComplete_tip)
    ImageView mIvUnCompleteTip;
    @BindView(R.id.tv_all_speak_class)
    TextView tvAllSpeakClass;
    @BindView(R.id.tv_unCompletCount)
    TextView tvUnCompletCount;
    @BindView(R.id.my_title)
    TextView my_title;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.btn_start)
    Button btn_start;
    @BindView(R.id.title_bar)
    TitleBarLayout title_bar;
    @BindView(R.id.activity_speaking)
    PullToRefreshLayout ptl;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.linear_more)
    LinearLayout linear_more;
    private MySpeakClassAdapter mySpeakClassAdapter;
    private HotSpeakClassAdapter hotSpeakClassAdapter;
    private ColorfulProgressDialog progressDialog;
    /**
     * Holds the last user-class answer; btn_start opens the first course of its course_list.
     */
    private SpeakUserClassBean.DataBean userClassData;
    private SpokenTypeClassAdapter spokenTypeAdapter;
    /**
     * Entry 0 feeds rb_useful_book and entry 1 feeds rb_situation; a null answer keeps the
     * previous list.
     */
    private List<SpokenTypeBean.DataEntity> spokenTypes;
    private TodayUserTargetPresenter targetPresenter;
    /**
     * Whole minutes still needed today; 0 or less counts as target reached and hides the tip.
     */
    private int remainingMinutes;
    /**
     * Read from SpUtil key "acctId"; -1 when nothing is stored, and it is sent to the presenters
     * as is.
     */
    private int accountId;
    private boolean allowShow;
    /**
     * Static, so it is shared by every instance of this screen; reset to 6 in setupViews and on
     * each refresh.
     */
    private static int spokenTypeLimit;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaking;
    }

    /**
     * The CallbackManager and EventBus registrations made here are undone in onDestroy. The dialog
     * stays up until getUserClass answers.
     */
    @Override
    protected void initView() {
        CallbackManager.registerNetInvoker(this);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        progressDialog = new ColorfulProgressDialog(SpeakingActivity.this);
        progressDialog.show();
        initTitleBar();
    }

    /**
     * Asks for user classes with arguments 0 and 10 and for the type list with 0 and 6; setupViews
     * then requests today's target.
     */
    @Override
    protected void initData() {
        accountId = SpUtil.getInt("acctId", -1);
        mPresenter.getUserClass(accountId, 0, 10, this);
        mPresenter.getSpokenTypeList(accountId, 0, 6, this);
        setupViews();

    }

    /**
     * Also builds targetPresenter as a side effect; setupViews, refresh and onMainEventBus all
     * call it, so it must exist before they run.
     */
    @Override
    protected SpokenClassPresenter getPresenter() {
        targetPresenter = new TodayUserTargetPresenter(this);
        return new SpokenClassPresenter(this);
    }

    /**
     * Back arrow closes the screen; the search action opens SpokenSearchActivity.
     */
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
        title_bar.setTitle("练口语");
        title_bar.addAction(new TitleBarLayout.ImageAction(R.mipmap.nav_icon_search_black) {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(SpeakingActivity.this, SpokenSearchActivity.class));
            }
        });
    }

    /**
     * MAIN thread mode delivers on the UI thread, so the callbacks this triggers may touch views;
     * any other message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(BreakSuccessClient breakSuccessClient) {
        if (breakSuccessClient.getMsg().equals("break_success") || breakSuccessClient.getMsg().equals("delete_success")) {
            LogUtils.i("zjz", "speak_刚刚闯完关卡");
            mPresenter.getUserClass(accountId, 0, 10, this);
            mPresenter.getSpokenTypeList(accountId, 0, 6, this);
            targetPresenter.getUserTarget(accountId);
        }
    }

    /**
     * The first radio child is checked before the listener is attached, so this initial check does
     * not call onCheckedChanged.
     */
    private void setupViews() {
        LogUtils.i("zhl", "allowshow=" + allowShow);
        LogUtils.i("zhl", "showTime=" + SpUtil.getString("showTime", ""));
        ((RadioButton) rg_type.getChildAt(0)).setChecked(true);
        rg_type.setOnCheckedChangeListener(this);
        spokenTypeLimit = 6;
        targetPresenter.getUserTarget(accountId);
        // Only pull-down refresh is used; loadMore just closes the footer at once.
        ptl.setCanLoadMore(false);
        ptl.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                spokenTypeLimit = 6;
                mPresenter.getUserClass(accountId, 0, 10, SpeakingActivity.this);
                mPresenter.getSpokenTypeList(accountId, 0, 6, SpeakingActivity.this);
                targetPresenter.getUserTarget(accountId);
            }

            @Override
            public void loadMore() {
                ptl.finishLoadMore();
            }
        });
        mySpeakClassAdapter = new MySpeakClassAdapter(SpeakingActivity.this);
        hotSpeakClassAdapter = new HotSpeakClassAdapter(SpeakingActivity.this);
        spokenTypeAdapter = new SpokenTypeClassAdapter(SpeakingActivity.this);

        // Enrolled courses scroll horizontally; type courses use a 3-column grid with 10dp
        // spacing.
        LinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(SpeakingActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvMySpeakClass.setLayoutManager(linearLayoutManager);
        mRvMySpeakClass.setAdapter(mySpeakClassAdapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(SpeakingActivity.this, 3);
        mRvHotSpeakClass.setLayoutManager(gridLayoutManager);
        mRvHotSpeakClass.addItemDecoration(new SpaceDecoration(SizeUtils.dp2px(10)));

        btn_start.getPaint().setFakeBoldText(true);
        my_title.getPaint().setFakeBoldText(true);
        rb_useful_book.getPaint().setFakeBoldText(true);
        rb_situation.getPaint().setFakeBoldText(true);
        tv_more.getPaint().setFakeBoldText(true);
    }


    /**
     * ll_tip and tv_more are wired to this method but match no case, so tapping them does nothing.
     */
    @OnClick({R.id.iv_unComplete_tip, R.id.tv_all_speak_class, R.id.btn_start, R.id.ll_tip
            , R.id.linear_more, R.id.tv_more})
    public void onViewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_unComplete_tip:
                llTip.setVisibility(View.GONE);
                LogUtils.i("zhl", getTodayDate());
                // Remember the day the tip was dismissed so it stays hidden until tomorrow
                SpUtil.putString("showTime", TimeUtils.getNowString(TimeUtils.format5));
                break;
            case R.id.tv_all_speak_class:
                intent.setClass(this, MySpeakClassActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_start:
                intent.setClass(this, SpeakDetailActivity.class);
                // Reads element 0 of course_list, which exists only after getUserClass has stored
                // a non-empty answer.
                intent.putExtra("spokenCourseId", userClassData.getCourse_list().get(0).getCourse_id());
                intent.putExtra("spokenCourseName", userClassData.getCourse_list().get(0).getCourse_name());
                startActivity(intent);
                break;
            case R.id.linear_more:
                // Nothing to open until getSpokenTypeList has delivered at least one type.
                if (spokenTypes == null || spokenTypes.size() == 0) {
                    return;
                }
                // Passes the level of the currently selected tab, kept in step by onCheckedChanged
                // and getSpokenTypeList.
                SpeakingTypeActivity.start(SpeakingActivity.this,selectedLevel,selectedLevelName);
                break;
        }
    }

    /**
     * Adding 0 days leaves the current time, so this returns today as yyyy-MM-dd; it is only
     * logged.
     */
    private String getTodayDate() {
        Date date = new Date();
        Calendar cd = new GregorianCalendar();
        cd.setTime(date);
        cd.add(Calendar.DATE, 0);
        date = cd.getTime();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }


    /**
     * Dismissing the dialog here covers the case where the screen closes before getUserClass
     * answers.
     */
    @Override
    protected void onDestroy() {
        CallbackManager.unregisterNetInvoker(SpeakingActivity.this);
        EventBus.getDefault().unregister(this);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Launcher helper; the caller passes a "type" extra along with the intent.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, SpeakingActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Maps the checked button to type entry 0 or 1, checking the list size first so an index is
     * never out of range, and updates the level used by linear_more.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        group.getCheckedRadioButtonId();
        switch (group.getCheckedRadioButtonId()) {
            case R.id.rb_useful_book:
                if (spokenTypes != null && spokenTypes.size() > 0) {
                    selectedLevel = spokenTypes.get(0).level0;
                    selectedLevelName = spokenTypes.get(0).level0Name;
                    spokenTypeAdapter.addData(spokenTypes.get(0).courseList);
                }

                break;
            case R.id.rb_situation:
                if (spokenTypes != null && spokenTypes.size() > 1) {
                    selectedLevel = spokenTypes.get(1).level0;
                    selectedLevelName = spokenTypes.get(1).level0Name;
                    spokenTypeAdapter.addData(spokenTypes.get(1).courseList);
                }
                break;
        }
    }

    /**
     * Level id and name of the selected type tab, forwarded to SpeakingTypeActivity.
     */
    private int selectedLevel;
    private String selectedLevelName;

    @Override
    public void getUserClass(SpeakUserClassBean.DataBean data) {
        // The progress dialog shown in initView is dismissed here, or in onDestroy if the screen
        // closes first, so it stays up until a user-class answer arrives.
        progressDialog.dismiss();
        LogUtils.i("zhl", remainingMinutes);
        userClassData = data;
        // An empty course list shows the "never added" section and hides the tip and the "all
        // classes" link.
        if (data.getCourse_list().size() == 0) {
            llTip.setVisibility(View.GONE);
            tvAllSpeakClass.setVisibility(View.GONE);
            mllSpeakClassNever.setVisibility(View.VISIBLE);
            mllSpeakClassAdded.setVisibility(View.GONE);

        } else {
            // Tip shows only when minutes remain and it was not dismissed today. For example, with
            // remainingMinutes 5 and showTime holding an earlier day, it reads "还差5分钟达标拿红包".
            if (remainingMinutes <= 0) {
                llTip.setVisibility(View.GONE);
            } else if (SpUtil.getString("showTime", "").equals(TimeUtils.getNowString(TimeUtils.format5))) {
                llTip.setVisibility(View.GONE);
            } else {
                llTip.setVisibility(View.VISIBLE);
                tvUnCompletCount.setText("还差" + remainingMinutes + "分钟达标拿红包");
            }
            tvAllSpeakClass.setVisibility(View.VISIBLE);
            mllSpeakClassNever.setVisibility(View.GONE);
            mllSpeakClassAdded.setVisibility(View.VISIBLE);
            // A fresh adapter is used for each answer, so items from an earlier load do not stay
            // in the list.
            mySpeakClassAdapter = new MySpeakClassAdapter(SpeakingActivity.this);
            mRvMySpeakClass.setAdapter(mySpeakClassAdapter);
            mySpeakClassAdapter.addAll(data.getCourse_list());
        }
        ptl.finishRefresh();
    }

    @Override
    public void getSpokenTypeList(List<SpokenTypeBean.DataEntity> spokenTypeList) {
        LogUtils.i("zjz", "获取口语类型列表成功");
        if (spokenTypeList != null) {
            spokenTypes = spokenTypeList;
            LogUtils.i("zjz", "spokenTypeList.size()=" + spokenTypeList.size());
            // Selecting entry 0 here resets the tab to the first type on every load, including
            // refreshes.
            if (spokenTypes.size() > 0) {
                selectedLevel = spokenTypes.get(0).level0;
                selectedLevelName = spokenTypes.get(0).level0Name;
                rb_useful_book.setText(spokenTypes.get(0).level0Name);
                rb_useful_book.setChecked(true);
                spokenTypeAdapter.addData(spokenTypes.get(0).courseList);
                mRvHotSpeakClass.setAdapter(spokenTypeAdapter);
            }
            // With only one type, rb_situation keeps its layout text, and choosing it changes
            // nothing.
            if (spokenTypes.size() > 1) {
                rb_situation.setText(spokenTypes.get(1).level0Name);
            }
        } else {
            LogUtils.i("zhl", "口语课优化=" + spokenTypeList);
        }
    }

    @Override
    public void getUserTarget(ToadyUserInfoBean bean) {
        // Minutes still missing to reach today's spoken-course target
        remainingMinutes = (bean.data.spokenCourse.targetTime / 60) - (bean.data.spokenCourse.finishTime / 60);
    }

}
