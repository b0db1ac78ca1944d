/*
 * Runs a two-step picker where the user chooses a grade and then a content item for that grade,
 * and saves the pair for the current account. initData reads acctId and asks the presenter for the
 * grade list. Only a successful load reaches setStudyCustomView, which builds the pager and fills
 * both steps. The step callbacks keep gradeNumber, gradePosition and contentNumber in sync with
 * the wheels. The finish button sends those values back through the presenter, and handleMessage
 * closes the screen on success.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.MyIndicatorFragmentPagerAdapter;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import say.whatever.R;
import say.whatever.sunflower.Iview.StudyCustomView;
import say.whatever.sunflower.Listener.BreakSuccessClient;
import say.whatever.sunflower.fragment.StudyCustomStep1Fragment;
import say.whatever.sunflower.fragment.StudyCustomStep2Fragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.StudyCustomPresenter;
import say.whatever.sunflower.responsebean.StudyCustomBean;
import say.whatever.sunflower.utils.AnimationUitl;
import say.whatever.sunflower.utils.SpUtil;

/**
 * Acts as its own click listener, presenter view and listener for both step fragments, so every
 * selection and result lands in the fields below.
 */
public class StudyCustomActivity extends BaseActivity<StudyCustomPresenter> implements View.OnClickListener, StudyCustomView, StudyCustomStep1Fragment.CustomStep1ItemSelectListener, StudyCustomStep2Fragment.CustomStep2ItemSelectListener {

    private SViewPager viewPager;
    private ImageView nextButton;
    private ImageView lastButton;
    private ImageView finishButton;
    private TextView closeButton;
    private IndicatorViewPager indicatorViewPager;
    private Indicator indicator;
    private MyIndicatorFragmentPagerAdapter pagerAdapter;
    private StudyCustomStep1Fragment step1Fragment;
    private StudyCustomStep2Fragment step2Fragment;
    private int acctId;
    /**
     * Grade value sent on save, taken from the selected grade entry.
     */
    private int gradeNumber;
    /**
     * Index into gradeList of the selected grade; step2ItemSelected uses it to find the matching
     * contentList.
     */
    private int gradePosition;
    /**
     * Content value sent on save; reset to the first content item whenever the grade changes.
     */
    private int contentNumber;
    /**
     * Stays null until a successful load, and the step callbacks return early while it is null or
     * empty.
     */
    private List<StudyCustomBean.DataEntity.GradeListEntity> gradeList;


    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, StudyCustomActivity.class));
        AnimationUitl.DownToStart(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before the base class setup and is paired with the unregister in
        // onDestroy.
        CallbackManager.registerNetInvoker(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_custom;
    }

    @Override
    protected void initView() {
        viewPager = (SViewPager) findViewById(R.id.sviewpager);
        // Swiping is turned off, so pages change only through the next and last buttons.
        viewPager.setCanScroll(false);
        nextButton = (ImageView) findViewById(R.id.img_next);
        lastButton = (ImageView) findViewById(R.id.img_last);
        finishButton = (ImageView) findViewById(R.id.img_finish);
        nextButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        closeButton = (TextView) findViewById(R.id.t_close);
        closeButton.setOnClickListener(this);
    }

    /**
     * Called only from setStudyCustomView, so the fragments and pager exist only after data loads;
     * until then the null checks in onClick and showContentList turn those paths into no-ops.
     */
    private void initPager() {
        step1Fragment = StudyCustomStep1Fragment.newInstance();
        step2Fragment = StudyCustomStep2Fragment.newInstance();
        // Both fragments report back to this activity, which is how wheel changes reach
        // step1ItemSelected and step2ItemSelected.
        step1Fragment.setSelectListener(this);
        step2Fragment.setSelectListener(this);
        indicator = (Indicator) findViewById(R.id.indicator);

        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // Fragment order gives the page indices used in onClick: page 0 is the grade step and page
        // 1 is the content step.
        pagerAdapter = new MyIndicatorFragmentPagerAdapter(this, getSupportFragmentManager(), "1");
        pagerAdapter.getFragments().add(step1Fragment);
        pagerAdapter.getFragments().add(step2Fragment);
        pagerAdapter.getTitle().add(0, "通知");
        pagerAdapter.getTitle().add(1, "私信");
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
            }
        });
        indicatorViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initData() {
        acctId = SpUtil.getInt("acctId", 0);
        mPresenter.getStudyCustomList(acctId, this);
    }

    @Override
    protected StudyCustomPresenter getPresenter() {
        return new StudyCustomPresenter(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_last:
                // Before the pager is built, the button does nothing.
                if (indicatorViewPager == null) {
                    break;
                }
                // Back to the grade page; only the next button is shown there.
                indicatorViewPager.setCurrentItem(0, true);
                lastButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.VISIBLE);
                finishButton.setVisibility(View.GONE);
                break;
            case R.id.img_next:
                if (indicatorViewPager == null) {
                    break;
                }
                // Forward to the content page, where the last and finish buttons replace the next
                // button.
                indicatorViewPager.setCurrentItem(1, true);
                lastButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.GONE);
                finishButton.setVisibility(View.VISIBLE);
                break;

            case R.id.img_finish:
                LogUtils.i("dev", "gradeNumber=" + gradeNumber + "contentNumber=" + contentNumber);
                if (mPresenter != null) {
                    Message message = Message.obtain(this);
                    // Saves acctId with the current gradeNumber and contentNumber. If the user
                    // never touched a wheel, these are the first grade and its first content item
                    // from setStudyCustomView.
                    mPresenter.setStudyCustom(acctId, gradeNumber, contentNumber, this, message);
                }
                break;
            case R.id.t_close:
                setFinishAnimation();
                break;
            default:
                break;
        }
    }

    /**
     * selectPosition must be a valid index into gradeList. For example, picking position 1 in a
     * two-grade list loads grade 1's contentList into step 2, resets contentNumber to its first
     * item, and sets gradePosition to 1 and gradeNumber to that grade's value.
     */
    @Override
    public void step1ItemSelected(Object item, int selectPosition) {
        if (gradeList == null || gradeList.size() == 0) {
            return;
        }
        showContentList(gradeList.get(selectPosition).contentList);
        gradePosition = selectPosition;
        gradeNumber = gradeList.get(selectPosition).gradeNumber;
        LogUtils.i("dev", "step1选择=" + item + ",gradeNumber=" + gradeNumber);
    }

    @Override
    public void step2ItemSelected(Object item, int selectPosition) {
        if (gradeList == null || gradeList.size() == 0) {
            return;
        }
        // The index is looked up inside the grade recorded by gradePosition, so it only makes
        // sense against the list step 1 last put on the step 2 wheel.
        contentNumber = gradeList.get(gradePosition).contentList.get(selectPosition).contentNumber;
        LogUtils.i("dev", "step2选择=" + item + ",contentNumber=" + contentNumber);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes through the same finish and exit animation as the close button.
            setFinishAnimation();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setFinishAnimation() {
        finish();
        AnimationUitl.DownToEnd(this);
    }

    @Override
    public void setStudyCustomView(List<StudyCustomBean.DataEntity.GradeListEntity> data, String type) {
        // Other result types leave the screen empty and unbuilt.
        if (!type.equals("type_load_success")) {
            return;
        }
        gradeList = data;
        initPager();
        if (step1Fragment != null) {
            step1Fragment.setWheelList(data);
        }
        // Defaults to the first grade, so data must hold at least one entry and that entry at
        // least one content item.
        showContentList(data.get(0).contentList);
        gradeNumber = data.get(0).gradeNumber;
        gradePosition = 0;
    }

    /**
     * Replaces the step 2 wheel and resets contentNumber to the first entry, so a stale content
     * value from another grade is never kept. The list must not be empty.
     */
    private void showContentList(List<StudyCustomBean.DataEntity.GradeListEntity.ContentListEntity> contentList) {
        if (step2Fragment != null) {
            step2Fragment.setWheelList(contentList);
            contentNumber = contentList.get(0).contentNumber;
        }
    }

    /**
     * The loading and message hooks are empty, so the presenter's progress and error notices show
     * nothing here.
     */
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
        switch (message.what) {
            // what == 1 means the save succeeded: show a toast, post a BreakSuccessClient event on
            // the default EventBus for other screens, then close.
            case 1:
                ToastUtils.showShort("定制成功");
                EventBus.getDefault().post(new BreakSuccessClient("delete_success"));
                setFinishAnimation();
                break;
            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        // Unregistered before the base teardown, matching the registration in onCreate.
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();
    }

}
