/*
 * Lists spoken-situation albums in a two-column staggered grid with pull-to-refresh and load-more.
 * Lazy view creation builds the list and then asks SpokenClassPresenter for the first page.
 * Refresh and load-more rerun requests after a one-second delay, but only while connected. The
 * presenter answers through setSpeakSituationAlbumList, whose loadType chooses between replacing,
 * clearing, appending or stopping load-more. Its isMore flag is stored for onLoadMore to read.
 * Tapping an album opens its detail screen by albumId.
 */
package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.Iview.SpeakSituationAlbumView;
import say.whatever.sunflower.activity.SpeakingSituationDetailActivity;
import say.whatever.sunflower.adapter.SpeakingSituationAdapter;
import say.whatever.sunflower.presenter.SpokenClassPresenter;
import say.whatever.sunflower.responsebean.SpeakSituationBean;
import say.whatever.sunflower.utils.NetWorkUtils;
import say.whatever.sunflower.utils.SpUtil;

public class SpeakingSituationFragment extends LazyFragment implements
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener,
        SpeakSituationAlbumView {

    private EasyRecyclerView recyclerView;
    private SpeakingSituationAdapter adapter;
    private SpokenClassPresenter presenter;
    /**
     * The account is read in requestAlbumList with a default of 0 and is reused for refresh and
     * load-more requests.
     */
    private int accountId;

    public static SpeakingSituationFragment newInstance() {
        Bundle bundle = new Bundle();
        SpeakingSituationFragment fragment = new SpeakingSituationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_speaking_situation);
        setupRecyclerView();

        // The list is set up first so that the adapter exists before any presenter response is
        // delivered.
        requestAlbumList();
    }

    private void requestAlbumList() {
        accountId = SpUtil.getInt("acctId", 0);
        // The presenter is created here, so the null checks in onRefresh and onLoadMore guard
        // against runs before this point.
        presenter = new SpokenClassPresenter(this);
        //请求专辑列表
        presenter.requestSpeakSituationAlbumList(accountId,getActivity());
    }

    private void setupRecyclerView() {
        adapter = new SpeakingSituationAdapter(getContext());
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        // The empty view is chosen once, from connectivity at setup time, and is not switched
        // later.
        if (!NetWorkUtils.isConnected()) {
            //加载无网络时显示的item条目
            recyclerView.setEmptyView(R.layout.view_no_net);
        } else {
            recyclerView.setEmptyView(R.layout.view_empty);
        }
        //设置下拉刷新，进度条显示颜色
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.main_app_color));

        // Shows a progress view until the adapter first receives data.
        recyclerView.setAdapterWithProgress(adapter);
        // Scrolling to the end shows the more footer and calls onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        // Resuming as soon as the no-more footer shows lets a later scroll to the end call
        // onLoadMore again, which stops again while isMore is false.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                //当你追加的时候是没有更多了，但是你刷新的时候仍然可以查询是否有最新数据。
                adapter.resumeMore();
            }

            @Override
            public void onNoMoreClick() {

            }
        });
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // Resuming after an error, while connected, lets the next scroll to the end try
                // loading again.
                if (NetWorkUtils.isConnected()) {
                    adapter.resumeMore();
                }
            }

            @Override
            public void onErrorClick() {
                // A tap on the error footer resumes loading whatever the network state, unlike
                // onErrorShow.
                adapter.resumeMore();
            }
        });
        // The album id of the tapped item is passed to the detail screen.
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //口语情景专辑详情
                SpeakingSituationDetailActivity.start(getActivity(),adapter.getItem(position).albumId);
            }
        });

        //设置边距
        SpaceDecoration itemDecoration = new SpaceDecoration(SizeUtils.dp2px(15));
        // The 15 dp spacing also applies along the outer edges of the grid.
        itemDecoration.setPaddingEdgeSide(true);
        recyclerView.setRefreshListener(this);
        recyclerView.addItemDecoration(itemDecoration);
        // Two vertical columns whose items may differ in height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
    }

    @Override
    public void onRefresh() {
        // After one second, an offline device gets a toast and paused loading; otherwise the first
        // page is requested again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtils.isConnected()) {
                    //没有网络时暂停加载更多
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                } else if (presenter != null) {
                    presenter.requestSpeakSituationAlbumList(accountId,getActivity());
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        //上拉加载时，没有网络只暂停加载，不会变成NoMore状态
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Offline only pauses, so the footer can resume. A false isMore, from the last
                // response, stops loading. Otherwise the next page is requested.
                if (!NetWorkUtils.isConnected()) {
                    adapter.pauseMore();
                } else if (!isMore) {
                    adapter.stopMore();
                } else if (presenter != null) {
                    presenter.loadMoreSpeakSituationAlbumList(accountId,getActivity());
                }
            }
        }, 1000);
    }

    /**
     * P层回调显示数据
     */
    @Override
    public void setSpeakSituationAlbumList(List<SpeakSituationBean.DataEntity.SpokenCourseAlbumListEntity> entityList, int loadType, boolean isMore) {
        // Stored before the switch so that the next onLoadMore sees whether more pages remain.
        this.isMore = isMore;
        switch (loadType){
            // Case 1 replaces the list with a refreshed page, case 2 empties it after a failed
            // refresh, case 3 appends a page, and case 4 stops load-more after a failed page;
            // other values change nothing.
            case 1:
                //刷新
                adapter.clear();
                adapter.addAll(entityList);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                //刷新失败
                adapter.clear();
                adapter.notifyDataSetChanged();
                break;
            case 3:
                //加载更多
                adapter.addAll(entityList);
                adapter.notifyDataSetChanged();
                break;
            case 4:
                //加载更多失败
                adapter.stopMore();
                break;
            default:
                break;
        }
    }
}
