/*
 * Shows the outcome of a payment. start packs a result code and an amount into the intent, and
 * onCreate reads them back, shows the success or failure panel and the amount. The single button
 * closes the screen.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import say.whatever.R;
import say.whatever.sunflower.base.BaseActivityWithTitle;

public class PayResultActivity extends BaseActivityWithTitle {
    @BindView(R.id.activity_pay_success)
    LinearLayout activityPaySuccess;
    @BindView(R.id.activity_pay_fail)
    LinearLayout activityPayFail;
    @BindView(R.id.pay_result_money)
    TextView mMoney;
    private int resultCode;
    private int payMoney;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        // A missing extra defaults to -1.
        resultCode = getIntent().getIntExtra("result", -1);
        payMoney = getIntent().getIntExtra("money", -1);
        // Integer division by 100 truncates, so money 1999 displays 19 and a missing amount (-1)
        // displays 0.
        mMoney.setText("付款金额：" + payMoney / 100 + "元");
        // Only 0 shows the success panel and only 1 the failure panel, so any other code,
        // including the default -1, hides both.
        activityPaySuccess.setVisibility(resultCode == 0 ? View.VISIBLE : View.GONE);
        activityPayFail.setVisibility(resultCode == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public String setTitle() {
        return "支付结果";
    }

    @Override
    public int setRightImageResouce() {
        return 0;
    }


    public static void start(Context context, int result, int money) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("money", money);
        context.startActivity(intent);
    }

    @OnClick(R.id.single_txt)
    public void onViewClicked() {
        finish();
    }
}
