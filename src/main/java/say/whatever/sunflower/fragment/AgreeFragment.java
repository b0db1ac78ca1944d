/*
 * Shows a vertical list of like notifications in a RecyclerView. Right after the view is inflated
 * and bound, the list is filled locally with ten identical sample items; no data is loaded from
 * elsewhere. The binding is released when the view is destroyed.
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

import java.util.ArrayList;
import java.util.List;

import say.whatever.R;
import say.whatever.sunflower.adapter.MyMessageAgreeAdapter;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.bean.Agree;

public class AgreeFragment extends BaseFragment {
    @BindView(R.id.rvMyMessageAgree)
    RecyclerView rvMyMessageAgree;
    Unbinder unbinder;
    View rootView;
    private List<Agree> agreeList;
    private MyMessageAgreeAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_agree, container, false);
        // Binding must come before initData, because initData uses rvMyMessageAgree.
        unbinder = ButterKnife.bind(this, rootView);
        initData();
        return rootView;
    }

    private void initData() {
        agreeList = new ArrayList<>();
        // Ten copies of the same entry, each flagged as new.
        for (int i = 0; i < 10; i++) {
            Agree agree = new Agree();
            agree.setTitle("恭喜您获得1G流量包");
            agree.setTime("16：08");
            agree.setHint("去看看");
            agree.setSubTitle("赞了你的说说");
            agree.setNew(true);
            agreeList.add(agree);
        }
        adapter = new MyMessageAgreeAdapter(getActivity(), agreeList);
        rvMyMessageAgree.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvMyMessageAgree.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rvMyMessageAgree; it is bound again the next time onCreateView runs.
        unbinder.unbind();
    }
}
