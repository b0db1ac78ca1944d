/*
 * Lists the current account's released dubbings page by page and lets the user open or delete one.
 * Loading is a two-step chain: loadDubbings fetches a page of dubbings and appends it to
 * dubInfoList, then loadResInfo fetches those dubbings' resource details and appends them to
 * resInfoList and the adapter. Both lists therefore hold matching entries at each index. The
 * shared page field tracks the last requested page: refresh and a confirmed delete reset it
 * through reloadFirstPage, load-more advances it, and failure callbacks roll it back. Every
 * request runs asynchronously on a cloned Retrofit call.
 */
package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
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

public class ReleaseFragment extends BaseFragment {

    @BindView(R.id.release_fragment_rcy)
    RecyclerView mRcy;
    @BindView(R.id.ptl)
    PullToRefreshLayout ptl;

    Unbinder unbinder;
    /**
     * Last page requested. It starts at 0 in onViewCreated and is shared with the asynchronous
     * callbacks, which check it before rolling it back.
     */
    int page;

    private UpdateDubbingAdapter adapter;
    /**
     * Appended only by loadResInfo. The click handler reads the same position from this list and
     * from dubInfoList, so the two must match index by index.
     */
    private List<GetResourceDetailResponseBean.ResInfo> resInfoList = new ArrayList<>();
    /**
     * Can run ahead of resInfoList while loadResInfo is pending, until that call succeeds or trims
     * the extra entries on failure.
     */
    private List<GetUserDubbingResponseBean.Data.DubInfoList> dubInfoList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.release_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        page = 0;
        adapter = new UpdateDubbingAdapter(getActivity());
        mRcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A long press only opens a confirmation dialog. The delete runs only from the dialog's
        // confirm action, using the dubbing at the pressed position.
        adapter.setOnLongClickListener(new UpdateDubbingAdapter.onLongClickListener() {
            @Override
            public void onLongClick(int position) {
            DeleteDialog deleteDialog = new DeleteDialog(getActivity());
            deleteDialog.setOnSureClickListener(new DeleteDialog.OnSureClickListener() {
                @Override
                public void sure() {
                    deleteDubbing(dubInfoList.get(position).getDubId());
                }
            });
            deleteDialog.show();
            }
        });

        adapter.setOnItemClickListener(new UpdateDubbingAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
            // A click can arrive while either list is still empty, for example right after a
            // refresh cleared them. This guard skips such clicks.
            if (resInfoList.size() == 0 || dubInfoList.size() == 0){
                return;
            }
            // The resource id comes from resInfoList and the audio URL comes from dubInfoList at
            // the same position, which relies on the two lists staying aligned.
            openUpdateVoice(resInfoList.get(position).getResId(), "RELEASE", dubInfoList.get(position).getStrUrl());
            }
        });
        mRcy.setAdapter(adapter);

        // The first page loads only after the adapter is attached, so loadResInfo has an adapter
        // to add rows to.
        loadDubbings(page);
        ptl.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                reloadFirstPage();
            }

            @Override
            public void loadMore() {
                // Each load-more asks for the next page. The counter is rolled back if the
                // request fails, but not if it comes back empty.
                page ++;
                loadDubbings(page);
            }
        });
    }

    public static ReleaseFragment newInstance(){
        Bundle args = new Bundle();
        ReleaseFragment fragment = new ReleaseFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the ButterKnife-bound fields. This is why the network callbacks check
        // ptl for null before using it.
        unbinder.unbind();
    }

    /**
     * Both lists and the adapter's rows are cleared before reloading page 0, because loadDubbings
     * only ever appends. A refresh and a confirmed delete both reload this way.
     */
    private void reloadFirstPage() {
        page = 0;
        dubInfoList.clear();
        resInfoList.clear();
        adapter.addData(new ArrayList<>());
        loadDubbings(page);
    }

    private void deleteDubbing(int dubbingId){
        dialog.show();
        // The dubbing id is sent as a string. The account id comes from SpUtil, or -1 when none is
        // stored.
        Call<BaseResponseBean> call = RetrofitManager.getService(GetResourceService.class).deleteDubInfoList("" + dubbingId, SpUtil.getInt("acctId", -1));
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<BaseResponseBean>(getActivity(), ReleaseFragment.this) {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
            dialog.dismiss();
            Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
            // A successful delete reloads from page 0 instead of removing one row, which keeps
            // both lists matched to the adapter positions.
            reloadFirstPage();
            return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String message) {
                dialog.dismiss();
            }

        };
        // clone() yields a new, unexecuted copy of the call, which enqueue then runs
        // asynchronously.
        call.clone().enqueue(baseCallback);

    }

    /**
     * Fetches the details of one resource and stores the first returned entry through
     * setResInfoInstance. It then opens UpdateVoiceActivity with the given type and URL. The
     * loading dialog stays up until a response or a failure arrives.
     */
    private void openUpdateVoice(int resId, String type, String url){
        dialog.show();
        Call<GetResourceDetailResponseBean> call = RetrofitManager.getService(GetResourceService.class).getResInfoListbyId("" + resId, SpUtil.getInt("acctId", -1));

        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetResourceDetailResponseBean>(getActivity(), ReleaseFragment.this) {
            @Override
            public int onSuccessAndHandleData(Response<GetResourceDetailResponseBean> response) {
            dialog.dismiss();
            GetResourceDetailResponseBean.setResInfoInstance(response.body().getData().getResInfoList().get(0));
            UpdateVoiceActivity.start(getActivity(), type, url);
            return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String message) {
                dialog.dismiss();
            }

        };
        call.clone().enqueue(baseCallback);

    }

    /**
     * The page is passed explicitly. Callers pass the page field.
     */
    private void loadDubbings(int page){

        // Here page is the parameter, not the field, so the callbacks below know which page this
        // request was for even if the field changes in the meantime.
        Call<GetUserDubbingResponseBean> call = RetrofitManager.getService(GetResourceService.class).getUserDubInfoList(SpUtil.getInt("acctId", -1), 2,
                2, page, 10);
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetUserDubbingResponseBean>(getActivity(), ReleaseFragment.this) {
            @Override
            public int onSuccessAndHandleData(Response<GetUserDubbingResponseBean> response) {
            // An empty or missing list stops the spinners and ends the chain without touching
            // either list.
            if (response.body().getData().getDubInfoList() == null || response.body().getData().getDubInfoList().size() == 0){
                if (ptl != null){
                    ptl.finishRefresh();
                    ptl.finishLoadMore();
                }
                return 0;
            }
            // Join the resource ids of the dubbings into a comma-separated list
            String resId = "";
            // For ids 5, 8 and 13 the loop builds "5,8,13": every id except the last gets a
            // trailing comma.
            for (int i = 0; i < response.body().getData().getDubInfoList().size(); i++){
                if (i == response.body().getData().getDubInfoList().size() - 1){
                    resId += response.body().getData().getDubInfoList().get(i).getResId();
                }else {
                    resId += response.body().getData().getDubInfoList().get(i).getResId() + ",";
                }
            }
            // Dubbings are appended before their details are requested. If that second request
            // fails, loadResInfo trims these entries off again.
            dubInfoList.addAll(response.body().getData().getDubInfoList());
            loadResInfo(resId, page);
            if (ptl != null){
                ptl.finishRefresh();
                ptl.finishLoadMore();
            }
            return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String message) {
            if (ptl != null){
                ptl.finishRefresh();
                ptl.finishLoadMore();
            }
            // Rolls back only if no refresh or later load has moved the field since this request.
            // With the field at 3 and page 3 failing, the field becomes 2; if a refresh has
            // already reset it to 0, it stays 0. Page 0 is never rolled back.
            if (page > 0 && ReleaseFragment.this.page == page){
                ReleaseFragment.this.page = page - 1;
            }
            Log.i("ReleaseFragment", "onFailed: " + message);
            }

        };
        call.clone().enqueue(baseCallback);
    }

    /**
     * Fetches details for a comma-joined id list and appends them, in response order, to
     * resInfoList and to the adapter, which adds the visible rows.
     */
    private void loadResInfo(String resId, int page){
        Call<GetResourceDetailResponseBean> call = RetrofitManager.getService(GetResourceService.class).getResInfoListbyId(resId, SpUtil.getInt("acctId", -1));
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetResourceDetailResponseBean>(getActivity(), ReleaseFragment.this) {
            @Override
            public int onSuccessAndHandleData(Response<GetResourceDetailResponseBean> response) {
            resInfoList.addAll(response.body().getData().getResInfoList());
            adapter.addResInfoData(response.body().getData().getResInfoList());
            return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String message) {
            // Drops the dubbings whose details never arrived, so both lists have the same length
            // again. With 10 details and 20 dubbings, entries 10 to 19 are removed.
            if (dubInfoList.size() > resInfoList.size()){
                dubInfoList.subList(resInfoList.size(), dubInfoList.size()).clear();
            }
            // Uses the same rollback rule as loadDubbings, so the next load-more requests the
            // failed page again.
            if (page > 0 && ReleaseFragment.this.page == page){
                ReleaseFragment.this.page = page - 1;
            }
            }

        };
        call.clone().enqueue(baseCallback);
    }

}
