/*
 * Shows the categories under one level0 id as tabs, one SpeakingTypeFragment per level1 entry,
 * with a side drawer that lists the level1List items of the tab in view. initView reads the title
 * extra, wires the drawer and shows either the pager or a no-network panel. initData reads the
 * account and level0 ids and asks the presenter for the type list. The answer arrives in
 * setSpeakTypeList, which builds the tabs through initIndicator. Picking an item in the drawer
 * makes the current fragment switch to it and closes the drawer.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.example.saywhatever_common_base.base.widget.FullyGridLayoutManager;
import com.example.saywhatever_common_base.base.widget.MyIndicatorFragmentPagerAdapter;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.Iview.SpeakTypeView;
import say.whatever.sunflower.adapter.SpeakTypeAdapter;
import say.whatever.sunflower.fragment.SpeakingTypeFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.SpeakTypePresenter;
import say.whatever.sunflower.responsebean.SpeakTypeBean;
import say.whatever.sunflower.utils.NetWorkUtils;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.CornerColorBar;

/**
 * @description 课堂类型页
 */

public class SpeakingTypeActivity extends BaseActivity<SpeakTypePresenter> implements View.OnClickListener, SpeakTypeView, SpeakTypeAdapter.OnTypeChange {

    private TitleBarLayout titleBar;
    private DrawerLayout drawerLayout;
    private ScrollIndicatorView indicatorView;
    private IndicatorViewPager indicatorViewPager;
    private MyIndicatorFragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private LinearLayout rootLayout;
    private RelativeLayout moreLayout;
    private RelativeLayout noNetLayout;
    private LinearLayout drawerContainer;
    private RecyclerView recyclerView;
    private TextView typeNameView;
    /**
     * Created on the first showLevel1List call and reused for every later tab.
     */
    private SpeakTypeAdapter typeAdapter;
    /**
     * Title bar text, taken from the "title" extra in initView.
     */
    private String title;
    private int acctId;
    /**
     * Set in initData from the "level0" extra (0 if absent); initIndicator reads it only after the
     * presenter's reply, and the search action reads it at click time.
     */
    private int level0Id;

    /**
     * level0Id and title travel as the "level0" and "title" extras.
     */
    public static void start(Context context, int level0Id, String title) {
        Intent intent = new Intent(context, SpeakingTypeActivity.class);
        intent.putExtra("level0", level0Id);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaking_type;
    }

    @Override
    protected void initView() {
        CallbackManager.registerNetInvoker(this);
        title = getIntent().getStringExtra("title");
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerlayout);
        typeNameView = (TextView) findViewById(R.id.t_type_name);
        drawerContainer = (LinearLayout) findViewById(R.id.linear_drawer);
        // Returning true consumes every touch on the drawer panel, so taps on its empty area don't
        // fall through to the content behind it.
        drawerContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        rootLayout = (LinearLayout) findViewById(R.id.linear_root);
        moreLayout = (RelativeLayout) findViewById(R.id.relative_more);
        noNetLayout = (RelativeLayout) findViewById(R.id.relative_no_net);
        moreLayout.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        recyclerView = (RecyclerView) findViewById(R.id.easyRecyclerview);
        // Network is checked only once, here; the no-network panel and the pager are always given
        // opposite visibility.
        if (!NetWorkUtils.isConnected()) {
            noNetLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            noNetLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
        initDrawer();
        initTitleBar();
    }

    /**
     * Fills the drawer grid with the given items under a heading of level1Name.
     */
    private void showLevel1List(String level1Name, List<SpeakTypeBean.DataEntity.Level1ListEntity> dataEntities) {
        // The adapter and the 20 dp spacing decoration are created once; adding the decoration on
        // every call would stack its spacing again each time.
        if (typeAdapter == null) {
            typeAdapter = new SpeakTypeAdapter(this, this);

            SpaceDecoration spaceDecoration = new SpaceDecoration(SizeUtils.dp2px(20));
            spaceDecoration.setPaddingEdgeSide(false);
            recyclerView.addItemDecoration(spaceDecoration);
        }
        typeNameView.setText(level1Name);
        typeAdapter.setDataList(dataEntities);
        // The adapter and a fresh two-column grid manager are set on every call, so the list is
        // laid out again for the new tab.
        recyclerView.setAdapter(typeAdapter);
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this,2);
        recyclerView.setLayoutManager(manager);
    }

    private void initDrawer() {
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                double width = drawerView.getWidth();
                double offset = 0.382;
                double leftScale = 1 - slideOffset;
                double rightOffset = width * offset * leftScale;
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    /**
     * Builds one tab title and one fragment per entity, in list order, so tab i, fragment i and
     * entities.get(i) match; the page-change listener and onTypeClick rely on this. The list must
     * hold at least one entity, since entities.get(0) is read without a check.
     */
    private void initIndicator(final List<SpeakTypeBean.DataEntity> entities) {
        indicatorView = (ScrollIndicatorView) findViewById(R.id.indicator);
        indicatorView.setOnTransitionListener(new OnTransitionTextListener().
                setColor(getResources().getColor(R.color.color_FFCE56), getResources().getColor(R.color.black_282828)));
        indicatorView.setScrollBar(new CornerColorBar(this, 6, 14));
        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        pagerAdapter = new MyIndicatorFragmentPagerAdapter(this, getSupportFragmentManager(),"2");
        for (int i = 0; i < entities.size(); i++) {
            pagerAdapter.getTitle().add(i, entities.get(i).level1Name);
            // A fragment starts on the level2 of its first level1List item, or on 0 when that list
            // is empty; e.g. an entity with level1 5 whose first item has level2 9 gives
            // newInstance(level0Id, 5, 9).
            if (entities.get(i).level1List.size() != 0) {
                pagerAdapter.getFragments().add(SpeakingTypeFragment.newInstance(level0Id, entities.get(i).level1, entities.get(i).level1List.get(0).level2));
            } else {
                pagerAdapter.getFragments().add(SpeakingTypeFragment.newInstance(level0Id, entities.get(i).level1, 0));
            }
        }
        // The drawer is filled here for the first tab, which is the one shown first.
        if (entities.get(0).level1List.size() != 0) {
            showLevel1List(entities.get(0).level1Name, entities.get(0).level1List);
        }
        indicatorViewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the tab count, so every page fragment stays alive while
        // switching tabs.
        indicatorViewPager.setPageOffscreenLimit(entities.size());
        indicatorViewPager.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // When the new tab has no level1List items the drawer keeps showing what it showed
                // before.
                if (entities.get(currentItem).level1List.size() != 0) {
                    showLevel1List(entities.get(currentItem).level1Name, entities.get(currentItem).level1List);
                }
            }
        });
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_black_left_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setTitle(title);
        titleBar.addAction(new TitleBarLayout.ImageAction(R.mipmap.nav_icon_search_black) {
            @Override
            public void performAction(View view) {
                // Passes level0Id with 127 for both level1 and level2; 127 is also the value
                // SpokenSearchActivity takes when an extra is missing.
                SpokenSearchActivity.start(SpeakingTypeActivity.this, level0Id, 127, 127);
            }
        });
    }

    @Override
    protected void initData() {
        acctId = SpUtil.getInt("acctId", 0);
        level0Id = getIntent().getIntExtra("level0", 0);
        // The presenter replies through setSpeakTypeList.
        mPresenter.getSpeakTypeList(acctId, level0Id, this);
    }

    @Override
    protected SpeakTypePresenter getPresenter() {
        return new SpeakTypePresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_more:
                // Opens the drawer only if it is not already open.
                if (!drawerLayout.isDrawerOpen(drawerContainer)) {
                    drawerLayout.openDrawer(drawerContainer);
                }
                break;
        }
    }

    @Override
    public void onTypeClick(SpeakTypeBean.DataEntity.Level1ListEntity dataEntity) {
        // The cast relies on every page fragment being a SpeakingTypeFragment, as initIndicator
        // creates them; the current page switches to the chosen level2, then the drawer closes.
        LogUtils.i("devlog", "选中并了选择了:" + dataEntity.level2 + "名称:" + dataEntity.level2Name);
        ((SpeakingTypeFragment) pagerAdapter.getCurrentFragment()).changeLevel2(dataEntity.level2);
        if (drawerLayout.isDrawerOpen(drawerContainer)) {
            drawerLayout.closeDrawer(drawerContainer);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the drawer is open any key press closes it and is consumed; otherwise every key
        // goes to the default handling.
        if (drawerLayout.isDrawerOpen(drawerContainer)) {
            drawerLayout.closeDrawer(drawerContainer);
            return true;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();
    }

    @Override
    public void setSpeakTypeList(List<SpeakTypeBean.DataEntity> result, String msg) {
        // Tabs are built only for the "type_load_success" message; any other message leaves the
        // screen unchanged. msg must not be null, since equals is called on it.
        if (msg.equals("type_load_success")) {
            initIndicator(result);
        }
    }
}
