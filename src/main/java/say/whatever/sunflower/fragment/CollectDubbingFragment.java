/*
 * Lists the user's saved dubbing clips through two chained requests: loadUserOper fetches the
 * account's operation records, and loadResInfos joins their content ids into one comma-separated
 * string, fetches the resource details and fills the adapter. Every path that ends the load,
 * whether success, an empty result or a failure at either step, dismisses the dialog inherited
 * from BaseFragment. A row tap stores that resource in a static holder on the response bean and
 * starts the video player activity.
 */
package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.activity.PlayVedioActivity;
import say.whatever.sunflower.adapter.CollectDubbingAdapter;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.responsebean.UserOper;
import say.whatever.sunflower.retrofitservice.GetResourceService;
import say.whatever.sunflower.utils.SpUtil;

public class CollectDubbingFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.most_favor_fragment_rcy)
    RecyclerView mRcy;
    private CollectDubbingAdapter adapter;
    /**
     * Last resource list received; row clicks read the tapped item from it by position.
     */
    private List<GetResourceDetailResponseBean.ResInfo> resInfos;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.most_favor_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new CollectDubbingAdapter(getActivity());
        mRcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcy.setAdapter(adapter);
        adapter.setOnItemClickListener(new CollectDubbingAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
                // The tapped resource is handed over through a static setter rather than an Intent
                // extra, and it is set before the activity starts.
                GetResourceDetailResponseBean.setResInfoInstance(resInfos.get(position));
                PlayVedioActivity.start(getActivity());
            }
        });
        loadUserOper();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void loadUserOper() {
        Call<UserOper> call = RetrofitManager.getService(GetResourceService.class)
                .getUserOper(SpUtil.getInt("acctId", -1), 1, 5, 0);
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<UserOper>(getActivity(), getActivity()) {
            @Override
            public int onSuccessAndHandleData(Response<UserOper> response) {
                // A null response shows a toast, dismisses the dialog and returns 1 without a
                // second request.
                if (response == null) {
                    Toast.makeText(getActivity(), "获取数据错误", Toast.LENGTH_SHORT).show();
                    CollectDubbingFragment.this.dialog.dismiss();
                    return 1;
                }
                // Only a non-empty record list leads to loadResInfos, which dismisses the dialog
                // itself; otherwise the dialog is dismissed here.
                if (response.body().getData().getUserOperList() != null
                        && response.body().getData().getUserOperList().size() != 0) {
                    loadResInfos(response.body().getData().getUserOperList());
                }else {
                    CollectDubbingFragment.this.dialog.dismiss();
                }
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {
                CollectDubbingFragment.this.dialog.dismiss();
            }
        };
        call.clone().enqueue(baseCallback);
    }

    /**
     * Requires a non-empty list because the first id is read without a check; loadUserOper calls
     * it only after checking the size.
     */
    private void loadResInfos(List<UserOper.Data.UserOperList> userOperList) {
        String ids = "" + userOperList.get(0).getContentId();
        // The first id starts the string and each later one is prefixed with a comma, so ids 4, 9
        // and 15 give "4,9,15" with no trailing comma.
        for (int i = 1; i < userOperList.size(); i++) {
            ids = ids + "," + userOperList.get(i).getContentId();
        }
        Call<GetResourceDetailResponseBean> call = RetrofitManager.getService(GetResourceService.class)
                .getResInfoListbyId(ids, SpUtil.getInt("acctId", -1));
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetResourceDetailResponseBean>(getActivity(), getActivity()) {
            @Override
            public int onSuccessAndHandleData(Response<GetResourceDetailResponseBean> response) {
                // The dialog is dismissed before the body is read, so it closes even when the list
                // is null or empty.
                CollectDubbingFragment.this.dialog.dismiss();
                resInfos = response.body().getData().getResInfoList();
                if (resInfos != null) {
                    if (resInfos.size() != 0) {
                        adapter.addData(resInfos);
                    }
                }
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {
                CollectDubbingFragment.this.dialog.dismiss();
            }
        };
        call.clone().enqueue(baseCallback);
    }

    public static CollectDubbingFragment newInstance() {
        Bundle args = new Bundle();

        CollectDubbingFragment fragment = new CollectDubbingFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
