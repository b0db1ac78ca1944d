/*
 * Shows the user's win records in a refreshable list with load-more footers, without a presenter.
 * initData empties the adapter. Each pull-to-refresh waits one second and stops the spinner. If
 * the network is up, it then appends ten default-constructed MyWinRecordBean rows through
 * addDummyItems. Load-more checks the network and the inherited isMore flag, which this class
 * never assigns.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;

import say.whatever.R;
import say.whatever.sunflower.adapter.MyWinRecordAdapter;
import say.whatever.sunflower.responsebean.MyWinRecordBean;
import say.whatever.sunflower.utils.NetWorkUtils;

/**
 *  中奖记录
 */

public class MyWinRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener {

    private TitleBarLayout titleBar;
    private EasyRecyclerView recyclerView;
    private MyWinRecordAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyWinRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_win_record;
    }

    @Override
    protected void initView() {
        initTitleBar();
        initRecyclerView();
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setTitle("中奖记录");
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
        adapter = new MyWinRecordAdapter(this);
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.main_app_color));
        recyclerView.setAdapterWithProgress(adapter);
        // Reaching the load-more footer calls onLoadMore on this activity.
        adapter.setMore(R.layout.view_more, this);
        // When the no-more footer appears, resumeMore immediately allows another load-more.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                adapter.resumeMore();
            }

            @Override
            public void onNoMoreClick() {

            }
        });
        // The error footer re-arms loading when tapped, and also when shown, but only while the
        // network is connected.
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
       // Starts the list empty; rows appear only after a refresh adds them.
       adapter.clear();
    }

    /**
     * Builds ten MyWinRecordBean objects with the no-argument constructor and appends them in one
     * addAll. Nothing clears the list first, so three calls leave thirty rows.
     */
    private void addDummyItems(){
        ArrayList<MyWinRecordBean> myWinRecordBeens = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            myWinRecordBeens.add(new MyWinRecordBean());
        }
        adapter.addAll(myWinRecordBeens);
    }

    @Override
    protected IPresenter getPresenter() {
        // Returns null: the screen runs without a presenter.
        return null;
    }

    @Override
    public void onLoadMore() {
        // Runs one second later on the inherited handler.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    // With no connection, load-more is paused after a toast instead of fetching.
                    adapter.pauseMore();
                } else {
                    // isMore is inherited and not set anywhere in this class; whenever it is
                    // false, the footer is stopped.
                    if (!isMore){
                        adapter.stopMore();
                        return;
                    }
                    if (mPresenter != null) {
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
                // The spinner is stopped before the network check, so it closes whether or not
                // rows are added.
                if (recyclerView.getSwipeToRefresh().isRefreshing()) {
                    recyclerView.getSwipeToRefresh().setRefreshing(false);
                }
                if (!NetWorkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                } else {
                    // Each connected refresh appends ten more rows without removing earlier ones.
                    addDummyItems();
                    if (mPresenter != null) {
                    }
                }
            }
        }, 1000);
    }

}
