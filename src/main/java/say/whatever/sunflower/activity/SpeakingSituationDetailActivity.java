/*
 * Shows one speaking album: a header with the album picture, name and counts above a
 * pull-to-refresh, load-more list of its courses, which can be filtered by difficulty and sorted.
 * initData sends the first request through the presenter. The presenter answers through
 * setSpeakAlbumDetail, whose loadType picks whether to rebuild the list and header, clear it,
 * append a page or end paging. Difficulty and sort are picked from tooltip popups anchored either
 * to the header's filter bar or to a copy pinned under the title bar. Each choice stores a code in
 * difficultyType or sortType and reloads the list from the first page. A scroll listener watches
 * where the header's bottom sits and switches the title bar between a transparent style and a
 * compact white one that shows the album name and the pinned filter bar.
 */
package say.whatever.sunflower.activity;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.example.saywhatever_common_base.base.common.CommonApplication;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.EasyBlur;
import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.Iview.SpeakAlbumDetailView;
import say.whatever.sunflower.adapter.SpeakingAlbumDetailAdapter;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.SpokenClassPresenter;
import say.whatever.sunflower.responsebean.SpeakAlbumDetailBean;
import say.whatever.sunflower.utils.GlideRoundTransform;
import say.whatever.sunflower.utils.NetWorkUtils;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.tooltips.SimpleTooltip;

public class SpeakingSituationDetailActivity extends BaseActivity<SpokenClassPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, RecyclerArrayAdapter.OnLoadMoreListener, SpeakAlbumDetailView {

    private EasyRecyclerView recyclerView;
    /**
     * Added as a footer only when a full load returns no courses, and removed again when a later
     * load has data.
     */
    private RecyclerArrayAdapter.ItemView emptyView;//列表为空时显示
    private SpeakingAlbumDetailAdapter adapter;
    private TitleBarLayout titleBar;
    private LinearLayout tipsLayout,difficultyLayout,sortLayout,headTipsLayout,headDifficultyLayout,headSortLayout;
    private ImageView difficultyIcon,sortIcon,headDifficultyIcon,headSortIcon;
    /**
     * True while the difficulty or sort popup is open; at most one is true after toggleShowPopup
     * or hidePopups, and they drive which arrow icons rotate back.
     */
    private boolean difficultyShown,sortShown;
    /**
     * Recomputed on each scroll from the first list item, which is the header once data is bound.
     */
    private int headBottomY;//header底部距离顶部距离
    /**
     * Only the most recently shown popup is kept here; dismissTooltip clears it.
     */
    private SimpleTooltip simpleTooltip;
    /**
     * The sort buttons and the difficulty buttons are looked up again from each new popup, so they
     * refer to whichever popup was built last.
     */
    private RadioButton rbLatest,rbHot,rbDefault,rbAll,rbEasy,rbSimple,rbHard;
    private View headView;
    private ImageView headBgImage,headIcon;
    private TextView headTitle,headNumText,headPeopleText;
    private String albumName;//专辑名称
    /**
     * Difficulty codes are 0 all, 2 easy, 5 simple and 9 hard; sort codes are 1 default, 2 hot and
     * 3 latest. They are sent with every list request and pick the checked button when a popup
     * opens.
     */
    private int sortType=1,difficultyType=0,userId,albumId;//排序和难度值，默认为1,0

    /**
     * Mirrors the title bar's current style so that setStatusBarTranslucent runs only when the
     * style actually changes, not on every scroll event.
     */
    private boolean titleBarCompact=false;

    /**
     * Becomes true after the first presenter callback; before that the scroll listener leaves the
     * title bar alone.
     */
    private boolean dataLoaded = false;

    /**
     * The album id passed here is read back in initData, where it defaults to 0 if missing.
     */
    public static void start(Context context, int albumId) {
        Intent intent = new Intent(context, SpeakingSituationDetailActivity.class);
        intent.putExtra("albumId", albumId);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaking_situation_detail;
    }

    @Override
    protected void initView() {
        //注册网络监听
        CallbackManager.registerNetInvoker(this);
        tipsLayout= (LinearLayout) findViewById(R.id.linear_tips);
        difficultyLayout= (LinearLayout) findViewById(R.id.linear_difficulty);
        sortLayout= (LinearLayout) findViewById(R.id.linear_sort);
        difficultyIcon= (ImageView) findViewById(R.id.img_difficulty);
        sortIcon= (ImageView) findViewById(R.id.img_sort);

        //监听
        difficultyLayout.setOnClickListener(this);
        sortLayout.setOnClickListener(this);
        initTitleBar();
        initRecyclerView();
        initEmptyView();
    }

    private void initEmptyView() {
        // Supplies the footer view shown for an empty album; it has no per-bind data, so
        // onBindView does nothing.
        emptyView = new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return LayoutInflater.from(SpeakingSituationDetailActivity.this).inflate(R.layout.view_empty, null);
            }

            @Override
            public void onBindView(View headerView) {

            }
        };
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        // Immersive mode lets the header picture sit behind the title bar, which starts
        // transparent.
        titleBar.setImmersive(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);//设置左图标
        titleBar.setLeftClickListener(new View.OnClickListener() {//设置左图标点击事件
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initRecyclerView() {
        adapter = new SpeakingAlbumDetailAdapter(this);
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        // Any touch on the list closes an open popup. Returning false lets the list still scroll
        // and handle clicks normally.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //收起tooltip
                hidePopups();
                return false;
            }
        });
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Nothing is adjusted until the first response has arrived.
                if(dataLoaded){
                    // Position 0 is the album header after bindAlbumHeader runs. It is null when
                    // that row is scrolled off screen or absent, and that case is treated like a
                    // fully scrolled-away header.
                    View view = recyclerView.getLayoutManager().findViewByPosition(0);
                    if(view!=null){//有数据
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        // Bottom edge of the header in window pixels, minus 40dp. For example, at
                        // density 3 a header at y -300 with height 600 gives -300+600-120 = 180.
                        headBottomY=location[1]+view.getHeight()-SizeUtils.dp2px(40f);
                        // The threshold is the status bar plus a 48dp title bar. With a 72px
                        // status bar at density 3 that is 72+144 = 216, so 180 switches to compact
                        // and 480 (unscrolled) stays normal.
                        if(headBottomY>getStatusBarHeight() + SizeUtils.dp2px(48)){
                            //恢复正常
                            if(titleBarCompact){
                                setStatusBarTranslucent(false);
                                titleBarCompact=false;
                            }
                        }else{
                            //紧凑模式
                            if(!titleBarCompact){
                                setStatusBarTranslucent(true);
                                titleBarCompact=true;
                            }
                        }
                    }else{//无数据
                        if(!titleBarCompact){
                            setStatusBarTranslucent(true);
                            titleBarCompact=true;
                        }
                    }
                }


            }
        });
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.main_app_color));//设置刷新图标颜色
        recyclerView.setAdapterWithProgress(adapter);
        // onLoadMore is called when the "more" footer comes into view.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                // Re-arming load-more as soon as the no-more footer appears lets a later scroll
                // trigger onLoadMore again, which then decides by isMore.
                adapter.resumeMore();

            }

            @Override
            public void onNoMoreClick() {

            }
        });
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // Tapping the error footer re-arms load-more for a retry; showing it does so only
                // while the network is connected.
                if (NetWorkUtils.isConnected()) {
                    adapter.resumeMore();
                }
            }

            @Override
            public void onErrorClick() {
                // A tap on the error footer always retries, whatever the network state.
                adapter.resumeMore();
            }
        });

        //事件监听
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                hidePopups();
                Intent intent=new Intent(SpeakingSituationDetailActivity.this,SpeakDetailActivity.class);
                // The position is used directly as the data index passed to getItem, and the
                // course id and name are handed to the detail screen under the keys it reads.
                intent.putExtra("spokenCourseId",adapter.getItem(position).courseId);
                intent.putExtra("spokenCourseName",adapter.getItem(position).courseName);
                startActivity(intent);
            }
        });
        // Pull-to-refresh goes to onRefresh below.
        recyclerView.setRefreshListener(this);

        recyclerView.addItemDecoration(new SpaceDecoration((int) SizeUtils.dp2px(15f)));//设置间距
        // Set after the adapter and listeners are attached.
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(SpeakingSituationDetailActivity.this));
    }

    /**
     * 切换标题栏样式：true时显示白底标题和顶部筛选栏，false时标题栏透明并隐藏筛选栏
     */
    private void setStatusBarTranslucent(boolean translucent) {
        // INVISIBLE rather than GONE keeps the pinned bar's space reserved, so the layout does not
        // jump when compact mode toggles.
        tipsLayout.setVisibility(translucent?View.VISIBLE:View.INVISIBLE);
        if(translucent){
            titleBar.setBackgroundColor(getResources().getColor(R.color.white));
            titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
            // The title is shown only once albumName has been filled in by bindAlbumHeader; before
            // that the compact bar has no title.
            if(!TextUtils.isEmpty(albumName)){//显示标题
                titleBar.setTitle(albumName);//设置中间标题
            }
            titleBar.setTitleSize(18);
            titleBar.setTitltBold(true);
        }else{
            titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
            titleBar.setTitle("");
        }

    }

    /**
     * 绑定数据
     */
    private void bindAlbumHeader(SpeakAlbumDetailBean.DataEntity dataEntity) {
        // Every full load rebuilds the header. Any existing header is removed first, and the same
        // headView is added back at the end, so the list keeps a single header.
        LogUtils.i("zjz","adapter.getHeaderCount()="+adapter.getHeaderCount());
        if(adapter.getHeaderCount()>=0){
            adapter.removeAllHeader();
        }
        // The header layout is inflated and its views looked up only on the first bind; later
        // binds only refresh the text and images. headDifficultyIcon and headSortIcon stay null
        // until then, which is why the arrow rotators check for null.
        if(headView==null){
            //初始化头部
            headView= LayoutInflater.from(this).inflate(R.layout.layout_speaking_situation_detail_head,null);
            headBgImage= (ImageView) headView.findViewById(R.id.img_head_bg);
            headDifficultyIcon= (ImageView) headView.findViewById(R.id.img_head_difficulty);
            headSortIcon= (ImageView) headView.findViewById(R.id.img_head_sort);
            headIcon= (ImageView) headView.findViewById(R.id.img_head_icon);
            headTitle= (TextView) headView.findViewById(R.id.t_head_title);
            headNumText= (TextView) headView.findViewById(R.id.t_head_num);
            headPeopleText= (TextView) headView.findViewById(R.id.t_head_people);
            headTipsLayout= (LinearLayout) headView.findViewById(R.id.linear_head_tips);
            headDifficultyLayout= (LinearLayout) headView.findViewById(R.id.linear_head_difficulty);
            headSortLayout= (LinearLayout) headView.findViewById(R.id.linear_head_sort);

            headDifficultyLayout.setOnClickListener(this);
            headSortLayout.setOnClickListener(this);
        }
        // With no picture URL, both the icon and the blurred background keep what they had before.
        if(!TextUtils.isEmpty(dataEntity.albumPicUrl)){
            //图标
            Glide.with(this)
                    .load(dataEntity.albumPicUrl)
                    .error(R.drawable.img_main_placeholder_default)
                    .centerCrop()
                    .transform(new GlideRoundTransform(this, 15))
                    .into(headIcon);
            //背景
            Glide.with(this)
                    .load(dataEntity.albumPicUrl)
                    .asBitmap()
                    .into(new SimpleTarget() {
                        @Override
                        public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                            blurAndShow((Bitmap)resource,glideAnimation);
                        }

                        public void blurAndShow(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            Bitmap source=  EasyBlur.with(CommonApplication.getContext())
                                    .bitmap(resource)
                                    .radius(10)
                                    .scale(4)
                                    .policy(EasyBlur.BlurPolicy.FAST_BLUR)
                                    .blur();
                            headBgImage.setImageBitmap(source);
                        }
                    });
        }

        if(!TextUtils.isEmpty(dataEntity.name)){
            //标题
            headTitle.setText(dataEntity.name);
            // Stored for the compact title bar to show.
            albumName=dataEntity.name;
        }

        //话题数
        headNumText.setText(dataEntity.contentCnt+"话题");
        //学习人数
        headPeopleText.setText(dataEntity.learnCnt+"人学习");

        // The header item hands back the single retained headView instead of inflating a new one.
        adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
            @Override
            public View onCreateView(ViewGroup parent) {
                return headView;
            }

            @Override
            public void onBindView(View headerView) {

            }
        });

    }

    /**
     * 弹出popup
     */
    private void showPopup(View anchorView,int type) {
        // type 1 builds the difficulty popup and any other value builds the sort popup, matching
        // the codes used by toggleShowPopup.
        int layoutId=type==1?R.layout.layout_speak_situation_difficulty:R.layout.layout_speak_situation_sort;
        // The popup closes only through hidePopups or dismissTooltip, because both outside and
        // inside touches are set not to dismiss it.
        simpleTooltip = new SimpleTooltip.Builder(this)
                .anchorView(anchorView)
                .showArrow(false)
                .gravity(Gravity.BOTTOM)
                .dismissOnOutsideTouch(false)
                .dismissOnInsideTouch(false)
                .contentView(layoutId)
                .margin(R.dimen.dimen_0dp)
                .padding(R.dimen.dimen_0dp)
                .build();
        if(type==1){//难度选择
            rbAll= (RadioButton) simpleTooltip.findViewById(R.id.rb_all);
            rbEasy= (RadioButton) simpleTooltip.findViewById(R.id.rb_easy);
            rbSimple= (RadioButton) simpleTooltip.findViewById(R.id.rb_simple);
            rbHard= (RadioButton) simpleTooltip.findViewById(R.id.rb_hard);

            //监听
            rbAll.setOnClickListener(this);
            rbEasy.setOnClickListener(this);
            rbSimple.setOnClickListener(this);
            rbHard.setOnClickListener(this);

            //默认
            rbAll.setChecked(false);
            rbEasy.setChecked(false);
            rbSimple.setChecked(false);
            rbHard.setChecked(false);
            //选中
            LogUtils.i("zjz","selectDifficulty="+difficultyType);
            switch (difficultyType){
                case 0:
                    rbAll.setChecked(true);
                    break;
                case 2:
                    rbEasy.setChecked(true);
                    break;
                case 5:
                    rbSimple.setChecked(true);
                    break;
                case 9:
                    rbHard.setChecked(true);
                    break;
            }


        }else{//排序选择
            rbLatest= (RadioButton) simpleTooltip.findViewById(R.id.rb_latest);
            rbHot= (RadioButton) simpleTooltip.findViewById(R.id.rb_hot);
            rbDefault= (RadioButton) simpleTooltip.findViewById(R.id.rb_default);

            //监听
            rbLatest.setOnClickListener(this);
            rbHot.setOnClickListener(this);
            rbDefault.setOnClickListener(this);

            //默认
            rbLatest.setChecked(false);
            rbHot.setChecked(false);
            rbDefault.setChecked(false);
            //选中
            LogUtils.i("zjz","selectSort="+sortType);
            // Sort codes map 3 to latest, 2 to hot and 1 to default, which is the reverse of the
            // button order above.
            switch (sortType){
                case 3:
                    rbLatest.setChecked(true);
                    break;

                case 2:
                    rbHot.setChecked(true);
                    break;

                case 1:
                    rbDefault.setChecked(true);
                    break;

            }
        }

        simpleTooltip.show();

    }

    @Override
    protected void initData() {
        Intent intent=getIntent();
        // 0 is used when the launching intent has no album id.
        albumId=intent.getIntExtra("albumId",0);
        userId= SpUtil.getInt("acctId",0);
        // Starts the full load; the response arrives in setSpeakAlbumDetail.
        mPresenter.requestSpeakAlbumDetailList(userId,albumId,difficultyType,sortType,this);

    }

    @Override
    protected SpokenClassPresenter getPresenter() {
        return new SpokenClassPresenter(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linear_difficulty://难度
                // Popups from the pinned bar anchor to tipsLayout, so they drop below the compact
                // title bar rather than below the header.
                toggleShowPopup(tipsLayout,1);

                break;
            case R.id.linear_sort://排序
                toggleShowPopup(tipsLayout,2);
                break;

            case R.id.rb_all://全部
                // Each choice stores its code and reloads right away, which also closes the popup.
                difficultyType=0;
                reloadList();
                break;
            case R.id.rb_easy://简单
                difficultyType=2;
                reloadList();
                break;
            case R.id.rb_simple://一般
                difficultyType=5;
                reloadList();
                break;
            case R.id.rb_hard://困难
                difficultyType=9;
                reloadList();
                break;
            case R.id.rb_default://默认
                sortType=1;
                reloadList();
                break;
            case R.id.rb_latest://最新
                sortType=3;
                reloadList();
                break;
            case R.id.rb_hot://最热
                sortType=2;
                reloadList();
                break;

            // Popups from the header anchor to the header's own filter bar.
            case R.id.linear_head_difficulty://难度
                toggleShowPopup(headTipsLayout,1);

                break;
            case R.id.linear_head_sort://排序
                toggleShowPopup(headTipsLayout,2);
                break;

        }
    }

    /**
     * 重新加载数据
     */
    private void reloadList(){
        // Closing the popup first resets the open flags and arrows before the new request is sent.
        hidePopups();
        mPresenter.requestSpeakAlbumDetailList(userId,albumId,difficultyType,sortType,this);

    }

    /**
     * 弹出popup
     * @param anchorView 锚点
     * @param type 1 难度，2 排序
     */
    private void toggleShowPopup(View anchorView,int type){
        // Stopping any fling first keeps the anchor from moving while the popup appears.
        recyclerView.getRecyclerView().stopScroll();
        if(type==1){
            // Opening one popup first closes the other one and turns its arrows back down, so both
            // are never open together.
            if(sortShown){//已显示
                dismissTooltip();
                sortShown = false;
                rotateArrowDown(sortIcon);
                rotateArrowDown(headSortIcon);
            }
            //切换
            if(!difficultyShown){
                // Arrows turn in both the pinned bar and the header so the two filter bars stay in
                // step.
                rotateArrowUp(difficultyIcon);
                rotateArrowUp(headDifficultyIcon);
                difficultyShown = true;

                showPopup(anchorView,type);
            }else{
                hidePopups();
            }

        }else{
            if(difficultyShown){//已显示
                dismissTooltip();
                difficultyShown = false;
                rotateArrowDown(difficultyIcon);
                rotateArrowDown(headDifficultyIcon);
            }
            //切换
            if(!sortShown){
                rotateArrowUp(sortIcon);
                rotateArrowUp(headSortIcon);

                sortShown = true;
                showPopup(anchorView,type);
            }else{
                hidePopups();
            }
        }
    }

    private void rotateArrowUp(View view) {
        if (view != null) {
            // Rotates 0 to 180 degrees over 300ms; rotateArrowDown plays the reverse. Each call
            // starts from a fixed angle rather than the current one.
            ObjectAnimator arrow = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f);
            arrow.setDuration(300);
            arrow.start();
        }
    }

    private void rotateArrowDown(View view) {
        if (view != null) {
            ObjectAnimator arrow = ObjectAnimator.ofFloat(view, "rotation", 180f, 0f);
            arrow.setDuration(300);
            arrow.start();
        }
    }

    /**
     * 关闭弹窗
     */
    private void hidePopups() {
        // The open flag decides which pair of arrows to turn back. Both flags are then cleared,
        // even if the tooltip had already stopped showing.
        if(sortShown||difficultyShown){//已显示
            if(difficultyShown){
                rotateArrowDown(difficultyIcon);
                rotateArrowDown(headDifficultyIcon);
            }else{
                rotateArrowDown(sortIcon);
                rotateArrowDown(headSortIcon);
            }
            dismissTooltip();
            difficultyShown = false;
            sortShown = false;
        }

    }

    private void dismissTooltip(){
        // The reference is cleared only when the popup was actually showing; otherwise it is kept.
        if (simpleTooltip != null && simpleTooltip.isShowing()) {
            simpleTooltip.dismiss();
            simpleTooltip=null;
        }
    }

    @Override
    public void onRefresh() {
        // The request is sent 1000ms after the pull. Without a network it shows a toast and pauses
        // load-more instead of requesting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                    return;
                }
                if (mPresenter != null) {
                    mPresenter.requestSpeakAlbumDetailList(userId,albumId,difficultyType,sortType,SpeakingSituationDetailActivity.this);
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        // Checks run in order after the 1000ms delay: no network pauses paging, a false isMore
        // from the last response ends paging, and otherwise the next page is requested with the
        // current filters.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtils.isConnected()) {
                    adapter.pauseMore();
                    return;
                }
                if (!isMore) {
                    adapter.stopMore();
                    return;
                }

                if (mPresenter != null) {
                    mPresenter.loadMoreSpeakAlbumDetailList(userId,albumId,difficultyType,sortType,SpeakingSituationDetailActivity.this);
                }
            }
        }, 1000);
    }

    /**
     * 列表数据回调
     */
    @Override
    public void setSpeakAlbumDetail(SpeakAlbumDetailBean.DataEntity data,List<SpeakAlbumDetailBean.DataEntity.CourseListEntity> situationBeanList, int loadType, boolean hasmore) {
        // Saved for onLoadMore to decide whether another page exists.
        isMore=hasmore;
        switch (loadType) {
            // A full load clears the rows, rebuilds the header, then either adds the empty-state
            // footer or drops it and fills the list.
            case 1://加载列表
                adapter.clear();
                if(data!=null){
                    bindAlbumHeader(data);
                }
                if(situationBeanList==null||situationBeanList.size()==0){//数据为空
                    LogUtils.i("zjz","adapter.getFooterCount()="+adapter.getFooterCount());
                    // The footer count is compared with 1 and above 1 to decide when emptyView is
                    // already attached. These checks stop it being added twice or removed when
                    // absent.
                    if(adapter.getFooterCount()==1){
                        adapter.addFooter(emptyView);
                    }

                }else{
                    //移除
                    if(adapter.getFooterCount()>1){
                        adapter.removeFooter(emptyView);
                    }
                    adapter.addAll(situationBeanList);
                    adapter.notifyDataSetChanged();
                }
                break;

            // loadType 2 only empties the rows and keeps the header.
            case 2:
                adapter.clear();

                break;
            case 3://加载更多
                // Appends the next page to the existing rows.
                adapter.addAll(situationBeanList);
                break;

            case 4://没有更多
                adapter.stopMore();
                break;

        }
        // Set after any callback, including clears and end of paging, so scroll handling starts
        // after the first response of any kind.
        dataLoaded=true;
    }

    @Override
    protected void onDestroy() {
        //注销网络监听
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();
    }


}
