/*
 * Displays three text fields of the ClassDetailActivity host's currentInfo and refills them each
 * time the fragment resumes.
 */
package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import say.whatever.R;
import say.whatever.sunflower.activity.ClassDetailActivity;
import say.whatever.sunflower.base.BaseFragment;

public class InfomationFragment extends BaseFragment {

    @BindView(R.id.activity_class_details_tv_class_info) TextView mTvClassInfo;
    @BindView(R.id.activity_class_details_tv_aim) TextView mTvAim;
    @BindView(R.id.activity_class_details_fit_people) TextView mTvFitPeople;

    private ClassDetailActivity activity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_infomation, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires a ClassDetailActivity host; any other activity makes this cast throw.
        activity = (ClassDetailActivity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes on every resume, so returning to the screen shows the host's current info.
        loadInfo();
    }

    /**
     * Takes no parameters, so the bundle stays empty; it only makes getArguments() non-null.
     */
    public static InfomationFragment newInstance() {
        Bundle bundle = new Bundle();
        InfomationFragment f = new InfomationFragment();
        f.setArguments(bundle);
        return f;
    }

    /**
     * desc: 将数据加载到view中
     */
    public void loadInfo() {
        // The view checks come first, so activity.currentInfo is read only once the views are
        // bound. When currentInfo exists, all three texts are set together, with no per-field
        // empty check.
        if (mTvAim != null && mTvClassInfo != null && mTvFitPeople != null && activity.currentInfo != null) {
            mTvAim.setText(activity.currentInfo.getStrTarget());
            mTvClassInfo.setText(activity.currentInfo.getStrAbstract());
            mTvFitPeople.setText(activity.currentInfo.getStrCustomer());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
