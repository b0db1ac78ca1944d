/*
 * Shows the user's current word book and a swipeable strip of its stages, which are fetched from
 * the presenter in windows of stage ids. Startup registers for network callbacks and events and
 * asks the presenter for the current book. setUserCurrentBook turns the book into an 11-id window
 * around the current stage and requests it, and setWordsStageList then builds the pager. Swiping
 * near either end of the list requests up to 20 more ids on that side. addLeftStages or
 * addRightStages merges the reply, keeping windowStartId..windowEndId in line with stageList and
 * capping it at maxListSize. Book-change and stage-finish events restart the chain from the book
 * request.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import say.whatever.R;
import say.whatever.sunflower.Iview.WordsStageView;
import say.whatever.sunflower.Listener.ChangeWordsBookClient;
import say.whatever.sunflower.adapter.WordsStageViewPagerAdapter;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.WordsPresenter;
import say.whatever.sunflower.responsebean.WordsStageBean;
import say.whatever.sunflower.responsebean.WordsUserBookBean;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.transformer.ScaleInTransformer;

public class WordsStageActivity extends BaseActivity<WordsPresenter> implements WordsStageView {

    private TitleBarLayout titleBar;// 标题栏
    private TextView booksName;// 书本名称
    private ImageView bookImage;// 书本配图
    private TextView totalWords;// 共包含的单词数量
    private TextView userFinishWords;// 用户已经背过的单词数量
    private ViewPager viewPager;
    private TextView stageLabel;// 当前关卡数的标签
    private List<WordsStageBean.DataEntity.StageInfoListEntity> stageList;// 当前页面数据的集合
    WordsStageViewPagerAdapter pagerAdapter;// layer页面的适配器
    private int lastStageId;// 当前这本单词的最后关卡id
    private int currentStageId;// 当前这本单词的当前关卡id
    private int windowStartId;// viewpagerlist中的开始stageId
    private int windowEndId;// viewpagerlist中的结束stageId
    private boolean canLoadLeft;// 是否能向左加载更多
    private boolean canLoadRight;// 是否能向右加载更多
    private String stageIds;// 获取关卡列表时的ids
    private boolean listTrimmed;// 是否对viewpagerlist进行了裁剪
    private int accountId;//用户id
    private WordsUserBookBean.DataEntity currentBook;
    private int viewPagerPosition;// viewpager的position位置
    /**
     * Cap on stageList length. Once it is exceeded, a merge drops pages from the far end, so the
     * window spans at most this many ids.
     */
    private int maxListSize = 50;// 最大的加载list容量
    private boolean initialized = true;// 是否初始化
    /**
     * finishedStageCount and stageCount are replaced by setUserCurrentBook before the pager is
     * built, so the defaults only show if a label is set earlier.
     */
    private int finishedStageCount = 50;// 这本词本所有已经完成的stage
    private int stageCount = 80;//这本词本所有stage的总计
    private int firstStageId = 0;// 第一个stageId
    private int loadBatchSize = 20;// 每一批加载的数量
    /**
     * Number of ids in the latest load-more request; the merge methods use it to shift the pager
     * position.
     */
    private int tempLoadSize = 0;// 临时记录加载的窗口的数量
    /**
     * Lets setWordsStageList pick the merge method when an id 3 reply arrives.
     */
    private int loadDirection = 0;// 记录加载的方向，1向左、2向右
    boolean scrollingRight = false;// 是否向右滑动
    private int initialPosition = 0;// 初始化的position
    /**
     * Holds the previous positionOffsetPixels from onPageScrolled, not a page index. Starting at
     * -1 makes the first drag read as rightward.
     */
    private int lastPagePosition = -1;// viewpager上一个页面的位置
    private ColorfulProgressDialog progressDialog;// 数据加载等待框

    @Override
    protected int getLayoutId() {
        return R.layout.activity_words_stage;
    }

    @Override
    protected void initView() {
        // Paired with unregisterNetInvoker in onDestroy.
        CallbackManager.registerNetInvoker(this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        stageLabel = (TextView) findViewById(R.id.t_current_stage);
        booksName = (TextView) findViewById(R.id.t_books_name);
        userFinishWords = (TextView) findViewById(R.id.t_user_finish_words);
        totalWords = (TextView) findViewById(R.id.t_total_words);
        bookImage = (ImageView) findViewById(R.id.img_book_url);
        initTitleBar();
    }


    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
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
        // 添加右侧切换词本按钮
        titleBar.addAction(new TitleBarLayout.ImageAction(R.drawable.icon_words_stage_book) {
            @Override
            public void performAction(View view) {
                if (currentBook != null) {
                    WordsSelectActivity.start(WordsStageActivity.this, true, currentBook);
                } else {
                    WordsSelectActivity.start(WordsStageActivity.this, false, null);
                }
            }
        });
        titleBar.setActionTextColor(getResources().getColor(R.color.black_282828));
        titleBar.addAction(new TitleBarLayout.TextAction("词本") {
            @Override
            public void performAction(View view) {
                if (currentBook != null) {
                    WordsSelectActivity.start(WordsStageActivity.this, true, currentBook);
                } else {
                    WordsSelectActivity.start(WordsStageActivity.this, false, null);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Unregistered in onDestroy. The dialog shown here is dismissed by setUserCurrentBook or
        // setWordsStageList.
        EventBus.getDefault().register(this);
        progressDialog = new ColorfulProgressDialog(this);
        progressDialog.show();
        // accountId is 0 when no "acctId" is stored.
        accountId = SpUtil.getInt("acctId", 0);
        mPresenter.getUserCurrentBook(accountId, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(ChangeWordsBookClient event) {
        // Either message re-requests the book, which recomputes the window and rebuilds the pager
        // through initViewPager.
        if (event.getMsg().equals("stage_change") || event.getMsg().equals("stage_finish")) {
            LogUtils.i("zjz", "更换了词本或者闯关成功");
            if (mPresenter != null) {
                mPresenter.getUserCurrentBook(accountId, this);
            }
        }
    }


    private void initViewPager() {
        // Runs on every id 1 reply, so each reload creates a new adapter and listener.
        viewPager.setPageMargin(30);
        viewPager.setOffscreenPageLimit(5);
        viewPager.setPageTransformer(true, new ScaleInTransformer(0.75f));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int selectedIndex) {
                setCurrentStage(stageList.get(selectedIndex).stageSeq);
                Log.d("zjz", "isRight=" + scrollingRight);
                int position = viewPager.getCurrentItem();
                viewPagerPosition = position;
                Log.d("zjz", "arg0=" + selectedIndex + ",position=" + position);
                // Left loads fire on reaching page 1 while not moving right. Right loads fire on
                // reaching the second-to-last page while moving right. This leaves one page of
                // margin on that side while the batch loads.
                if (canLoadLeft && !scrollingRight) {
                    if (position == 1) {
                        // 加载左边更多数据
                        scrollingRight = true;
                        // scrollingRight was just forced true, so the next selection cannot start
                        // another left load until onPageScrolled records a leftward drag. The
                        // batch begins one id before the window.
                        int startId = windowStartId - 1;
                        loadLeftStages(startId, position);
                    }
                } else if (canLoadRight && scrollingRight) {
                    if (position == stageList.size() - 2) {
                        // 加载右边更多数据
                        int endId = windowEndId + 1;
                        loadRightStages(endId, position);
                    }
                }


            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While dragging, a growing pixel offset means the next page is coming in (right),
                // and a shrinking or equal one means left. Frames with zero offset leave the flag
                // unchanged.
                if (positionOffset != 0) {
                    if (lastPagePosition >= positionOffsetPixels) {
                        scrollingRight = false;
                    } else if (lastPagePosition < positionOffsetPixels) {
                        scrollingRight = true;
                    }
                }
                lastPagePosition = positionOffsetPixels;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The adapter gets currentStageId at creation; a reload creates a new one with the updated
        // id.
        pagerAdapter = new WordsStageViewPagerAdapter(this, currentStageId);
        pagerAdapter.setLists(stageList);
        pagerAdapter.setCardItemClickListener(new WordsStageViewPagerAdapter.CardItemClickListener() {
            @Override
            public void OnCardItemClick(WordsStageBean.DataEntity.StageInfoListEntity entity) {
                if (entity.stageId > currentStageId) {// 点击的关卡大于当前关卡时进行拦截，禁止跳转
                    ToastUtils.showShort("请先完成前面关卡~");
                } else {
                    // The learning screen only opens once currentBook is set. Stage clicks beyond
                    // currentStageId are stopped above.
                    if (currentBook != null) {
                        WordsLearningActivity.start(WordsStageActivity.this, entity.wordIdListStr, entity.stageId, entity.stageSeq, stageCount, currentBook.name, entity.finishCnt, currentBook.userFinishWordCnt);
                    }
                }
            }
        });
        viewPager.setAdapter(pagerAdapter);
        // initialPosition is the current stage's index in the requested window, e.g. 5 for window
        // 115..125 with current stage 120.
        viewPager.setCurrentItem(initialPosition);
        setCurrentStage(stageList.get(initialPosition).stageSeq);
    }

    // 加载右边更多stage
    private void loadRightStages(int id, int position) {
        progressDialog.show();
        // The dialog closes after 2 seconds even if no reply comes; setWordsStageList also
        // dismisses it on a reply.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 2000);
        loadDirection = 2;
        tempLoadSize = 0;
        listTrimmed = false;
        StringBuilder idBuilder = new StringBuilder();
        int endId = id;
        int index = 0;
        // Collects ascending ids from id while they stay within lastStageId. With windowEndId 125
        // and lastStageId 130 it requests 126..130, clears canLoadRight and leaves tempLoadSize 5.
        // If exactly 20 ids fit, canLoadRight stays true, and the next call builds an empty list,
        // sends nothing and then clears the flag.
        for (int i = 0; i < loadBatchSize; i++, index++) {
            if (endId > lastStageId) {
                canLoadRight = false;
                break;
            }
            canLoadRight = true;
            idBuilder.append(endId + ",");
            endId++;
        }
        // break skips the loop's increment, so index equals the number of ids appended.
        tempLoadSize = index;
        if (idBuilder.length() != 0) {
            // Drops the trailing comma.
            String ids = idBuilder.delete(idBuilder.length() - 1, idBuilder.length()).toString();
            LogUtils.i("zjz", "ids=" + ids);
            mPresenter.loadMoreStageList(accountId, ids);
        }
    }

    // 加载左边更多stage
    private void loadLeftStages(int id, int position) {
        progressDialog.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        }, 2000);
        StringBuilder idBuilder = new StringBuilder();
        int startId = id;
        int index = 0;
        tempLoadSize = 0;
        loadDirection = 1;
        // Ids are collected descending from id down to firstStageId. addLeftStages inserts each
        // reply item at index 0, so a reply in this order ends up ascending in stageList.
        for (int i = 0; i < loadBatchSize; i++, index++) {
            if (startId < firstStageId) {
                canLoadLeft = false;
                break;
            }
            canLoadLeft = true;
            idBuilder.append(startId + ",");
            startId--;
        }
        tempLoadSize = index;
        if (idBuilder.length() != 0) {
            String ids = idBuilder.delete(idBuilder.length() - 1, idBuilder.length()).toString();
            LogUtils.i("zjz", "ids=" + ids);
            mPresenter.loadMoreStageList(accountId, ids);
        }

    }

    public void setCurrentStage(int stageSeq) {
        // stageSeq is shown one-based, e.g. seq 19 of 80 stages reads "20/80".
        stageLabel.setText((stageSeq + 1) + "/" + stageCount);
    }

    @Override
    protected WordsPresenter getPresenter() {
        return new WordsPresenter(this);
    }

    @Override
    public void setUserCurrentBook(WordsUserBookBean.DataEntity userBookBean, String type) {
        // Any other type only closes the dialog and leaves the screen as it is.
        if (type.equals("type_load_success")) {
            // isAddBook 0 means the user has no book yet.
            if (userBookBean.isAddBook == 0) {
                progressDialog.dismiss();
                // The "type" extra is set by start(). When opened that way with no book, the user
                // is sent to the book selection screen and this screen closes.
                if (getIntent().getStringExtra("type") != null) {
                    WordsSelectActivity.start(WordsStageActivity.this, false, null);
                    finish();
                }

            } else {
                currentBook = userBookBean;
                if (!TextUtils.isEmpty(userBookBean.name)) {
                    booksName.setText(userBookBean.name);
                }
                totalWords.setText("共" + userBookBean.wordCnt + "个单词");
                userFinishWords.setText("已背" + userBookBean.userFinishWordCnt + "个单词");
                if (!isFinishing() && !TextUtils.isEmpty(userBookBean.imgUrl) && bookImage != null) {
                    Glide.with(this).load(userBookBean.imgUrl).into(bookImage);
                }
                this.finishedStageCount = userBookBean.userFinishStageCnt;
                this.stageCount = userBookBean.stageCnt;
                this.firstStageId = userBookBean.stageStartId;
                // With stageStartId 100, 20 finished and 80 stages: currentStageId 120,
                // lastStageId 179.
                this.currentStageId = this.finishedStageCount + this.firstStageId;
                this.lastStageId = this.firstStageId + this.stageCount - 1;
                // Beyond 5 finished stages, the window is current ±5 (115..125 above); otherwise
                // it starts at the first stage and spans 11 ids.
                if (this.finishedStageCount > 5) {
                    windowStartId = this.currentStageId - 5;
                    windowEndId = this.currentStageId + 5;
                } else {
                    windowStartId = this.firstStageId;
                    windowEndId = this.firstStageId + 10;
                }
                // Loading more is allowed on a side only if the window does not already reach the
                // book's edge there.
                if (windowStartId == this.firstStageId) {
                    canLoadLeft = false;
                } else {
                    canLoadLeft = true;
                }
                if (windowEndId < this.lastStageId) {
                    canLoadRight = true;
                } else {
                    canLoadRight = false;
                }
                int startId = this.windowStartId;
                int maxViewCount = 11;
                int count = maxViewCount;
                // Books with at most 11 stages request all of them.
                if (stageCount <= maxViewCount) {
                    count = stageCount;
                }
                StringBuffer sb = new StringBuffer();
                int index = 0;
                for (int i = 0; i < count; i++, index++) {
                    sb.append(startId);
                    // If currentStageId is not among the requested ids, initialPosition keeps its
                    // earlier value.
                    if (startId == this.currentStageId) {
                        initialPosition = index;
                    }
                    if (index != count - 1) {
                        sb.append(",");
                    }
                    startId++;
                }
                stageIds = sb.toString();
                LogUtils.i("zjz", "ids=" + stageIds);
                // The reply comes back through setWordsStageList with id 1.
                if (mPresenter != null)
                    mPresenter.requestStageList(accountId, stageIds);
            }
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void setWordsStageList(List<WordsStageBean.DataEntity.StageInfoListEntity> stageList, int id) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // id 1 is the first window and replaces stageList; id 3 is a load-more batch merged on the
        // side in loadDirection.
        switch (id) {
            case 1:
                LogUtils.i("zjz", "获取关卡数据成功");
                this.stageList = stageList;
                initViewPager();
                break;
            case 3:
                if (loadDirection == 1) {
                    addLeftStages(stageList);
                } else if (loadDirection == 2) {
                    addRightStages(stageList);
                }
                break;
            default:
                break;
        }
    }

    private void addRightStages(List<WordsStageBean.DataEntity.StageInfoListEntity> moreStageList) {
        // endId and windowEndId rise together, so windowEndId advances by one per appended stage.
        int endId = windowEndId + 1;
        int size = moreStageList.size();
        LogUtils.i("zjz", "initMoreRightData====listSize=" + size + ",tempLoadSize=" + tempLoadSize);
        for (int i = 0; i < size; i++) {
            stageList.add(moreStageList.get(i));
            // When the cap is passed, the oldest page is removed. windowStartId moves right once
            // the span reaches 50, e.g. appending id 165 with start 115 makes it 116.
            if (stageList.size() > maxListSize) {
                listTrimmed = true;
                stageList.remove(0);
                if (endId - windowStartId >= maxListSize) {
                    windowStartId = windowStartId + 1;
                    canLoadLeft = true;
                    Log.d("zjz", "getStartId=" + windowStartId);
                }
            } else {
                listTrimmed = false;
            }
            endId++;
            if (endId > windowEndId) {
                windowEndId = windowEndId + 1;
                Log.d("zjz", "getEndId=" + windowEndId);
            }

        }
        // listTrimmed reflects only the last item. Removing from the front shifts positions, so
        // the adapter is reset and the pager reselects the same page. From position 48 with 20
        // added and 20 dropped, it lands on 50 - 20 - 2 = 28.
        if (listTrimmed) {
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(stageList.size() - tempLoadSize - 2);
        } else {
            // Appending only adds positions after the current one, so a plain refresh keeps the
            // current page.
            pagerAdapter.notifyDataSetChanged();
        }
    }

    private void addLeftStages(List<WordsStageBean.DataEntity.StageInfoListEntity> moreStageList) {
        int startId = windowStartId - 1;
        int size = moreStageList.size();
        LogUtils.i("zjz", "initMoreLeftData====listSize=" + size + ",tempLoadSize=" + tempLoadSize);
        for (int i = 0; i < size; i++) {
            stageList.add(0, moreStageList.get(i));
            if (stageList.size() > maxListSize) {
                // Index maxListSize is the last element once the size is over the cap, so the page
                // furthest right is dropped. windowEndId moves back once the span reaches 50.
                stageList.remove(maxListSize);
                if (windowEndId - startId >= maxListSize) {
                    windowEndId = windowEndId - 1;
                    canLoadRight = true;
                    Log.d("zjz", "getEndId=" + windowEndId);
                }
            }
            startId--;
            // Always true here, since startId drops below windowStartId every pass; windowStartId
            // falls by one per inserted stage.
            if (windowStartId > startId) {
                windowStartId = windowStartId - 1;
                Log.d("zjz", "getStartId=" + windowStartId);
            }
        }
        // Inserting at the front shifts every existing page right by the batch size. The pager is
        // reset and moved by tempLoadSize, e.g. from position 1 to 21 after 20 ids.
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(viewPagerPosition + tempLoadSize);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registrations from initView and initData.
        CallbackManager.unregisterNetInvoker(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public static void start(Context context, String from) {
        Intent starter = new Intent(context, WordsStageActivity.class);
        // Any non-null "from" makes setUserCurrentBook redirect to book selection when the user
        // has no book.
        starter.putExtra("type", from);
        context.startActivity(starter);
    }
}
