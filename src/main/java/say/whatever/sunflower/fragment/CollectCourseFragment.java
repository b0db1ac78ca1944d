/*
 * Shows the user's saved courses through two chained requests: getUserOper fetches the account's
 * operation records and joins their content ids into one string, then getCourseInfoList2 fetches
 * those courses and hands them to the adapter. A row tap calls setUserOper, which records an
 * operation for that course and opens the detail screen once the server accepts it. The view
 * binding is held in an Unbinder and released when the view is destroyed.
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
import say.whatever.sunflower.activity.ClassDetail2Activity;
import say.whatever.sunflower.adapter.CollectCourseAdapter;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetCourseInfoList2ResponseBean;
import say.whatever.sunflower.responsebean.GetCourseInfoListResponseBean;
import say.whatever.sunflower.responsebean.GetUserOpereResponseBean;
import say.whatever.sunflower.retrofitservice.GetCourseService;
import say.whatever.sunflower.utils.SpUtil;

public class CollectCourseFragment extends BaseFragment {
    /**
     * Kept from ButterKnife.bind so onDestroyView can clear the bound RecyclerView field.
     */
    Unbinder unbinder;
    @BindView(R.id.most_favor_fragment_rcy)
    RecyclerView mRcy;
    private CollectCourseAdapter adapter;
    /**
     * Filled by getCourseInfoList2; row clicks use the position as an index into it to get the
     * course id.
     */
    private List<GetCourseInfoListResponseBean.Data.CourseInfoList> courseInfoList;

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
        adapter = new CollectCourseAdapter(getActivity());
        mRcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRcy.setAdapter(adapter);
        adapter.setOnItemClickListener(new CollectCourseAdapter.OnItemClickListener() {
            @Override
            public void onItemclick(int position) {

                int courseId = courseInfoList.get(position).getId();
                setUserOper(courseId);


            }
        });
         // The load starts only after the adapter is attached, so the final callback always has an
         // adapter to fill.
         getUserOper();
    }

    public static CollectCourseFragment newInstance() {
        Bundle args = new Bundle();

        CollectCourseFragment fragment = new CollectCourseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind sets mRcy back to null; super.onDestroyView runs first.
        unbinder.unbind();
    }

    /**
     * Records the operation for the stored account with fixed codes 3, 3 and 0, then opens
     * ClassDetail2Activity only on success; a failure is silent.
     */
    public void setUserOper(int courseId){

        Call<BaseResponseBean> userOper =
                RetrofitManager.getService(GetCourseService.class).setUserOper(
                        SpUtil.getInt("acctId",-1),
                        3,
                        courseId,
                        3,
                        0
                );
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<BaseResponseBean>(getActivity(), getActivity()) {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {

                ClassDetail2Activity.start(getActivity(),courseId);

                return  0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        };
        userOper.clone().enqueue(baseCallback);
    }

    public void getUserOper() {

        // Requests the account's operation records with fixed arguments 3, 5 and 0; their content
        // ids decide which courses are shown.
        Call<GetUserOpereResponseBean> resourceList =
                RetrofitManager.getService(GetCourseService.class).getUserOperV1(
                        SpUtil.getInt("acctId", -1),
                        3, 5, 0);

        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetUserOpereResponseBean>(getActivity(), getActivity()) {
            @Override
            public int onSuccessAndHandleData(Response<GetUserOpereResponseBean> response) {
                // Returns 1 and makes no second request when the list is null or empty; returns 0
                // only after the course request has been sent.
                if (response.body().getData().getUserOperList() != null) {

                    if (response.body().getData().getUserOperList().size() != 0) {
                        String id = "";
                        for (int i = 0; i < response.body().getData().getUserOperList().size(); i++) {
                            // Every id is followed by a comma, so ids 12 and 7 become "12,7," and
                            // the trailing comma is sent as is.
                            id = id + response.body().getData().getUserOperList().get(i).getContentId() + ",";
                        }
                        getCourseInfoList2(id);
                        return 0;
                    }else {
                        return 1;
                    }
                }
                return 1;

            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        };
        resourceList.clone().enqueue(baseCallback);
    }

    public void getCourseInfoList2(String coueseIds) {
        Call<GetCourseInfoList2ResponseBean> listCall =
                RetrofitManager.getService(GetCourseService.class).getCourseInfoList2(
                        SpUtil.getInt("acctId",-1),
                        coueseIds);

        // This callback receives the fragment itself, not the activity, as its second constructor
        // argument, unlike the other requests in this file.
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetCourseInfoList2ResponseBean>(getActivity(), this) {

            @Override
            public int onSuccessAndHandleData(Response<GetCourseInfoList2ResponseBean> response) {

                // The list is stored for click lookup before the adapter receives it.
                courseInfoList = response.body().getData().getCourseInfoList();


                adapter.addData(courseInfoList);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String msg) {

            }
        };
        listCall.clone().enqueue(baseCallback);
    }
}
