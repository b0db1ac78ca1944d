/*
 * Shows the purchase screen for AI usage counts: a banner carousel, a selectable goods list and a
 * line giving used and remaining counts. initData sends three presenter requests. Their answers
 * come back through setAIPayBannerList, setAIPayGoodsList and setAIInfo, and each acts only on the
 * status "type_load_success". Picking a goods item stores its price, content id and content type;
 * the buy button passes these to PayActivity, and a 2/2 result from there reloads the count text.
 * Scrolling past the banner turns the title bar from transparent to the app color, and the banner
 * timer runs from onResume to onStop.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.shizhefei.lbanners.LMBanners;
import com.shizhefei.lbanners.transformer.TransitionEffect;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.Iview.AIInfoView;
import say.whatever.sunflower.Iview.AIPayView;
import say.whatever.sunflower.adapter.AIGoodsListAdapter;
import say.whatever.sunflower.adapter.LmAIPayBannerUrlAdapter;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.AIPresenter;
import say.whatever.sunflower.responsebean.AIGoodsBean;
import say.whatever.sunflower.responsebean.AIInfoBean;
import say.whatever.sunflower.responsebean.AIPayBannerBean;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.MainScrollView;

public class AIPayActivity extends BaseActivity<AIPresenter> implements View.OnClickListener, AIInfoView, AIPayView, AIGoodsListAdapter.OnItemCheck, LmAIPayBannerUrlAdapter.BannerItemOnClickListener{
    private RecyclerView recyclerView;
    private RelativeLayout bannerContainer;
    private RelativeLayout detailContainer;
    private AIGoodsListAdapter goodsAdapter;
    private TitleBarLayout titleBar;
    private MainScrollView scrollView;
    private LMBanners banners;
    private TextView statusText;
    private TextView buyText;
    /**
     * Tracks the title bar's current color so the scroll listener calls setBackgroundColor only
     * when the threshold is crossed, not on every scroll event.
     */
    private boolean titleOpaque = false;
    private int bannerHeight;
    private LmAIPayBannerUrlAdapter bannerAdapter;
    private int userId;
    /**
     * Price of the chosen goods. A value of 0 means nothing is chosen, and the buy button then
     * refuses to continue.
     */
    private int money = 0;
    private int aiId;
    private int contentType;

    public static void start(Context context) {
        Intent intent = new Intent(context, AIPayActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aipay;
    }


    @Override
    protected void initView() {
        CallbackManager.registerNetInvoker(this);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        bannerContainer = (RelativeLayout) findViewById(R.id.relative_banner);
        detailContainer = (RelativeLayout) findViewById(R.id.relative_detail);
        detailContainer.setOnClickListener(this);
        scrollView = (MainScrollView) findViewById(R.id.scrollView);
        banners = (LMBanners) findViewById(R.id.lmbanner);
        statusText = (TextView) findViewById(R.id.t_status);
        buyText = (TextView) findViewById(R.id.t_buy);
        buyText.setOnClickListener(this);
        // Keeps a 375:250 width-to-height ratio using integer math: a 1080 px wide screen gives
        // 1080*250/375 = 720 px.
        bannerHeight = (ScreenUtils.getScreenWidth() * 250) / 375;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, bannerHeight);//控制图片的长宽，单位是像素
        bannerContainer.setLayoutParams(params);
        scrollView.setOnScroll(new MainScrollView.OnScroll() {
            @Override
            public void onScrollListener(int l, int t, int oldl, int oldt) {
                // titleBar is assigned by initTitleBar at the end of initView and is read here
                // only during scrolling. Example: with a 720 px banner and a 150 px title bar, the
                // bar turns opaque once the scroll offset passes 570 px, which is when the
                // banner's bottom reaches the bar.
                if (t > bannerHeight - titleBar.getMeasuredHeight()) {
                    if (!titleOpaque) {
                        setStatusBarTranslucent(true);
                        titleOpaque = true;
                    }
                } else {
                    if (titleOpaque) {
                        setStatusBarTranslucent(false);
                        titleOpaque = false;
                    }
                }

            }
        });
        initTitleBar();
    }

    /**
     * @param translucent 渐变
     */
    private void setStatusBarTranslucent(boolean translucent) {
        // true paints the title bar in the app color and false makes it transparent; only the
        // scroll listener calls this.
        if (translucent) {
            titleBar.setBackgroundColor(getResources().getColor(R.color.main_app_color));
        } else {
            titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }


    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18f);
        titleBar.setTitltBold(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_black_left_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AIPayActivity.this.finish();
            }
        });
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        // An empty title leaves only the back arrow showing over the banner.
        titleBar.setTitle("");

    }

    @Override
    protected void initData() {
        userId = SpUtil.getInt("acctId", 0);
        // The goods adapter is attached before the data requests go out, so setAIPayGoodsList has
        // an adapter to fill.
        initGoodsList();
        // Created before the banner request, so showBanners always has an adapter to hand to the
        // carousel.
        bannerAdapter = new LmAIPayBannerUrlAdapter(this, this);
        mPresenter.getAIPayBannerList(userId, AIPayActivity.this);
        mPresenter.getAIPayGoodsList(userId, "android", AIPayActivity.this);
        // Passes 0 as the second argument here, while the working-detail screen passes 1.
        mPresenter.getAIInfo(userId, 0, AIPayActivity.this);
    }

    private void initGoodsList() {
        // Reuses an existing adapter, so calling this again only re-attaches it with a fresh
        // layout manager.
        if (goodsAdapter == null) {
            goodsAdapter = new AIGoodsListAdapter(AIPayActivity.this, AIPayActivity.this);
        }
        recyclerView.setAdapter(goodsAdapter);
        FullyLinearLayoutManager mLayoutManager = new FullyLinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);

    }

    @Override
    protected AIPresenter getPresenter() {
        return new AIPresenter(AIPayActivity.this, AIPayActivity.this);
    }

    @Override
    public void onCheckClick(AIGoodsBean.DataEntity.GoodsListEntity entity) {
        // The cast drops any fractional part of the price before it goes to PayActivity. A price
        // that becomes 0 blocks the buy button, just as when nothing is chosen.
        money=(int)entity.money;
        aiId=entity.contentId;
        contentType=entity.contentType;
        LogUtils.i("devlog", "money=" + money + ",aiId=" + aiId + ",contentType=" + contentType);

    }


    @Override
    public void onBannerItemClick(LMBanners banner, Context context, int position, AIPayBannerBean.DataEntity.BannerListEntity bannerBean) {

    }

    @Override
    public void setAIPayBannerList(List<AIPayBannerBean.DataEntity.BannerListEntity> result, String status) {
        // Any other status leaves the banner area as it was.
        if (status.equals("type_load_success")) {
            showBanners(result);

        }
    }

    @Override
    public void setAIPayGoodsList(List<AIGoodsBean.DataEntity.GoodsListEntity> result, String status) {
        if (status.equals("type_load_success")) {
            // Only a successful load updates the goods list; any other status keeps what is
            // already shown.
            goodsAdapter.setDataList(result);

        }
    }

    @Override
    public void setAIInfo(AIInfoBean.DataEntity.VoiceAiInfoEntity result, String status) {
        if (status.equals("type_load_success")) {
            // Builds the text from scoreCnt as the used count and cnt as the remaining count, e.g.
            // 已使用3次,剩余7次.
            statusText.setText("已使用" + result.scoreCnt + "次,剩余" + result.cnt + "次");

        }
    }

    private void showBanners(List<AIPayBannerBean.DataEntity.BannerListEntity> result) {
        banners.setAdapter(bannerAdapter, result);
        // Autoplay, looping and the indicator are turned on only with two or more banners; a
        // single banner or an empty list stays still and shows no indicator.
        banners.setAutoPlay(result.size() > 1 ? true : false);
        banners.setIndicatorBottomPadding(10);
        // 8 * 1000 ms keeps each banner up for eight seconds, while the switch itself takes 1000
        // ms through setScrollDurtion.
        banners.setDurtion(8 * 1000);
        banners.setSelectIndicatorRes(R.drawable.banner_select_white);
        banners.setUnSelectUnIndicatorRes(R.drawable.banner_unselect_light_white);
        banners.isGuide(false);
        banners.setCanLoop(result.size() > 1 ? true : false);
        banners.setVertical(false);
        banners.setScrollDurtion(1000);
        banners.setHoriZontalTransitionEffect(TransitionEffect.Alpha);
        banners.setIndicatorPosition(LMBanners.IndicaTorPosition.BOTTOM_MID);
        banners.setIndicatorWidth(8);
        if (result.size() > 1) {
            banners.showIndicatorLayout();
        } else {
            banners.hideIndicatorLayout();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_detail:
                AIDetailActivity.start(AIPayActivity.this);
                break;
            case R.id.t_buy:
                // money is still 0 either because onCheckClick has not run or because the chosen
                // price became 0, so the user is asked to pick a package.
                if(money==0){
                    ToastUtils.showShort("请选择套餐~");
                }else{
                    // Started for a result so that onActivityResult can refresh the counts
                    // afterwards.
                    PayActivity.startForResult(AIPayActivity.this,money,aiId,contentType,true);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only requestCode 2 together with resultCode 2 reloads the count text; every other result
        // is ignored.
        if(requestCode==2&&resultCode==2){
            //外教次数购买成功，刷新界面
            LogUtils.w("devlog","AI次数购买成功");
            if (mPresenter != null) {
                mPresenter.getAIInfo(userId, 0, AIPayActivity.this);
            }

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        LogUtils.i("devlog", "AIPayActivity_onResume");
        if (banners != null) {
            // The banner timer runs only while the screen is visible: it is started here, stopped
            // in onStop and cleared in onDestroy.
            banners.startImageTimerTask();
        }
        super.onResume();
    }


    @Override
    protected void onStop() {
        LogUtils.i("devlog", "AIPayActivity_onStop");
        if (banners != null) {
            banners.stopImageTimerTask();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (banners != null) {
            banners.clearImageTimerTask();
        }
        // Unregistered after the timer is cleared, matching the registration at the start of
        // initView.
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();

    }
}
