/*
 * Shows a paged list of usage-count records for the stored account, with pull-to-refresh and
 * load-more footers. initData asks the presenter for the first page. The presenter answers through
 * setAIPayRecordList, which stores in isMore whether more pages exist and then replaces or extends
 * the adapter's list. Refresh and load-more both wait one second on handler, check the network and
 * only then ask the presenter again; load-more fetches only while isMore is true. The activity is
 * registered with CallbackManager in initView and unregistered in onDestroy, so those two calls
 * must stay paired.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.Iview.AIPayAddRecordView;
import say.whatever.sunflower.adapter.AIDetailAdapter;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.AIPresenter;
import say.whatever.sunflower.responsebean.AIAddInfoListBean;
import say.whatever.sunflower.utils.NetWorkUtils;
import say.whatever.sunflower.utils.SpUtil;

/**
 * Acts as its own refresh listener, load-more listener and record-list view, so both the presenter
 * and the adapter call back into this instance.
 */
public class AIDetailActivity extends BaseActivity<AIPresenter> implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, AIPayAddRecordView{
    private TitleBarLayout titleBar;
    private EasyRecyclerView recyclerContainer;
    private AIDetailAdapter detailAdapter;
    /**
     * Account id read from SpUtil in initData, 0 when none is stored, and reused for every refresh
     * and load-more request.
     */
    private int userId;
    public static void start(Context context) {
        Intent intent = new Intent(context, AIDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aidetail;
    }


    @Override
    protected void initView() {
        // Done before any request is sent; onDestroy unregisters this instance, so the two calls
        // must stay in step.
        CallbackManager.registerNetInvoker(this);
        initTitleBar();
        initRecyclerView();
    }

    private void initTitleBar() {
        titleBar=(TitleBarLayout)findViewById(R.id.title_bar) ;
        titleBar.setBackgroundColor(getResources().getColor(R.color.main_app_color));
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18f);
        titleBar.setTitle("次数获取明细");
        titleBar.setTitltBold(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_black_left_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AIDetailActivity.this.finish();
            }
        });
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));

    }
    private void initRecyclerView() {
        detailAdapter = new AIDetailAdapter(this);
        recyclerContainer = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        recyclerContainer.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.main_app_color));
        recyclerContainer.setAdapterWithProgress(detailAdapter);
        // Reaching the view_more footer calls this activity's onLoadMore.
        detailAdapter.setMore(R.layout.view_more, this);
        detailAdapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                // Showing the no-more footer resumes load-more at once. Reaching the end again
                // calls onLoadMore, which stops the footer again while isMore is false.
                detailAdapter.resumeMore();
            }

            @Override
            public void onNoMoreClick() {

            }
        });
        // Showing the error footer calls resumeMore only when the network is connected; clicking
        // it always calls resumeMore, so paging can start again after an error.
        detailAdapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                if (NetWorkUtils.isConnected()) {
                    detailAdapter.resumeMore();
                }
            }

            @Override
            public void onErrorClick() {
                detailAdapter.resumeMore();

            }
        });
        // Pull-to-refresh calls onRefresh below.
        recyclerContainer.setRefreshListener(this);
        recyclerContainer.setLayoutManager(new FullyLinearLayoutManager(AIDetailActivity.this));

    }

    @Override
    protected void initData() {
        userId = SpUtil.getInt("acctId", 0);
        // Requests the first page; the result comes back through setAIPayRecordList.
        mPresenter.requestAIPayRecordList(userId,AIDetailActivity.this);

    }

    @Override
    protected AIPresenter getPresenter() {
        return new AIPresenter(AIDetailActivity.this);
    }

    @Override
    public void onLoadMore() {
        // The fetch runs 1000 ms after the footer triggers it, and the network is checked at that
        // moment, not when the footer appeared.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    // When offline, paging is paused rather than stopped, so the error footer's
                    // resumeMore can restart it.
                    detailAdapter.pauseMore();
                } else {
                    // isMore holds the flag from the last setAIPayRecordList call; once a response
                    // reports no more pages, the footer is stopped instead of fetching.
                    if (isMore) {
                        if (mPresenter != null) {
                            mPresenter.loadMoreAIPayRecordList(userId,AIDetailActivity.this);
                        }
                    } else {
                        detailAdapter.stopMore();
                    }
                }

            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    // An offline refresh pauses load-more the same way onLoadMore does and sends
                    // no request.
                    detailAdapter.pauseMore();
                } else {
                    if (mPresenter != null) {
                        // Refresh asks for the first page again, and setAIPayRecordList handles
                        // the answer by its type.
                        mPresenter.requestAIPayRecordList(userId,AIDetailActivity.this);
                    }
                }

            }
        }, 1000);
    }

    @Override
    public void setAIPayRecordList(List<AIAddInfoListBean.DataEntity.AddInfoListEntity> list, int type, boolean more) {
        // Stored before the switch, so the next onLoadMore sees it whatever the type is.
        this.isMore=more;
        // Type 1 replaces the list, type 3 appends to it and type 4 only stops the load-more
        // footer; any other type changes nothing but isMore.
        switch (type){
            case 1:
                detailAdapter.clear();
                detailAdapter.addAll(list);
                detailAdapter.notifyDataSetChanged();
                break;
            case 3:
                detailAdapter.addAll(list);
                detailAdapter.notifyDataSetChanged();
                break;
            case 4:
                detailAdapter.stopMore();
                break;

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy, matching the registration in initView.
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();
    }
}
