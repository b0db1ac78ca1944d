/*
 * Shows the user's speaking courses as two swipeable tabs under a title bar. The title bar's back
 * icon closes the screen, and its text action opens SpeakingSpecialActivity. initView registers
 * the activity with CallbackManager, builds the title bar, and looks up the ViewPager before
 * initIndicator wraps it in an IndicatorViewPager. onDestroy unregisters the activity, so the two
 * CallbackManager calls bracket the activity's life. The screen runs without a presenter.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.widget.MyIndicatorFragmentPagerAdapter;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import say.whatever.R;
import say.whatever.sunflower.fragment.MySpeakingFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.view.CornerColorBar;

public class MySpeakingActivity extends BaseActivity {

    private TitleBarLayout titleBar;  //头部
    private Indicator indicator;
    private IndicatorViewPager indicatorViewPager;
    private MyIndicatorFragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;

    /**
     * Launches the screen from the given context with a plain intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MySpeakingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_speaking;
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy, which passes the same activity instance.
        CallbackManager.registerNetInvoker(this);
        initTitleBar();
        // The pager must be found before initIndicator runs, because IndicatorViewPager is built
        // around this field and would otherwise receive null.
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        initIndicator();
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setTitle("我的口语课");
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setActionTextColor(getResources().getColor(R.color.color_FFCE56));
        // Tapping the "+添加课程" text, drawn in the action colour set above, opens
        // SpeakingSpecialActivity on top of this screen.
        titleBar.addAction(new TitleBarLayout.TextAction("+添加课程") {
            @Override
            public void performAction(View view) {
                SpeakingSpecialActivity.start(MySpeakingActivity.this);
            }
        });
    }

    private void initIndicator() {
        indicator = (Indicator) findViewById(R.id.indicator);
        // The first colour goes to the selected tab title and the second to the others, and titles
        // move between the two as the pager scrolls.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.color_FFCE56),
                getResources().getColor(R.color.black_282828)));
        indicator.setScrollBar(new CornerColorBar(this, 4, 60));
        // Ties the indicator's selected tab to the pager's current page, so tapping a tab and
        // swiping stay in step.
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        pagerAdapter = new MyIndicatorFragmentPagerAdapter(this, getSupportFragmentManager(), "1");
        // Fragment order and title order must match: index 0 is MySpeakingFragment.newInstance(1)
        // under "情景对话", and index 1 is newInstance(2) under "实用教材".
        pagerAdapter.getFragments().add(MySpeakingFragment.newInstance(1));
        pagerAdapter.getFragments().add(MySpeakingFragment.newInstance(2));
        pagerAdapter.getTitle().add(0, "情景对话");
        pagerAdapter.getTitle().add(1, "实用教材");
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {

            }
        });
        // Attached only after both lists are filled, so the adapter already reports two pages when
        // the pager first reads it.
        indicatorViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter getPresenter() {
        // Returning null means this screen runs without a presenter.
        return null;
    }

    @Override
    protected void onDestroy() {
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();
    }


}
