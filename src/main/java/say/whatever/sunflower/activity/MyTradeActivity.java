/*
 * Lists the user's trade history with pull-to-refresh and paged load-more, backed by
 * TradeHistoryPresenter. initData reads the account id from SpUtil and asks the presenter for the
 * first page. Swipe and scroll-to-end events wait one second, are checked against network state,
 * and become requestList or getMoreList calls. The presenter answers through setTradeHistoryList.
 * Its type code decides whether the list is replaced, cleared, extended or closed, and its isMore
 * flag gates the next load-more. The activity is registered with CallbackManager in initView and
 * unregistered in onDestroy.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.Iview.TradeHistoryView;
import say.whatever.sunflower.adapter.TradeAdapter;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.TradeHistoryPresenter;
import say.whatever.sunflower.responsebean.TradeHistoryBean;
import say.whatever.sunflower.utils.NetWorkUtils;
import say.whatever.sunflower.utils.SpUtil;

/**
 *交易明细
 */

public class MyTradeActivity extends BaseActivity<TradeHistoryPresenter> implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, TradeHistoryView {

    private TitleBarLayout titleBar;
    private EasyRecyclerView recyclerView;
    private TradeAdapter adapter;
    /**
     * Account id read from the SpUtil key "acctId". It is -1 when nothing is stored and is passed
     * to the presenter unchanged.
     */
    private int accountId;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyTradeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView() {
        CallbackManager.registerNetInvoker(this);
        initTitleBar();
        initRecyclerView();
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setTitle("交易明细");
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initRecyclerView() {
        adapter = new TradeAdapter(this);
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        recyclerView.setFocusable(false);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.main_app_color));
        recyclerView.setAdapterWithProgress(adapter);
        // Reaching the load-more footer calls this activity's onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // As soon as the no-more footer is shown, resumeMore re-arms loading, so a later scroll to
        // the end can fire onLoadMore again.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                adapter.resumeMore();
            }

            @Override
            public void onNoMoreClick() {

            }
        });
        // The error footer re-enables load-more when it is tapped, and when it is shown only while
        // the network is connected.
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                if (NetWorkUtils.isConnected()) {
                    adapter.resumeMore();
                }
            }

            @Override
            public void onErrorClick() {
                adapter.resumeMore();
            }
        });

        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        recyclerView.setRefreshListener(this);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        accountId = SpUtil.getInt("acctId", -1);
        // Requests the first page; the result comes back through setTradeHistoryList.
        mPresenter.requestList(accountId, this);
    }

    @Override
    protected TradeHistoryPresenter getPresenter() {
        // Creates the presenter around this activity, which implements TradeHistoryView.
        return new TradeHistoryPresenter(this);
    }

    @Override
    public void onLoadMore() {
        // The work runs one second later on the inherited handler rather than inside the callback
        // itself.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    // With no connection, load-more is paused after a toast, and the presenter is
                    // not called.
                    adapter.pauseMore();
                } else {
                    // isMore is the inherited flag last stored by setTradeHistoryList. False means
                    // the previous page was the last, so the footer is stopped and no request goes
                    // out.
                    if (!isMore){
                        adapter.stopMore();
                        return;
                    }
                    if (mPresenter != null) {
                        mPresenter.getMoreList(accountId, MyTradeActivity.this);
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void onRefresh() {
        // Uses the same one-second delay and network check as onLoadMore, but a refresh always
        // asks for the first page, whatever isMore holds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                } else {
                    if (mPresenter != null) {
                        mPresenter.requestList(accountId, MyTradeActivity.this);
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void setTradeHistoryList(List<TradeHistoryBean.DataEntity.RecordListEntity> recordList, int type, boolean isMore) {
        // Stored first, so the next onLoadMore knows whether another page exists.
        this.isMore = isMore;
        // Stops the pull-to-refresh spinner for every response, whatever its type.
        if (recyclerView.getSwipeToRefresh().isRefreshing()) {
            recyclerView.getSwipeToRefresh().setRefreshing(false);
        }
        // Type 1 replaces the list with recordList, 2 empties it, 3 appends recordList and 4 stops
        // load-more. Any other value changes only isMore and the spinner. Example: a type 1 answer
        // with three records leaves exactly those three rows.
        switch (type) {
            case 1: // 刷新
                adapter.clear();
                adapter.addAll(recordList);
                adapter.notifyDataSetChanged();
                break;
            case 2: // 空
                adapter.clear();
                adapter.notifyDataSetChanged();
                break;
            case 3: // 加载更多
                adapter.addAll(recordList);
                adapter.notifyDataSetChanged();
                break;
            case 4: // 没有更多
                adapter.stopMore();
                break;
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, undoing the registration made in initView.
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();
    }
}
