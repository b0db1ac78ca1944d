/*
 * Shows two two-column course grids: courses the user is learning and recommended courses.
 * initData reads the account id from SpUtil and asks the presenter for both lists, and the
 * presenter answers through getLearningCourse and getTJCourse. Both callbacks touch the views and
 * adapters bound in initView, so these must be set before any result arrives. Failed or null
 * results are only logged, and the screen keeps its current state.
 */
package say.whatever.sunflower.activity.dncs;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.saywhatever_common_base.base.mvp.base.BaseFragment;

import say.whatever.R;
import say.whatever.sunflower.Iview.ILearnDncsView;
import say.whatever.sunflower.adapter.dncs.LearnDncsCourseListAdapter;
import say.whatever.sunflower.adapter.dncs.TuijianDncsCourseListAdapter;
import say.whatever.sunflower.presenter.LearnDncsPresenter;
import say.whatever.sunflower.responsebean.LearnDncsBean;
import say.whatever.sunflower.utils.SpUtil;

public class LearnDncsFragment extends BaseFragment<LearnDncsPresenter> implements ILearnDncsView {

    public static final String TAG = "LearnDncsFragment";
    private LinearLayout noDataLayout;
    private RecyclerView myLearnRecycler, recommendRecycler;
    private LinearLayout recommendLayout;
    //adapter
    private LearnDncsCourseListAdapter learnCourseAdapter;
    private TuijianDncsCourseListAdapter recommendCourseAdapter;
    /**
     * Read from the "acctId" preference, or -1 when none is stored, and sent with both requests.
     */
    private int accountId;//用户id

    public static LearnDncsFragment newInstance() {
        // An empty Bundle is attached so that getArguments() returns a Bundle rather than null.
        Bundle args = new Bundle();
        LearnDncsFragment fragment = new LearnDncsFragment();
        fragment.setArguments(args);
        return fragment;
    }




    @Override
    protected View getLayoutId(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false, the view is returned unattached, and the container only
        // supplies layout parameters.
        View v = inflater.inflate(R.layout.fragment_learn_dncs, container, false);
        return v;
    }

    @Override
    protected void initView() {
        noDataLayout = (LinearLayout) mRootView.findViewById(R.id.ll_no_data);
        recommendLayout = (LinearLayout) mRootView.findViewById(R.id.ll_tuijian);
        myLearnRecycler = (RecyclerView) mRootView.findViewById(R.id.rv_my_learn);
        recommendRecycler = (RecyclerView) mRootView.findViewById(R.id.rv_tuijian);
        // A span count of 2 lays each list out as two columns.
        myLearnRecycler.setLayoutManager(new GridLayoutManager(getContext(),2));
        recommendRecycler.setLayoutManager(new GridLayoutManager(getContext(),2));
        learnCourseAdapter = new LearnDncsCourseListAdapter(getContext());
        recommendCourseAdapter = new TuijianDncsCourseListAdapter(getContext());
        myLearnRecycler.setAdapter(learnCourseAdapter);
        recommendRecycler.setAdapter(recommendCourseAdapter);
    }


    @Override
    protected void initData() {
        // A missing id is not checked here, so -1 goes straight to the presenter.
        accountId = SpUtil.getInt("acctId",-1);
        mPresenter.getLearningCourse(accountId,1);
        mPresenter.getTJCourse(accountId);


    }

    @Override
    protected LearnDncsPresenter getPresenter() {
        return new LearnDncsPresenter(this);
    }

    @Override
    public void getLearningCourse(LearnDncsBean bean, String msg) {
        if(bean!=null){
            if(bean.code==0){
                if(bean.object.size()==0){
                    noDataLayout.setVisibility(View.VISIBLE);
                    myLearnRecycler.setVisibility(View.GONE);
                }else{
                    noDataLayout.setVisibility(View.GONE);
                    myLearnRecycler.setVisibility(View.VISIBLE);
                    learnCourseAdapter.addData(bean.object);
                }

            }else{
                Log.i(TAG, "getLearningCourse: "+msg);
            }
        }else{
            Log.i(TAG, "getLearningCourse: "+msg);
        }
    }

    @Override
    public void getTJCourse(LearnDncsBean bean, String msg) {
        if(bean!=null){
            if(bean.code==0){
                if(bean.object.size()==0){
                    recommendLayout.setVisibility(View.GONE);
                }else{
                    recommendCourseAdapter.addData(bean.object);
                }

            }else{
                Log.i(TAG, "getTJCourse: "+msg);
            }
        }else{
            Log.i(TAG, "getTJCourse: "+msg);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
