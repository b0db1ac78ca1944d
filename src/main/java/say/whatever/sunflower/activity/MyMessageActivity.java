/*
 * Shows a two-tab messages screen, with notifications on tab 0 and private messages on tab 1, in a
 * ViewPager driven by an indicator strip. Small dot TextViews mark tabs that have not been seen.
 * initView binds the views and styles the title bar. initData reads views bound there, so it must
 * run after initView: it sets the notification dot from the "isSeeNotification" preference and
 * then builds the pager. Opening the notification tab stores that flag as true, so later visits
 * start with the dot hidden. The activity registers with EventBus in onCreate so its @Subscribe
 * methods receive events on the main thread.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.SPUtils;
import com.example.saywhatever_common_base.base.widget.MyIndicatorFragmentPagerAdapter;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jauker.widget.BadgeView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import say.whatever.R;
import say.whatever.sunflower.bean.AgreeEvent;
import say.whatever.sunflower.bean.BadgeViewEvent;
import say.whatever.sunflower.bean.CommentEvent;
import say.whatever.sunflower.bean.NotificationEvent;
import say.whatever.sunflower.fragment.MyMessageFragment;
import say.whatever.sunflower.fragment.NotificationFragment;
import say.whatever.sunflower.view.CornerColorBar;

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tvAgreePoint)
    TextView tvAgreePoint;
    @BindView(R.id.tvCommentPoint)
    TextView tvCommentPoint;
    @BindView(R.id.tvNotificationPoint)
    TextView tvNotificationPoint;
    @BindView(R.id.vpMyMessage)
    ViewPager vpMyMessage;
    @BindView(R.id.title_bar)
    TitleBarLayout titleBar;
    @BindView(R.id.tvMessagePoint)
    TextView tvMessagePoint;

    /**
     * These fields are set only in initIndicator, so they are null until initData has run.
     */
    private Indicator indicator;
    private IndicatorViewPager indicatorViewPager;
    private MyIndicatorFragmentPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is what lets the three @Subscribe methods below receive posted events.
        EventBus.getDefault().register(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initView() {
        // Binding must come before initTitleBar, which uses the bound titleBar field.
        ButterKnife.bind(this);
        initTitleBar();
    }

    private void initIndicator() {
        // The indicator is looked up directly rather than bound, and this works because the layout
        // is already in place when initData calls this method.
        indicator = (Indicator) this.findViewById(R.id.indicator);
        // 设置滑动的监听
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(
                getResources().getColor(R.color.color_FFCE56), getResources().getColor(R.color.black_282828)));
        // The bar drawn under the selected tab comes from the app's CornerColorBar view.
        indicator.setScrollBar(new CornerColorBar(this, 6, 14));
        // Wrapping the indicator and the pager together keeps tab taps and swipes in step.
        indicatorViewPager = new IndicatorViewPager(indicator, vpMyMessage);
        pagerAdapter = new MyIndicatorFragmentPagerAdapter(this, getSupportFragmentManager(), "1");
        // The order of the fragments fixes the page indexes: notifications is 0 and private
        // messages is 1. The switch in the page-change listener depends on this order.
        pagerAdapter.getFragments().add(new NotificationFragment());    //通知
        pagerAdapter.getFragments().add(MyMessageFragment.newInstance());  //私信
        // Titles are inserted at the same indexes as their fragments so that each tab label
        // matches its page.
        pagerAdapter.getTitle().add(0, "通知");
        pagerAdapter.getTitle().add(1, "私信");

        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {

            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // Index 0 is the notification page and index 1 is the private-message page.
                switch (currentItem) {
                    case 0:
                        // Saving the flag here is what makes initData hide the notification dot
                        // the next time the screen opens.
                        SPUtils.getInstance().put("isSeeNotification", true);
                        if (tvNotificationPoint.getVisibility()==View.VISIBLE){
                            // GONE removes the dot from the layout entirely, unlike the INVISIBLE
                            // that initData uses.
                            tvNotificationPoint.setVisibility(View.GONE);
                        }
                        break;
                    case 1:
                        if (tvMessagePoint.getVisibility()==View.VISIBLE){
                            tvMessagePoint.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

        // The adapter is set last, once the fragments, titles and listener are all in place.
        indicatorViewPager.setAdapter(pagerAdapter);
    }

    /**
     * 设置titlebar
     */
    private void initTitleBar() {
        titleBar.setTitle("我的消息");
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setTitleColor(getResources().getColor(R.color.color_2c2c2c));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMessageActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The preference defaults to false, so on first use the dot shows with the text "1" until
        // the notification tab is opened.
        if (!SPUtils.getInstance().getBoolean("isSeeNotification", false)) {   //根据是否进去过通知 是否显示tvNotificationPoint
            tvNotificationPoint.setVisibility(View.VISIBLE);
            tvNotificationPoint.setText("1");
        }else {
            // INVISIBLE hides the dot but keeps its space in the layout.
            tvNotificationPoint.setVisibility(View.INVISIBLE);
        }
        // The indicator is built after the dot state is decided.
        initIndicator();
    }

    @Override
    protected IPresenter getPresenter() {
        // The screen has no presenter and returns null to the base class.
        return null;
    }

    /**
     * Launches this screen with a plain Intent that carries no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyMessageActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so the method may touch views.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public  void showNotificaitonBadgeView(NotificationEvent event){
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public  void shoeCommentBadgeView(CommentEvent event){
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public  void shoeAgreeBadgeView(AgreeEvent event){
    }


    /**
     * 显示小气泡
     * @param target 目标view
     * @param event  事件传递过来的参数
     */
    public void showBadgeView(View target,final BadgeViewEvent event) {

        // Creates a badge that shows event.getCount() and attaches it to the given target view.
        BadgeView tvBadge = new BadgeView(this);
        tvBadge.setBadgeCount(event.getCount());
        tvBadge.setBadgeMargin(27,5,0,0);
        tvBadge.setTargetView(target);

    }
}
