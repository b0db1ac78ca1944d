/*
 * Lazily builds a list of the user's spoken-English courses with refresh, paging, and empty and
 * error footers, fed by SpokenClassPresenter. onCreateViewLazy registers with EventBus and sets up
 * the EasyRecyclerView and adapter. loadCourses then reads the "type" argument and acctId and
 * sends the first request. The presenter answers through setMySpeakingCourseList with a status
 * code and an isMore flag that onLoadMore reads later. Refresh and load-more wait one second on
 * handler and check connectivity before calling the presenter. A BreakSuccessClient event reloads
 * the list.
 */
package say.whatever.sunflower.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import say.whatever.R;
import say.whatever.sunflower.Iview.MySpeakCourseView;
import say.whatever.sunflower.Listener.BreakSuccessClient;
import say.whatever.sunflower.activity.SpeakDetailActivity;
import say.whatever.sunflower.adapter.speakclass.MySpeakActivityAdapter;
import say.whatever.sunflower.presenter.SpokenClassPresenter;
import say.whatever.sunflower.responsebean.SpeakUserClassBean;
import say.whatever.sunflower.utils.NetWorkUtils;
import say.whatever.sunflower.utils.SpUtil;

public class MySpeakingFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener, MySpeakCourseView {


    private EasyRecyclerView recyclerView;
    private MySpeakActivityAdapter adapter;
    private SpokenClassPresenter presenter;
    /**
     * Account id from SpUtil, set in loadCourses and reused by every later request.
     */
    private int userId;
    private int type;


    public static MySpeakingFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        MySpeakingFragment mySpeakingFragment = new MySpeakingFragment();
        mySpeakingFragment.setArguments(args);
        return mySpeakingFragment;
    }

    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        // Placeholder shown until the lazy content view is created.
        return inflater.inflate(R.layout.view_speak_loading,container,false);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // Registration happens once per lazy view creation and is paired with the unregister in
        // onDestroyViewLazy; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        setContentView(R.layout.fragment_speak_type);
        initRecyclerView();
        // The recycler view and adapter are set up before the first request, so the adapter exists
        // when the presenter reports results.
        loadCourses();
    }

    //闯关成功或口语课删除后重新请求课程列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(BreakSuccessClient client) {
        // Only "break_success" and "delete_success" reload the list; other messages are ignored,
        // as is any event that arrives before loadCourses has created the presenter.
        if (client.getMsg().equals("break_success")||client.getMsg().equals("delete_success")) {
            LogUtils.i("zjz", "MySpeakingFragment===刚刚闯完关卡||口语课删除或者定制成功");
            if (presenter != null) {
                presenter.requestMySpeakingCourse(userId, type, getActivity());
            }
        }
    }


    private void loadCourses() {
        final Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type");
        }

        // Falls back to 0 when no acctId is stored.
        userId = SpUtil.getInt("acctId", 0);
        presenter = new SpokenClassPresenter(this);
        presenter.requestMySpeakingCourse(userId, type, getActivity());
    }


    private void initRecyclerView() {
        adapter = new MySpeakActivityAdapter(getContext());
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        // The empty view is chosen once, from connectivity at setup time, between the no-network
        // layout and a text-only empty layout.
        if (!NetWorkUtils.isConnected()) {
            recyclerView.setEmptyView(R.layout.view_no_net);
        } else {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
            TextView nullText = (TextView) view.findViewById(R.id.tv_null);
            nullText.setText("您还没有添加任何口语课~");
            recyclerView.setEmptyView(view);
        }
        recyclerView.getSwipeToRefresh().setColorSchemeColors(
                getResources().getColor(R.color.main_app_color)
        );
        recyclerView.setAdapterWithProgress(adapter);
        // Registers this fragment as the OnLoadMoreListener behind the view_more footer.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                // Paging resumes as soon as the no-more footer shows, so reaching the end again
                // fires onLoadMore. While isMore is false, that call runs stopMore again.
                adapter.resumeMore();
            }

            @Override
            public void onNoMoreClick() {
            }
        });
        adapter.setError(R.layout.view_error, new RecyclerArrayAdapter.OnErrorListener() {
            @Override
            public void onErrorShow() {
                // The error footer resumes paging when it is tapped, and when it is shown only
                // while the network is connected.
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
                Intent intent = new Intent(getActivity(), SpeakDetailActivity.class);
                intent.putExtra("spokenCourseId", adapter.getItem(position).getCourse_id());
                intent.putExtra("spokenCourseName", adapter.getItem(position).getCourse_name());
                getActivity().startActivity(intent);
            }
        });
        // 30 dp gaps between items, with no padding at the outer edges.
        SpaceDecoration spaceDecoration = new SpaceDecoration(SizeUtils.dp2px(30));
        spaceDecoration.setPaddingEdgeSide(false);
        recyclerView.setRefreshListener(this);
        recyclerView.addItemDecoration(spaceDecoration);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onRefresh() {
        // After a 1000 ms delay, an offline refresh shows a toast and pauses paging; an online
        // refresh asks the presenter to request the list again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtils.isConnected()) {
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                } else {
                    if (presenter != null) {
                        presenter.requestMySpeakingCourse(userId, type, getActivity());
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!NetWorkUtils.isConnected()) {
                    adapter.pauseMore();
                } else {
                    // isMore holds the flag from the last setMySpeakingCourseList call; when it is
                    // false, paging stops and the no-more footer shows.
                    if (!isMore) {
                        adapter.stopMore();
                    } else {
                        if (presenter!=null){
                            presenter.loadMoreMySpeakingCourse(userId, type, getActivity());
                        }
                    }
                }
            }
        }, 1000);
    }


    @Override
    public void setMySpeakingCourseList(List<SpeakUserClassBean.DataBean.CourseListBean> courseList, int viewStatus, boolean isMore) {
        // isMore is stored before the switch, so status 4 and unknown statuses still update it.
        this.isMore = isMore;
        switch (viewStatus) {
            case 1:
                adapter.clear();
                adapter.addAll(courseList);
                adapter.notifyDataSetChanged();
                break;
            case 2:
                adapter.clear();
                adapter.notifyDataSetChanged();
                break;
            case 3:
                adapter.addAll(courseList);
                adapter.notifyDataSetChanged();
                break;
            case 4:
                adapter.stopMore();
                break;
        }
    }


    @Override
    protected void onDestroyViewLazy() {
        // Unregistering here balances the register in onCreateViewLazy, so a recreated view can
        // register again without an error.
        EventBus.getDefault().unregister(this);
        super.onDestroyViewLazy();
    }
}
