/*
 * Shows one red packet passed in through the Intent: the saved head image, the packet's
 * description and its amount, under a title bar whose back arrow closes the screen. initView finds
 * the views that initData fills, and no presenter is supplied.
 */
package say.whatever.sunflower.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.squareup.picasso.Picasso;

import say.whatever.R;
import say.whatever.sunflower.responsebean.RedPacketDetailBean;
import say.whatever.sunflower.utils.SpUtil;

public class RedPacketDetailActivity extends BaseActivity {

    private RedPacketDetailBean.DataEntity detailData;
    private ImageView headImage;
    private TextView packetTypeView;
    private TextView packetMoneyView;
    private TitleBarLayout titleBar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packet_detail;
    }

    @Override
    protected void initView() {
        initTitleBar();
        headImage = (ImageView) findViewById(R.id.img_user_head);
        packetTypeView = (TextView) findViewById(R.id.t_packet_type);
        packetMoneyView = (TextView) findViewById(R.id.t_packet_money);
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitle("红包详情");
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18.0F);
        titleBar.setTitltBold(true);
        titleBar.setTitleColor(getResources().getColor(R.color.color_FFE6A7));
        titleBar.setLeftImageResource(R.mipmap.icon_back_yellow);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Null when no parcelable is stored under this key, in which case every view keeps its
        // layout default.
        detailData = getIntent().getParcelableExtra("redPacketDetail");
        if (detailData != null) {
            // Uses the head image URL saved at login under strHeadImgUrl; an empty or absent value
            // falls back to a bundled image.
            if (!TextUtils.isEmpty(SpUtil.getString("strHeadImgUrl", "")))
                Picasso.with(this).load(SpUtil.getString("strHeadImgUrl", "")).into(headImage);
            else
                Picasso.with(this).load(R.mipmap.icon_ai_design).into(headImage);
            if (detailData.rewardInfo != null) {
                if (!TextUtils.isEmpty(detailData.rewardInfo.desc))
                    packetTypeView.setText(detailData.rewardInfo.desc);
                // Dividing by 100.0 gives a double: reward 150 shows "1.5" and reward 100 shows
                // "1.0". The amount is set even when desc is empty.
                packetMoneyView.setText(detailData.rewardInfo.reward / 100.0 + "");
            }
        }
    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }

    /**
     * Opens the account screen and finishes this one, so going back does not return here.
     */
    public void BtnGoAccount(View v) {
        MyAccountActivity.start(this);
        finish();
    }

}
