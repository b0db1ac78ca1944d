/*
 * Searches spoken courses by keyword within a three-level category chosen by the caller.
 * newInstance stores the three levels in the arguments, and onCreateView reads them back and binds
 * the views through ButterKnife. onViewCreated focuses the search box, opens the keyboard and
 * wires the editor's search action to searchSpokenCourses. That method sends one Retrofit request
 * and hands non-empty results to the adapter together with the keyword. onDestroyView releases the
 * bindings made in onCreateView.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.saywhatever_common_base.base.utils.KeyboardUtils;
import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.adapter.speakclass.SpeakSearchClassAdapter;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.SpokenSearchBean;
import say.whatever.sunflower.retrofitservice.ApiService;
import say.whatever.sunflower.utils.SpUtil;

public class SpokenSearchFragment extends BaseFragment {
    @BindView(R.id.activity_class_tv_search) EditText mEtSearch;
    @BindView(R.id.activity_search_bar_result) RecyclerView mRcy;
    @BindView(R.id.activity_search_tv_search_result) TextView mTvSearchResult;

    private SpeakSearchClassAdapter adapter;
    private Unbinder unbinder;
    /**
     * Three category levels, sent unchanged with every search request.
     */
    private int firstLevel;
    private int secondLevel;
    private int thirdLevel;

    public static SpokenSearchFragment newInstance(int firstLevel, int secondLevel, int thirdLevel) {
        Bundle args = new Bundle();
        args.putInt("level0", firstLevel);
        args.putInt("level1", secondLevel);
        args.putInt("level2", thirdLevel);
        SpokenSearchFragment fragment = new SpokenSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                                 @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search, container, false);
        Bundle bundle = getArguments();
        // Without arguments, the three levels keep their default of 0.
        if(bundle!=null){
            firstLevel = bundle.getInt("level0");
            secondLevel = bundle.getInt("level1");
            thirdLevel = bundle.getInt("level2");
        }
        // Fills the @BindView fields; the returned Unbinder is kept so onDestroyView can release
        // them.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mEtSearch.setFocusable(true);
        mEtSearch.requestFocus();
        forceOpenSoftKeyboard(getActivity());
        adapter= new SpeakSearchClassAdapter(getContext());
        mRcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Puts 30 dp gaps between results and none on the outer edges.
        SpaceDecoration itemDecoration = new SpaceDecoration((int) SizeUtils.dp2px(30));
        itemDecoration.setPaddingEdgeSide(false);
        mRcy.addItemDecoration(itemDecoration);
        mRcy.setAdapter(adapter);
       mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action with non-empty text starts a search, and the
                // keyboard is hidden afterwards.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(mEtSearch.getText().toString())) {
                        searchSpokenCourses(10,mEtSearch.getText().toString());
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Returning false leaves the event unconsumed, so the editor's default handling
                // still runs.
                return false;
            }
        });
    }

    //强制开启软键盘
    public void forceOpenSoftKeyboard(Context mContext) { InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so it opens the keyboard only when the
        // keyboard is currently hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void searchSpokenCourses(int courseType,String key){
        // Account id from preferences, or -1 if none is stored.
        int userID = SpUtil.getInt("acctId",-1);
        ApiService apiService = RetrofitManager.getService(ApiService.class);
        // Besides the key and the three levels, the request carries the fixed values 0 and 50.
        Call<SpokenSearchBean> call =apiService.getSpokenListBy(userID,key,0,50,firstLevel,secondLevel,thirdLevel);
        CallbackManager.BaseCallback baseCallback =
                new CallbackManager.BaseCallback<SpokenSearchBean>(getActivity(), this) {
                    @Override
                    public int onSuccessAndHandleData(Response<SpokenSearchBean> response) {
                        // Non-empty results go to the adapter with the search key; an empty course
                        // list leaves the adapter untouched and only shows a toast.
                        if (response.body().data.courseList.size() != 0) {
                            adapter.addData(response.body().data.courseList,key);
                        } else {
                            ToastUtils.showShort("抱歉,没有相关课程~");
                        }
                        return 0;
                    }

                    @Override public void onSuccessAndHandleView() {
                    }

                    // Shows the message the callback provides for a failed request.
                    @Override public void onFailed(int code, String message) {
                        ToastUtils.showShort(message);
                    }
                };
        // A Retrofit Call can run only once, so a clone is enqueued; the request runs in the
        // background and reports back through the callback.
        call.clone().enqueue(baseCallback);
    }

    /**
     * Cancel hides the keyboard, pops this fragment off the back stack and finishes the host
     * activity; delete only clears the search text.
     */
    @OnClick({R.id.activity_class_tv_cancel, R.id.activity_class_iv_delete}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_class_tv_cancel:
                KeyboardUtils.hideSoftInput(getActivity());
                getFragmentManager().popBackStack();
                getActivity().finish();
                break;
            case R.id.activity_class_iv_delete:
                mEtSearch.setText("");
                break;
            default:
                break;
        }
    }

    @Override public void onDestroyView(){
        super.onDestroyView();
        // Unbinding twice throws, so the field is set to null after the first call.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
