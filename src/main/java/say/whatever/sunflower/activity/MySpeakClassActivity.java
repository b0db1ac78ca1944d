/*
 * Lists the user's speaking courses in a RecyclerView inside a pull-to-refresh layout. Each
 * request asks SpeakClassService.getUserClass for the stored acctId, 0, and an item count. The
 * response replaces the whole list instead of being appended, so loading more is done by asking
 * for a larger count. A progress dialog opens with the first load and is dismissed on success, on
 * failure and in onDestroy. EventBus registration in initView is matched by unregister in
 * onDestroy, and a "delete_success" BreakSuccessClient event triggers a reload.
 */
package say.whatever.sunflower.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.Listener.BreakSuccessClient;
import say.whatever.sunflower.adapter.speakclass.MySpeakActivityAdapter;
import say.whatever.sunflower.dialogutil.ColorfulProgressDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.SpeakUserClassBean;
import say.whatever.sunflower.retrofitservice.SpeakClassService;
import say.whatever.sunflower.utils.SpUtil;

public class MySpeakClassActivity extends BaseActivity {


    @BindView(R.id.rv_my_speak_class)
    RecyclerView rvMySpeakClass;
    @BindView(R.id.ptl)
    PullToRefreshLayout ptl;
    private MySpeakActivityAdapter adapter;

    /**
     * pageSize is the number of items to request. Refresh resets it to 10, and each load-more
     * doubles it: 10, then 20, then 40.
     */
    private int pageSize;
    private ColorfulProgressDialog progressDialog;
    private TitleBarLayout titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_speak_class;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        initTitleBar();
    }
    /**
     * The title bar is found with findViewById, so it does not depend on the ButterKnife binding
     * that runs later in initData.
     */
    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setTitle("我的口语课");
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySpeakClassActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Binding happens here rather than in initView, and rvMySpeakClass and ptl are used only
        // from this point onward.
        ButterKnife.bind(this);
        // The dialog must exist before the first load, because both callbacks dismiss it.
        progressDialog = new ColorfulProgressDialog(this);
        progressDialog.show();
        initList();
    }
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(BreakSuccessClient client){
        // Only the "delete_success" message reloads, requesting 10 items. The pageSize field keeps
        // its value, so the next load-more doubles whatever it held before.
        if (client.getMsg().equals("delete_success")) {
            LogUtils.i("dev_b","myspeak_删除关卡");
            loadClasses(10);
        }
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }


    private void initList() {
        pageSize = 10;
        adapter = new MySpeakActivityAdapter(this);
        rvMySpeakClass.setLayoutManager(new LinearLayoutManager(this));
        rvMySpeakClass.setAdapter(adapter);
        loadClasses(pageSize);
        ptl.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                pageSize = 10;
                loadClasses(pageSize);
            }

            @Override
            public void loadMore() {

                // Doubling means the new request contains the items already shown plus as many
                // again.
                pageSize = pageSize + pageSize;
                loadClasses(pageSize);
            }

        });

    }

    private void loadClasses(final int page) {

        // When no account is stored, acctId is read as -1, which is also the value clearUserData
        // writes on logout.
        Call<SpeakUserClassBean> userClass = RetrofitManager.getService(SpeakClassService.class).getUserClass(SpUtil.getInt("acctId", -1), 0, page);
        CallbackManager.BaseCallback<SpeakUserClassBean> callback =
                new CallbackManager.BaseCallback<SpeakUserClassBean>(this, this) {
                    @Override
                    public int onSuccessAndHandleData(Response<SpeakUserClassBean> response) {
                        progressDialog.dismiss();
                        // The list is cleared before anything is added, so every response replaces
                        // the entire contents.
                        adapter.clear();
                        // When data is null or the course list is empty, nothing is added and the
                        // list stays empty.
                        if (response.body().getData()!=null&& response.body().getData().getCourse_list().size()!=0){
                            response.body().getData();
                            adapter.addAll(response.body().getData().getCourse_list());
                        }
                        // Both finish calls are made so that whichever gesture started the load,
                        // refresh or load-more, has its indicator stopped.
                        ptl.finishLoadMore();
                        ptl.finishRefresh();
                        return 0;
                    }

                    @Override
                    public void onSuccessAndHandleView() {

                    }

                    @Override
                    public void onFailed(int code, String message) {
                        progressDialog.dismiss();
                        ptl.finishRefresh();
                        ptl.finishLoadMore();
                    }
                };
        // A Retrofit Call can be executed only once, so a fresh copy made by clone() is enqueued.
        userClass.clone().enqueue(callback);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing the dialog keeps it from staying attached to a destroyed window, and
        // unregistering stops further event delivery.
        progressDialog.dismiss();
        EventBus.getDefault().unregister(this);
    }
}
