/*
 * Shows a profile header built only from values in shared preferences: avatar, nickname and a
 * fixed toolbar title. onCreate binds the views and then fills them once, so a change stored
 * elsewhere appears only when the screen is created again.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import say.whatever.R;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.utils.SpUtil;

public class MeActivity extends BaseActivity {

    @BindView(R.id.ll_ios_toolbar)
    LinearLayout llIosToolbarCenter;
    @BindView(R.id.tv_ios_toolbar_title)
    TextView tvIosToolbarTitle;

    @BindView(R.id.activity_me_iv_photo)
    CircleImageView mIvPhoto;
    @BindView(R.id.activity_me_tv_name)
    TextView mTvName;
    @BindView(R.id.activity_me_login)
    RelativeLayout mLogin;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        ButterKnife.bind(this);

        loadUserInfo();

    }

    private void loadUserInfo() {

        // An empty or missing avatar URL selects the bundled placeholder image. Otherwise Picasso
        // loads the stored URL into the circular view asynchronously.
        if (TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl",""))){
            mIvPhoto.setImageResource(R.mipmap.icon_ai_design);
        }else {
            Picasso.with(this).load(SpUtil.getString("strHeadImgUrl","")).into(mIvPhoto);
        }
        // When no nickname is stored, a default prompt prefixed by a non-breaking space is shown
        // instead.
        mTvName.setText(SpUtil.getString("strNickname","\u00a0还没有设置呢称哦"));

        tvIosToolbarTitle.setText("我");
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, MeActivity.class));
    }
}
