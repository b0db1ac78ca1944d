/*
 * Shows the user's study records as two tabs, speaking and words, and opens on the tab the caller
 * picked. start passes the tab index as the "position" extra. initView reads that extra and finds
 * the pager, and initData then builds the indicator and adapter and jumps to that tab.
 * initIndicator therefore depends on both values that initView sets first. The CallbackManager
 * registration made in initView is undone in onDestroy.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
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
import say.whatever.sunflower.fragment.SpeakRecordFragment;
import say.whatever.sunflower.fragment.WordsRecordFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.view.CornerColorBar;

/**
 * 我得学习记录
 */
public class MyStudyRecordActivity extends BaseActivity {

    private TitleBarLayout titleBar;  //头部
    private Indicator indicator;
    private IndicatorViewPager indicatorViewPager;
    private MyIndicatorFragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    /**
     * Index of the tab to open first: 0 is the speaking tab and 1 the words tab, matching the
     * adapter order in initIndicator.
     */
    private int position;//指定页面

    /**
     * Example: start(context, 1) puts 1 under "position", and the screen opens on the "单词" tab.
     */
    public static void start(Context context, int position) {
        Intent intent = new Intent(context, MyStudyRecordActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_study_record;
    }

    @Override
    protected void initView() {
        CallbackManager.registerNetInvoker(this);
        // Falls back to 0, the first tab, when the caller supplied no extra.
        position = getIntent().getIntExtra("position", 0);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        initTitleBar();
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("学习记录");
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initIndicator() {
        indicator = (Indicator) findViewById(R.id.indicator);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.color_FFCE56),
                getResources().getColor(R.color.black_282828)));
        indicator.setScrollBar(new CornerColorBar(this, 6, 14));
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        pagerAdapter = new MyIndicatorFragmentPagerAdapter(this, getSupportFragmentManager(), "1");
        // Fragments and titles are added in the same order, so index 0 is SpeakRecordFragment
        // under "口语" and index 1 is WordsRecordFragment under "单词".
        pagerAdapter.getFragments().add(SpeakRecordFragment.newInstance());
        pagerAdapter.getFragments().add(WordsRecordFragment.newInstance());
        pagerAdapter.getTitle().add(0, "口语");
        pagerAdapter.getTitle().add(1, "单词");
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {

            }
        });
        indicatorViewPager.setAdapter(pagerAdapter);
       // Must follow setAdapter so the pager already has pages to move to; false jumps straight to
       // the tab without the scroll animation.
       indicatorViewPager.setCurrentItem(position,false);
    }

    @Override
    protected void initData() {
        // The indicator is built here rather than in initView, after position and viewPager have
        // already been set there.
        initIndicator();
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();
    }


}
