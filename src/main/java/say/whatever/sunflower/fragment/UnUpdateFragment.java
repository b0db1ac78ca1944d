/*
 * Lists this account's locally stored voice recordings that are not yet uploaded, lets the user
 * delete them, and opens the upload screen for the one tapped. After the view is bound,
 * onViewCreated wires the adapter's long-press and tap callbacks and calls loadData to fill the
 * list from UpdataVoiceHelper. A long press confirms through DeleteDialog, then deletes by res_id
 * and reloads. A tap remembers the row's res_id in selectedResId, fetches that resource's details
 * over Retrofit and starts UpdateVoiceActivity. A later DeleteUnUpdateVoiceClient event deletes
 * that remembered row. EventBus registration in onViewCreated is paired with unregistration in
 * onDestroyView.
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

import com.example.saywhatever_common_base.base.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.Listener.DeleteUnUpdateVoiceClient;
import say.whatever.sunflower.activity.UpdateVoiceActivity;
import say.whatever.sunflower.adapter.UnUpdateDubbingAdapter;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.db.UnUpdataVoiceDao;
import say.whatever.sunflower.db.UpdataVoiceHelper;
import say.whatever.sunflower.dialogutil.DeleteDialog;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean;
import say.whatever.sunflower.retrofitservice.GetResourceService;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.utils.TimeUtils;

public class UnUpdateFragment extends BaseFragment {
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears
     * mRcy.
     */
    Unbinder unbinder;
    @BindView(R.id.update_fragment_rcy) RecyclerView mRcy;
    private UpdataVoiceHelper voiceHelper;
    private UnUpdateDubbingAdapter adapter;
    private List<UnUpdataVoiceDao> voiceList;
    /**
     * res_id of the last tapped row, or -1 when no deletion is pending; set by the tap handler and
     * consumed by onMainEventBus.
     */
    private int selectedResId = -1;

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.update_fragment, container, false);
        // Binding must happen here because onViewCreated uses mRcy right after this returns.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only while the view exists, so events never reach a fragment whose adapter
        // and views are gone.
        EventBus.getDefault().register(this);
        adapter = new UnUpdateDubbingAdapter(getActivity());
        mRcy.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.setOnLongClickListener(new UnUpdateDubbingAdapter.onLongClickListener() {
            @Override public void onLongClick(int position) {
                DeleteDialog deleteDialog = new DeleteDialog(getActivity());
                deleteDialog.setOnSureClickListener(new DeleteDialog.OnSureClickListener() {
                    @Override public void sure() {
                        // The id is read from voiceList at the pressed position, so the adapter's
                        // rows must stay in the same order as voiceList.
                        deleteVoice(voiceList.get(position).getRes_id());
                    }
                });
                deleteDialog.show();
            }
        });

        adapter.setOnItemClickListener(new UnUpdateDubbingAdapter.OnItemClickListener() {
            @Override public void onItemclick(int position) {
                // Remembered so that a DeleteUnUpdateVoiceClient event posted later removes this
                // recording from local storage.
                selectedResId = voiceList.get(position).getRes_id();
                LogUtils.i("UN_UPDATE", voiceList.get(position).getRes_id() + "");
                openUpdateVoice(voiceList.get(position).getRes_id(), "UN_UPDATE");
            }
        });
        mRcy.setAdapter(adapter);
        // Both voiceHelper and adapter must exist before loadData runs, since it calls into each
        // of them.
        voiceHelper = UpdataVoiceHelper.getInstance(getActivity());
        loadData();
    }

    /**
     * 响应删除未上传的EventBus
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onMainEventBus(
        DeleteUnUpdateVoiceClient deleteUnUpdateVoiceClient) {
        LogUtils.i("zjz", "收到消息了" + deleteUnUpdateVoiceClient.getResId());
        // The event's own resId is only logged; deletion uses selectedResId instead. Resetting it
        // to -1 means a repeated event only reloads the list and deletes nothing more.
        if (selectedResId != -1) {
            voiceHelper.deleteVoice(selectedResId);
            LogUtils.i("zjz", "收到消息了" + "delId" + selectedResId);
            selectedResId = -1;
        }
        loadData();
    }

    /**
     * Deletes the row from local storage, then reloads so the list reflects the removal.
     */
    private void deleteVoice(int resId) {
        voiceHelper.deleteVoice(resId);
        loadData();
    }

    private void loadData() {
        // Rows are loaded only when queryUserExist returns 1 for the account id stored in SpUtil,
        // which defaults to -1 when unset. Otherwise voiceList and the adapter keep whatever they
        // held before.
        if (voiceHelper.queryUserExist(SpUtil.getInt("acctId", -1)) == 1) {
            voiceList = voiceHelper.queryAllInfo();
            LogUtils.i("unUpdataVoiceDaos",
                "localeData=" + TimeUtils.stampToDate("" + TimeUtils.getTimeNowTamp()));
            adapter.addData(voiceList);
        }
        if (voiceList != null && voiceList.size() == 0) {
        }
    }

    /**
     * Arguments are an empty Bundle; the fragment reads no arguments.
     */
    public static UnUpdateFragment newInstance() {

        Bundle args = new Bundle();
        UnUpdateFragment fragment = new UnUpdateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    private void openUpdateVoice(int resId, String from) {
        // The dialog inherited from BaseFragment is shown before the request and dismissed in both
        // the success and the failure callbacks.
        dialog.show();
        Call<GetResourceDetailResponseBean> resInfoListbyId =
            RetrofitManager.getService(GetResourceService.class)
                .getResInfoListbyId(resId + "", SpUtil.getInt("acctId", -1));
        CallbackManager.BaseCallback callback =
            new CallbackManager.BaseCallback<GetResourceDetailResponseBean>(getActivity(), this) {
                @Override public int onSuccessAndHandleData(
                    Response<GetResourceDetailResponseBean> response) {
                    dialog.dismiss();
                    // Stores the first entry of the returned list through a static setter before
                    // starting UpdateVoiceActivity with the from tag, so the value is in place
                    // before the activity opens.
                    GetResourceDetailResponseBean.setResInfoInstance(
                        response.body().getData().getResInfoList().get(0));
                    UpdateVoiceActivity.start(getActivity(), from);
                    return 0;
                }

                @Override public void onSuccessAndHandleView() {
                }

                @Override public void onFailed(int code, String message) {
                    dialog.dismiss();
                    Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
                }
            };
        // A Retrofit Call can be executed only once, so a fresh clone is enqueued.
        resInfoListbyId.clone().enqueue(callback);
    }
}
