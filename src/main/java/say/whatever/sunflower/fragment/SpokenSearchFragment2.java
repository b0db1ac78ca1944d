/*
 * Keyword search for spoken courses built on the MVP base. The editor's search action asks
 * SpokenSearchPresenter for results, and the presenter reports back through getSearchInfo, which
 * adds them to the adapter. initView looks up its views through the hosting activity and sets up
 * focus, the keyboard and the search listener. The loading and message callbacks of the view
 * interface have empty bodies here.
 */
package say.whatever.sunflower.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.base.BaseFragment;
import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.Iview.ISpokenSearchView;
import say.whatever.sunflower.adapter.speakclass.SpeakSearchClassAdapter2;
import say.whatever.sunflower.presenter.SpokenSearchPresenter;
import say.whatever.sunflower.responsebean.SpokenSearchBean;
import say.whatever.sunflower.utils.SpUtil;

public class SpokenSearchFragment2 extends BaseFragment<SpokenSearchPresenter> implements ISpokenSearchView{
    EditText searchEdit;
    TextView resultText;
    EasyRecyclerView resultRecycler;
    private SpeakSearchClassAdapter2 adapter;
    @Override protected View getLayoutId(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.activity_search2,container);
    }

    @Override protected void initView() {
        searchEdit = (EditText) getActivity().findViewById(R.id.activity_class_tv_search);
        resultText = (TextView) getActivity().findViewById(R.id.activity_search_tv_search_result);
        resultRecycler = (EasyRecyclerView) getActivity().findViewById(R.id.activity_search_bar_result);
        searchEdit.setFocusable(true);
        searchEdit.requestFocus();
        forceOpenSoftKeyboard(getActivity());
        adapter= new SpeakSearchClassAdapter2(getContext());
        resultRecycler.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        resultRecycler.setAdapter(adapter);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                        // Passes the stored account id (-1 if none is stored), the typed text and
                        // the fixed values 0 and 20.
                        mPresenter.getSearchInfo(SpUtil.getInt("acctId",-1),searchEdit.getText().toString(),0,20);
                        InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                // Returns false so the editor still handles the action itself.
                return false;
            }
        });
    }
    //强制开启软键盘
    public void forceOpenSoftKeyboard(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard, so it opens only when the keyboard is currently hidden.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override protected void initData() {

    }

    @Override protected SpokenSearchPresenter getPresenter() {
        // Creates a new presenter with this fragment as its view.
        return new SpokenSearchPresenter(this);
    }

    @Override public void showLoading() {

    }

    @Override public void hideLoading() {

    }

    @Override public void showMessage(String message) {

    }

    @Override public void handleMessage(Message message) {

    }

    @Override public void getSearchInfo(List<SpokenSearchBean.DataEntity.CourseListEntity> courseList, String status) {
        LogUtils.i("getSearchInfo",status);
        // Only the success status with a non-empty list changes the adapter; the keyword passed
        // along is read from the box when the result arrives.
        if(status.equals("type_load_success")&& courseList!=null && courseList.size()!= 0){
            adapter.addData(courseList, searchEdit.getText().toString());
        }
    }
}
