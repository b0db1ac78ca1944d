/*
 * Lists one user's dubbings in a RecyclerView by chaining two requests. loadDubbingList fetches
 * the dubbing list for the host UserInfoActivity's acctId and hands it to the adapter. If that
 * list is non-empty, its resource ids are joined and passed to loadResourceDetails, whose result
 * goes into the same adapter. The view binding is kept in binding and released in onDestroyView.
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

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.activity.UserInfoActivity;
import say.whatever.sunflower.adapter.DubbingAdapter;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.dialogutil.DeleteDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.responsebean.GetUserDubbingResponseBean;
import say.whatever.sunflower.retrofitservice.GetDubbingService;
import say.whatever.sunflower.utils.SpUtil;

public class LatesetFragment extends BaseFragment {

    @BindView(R.id.update_fragment_rcy)
    RecyclerView mRcy;
    private DubbingAdapter adapter;
    private List<GetResourceDetailResponseBean.ResInfo> resInfoList;
    private UserInfoActivity activity;
    private List<GetUserDubbingResponseBean.Data.DubInfoList> dubInfoList;
    /**
     * Unbound exactly once in onDestroyView; the binding throws on a second unbind.
     */
    Unbinder binding;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.update_fragment, container, false);
        binding = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires a UserInfoActivity host; loadDubbingList reads its acctId, so this must be set
        // before that call below.
        activity = (UserInfoActivity) getActivity();
        adapter = new DubbingAdapter(getActivity());
        mRcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A long press on a row opens a DeleteDialog for that position.
        adapter.setOnLongClickListener(new DubbingAdapter.onLongClickListener() {
            @Override
            public void onLongClick(int position) {
                DeleteDialog deleteDialog = new DeleteDialog(getActivity());
                deleteDialog.setOnSureClickListener(new DeleteDialog.OnSureClickListener() {
                    @Override
                    public void sure() {

                    }
                });
                deleteDialog.show();
            }
        });
        adapter.setOnItemClickListener(new DubbingAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {
            }
        });
        mRcy.setAdapter(adapter);
        // Runs after the adapter is attached, so results that arrive later go straight into the
        // list on screen.
        loadDubbingList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    private void loadDubbingList() {
        // All parameters besides acctId are fixed values. The call is asynchronous, so the list
        // fills in after this method returns.
        Call<GetUserDubbingResponseBean> userDubInfoList = RetrofitManager.getService(GetDubbingService.class).getUserDubInfoList(activity.acctId,2,2,1);
        CallbackManager.BaseCallback<GetUserDubbingResponseBean> callback = new CallbackManager.BaseCallback<GetUserDubbingResponseBean>(getActivity(),this) {
            @Override
            public int onSuccessAndHandleData(Response<GetUserDubbingResponseBean> response) {
                // Returns 1 and sends no detail request when the list is null or empty. Otherwise
                // it returns 0 after adding the dubbings and requesting their resource details.
                if (response.body().getData().getDubInfoList() != null
                        && response.body().getData().getDubInfoList().size() != 0){
                    // comma-separated resource ids of the user's dubbings
                    String ids = "";
                    for (int i = 0; i < response.body().getData().getDubInfoList().size(); i++) {
                        // The last id gets no trailing comma: resIds 7, 9 and 12 give "7,9,12",
                        // and a single id 5 gives "5".
                        if(i == response.body().getData().getDubInfoList().size()-1){
                            ids += response.body().getData().getDubInfoList().get(i).getResId();
                        }else{
                            ids += response.body().getData().getDubInfoList().get(i).getResId() + ",";
                        }
                    }
                    dubInfoList = response.body().getData().getDubInfoList();
                    // Dubbings are added before the detail request is sent, so they appear even if
                    // the second call fails.
                    adapter.addFavorData(dubInfoList);
                    loadResourceDetails(ids);
                }else {
                    return 1;
                }
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        };
        // clone() enqueues a fresh copy of the call, since a Retrofit Call object can be executed
        // only once.
        userDubInfoList.clone().enqueue(callback);
    }
    private void loadResourceDetails(String ids) {
        // Unlike the list request, this one takes its account id from SpUtil under "acctId", with
        // -1 passed as the default.
        Call<GetResourceDetailResponseBean> resInfoListbyId = RetrofitManager.getService(GetDubbingService.class).getResInfoListbyId(ids, SpUtil.getInt("acctId", -1));
        CallbackManager.BaseCallback<GetResourceDetailResponseBean> callback = new CallbackManager.BaseCallback<GetResourceDetailResponseBean>(getActivity(),this) {
            @Override
            public int onSuccessAndHandleData(Response<GetResourceDetailResponseBean> response) {
                // The whole detail list goes to addData, a different adapter method from the
                // addFavorData used for the dubbings.
                resInfoList = response.body().getData().getResInfoList();
                adapter.addData(resInfoList);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {
            }
        };
        resInfoListbyId.clone().enqueue(callback);
    }

    /**
     * The bundle is left empty; this fragment reads no arguments.
     */
    public static LatesetFragment newInstance() {
        Bundle bundle = new Bundle();
        LatesetFragment f = new LatesetFragment();
        f.setArguments(bundle);
        return f;
    }


}
