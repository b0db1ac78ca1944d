/*
 * Inflates the activity_me layout and wires its settings row. The avatar and nickname are read
 * from SpUtil each time the page becomes visible. That happens on resume and also when a hidden
 * tab is shown again, since hide/show switching does not trigger onResume.
 */
package say.whatever.sunflower.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;
import say.whatever.R;
import say.whatever.sunflower.activity.MySetActivity;
import say.whatever.sunflower.base.BaseFragment;
import say.whatever.sunflower.utils.SpUtil;

/**
 * The sunflower hub's Me tab: the stored avatar and nickname, as the older MeActivity shows them,
 * and the settings row (switching back to the dncs flow, logout), as the dncs Me tab opens it.
 */
public class MeFragment extends BaseFragment {

    private CircleImageView photoView;
    private TextView nameView;

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_me, container, false);
        photoView = (CircleImageView) view.findViewById(R.id.activity_me_iv_photo);
        nameView = (TextView) view.findViewById(R.id.activity_me_tv_name);
        ((TextView) view.findViewById(R.id.tv_ios_toolbar_title)).setText("我");
        view.findViewById(R.id.activity_me_rl_set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySetActivity.start(getActivity());
            }
        });
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only showing refreshes; a hide needs no reload.
        if (!hidden) {
            loadUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUserInfo();
    }

    private void loadUserInfo() {
        // A missing or empty URL shows the local icon; otherwise Picasso loads the image
        // asynchronously into the view.
        if (TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl", ""))) {
            photoView.setImageResource(R.mipmap.icon_ai_design);
        } else {
            Picasso.with(getActivity()).load(SpUtil.getString("strHeadImgUrl", "")).into(photoView);
        }
        // The default text appears only when no nickname key is stored; a stored empty string
        // shows as empty.
        nameView.setText(SpUtil.getString("strNickname", "\u00a0还没有设置呢称哦"));
    }
}
