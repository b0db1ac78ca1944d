/*
 * Shows one user's dubbings in a pull-to-refresh list and opens a dubbing detail screen when an
 * item is tapped. onViewCreated reads the "type" argument and calls loadUserDubbing. That method
 * fetches the dub list for the host activity's acctId, passes it to the adapter, and joins its
 * resource ids into one comma-separated string for loadResInfoByIds, which fills resInfoList and
 * the adapter's resource data. A tap uses resInfoList to chain loadResDetail into loadUserDubInfo;
 * the dialog is shown first and dismissed in the last step's callback or on any failure. The host
 * must be a UserInfoActivity, because getActivity() is cast to it.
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

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.activity.UserDubbingDetailActivity;
import say.whatever.sunflower.activity.UserInfoActivity;
import say.whatever.sunflower.adapter.DubbingAdapter;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.responsebean.GetUserDubbingResponseBean;
import say.whatever.sunflower.responsebean.GetUserInfoResponseBean;
import say.whatever.sunflower.retrofitservice.GetDubbingService;
import say.whatever.sunflower.utils.SpUtil;

public class MostFavorFragment extends BaseFragment {
    @BindView(R.id.update_fragment_rcy)
    RecyclerView mRcy;
    @BindView(R.id.ptl)
    PullToRefreshLayout ptl;
    Unbinder unbinder;
    private UserInfoActivity activity;
    private DubbingAdapter adapter;
    /**
     * Resource details from the second request, assigned only in loadResInfoByIds; the item click
     * indexes this list by adapter position.
     */
    private List<GetResourceDetailResponseBean.ResInfo> resInfoList;
    /**
     * Dub entries from the first request, kept alongside the adapter's copy.
     */
    private List<GetUserDubbingResponseBean.Data.DubInfoList> dubInfoList;
    /**
     * Filter value read from the "type" argument and sent as the last argument of
     * getUserDubInfoList on the first load and on every refresh; it stays 0 when no arguments were
     * set.
     */
    int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.update_fragment, container, false);
        // The Unbinder is released in onDestroyView, which sets mRcy and ptl to null; this is why
        // the network callbacks check ptl for null before finishing the refresh.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast fails with ClassCastException unless the host is a UserInfoActivity; its acctId
        // field is read by every dub request.
        activity = (UserInfoActivity) getActivity();
        adapter = new DubbingAdapter(activity);
        mRcy.setLayoutManager(new LinearLayoutManager(activity));
        adapter.setOnItemClickListener(new DubbingAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                // The tapped position selects the resource, and its resId starts the loadResDetail
                // → loadUserDubInfo chain.
                loadResDetail(resInfoList.get(position).getResId());
            }
        });
        mRcy.setAdapter(adapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments nothing loads at first, but a pull-to-refresh still calls
            // loadUserDubbing with type 0.
            type = bundle.getInt("type");
            loadUserDubbing(type);
        }

        ptl.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                loadUserDubbing(type);
            }

            @Override
            public void loadMore() {
                // Load-more finishes at once because the list has no paging; only a refresh
                // reloads data.
                ptl.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Requests the dub list for activity.acctId and the given type. On success it stops the
     * refresh spinner and hands the entries to the adapter, then requests their resource details
     * in a single call. For example, entries with resIds 5, 9 and 12 produce "5,9,12".
     */
    private void loadUserDubbing(final int type) {
        Call<GetUserDubbingResponseBean> userDubInfoList = RetrofitManager
                .getService(GetDubbingService.class)
                .getUserDubInfoList(activity.acctId, 2, 2, type);

        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetUserDubbingResponseBean>(activity, this) {
            @Override
            public int onSuccessAndHandleData(Response<GetUserDubbingResponseBean> response) {
                if (ptl != null) {
                    ptl.finishRefresh();
                }
                // For a null or empty list the callback returns 1 instead of 0, and the adapter
                // and the second request are not touched.
                if (response.body().getData().getDubInfoList() == null || response.body().getData().getDubInfoList().size() == 0) {
                    return 1;
                }
                String push_id = "";
                for (int i = 0; i < response.body().getData().getDubInfoList().size(); i++) {
                    // The last id gets no trailing comma, so a single entry with resId 7 yields
                    // just "7".
                    if (i == response.body().getData().getDubInfoList().size() - 1) {
                        push_id += response.body().getData().getDubInfoList().get(i).getResId();
                    } else {
                        push_id += response.body().getData().getDubInfoList().get(i).getResId() + ",";
                    }
                }
                dubInfoList = response.body().getData().getDubInfoList();
                // The adapter receives the dub entries here and the matching resource details
                // later through addData in loadResInfoByIds.
                adapter.addFavorData(dubInfoList);
                loadResInfoByIds(push_id);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int retCode, String msg) {
                if (ptl != null) {
                    ptl.finishRefresh();
                }
            }
        };

        // clone() enqueues a fresh copy, because a Retrofit Call can be executed only once.
        userDubInfoList.clone().enqueue(baseCallback);
    }

    /**
     * Fetches resource details for a comma-separated id string. The account id comes from SpUtil
     * (-1 when none is stored), not from the activity. On success it stores the list in
     * resInfoList and adds it to the adapter; on failure it does nothing.
     */
    private void loadResInfoByIds(String ids) {
        Call<GetResourceDetailResponseBean> resInfoListById = RetrofitManager
                .getService(GetDubbingService.class)
                .getResInfoListbyId(ids, SpUtil.getInt("acctId", -1));
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetResourceDetailResponseBean>(activity, this) {
            @Override
            public int onSuccessAndHandleData(Response<GetResourceDetailResponseBean> response) {
                resInfoList = response.body().getData().getResInfoList();
                adapter.addData(resInfoList);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int retCode, String msg) {

            }
        };
        resInfoListById.clone().enqueue(baseCallback);
    }

    /**
     * Opens UserDubbingDetailActivity for the dubbing of acctId on resId. On success or failure it
     * dismisses the dialog shown by loadResDetail.
     */
    private void loadUserDubInfo(final int acctId, int resId) {

        //开始请求，用户配音信息
        retrofit2.Call<GetUserInfoResponseBean> call = RetrofitManager.getService(GetDubbingService.class)
                .getUserDubInfo(acctId, resId, 2, 2);
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetUserInfoResponseBean>(activity, this) {
            @Override
            public int onSuccessAndHandleData(Response<GetUserInfoResponseBean> response) {
                dialog.dismiss();
                if (response.body() != null && response.body().getRetCode() == 0) {
                    if (response.body().getData() != null) {
                        UserDubbingDetailActivity.start(activity,
                                response.body().getData().getDubInfo().getStrUrl(),
                                response.body().getData().getDubInfo().getUserId(),
                                response.body().getData().getDubInfo().getLikeCnt(),
                                response.body().getData().getDubInfo().getUpdateDatetime(),
                                response.body().getData().getDubInfo().getDubId());
                    }
                }
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int retCode, String msg) {
                dialog.dismiss();
            }
        };
        call.clone().enqueue(baseCallback);
    }

    /**
     * Shows the dialog and then requests details for this single resource; the int id becomes a
     * string, e.g. 42 → "42". The first returned entry is stored through setResInfoInstance before
     * loadUserDubInfo runs with the same resId. The dialog therefore stays up across both requests
     * and is dismissed either by this failure handler or by loadUserDubInfo.
     */
    private void loadResDetail(final int resId) {
        dialog.show();
        Call<GetResourceDetailResponseBean> resInfoListById = RetrofitManager
                .getService(GetDubbingService.class)
                .getResInfoListbyId(resId + "", SpUtil.getInt("acctId", -1));
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetResourceDetailResponseBean>(getActivity(), this) {
            @Override
            public int onSuccessAndHandleData(Response<GetResourceDetailResponseBean> response) {
                //请求视频信息
                GetResourceDetailResponseBean.ResInfo resInfo = response.body().getData().getResInfoList().get(0);
                GetResourceDetailResponseBean.setResInfoInstance(resInfo);
                loadUserDubInfo(activity.acctId, resId);

                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int retCode, String msg) {
                dialog.dismiss();
            }
        };
        resInfoListById.clone().enqueue(baseCallback);
    }

    /**
     * Stores type under "type" in the arguments Bundle, which onViewCreated reads back to choose
     * what to load.
     */
    public static MostFavorFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MostFavorFragment fragment = new MostFavorFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
