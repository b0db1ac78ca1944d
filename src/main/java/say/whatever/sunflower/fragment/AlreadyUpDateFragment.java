/*
 * Lists the current user's dubbing records with pull-to-refresh and load-more. A long press
 * deletes an entry after confirmation, and a tap opens UpdateVoiceActivity for it. Loading takes
 * two requests: loadUserDubbing fetches a page of records into dubInfoList, then loadResInfoList
 * fetches the matching resources by a comma-joined id string into resInfoList and passes them to
 * the adapter. A tap reads both lists at the same position. An EventBus event deletes the entry
 * tapped last; the subscription lasts from onViewCreated to onDestroyView. Every request sends the
 * account id stored under "acctId", or -1 if none is stored.
 */
package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.Listener.AlreadyUpdateVoiceClient;
import say.whatever.sunflower.activity.UpdateVoiceActivity;
import say.whatever.sunflower.adapter.UpdateDubbingAdapter;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.dialogutil.DeleteDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.responsebean.GetUserDubbingResponseBean;
import say.whatever.sunflower.retrofitservice.GetResourceService;
import say.whatever.sunflower.utils.SpUtil;

public class AlreadyUpDateFragment extends BaseFragment {
    @BindView(R.id.update_fragment_rcy)
    RecyclerView mRcy;
    @BindView(R.id.ptl)
    PullToRefreshLayout ptl;

    private UpdateDubbingAdapter adapter;
    Unbinder unbinder;

    private List<GetResourceDetailResponseBean.ResInfo> resInfoList;
    private List<GetUserDubbingResponseBean.Data.DubInfoList> dubInfoList;
    private int pageIndex;
    /**
     * -1 means no entry has been tapped yet, and the event handler skips deletion in that case.
     */
    private int selectedDubId = -1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.update_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Unregistered in onDestroyView, so events arrive only while the view exists.
        EventBus.getDefault().register(this);
        pageIndex = 0;
        adapter = new UpdateDubbingAdapter(getActivity());
        mRcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnLongClickListener(new UpdateDubbingAdapter.onLongClickListener() {
            @Override
            public void onLongClick(int position) {
                DeleteDialog deleteDialog = new DeleteDialog(getActivity());
                deleteDialog.setOnSureClickListener(new DeleteDialog.OnSureClickListener() {
                    @Override
                    public void sure() {
                        // dubInfoList is read when the user confirms, not at the moment of the
                        // long press.
                        deleteDubbing(dubInfoList.get(position).getDubId());
                    }
                });
                deleteDialog.show();
            }
        });
        adapter.setOnItemClickListener(new UpdateDubbingAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                // Remembered so that a later AlreadyUpdateVoiceClient event can delete this entry.
                selectedDubId = dubInfoList.get(position).getDubId();
                // The resource id and the dub URL come from different lists at the same index,
                // which relies on resInfoList being in the same order as dubInfoList.
                openUpdateVoice(resInfoList.get(position).getResId(), "ALREADY_UPDATE", dubInfoList.get(position).getStrUrl());
            }
        });
        mRcy.setAdapter(adapter);
        loadUserDubbing(pageIndex);
        ptl.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Refresh restarts at page 0, and loadMore advances by one page of ten records.
                pageIndex = 0;
                loadUserDubbing(pageIndex);
            }

            @Override
            public void loadMore() {
                pageIndex++;
                loadUserDubbing(pageIndex);
            }
        });
    }

    private void openUpdateVoice(int selectResId, String from, String url) {
        // dialog is inherited, and it is dismissed in both the success and the failure callback.
        dialog.show();
        Call<GetResourceDetailResponseBean> storeCall = RetrofitManager.getService(GetResourceService.class).getResInfoListbyId(selectResId + "", SpUtil.getInt("acctId", -1));
        CallbackManager.BaseCallback<GetResourceDetailResponseBean> callback = new CallbackManager.BaseCallback<GetResourceDetailResponseBean>(getActivity(), this) {
            @Override

            public int onSuccessAndHandleData(Response<GetResourceDetailResponseBean> response) {
                response.body().getData();
                AlreadyUpDateFragment.this.dialog.dismiss();
                // Only the first resource in the reply is kept, through the static setter, before
                // UpdateVoiceActivity starts with the origin tag and the URL.
                GetResourceDetailResponseBean.setResInfoInstance(response.body().getData().getResInfoList().get(0));
                UpdateVoiceActivity.start(AlreadyUpDateFragment.this.getActivity(), from, url);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {
                AlreadyUpDateFragment.this.dialog.dismiss();
            }

        };
        // clone gives a fresh Call, because a Retrofit Call can be enqueued only once.
        storeCall.clone().enqueue(callback);
    }

    private void deleteDubbing(int dubId) {
        dialog.show();
        Call<BaseResponseBean> storeCall = RetrofitManager.getService(GetResourceService.class).deleteDubInfoList(dubId + "", SpUtil.getInt("acctId", -1));
        CallbackManager.BaseCallback<BaseResponseBean> callback1 = new CallbackManager.BaseCallback<BaseResponseBean>(getActivity(), this) {

            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                AlreadyUpDateFragment.this.dialog.dismiss();
                // Reloads page 0 so the list is rebuilt without the deleted entry.
                loadUserDubbing(0);

                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the list is not reloaded.
                AlreadyUpDateFragment.this.dialog.dismiss();
            }
        };
        storeCall.clone().enqueue(callback1);
    }


    /**
     * Returns a fragment with an empty arguments bundle.
     */
    public static AlreadyUpDateFragment newInstance() {

        Bundle args = new Bundle();

        AlreadyUpDateFragment fragment = new AlreadyUpDateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on the main thread and deletes the entry tapped last, if there is one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(AlreadyUpdateVoiceClient event) {
        LogUtils.i("zjz", "收到消息了");
        if (selectedDubId != -1) {
            deleteDubbing(selectedDubId);
        }
        EaseDefaultEmojiconDatas.getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @param page 页数 从0开始
     */
    private void loadUserDubbing(int page) {
        // Asks for page `page`, counted from 0, with ten records per page.
        Call<GetUserDubbingResponseBean> storeCall = RetrofitManager.getService(GetResourceService.class).getUserDubInfoList(SpUtil.getInt("acctId", -1), 1, 1, page, 10);
        CallbackManager.BaseCallback<GetUserDubbingResponseBean> callback = new CallbackManager.BaseCallback<GetUserDubbingResponseBean>(getActivity(), this) {

            @Override
            public int onSuccessAndHandleData(Response<GetUserDubbingResponseBean> response) {
                if (response.body().getData().getDubInfoList() != null && response.body().getData().getDubInfoList().size() != 0) {
                    String resultId = "";
                    // Joins the resource ids with commas and no trailing comma; for example, ids
                    // 5, 7 and 9 give "5,7,9".
                    for (int i = 0; i < response.body().getData().getDubInfoList().size(); i++) {
                        if (i == response.body().getData().getDubInfoList().size() - 1) {
                            resultId += response.body().getData().getDubInfoList().get(i).getResId();
                        } else {
                            resultId += response.body().getData().getDubInfoList().get(i).getResId() + ",";
                        }
                    }
                    // Replaced by this page's records; resInfoList is replaced in the same way
                    // when the second request returns.
                    dubInfoList = response.body().getData().getDubInfoList();
                    // ButterKnife's unbind nulls ptl, so this check keeps a reply that arrives
                    // after the view is gone from failing here.
                    if (ptl != null) {
                        ptl.finishRefresh();
                        ptl.finishLoadMore();
                    }
                    loadResInfoList(resultId);
                } else {
                    if (ptl != null) {
                        ptl.finishRefresh();
                        ptl.finishLoadMore();
                    }
                    // An empty or missing page passes an empty list to the adapter and skips the
                    // resource request.
                    adapter.addResInfoData(new ArrayList<>());
                }

                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure only the refresh indicators stop, and the list keeps its contents.
                if (ptl != null) {
                    ptl.finishRefresh();
                    ptl.finishLoadMore();
                }
            }

        };
        storeCall.clone().enqueue(callback);
    }

    private void loadResInfoList(String resultId) {
        // One request covers every id of the page, sent as the comma-separated string.
        Call<GetResourceDetailResponseBean> storeCall = RetrofitManager.getService(GetResourceService.class).getResInfoListbyId(resultId, SpUtil.getInt("acctId", -1));
        CallbackManager.BaseCallback<GetResourceDetailResponseBean> callback = new CallbackManager.BaseCallback<GetResourceDetailResponseBean>(getActivity(), this) {
            @Override
            public int onSuccessAndHandleData(Response<GetResourceDetailResponseBean> response) {
                resInfoList = response.body().getData().getResInfoList();
                // The adapter receives the resources in the order the server returns them.
                adapter.addResInfoData(resInfoList);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            // A failure here leaves the adapter unchanged.
            @Override
            public void onFailed(int code, String msg) {

            }

        };
        storeCall.clone().enqueue(callback);

    }


}
