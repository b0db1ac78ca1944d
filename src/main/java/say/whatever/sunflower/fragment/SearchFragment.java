/*
 * Runs a course search inside MainActivity. The view opens with the search box focused and the
 * soft keyboard toggled, and the IME search action sends the typed text to the course index
 * endpoint. A successful response shows the result count, replaces courseInfoList and hands it to
 * the adapter. Tapping a row reports the action through setUserOper and then opens
 * ClassDetail2Activity for that course. The cancel button hides the keyboard, clears
 * MainActivity.isClassSearch and pops this fragment off the back stack.
 */
package say.whatever.sunflower.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.saywhatever_common_base.base.utils.KeyboardUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.activity.ClassDetail2Activity;
import say.whatever.sunflower.activity.MainActivity;
import say.whatever.sunflower.adapter.ClassAdapter;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetCourseInfoList2ResponseBean;
import say.whatever.sunflower.responsebean.GetCourseInfoListResponseBean;
import say.whatever.sunflower.retrofitservice.GetCourseService;
import say.whatever.sunflower.utils.SpUtil;

public class SearchFragment extends BaseFragment {
    @BindView(R.id.activity_class_tv_search)
    EditText mEtSearch;
    @BindView(R.id.activity_search_bar_result)
    RecyclerView mRcy;
    @BindView(R.id.activity_search_tv_search_result)
    TextView mTvSearchResult;

    private ClassAdapter adapter;
    /**
     * Null until a search or category request succeeds. Each success swaps in the new list, and
     * row clicks index into it by adapter position.
     */
    private List<GetCourseInfoListResponseBean.Data.CourseInfoList> courseInfoList;
    /**
     * Assigned by a cast in onViewCreated. Hosting this fragment in any other activity makes that
     * cast throw ClassCastException.
     */
    MainActivity activity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (MainActivity) getActivity();
        // Focus is requested before the keyboard is toggled, so typed input lands in the search
        // box.
        mEtSearch.setFocusable(true);
        mEtSearch.requestFocus();
        forceOpenSoftKeyboard(getActivity());
        adapter = new ClassAdapter(getActivity());
        mRcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnItemClickListener(new ClassAdapter.OnItemClickListener() {
            @Override
            public void onDelete(int position) {

            }

            @Override
            public void onItemclick(int position) {
                // The operation is reported without waiting for its reply, and then the detail
                // screen opens for the same course id.
                setUserOper(courseInfoList.get(position).getId(), 3);
                ClassDetail2Activity.start(getActivity(), courseInfoList.get(position).getId());
            }
        });
        mRcy.setAdapter(adapter);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    // Empty text is ignored: no request is sent and the keyboard stays open.
                    if (!TextUtils.isEmpty(mEtSearch.getText().toString())){
                        getSearchResult(mEtSearch.getText().toString());
                        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden using the window token of the view that currently
                        // has focus in the host activity.
                        imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


                    }

                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    /**
     * toggleSoftInput flips the keyboard's current state, so this opens the keyboard only if it is
     * hidden when called.
     */
    public void forceOpenSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Sends a report of a user operation on a course and does not wait for the result. Every
     * callback is empty, so both success and failure are ignored.
     */
    public void setUserOper(int courseId, int operType){
        Call<BaseResponseBean> call = RetrofitManager.getService(GetCourseService.class).setUserOper(SpUtil.getInt("acctId", -1),
                3, courseId, operType, 0);
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<BaseResponseBean>(getActivity(), getActivity()) {
            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {

                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String message) {

            }

        };
        call.clone().enqueue(baseCallback);
    }
    public static SearchFragment newInstance(){
        Bundle args = new Bundle();
        SearchFragment fragment = new SearchFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public void getSearchResult(String condition){
        Call<GetCourseInfoList2ResponseBean> call = RetrofitManager.getService(GetCourseService.class).getCourseIndexInfo(
                SpUtil.getInt("acctId", -1), condition, 100);
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetCourseInfoList2ResponseBean>(getActivity(), getActivity()) {
            @Override
            public int onSuccessAndHandleData(Response<GetCourseInfoList2ResponseBean> response) {
                mTvSearchResult.setVisibility(View.VISIBLE);
                // The label shows how many courses this response holds, for example 4 when four
                // courses come back.
                mTvSearchResult.setText("共有" + response.body().getData().getCourseInfoList().size() +
                        "条搜索结果");
                courseInfoList = response.body().getData().getCourseInfoList();
                adapter.addData(courseInfoList);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String message) {

                // On any failure a generic network-error toast is shown, and the previous list and
                // label are left unchanged.
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
            }

        };
        call.clone().enqueue(baseCallback);
    }
    /**
     * Loads courses for a category into the same list and adapter as a search, but leaves the
     * result label unchanged.
     */
    public void getCourseInfoList2(String category){
        Call<GetCourseInfoList2ResponseBean> call = RetrofitManager.getService(GetCourseService.class).getCourseInfoList2(
                SpUtil.getInt("acctId", -1), category);
        CallbackManager.BaseCallback baseCallback = new CallbackManager.BaseCallback<GetCourseInfoList2ResponseBean>(getActivity(), getActivity()) {
            @Override
            public int onSuccessAndHandleData(Response<GetCourseInfoList2ResponseBean> response) {

                courseInfoList = response.body().getData().getCourseInfoList();
                adapter.addData(courseInfoList);
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String message) {
                Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
            }

        };
        call.clone().enqueue(baseCallback);
    }

    @OnClick({R.id.activity_class_iv_delete, R.id.activity_class_tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_class_iv_delete:
                // Clearing the text does not clear results that are already shown.
                mEtSearch.setText("");
                break;
            case R.id.activity_class_tv_cancel:
                KeyboardUtils.hideSoftInput(getActivity());
                // Resets the shared MainActivity flag, then removes this fragment from the back
                // stack.
                MainActivity.isClassSearch = false;
                getFragmentManager().popBackStack();
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
