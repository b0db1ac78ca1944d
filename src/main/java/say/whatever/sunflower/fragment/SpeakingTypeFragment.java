/*
 * Lazily shows a pull-to-refresh, paged list of spoken courses, filtered by three level ids from
 * the arguments and the account id from preferences. SpeakingTypeDataPresenter fetches pages and
 * reports back through setSpokenSearchList. A status code there decides whether the list is
 * replaced, cleared, appended or stops loading more. Refresh and load-more wait one second, check
 * the network, and then call the presenter; changeLevel2 queries again with a new third-level id.
 * Tapping a course opens SpeakDetailActivity with its id and name.
 */
package say.whatever.sunflower.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;
import com.shizhefei.fragment.LazyFragment;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.Iview.SpokenSearchByView;
import say.whatever.sunflower.activity.SpeakDetailActivity;
import say.whatever.sunflower.adapter.SpeakingTypeAdapter;
import say.whatever.sunflower.presenter.SpeakingTypeDataPresenter;
import say.whatever.sunflower.responsebean.SpokenSearchBean;
import say.whatever.sunflower.utils.NetWorkUtils;
import say.whatever.sunflower.utils.SpUtil;

public class SpeakingTypeFragment extends LazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        RecyclerArrayAdapter.OnLoadMoreListener, SpokenSearchByView {

    private EasyRecyclerView recyclerView;
    private SpeakingTypeDataPresenter dataPresenter;
    private SpeakingTypeAdapter adapter;
    private int userId;
    private int firstLevel;
    private int secondLevel;
    private int thirdLevel;

    /**
     * Supplies the loading layout used as the preview before the lazy view is created.
     */
    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.view_speak_loading,container,false);
    }

    public static SpeakingTypeFragment newInstance(int firstLevelSpokenId, int secondLevelSpokenClassId,
                                                   int secondLevelSpokenId) {
        Bundle args = new Bundle();
        // The three ids go in order to keys level0, level1 and level2, which loadInitialData reads
        // back.
        args.putInt("level0", firstLevelSpokenId);
        args.putInt("level1", secondLevelSpokenClassId);
        args.putInt("level2", secondLevelSpokenId);
        SpeakingTypeFragment fragment = new SpeakingTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_speak_type);
        initRecyclerView();
        loadInitialData();
    }

    private void loadInitialData() {
        // Without arguments the level ids stay 0 and the request still goes out.
        userId = SpUtil.getInt("acctId", 0);
        Bundle args = getArguments();
        if(args!=null){
            firstLevel = args.getInt("level0");
            secondLevel = args.getInt("level1");
            thirdLevel =  args.getInt("level2");
        }
        dataPresenter = new SpeakingTypeDataPresenter(this);
        dataPresenter.requestData(userId,firstLevel,secondLevel,thirdLevel,getActivity());
    }

//  二级口语课程标签切换
    public void changeLevel2(int thirdLevel) {
        // Needs onCreateViewLazy to have run first, because dataPresenter is created in
        // loadInitialData.
        this.thirdLevel = thirdLevel;
        dataPresenter.requestData(userId,firstLevel, secondLevel, this.thirdLevel,getActivity());
    }

    private void initRecyclerView(){
        adapter = new SpeakingTypeAdapter(getContext());
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        // The empty view is chosen once from the network state at setup and is not updated when
        // the connection changes later.
        if(!NetWorkUtils.isConnected()){
            recyclerView.setEmptyView(R.layout.view_no_net);
        }else{
            recyclerView.setEmptyView(R.layout.view_empty);
        }
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.main_app_color));
        recyclerView.setAdapterWithProgress(adapter);
        // Registers this fragment's onLoadMore for when the list's more footer is reached.
        adapter.setMore(R.layout.view_more, this);
        // resumeMore re-arms the load-more footer when no-more is shown, and when the error footer
        // is shown while the network is connected. The error footer also retries when tapped.
        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                adapter.resumeMore();
            }

            @Override
            public void onNoMoreClick() {
            }
        });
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
                Intent intent=new Intent(getActivity(), SpeakDetailActivity.class);
                // The extras come from the tapped course.
                intent.putExtra("spokenCourseId",adapter.getItem(position).courseId);
                intent.putExtra("spokenCourseName",adapter.getItem(position).courseName);
                getActivity().startActivity(intent);
            }
        });
        // Puts 30 dp between items, with no padding on the outer edges.
        SpaceDecoration spaceDecoration = new SpaceDecoration(SizeUtils.dp2px(30));
        spaceDecoration.setPaddingEdgeSide(false);
        recyclerView.setRefreshListener(this);
        recyclerView.addItemDecoration(spaceDecoration);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void onRefresh() {
        // After one second, reports no network and pauses load-more; otherwise it asks the
        // presenter for the first page again.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!NetWorkUtils.isConnected()){
                    ToastUtils.showShort("没有网络！");
                    adapter.pauseMore();
                }else{
                    if(dataPresenter !=null){
                        dataPresenter.requestData(userId,firstLevel, secondLevel, thirdLevel,getActivity());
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
                if(!NetWorkUtils.isConnected()){
                    adapter.pauseMore();
                }else{
                    // isMore holds the flag from the last presenter result; when it is false the
                    // no-more footer is shown instead of requesting another page.
                    if(!isMore){
                        adapter.stopMore();
                    }else{
                        if(dataPresenter !=null){
                            dataPresenter.loadMoreData(userId,firstLevel, secondLevel, thirdLevel,getActivity());
                        }
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void setSpokenSearchList(List<SpokenSearchBean.DataEntity.CourseListEntity> list, int status,boolean isMore) {
        // Stores isMore before applying the status, so the next onLoadMore sees the newest value.
        this.isMore = isMore;
            switch(status){
                // Status 1 replaces the list with a fresh first page.
                case 1:
                    adapter.clear();
                    adapter.addAll(list);
                    adapter.notifyDataSetChanged();
                    break;
                // Status 2 empties the list, so the empty view shows.
                case 2:
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    break;
                // Status 3 appends a further page to the rows already shown.
                case 3:
                    adapter.addAll(list);
                    break;
                // Status 4 ends paging; any other status only updates isMore.
                case 4:
                    adapter.stopMore();
                    break;
            }
    }
}
