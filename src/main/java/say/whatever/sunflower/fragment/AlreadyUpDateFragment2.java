/*
 * Lists the current account's uploaded dubbing in a recycler view, loaded in two steps through the
 * presenter. getAudioResId returns the account's dub entries; their resource ids are joined into a
 * comma-separated string and passed to getAudioInfo, whose resource details fill the adapter. A
 * tap opens UpdateVoiceActivity2 for that resource and remembers it in selectedResId. A long press
 * deletes a dub after confirmation. An AlreadyUpdateVoiceClient event on the main thread deletes
 * the dub of the remembered resource. Every delete path ends by reloading the list from the first
 * request. The EventBus registration made in initData is released in onDestroyView.
 */
package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.example.saywhatever_common_base.base.mvp.base.BaseFragment;
import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import say.whatever.R;
import say.whatever.sunflower.Iview.IAlreadyUpdataView;
import say.whatever.sunflower.Listener.AlreadyUpdateVoiceClient;
import say.whatever.sunflower.activity.UpdateVoiceActivity2;
import say.whatever.sunflower.adapter.UpdateDubbingAdapter2;
import say.whatever.sunflower.dialogutil.DeleteDialog;
import say.whatever.sunflower.dialogutil.ProgressDialog;
import say.whatever.sunflower.presenter.AlreadyUpdataPresenter;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.GetResourceDetailResponseBean2;
import say.whatever.sunflower.responsebean.GetUserDubbingResponseBean;
import say.whatever.sunflower.utils.SpUtil;

public class AlreadyUpDateFragment2 extends BaseFragment<AlreadyUpdataPresenter> implements IAlreadyUpdataView {


    private EasyRecyclerView recyclerView;
    private UpdateDubbingAdapter2 adapter;
    /**
     * Resource details shown by the adapter; taps read resource ids from this list by position.
     */
    private List<GetResourceDetailResponseBean2.DataEntity.ResInfoListEntity> resInfoList;
    /**
     * Dub entries from the last non-empty load; long presses and the event handler read dub ids
     * from here.
     */
    private List<GetUserDubbingResponseBean.Data.DubInfoList> dubInfoList;
    private ProgressDialog progressDialog;
    private int acctId;
    /**
     * -1 means no resource has been opened since the last event was handled.
     */
    private int selectedResId = -1;



    @Override
    protected View getLayoutId(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.update_fragment2, container, false);
        return view;
    }

    @Override
    protected void initView() {
        // -1 is used when no account id has been stored, and that value is still sent to the
        // presenter.
        acctId = SpUtil.getInt("acctId", -1);
        progressDialog = new ProgressDialog(getActivity());
        initRecyclerView();

    }


    private void initRecyclerView() {
        adapter = new UpdateDubbingAdapter2(getActivity());
        // Searches the host activity's view tree rather than this fragment's root, so the id must
        // resolve there when initView runs.
        recyclerView = (EasyRecyclerView) getActivity().findViewById(R.id.update_fragment_rcy2);
        adapter.setOnItemLongClickListener(new RecyclerArrayAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final int i) {
                DeleteDialog deleteDialog = new DeleteDialog(getActivity());
                deleteDialog.setOnSureClickListener(new DeleteDialog.OnSureClickListener() {
                    @Override
                    public void sure() {
                        // The long-pressed position indexes dubInfoList, while taps index
                        // resInfoList; both lists come from the same load. The presenter's reply
                        // arrives in deletAudio, which reloads the list.
                        mPresenter.deletAudio(acctId, dubInfoList.get(i).getDubId() + "");

                    }
                });
                deleteDialog.show();
                // Returning true consumes the long press, so it is not also handled as a normal
                // click.
                return true;
            }
        });
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                selectedResId = resInfoList.get(i).resId;
                UpdateVoiceActivity2.start(getActivity(),selectedResId);
            }
        });

        adapter.setNoMore(R.layout.view_nomore, new RecyclerArrayAdapter.OnNoMoreListener() {
            @Override
            public void onNoMoreShow() {
                adapter.resumeMore();
            }

            @Override
            public void onNoMoreClick() {

            }
        });
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // The same fixed arguments are used here and after every delete, so each load starts from
        // the first request.
        mPresenter.getAudioResId(acctId, 1, 1, 20);
    }

    @Override
    protected AlreadyUpdataPresenter getPresenter() {
        return new AlreadyUpdataPresenter(this);
    }


    @Override
    public void getAudioResIdList(List<GetUserDubbingResponseBean.Data.DubInfoList> dubInfos) {
        // For dub entries with resource ids 5, 8 and 13, the loop builds "5,8,13"; the comma is
        // added to every element except the last. A null or empty result clears the adapter and
        // skips the detail request. In that case dubInfoList keeps its previous value.
        if (dubInfos != null && dubInfos.size() != 0) {
            String idlist = "";
            for (int i = 0; i < dubInfos.size(); i++) {
                if (i == dubInfos.size() - 1) {
                    idlist = idlist + dubInfos.get(i).getResId();
                } else {
                    idlist = idlist + dubInfos.get(i).getResId() + ",";
                }
            }
            LogUtils.i(AlreadyUpDateFragment2.class.getSimpleName(), idlist);
            dubInfoList = dubInfos;
            mPresenter.getAudioInfo(acctId, idlist);
        } else {
            adapter.clear();
        }
    }

    @Override
    public void getAudioInfo(List<GetResourceDetailResponseBean2.DataEntity.ResInfoListEntity> resInfos) {

        LogUtils.i(AlreadyUpDateFragment2.class.getSimpleName(), resInfos.size());
        // A null or empty detail list leaves the adapter showing whatever it already had.
        if (resInfos != null && resInfos.size() != 0) {
            resInfoList = resInfos;
            refreshAdapter(resInfos);
        }
    }

    private void refreshAdapter(List<GetResourceDetailResponseBean2.DataEntity.ResInfoListEntity> resInfos) {
        // Clearing first makes a reload replace the rows instead of appending to them.
        adapter.clear();
        adapter.addAll(resInfos);
    }

    @Override
    public void deletAudio(BaseResponseBean baseResponseBean) {
        progressDialog.dismiss();
        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
        // Reloads with the same arguments as the first load so the deleted entry disappears.
        mPresenter.getAudioResId(acctId, 1, 1, 20);
    }

    public static AlreadyUpDateFragment2 newInstance() {
        // The bundle is empty; nothing reads arguments back in this class.
        Bundle args = new Bundle();

        AlreadyUpDateFragment2 fragment = new AlreadyUpDateFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventBus(AlreadyUpdateVoiceClient client) {
        LogUtils.i("zjzz","收到消息了");
        // Only runs when a resource was opened by a tap. It deletes the first dub whose resource
        // id matches, then resets to -1 so a repeated event cannot delete again. The list is
        // reloaded even when nothing was selected, and the account id is re-read from preferences
        // instead of using acctId.
        if (selectedResId != -1) {
            if (dubInfoList != null) {
                for (GetUserDubbingResponseBean.Data.DubInfoList dub : dubInfoList) {
                    if (dub.getResId() == selectedResId) {
                        mPresenter.deletAudio(SpUtil.getInt("acctId", -1), dub.getDubId() + "");
                        break;
                    }
                }
            }
            selectedResId = -1;
        }
        mPresenter.getAudioResId(SpUtil.getInt("acctId", -1), 1, 1, 20);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the register call in initData, so the fragment stops receiving events once its
        // view is gone.
        EventBus.getDefault().unregister(this);
    }
}
