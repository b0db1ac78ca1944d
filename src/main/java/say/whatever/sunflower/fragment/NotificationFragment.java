/*
 * Connects an EasyRecyclerView, MyMessageNotificationAdapter and a MessagePresenter. The first
 * page is requested as soon as the view is built, and each result comes back through
 * setMessageNotificationList. Pull to refresh repeats the first-page request. Reaching the footer
 * asks for the next page only if the last result said more exist. The account id comes from SpUtil
 * and is -1 when none is stored.
 */
package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.Iview.MessageNotificationView;
import say.whatever.sunflower.adapter.MyMessageNotificationAdapter;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.presenter.MessagePresenter;
import say.whatever.sunflower.responsebean.MessageNotificationBean;
import say.whatever.sunflower.utils.FullyLinearLayoutManager;
import say.whatever.sunflower.utils.SpUtil;

/**
 * The "通知" tab of the message centre: the user's system notifications, ten a page, with pull to
 * refresh and load more.
 */
public class NotificationFragment extends BaseFragment implements MessageNotificationView,
        SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    private EasyRecyclerView recyclerView;
    private MyMessageNotificationAdapter adapter;
    private MessagePresenter presenter;
    /**
     * Stays false until the first result arrives, so a load-more before then just stops paging.
     */
    private boolean isMore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        adapter = new MyMessageNotificationAdapter(getActivity());
        recyclerView = (EasyRecyclerView) rootView.findViewById(R.id.easyRecyclerview);
        // Shows a progress view until the adapter gets data.
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        recyclerView.setRefreshListener(this);
        // Reaching the view_more footer calls onLoadMore.
        adapter.setMore(R.layout.view_more, this);
        presenter = new MessagePresenter(this);
        presenter.requestMessageNotifiList(SpUtil.getInt("acctId", -1));
        return rootView;
    }

    @Override
    public void onRefresh() {
        presenter.requestMessageNotifiList(SpUtil.getInt("acctId", -1));
    }

    @Override
    public void onLoadMore() {
        if (isMore) {
            presenter.loadMoreMessageNotifiList(SpUtil.getInt("acctId", -1));
        } else {
            // Ends the footer's loading state without a request.
            adapter.stopMore();
        }
    }

    /**
     * MessagePresenter passes the result type here: 1 replaces the list, 2 empties it, 3 appends
     * to it, 4 ends paging; isNotify tells whether a further page may exist.
     */
    @Override
    public void setMessageNotificationList(List<MessageNotificationBean.DataEntity.NotifyListEntity> notifyList, int allCount, boolean isNotify) {
        // Stored before the switch, so every result type updates it, including 2 and 4.
        isMore = isNotify;
        // The refresh spinner is stopped for any result type, since a refresh can end in any of
        // them.
        if (recyclerView.getSwipeToRefresh().isRefreshing()) {
            recyclerView.getSwipeToRefresh().setRefreshing(false);
        }
        // E.g. a refresh with items gives 1, replacing the list; a later page gives 3, appended
        // below. Any other value changes only isMore and the spinner.
        switch (allCount) {
            case 1:
                adapter.clear();
                adapter.addAll(notifyList);
                break;
            case 2:
                adapter.clear();
                break;
            case 3:
                adapter.addAll(notifyList);
                break;
            case 4:
                adapter.stopMore();
                break;
        }
    }

    /**
     * These view callbacks do nothing here; loading is shown by the recycler view's own progress
     * view.
     */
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
    public void handleMessage(Message msg) {
    }
}
