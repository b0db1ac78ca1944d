/*
 * Shows the user's dubbing work as two swipeable fragment pages, published and saved, under a
 * scrolling tab indicator and a title bar whose back button closes the screen. The layout comes
 * from getLayoutId. initView sets up the title bar, then finds the pager, which initIndicator
 * needs when it builds the IndicatorViewPager. No presenter is supplied, and initData does
 * nothing.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.widget.MyIndicatorFragmentPagerAdapter;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import say.whatever.R;
import say.whatever.sunflower.fragment.ReleaseFragment;
import say.whatever.sunflower.fragment.UnUpdateFragment;
import say.whatever.sunflower.view.CornerColorBar;

public class MyDubbingActivity extends BaseActivity
{
    private TitleBarLayout titleBar;
    private ScrollIndicatorView indicator;
    private ViewPager viewPager;
    private IndicatorViewPager indicatorViewPager;
    private MyIndicatorFragmentPagerAdapter indicatorAdapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyDubbingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected IPresenter getPresenter()
    {
        return null;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_my_dubbing;
    }

    @Override
    protected void initView()
    {
        initTitleBar();
        // Must run before initIndicator, which hands this pager to the IndicatorViewPager.
        viewPager = findViewById(R.id.viewpager);
        initIndicator();
    }

    private void initIndicator() {
        indicator = findViewById(R.id.indicator);
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.color_FFCE56), getResources().getColor(R.color.black_282828)));
        indicator.setScrollBar(new CornerColorBar(this, 6, 14));
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // Fragments and titles are added in matching order, so index 0 pairs the release fragment
        // with the first title and index 1 pairs the unupdated fragment with the second. The
        // adapter is attached only after both lists are filled.
        indicatorAdapter = new MyIndicatorFragmentPagerAdapter(this, getSupportFragmentManager(), "2");
        indicatorAdapter.getFragments().add(ReleaseFragment.newInstance());
        indicatorAdapter.getFragments().add(UnUpdateFragment.newInstance());
        indicatorAdapter.getTitle().add(0, "已发布");
        indicatorAdapter.getTitle().add(1, "已保存");
        indicatorViewPager.setAdapter(indicatorAdapter);
        indicatorViewPager.setPageOffscreenLimit(3);
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItemPosition, int currentItemPosition) {

            }
        });
    }


    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_black_left_back);
        // The left image acts as back and finishes the activity.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setTitle("我的配音");
    }

    @Override
    protected void initData()
    {

    }
}
