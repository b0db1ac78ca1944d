/*
 * Hosts two swipeable tabs, a situational dialogue list and a practical textbook list, each shown
 * by its own fragment under a text indicator with a colored scroll bar. A back button closes the
 * screen and a search button opens the spoken search screen. It has no presenter and loads no data
 * itself; content comes from the fragments. A network listener is registered in initView and
 * unregistered in onDestroy.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.widget.MyIndicatorFragmentPagerAdapter;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import say.whatever.R;
import say.whatever.sunflower.fragment.SpeakingSituationFragment;
import say.whatever.sunflower.fragment.SpeakingTeachFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.view.CornerColorBar;

public class SpeakingSpecialActivity extends BaseActivity implements View.OnClickListener{

    private ViewPager viewPager;
    private Indicator indicator;
    private IndicatorViewPager indicatorViewPager;
    private MyIndicatorFragmentPagerAdapter pagerAdapter;
    private RelativeLayout backLayout,searchLayout;

    public static void start(Context context) {
        Intent starter = new Intent(context, SpeakingSpecialActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaking_special;
    }

    @Override
    protected void initView() {
        //注册网络监听
        CallbackManager.registerNetInvoker(this);
        viewPager= (ViewPager) findViewById(R.id.viewPager);
        backLayout= (RelativeLayout) findViewById(R.id.relative_back);
        searchLayout= (RelativeLayout) findViewById(R.id.relative_search);
        backLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        initIndicator();
    }

    private void initIndicator() {
        indicator= (Indicator) findViewById(R.id.indicator);
        // Tab text takes the first color when selected and the second when not.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getResources().getColor(R.color.color_FFCE56), getResources().getColor(R.color.black_282828)));
        // The scroll bar is drawn by CornerColorBar under the current tab.
        indicator.setScrollBar(new CornerColorBar(this,4,60));
        indicatorViewPager=new IndicatorViewPager(indicator,viewPager);
        pagerAdapter=new MyIndicatorFragmentPagerAdapter(this,getSupportFragmentManager(),"1");
        //加载数据
        pagerAdapter.getFragments().add(SpeakingSituationFragment.newInstance());
        pagerAdapter.getFragments().add(SpeakingTeachFragment.newInstance());
        pagerAdapter.getTitle().add(0,"情景对话");
        pagerAdapter.getTitle().add(1,"实用教材");
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {

            }
        });
        // The adapter is set only after both lists are filled, so the indicator sees both tabs
        // from the start.
        indicatorViewPager.setAdapter(pagerAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter getPresenter() {
        // Returning null means this screen uses no presenter.
        return null;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.relative_search://搜索
                intent=new Intent(this,SpokenSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.relative_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        //注销网络监听
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();
    }
}
