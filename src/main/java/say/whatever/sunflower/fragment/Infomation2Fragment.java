/*
 * Shows three optional text sections of the info held by a ClassDetail2Activity host: target,
 * abstract and customer. They sit inside a scroll view that is registered through the parallax
 * base class. newInstance stores a position argument, and onCreateView reads it back before
 * inflating. onViewCreated captures the host activity, and each onResume refreshes the sections
 * from the activity's currentInfo.
 */
package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.shizhefei.parallaxviewpager.NotifyingScrollView;
import com.shizhefei.parallaxviewpager.ScrollViewFragment;

import say.whatever.R;
import say.whatever.sunflower.activity.ClassDetail2Activity;

public class Infomation2Fragment extends ScrollViewFragment {
    @BindView(R.id.activity_class_details_tv_class_info)
    TextView mTvClassInfo;
    @BindView(R.id.activity_class_details_tv_aim)
    TextView mTvAim;
    @BindView(R.id.activity_class_details_fit_people)
    TextView mTvFitPeople;
    @BindView(R.id.linear_people)
    LinearLayout linear_people;
    @BindView(R.id.linear_details)
    LinearLayout linear_details;
    @BindView(R.id.linear_purpose)
    LinearLayout linear_purpose;

    private ClassDetail2Activity activity;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires arguments as set by newInstance; getArguments() is null for an instance built
        // with the plain constructor, and getInt yields 0 if the key is missing.
        mPosition = getArguments().getInt("position");
        View view = inflater.inflate(R.layout.fragment_infomation2, container, false);
        // Stored in the base-class field before setScrollViewOnScrollListener runs below, so that
        // call finds the scroll view already set.
        mScrollView = (NotifyingScrollView) view.findViewById(R.id.scrollview);
        ButterKnife.bind(this, view);
        setScrollViewOnScrollListener();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws ClassCastException if any other activity hosts the fragment; loadInfo reads
        // currentInfo through this reference.
        activity = (ClassDetail2Activity) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadInfo();
    }


    public static Infomation2Fragment newInstance(int position) {
        Bundle bundle = new Bundle();
        Infomation2Fragment f = new Infomation2Fragment();
        bundle.putInt("position", position);
        f.setArguments(bundle);
        return f;
    }


    /**
     * Does nothing until the views are bound and the host has currentInfo. Each section is filled
     * and shown only when its string is non-empty. Otherwise its whole layout is hidden, and its
     * TextView keeps whatever text it had before. For example, an empty target string hides
     * linear_purpose while the abstract and customer layouts still show.
     */
    public void loadInfo() {
        if (mTvAim != null && mTvClassInfo != null && mTvFitPeople != null) {
            if (activity.currentInfo != null) {
                if (!TextUtils.isEmpty(activity.currentInfo.getStrTarget())) {
                    mTvAim.setText(activity.currentInfo.getStrTarget());
                    linear_purpose.setVisibility(View.VISIBLE);
                } else {
                    linear_purpose.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(activity.currentInfo.getStrAbstract())) {
                    mTvClassInfo.setText(activity.currentInfo.getStrAbstract());
                    linear_details.setVisibility(View.VISIBLE);
                } else {
                    linear_details.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(activity.currentInfo.getStrCustomer())) {
                    mTvFitPeople.setText(activity.currentInfo.getStrCustomer());
                    linear_people.setVisibility(View.VISIBLE);
                } else {
                    linear_people.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
