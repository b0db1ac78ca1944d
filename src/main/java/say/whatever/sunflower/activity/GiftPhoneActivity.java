/*
 * Collects a phone number and an SMS verification code to claim a gift, identified by the awardId
 * and uniqueId extras. The two text watchers enable the code button at exactly 11 phone characters
 * and the submit button at exactly 6 code characters. TreasureBoxPresenterImpl makes the requests
 * and reports back through the TreasureBoxView callbacks. A successful code request starts a
 * 60-second countdown. countDownTimer is non-null while the countdown runs, and during that time
 * the phone watcher leaves the code button disabled.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import say.whatever.R;
import say.whatever.sunflower.Iview.TreasureBoxView;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.presenter.TreasureBoxPresenter;
import say.whatever.sunflower.presenter.impl.TreasureBoxPresenterImpl;
import say.whatever.sunflower.utils.StringUtils;
import say.whatever.sunflower.utils.ToastUtils;

public class GiftPhoneActivity extends BaseActivity implements TreasureBoxView {
    @BindView(R.id.etPhoneCheckCode)
    EditText etPhoneCheckCode;
    @BindView(R.id.tvGiftPhoneCountTime)
    TextView tvCountTime;
    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.etGiftPhonePhone)
    EditText etGiftPhonePhone;
    @BindView(R.id.tvGiftPhoneSubmit)
    TextView tvGiftPhoneSubmit;
    @BindView(R.id.ivGiftPhoneDelete)
    ImageView ivGiftPhoneDelete;

    /**
     * Created with this activity as its view, so results arrive through the TreasureBoxView
     * callbacks below.
     */
    TreasureBoxPresenter presenter;
    /**
     * Defaults to 0 when absent; start(Context) without ids leaves it 0, and leaves uniqueId null.
     */
    private int awardId;
    private String uniqueId;
    /**
     * Non-null only from startCountDown until onFinish; onDestroy cancels it if it is still
     * running.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_phone);
        ButterKnife.bind(this);
        awardId = getIntent().getIntExtra("awardId",0);
        uniqueId = getIntent().getStringExtra("uniqueId");
        presenter = new TreasureBoxPresenterImpl(this);
        setupListeners();
    }

    private void setupListeners() {
        tvCountTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etGiftPhonePhone.getText().toString();
                // When checkPhone rejects the number, nothing is sent and no message is shown
                // here.
                if (StringUtils.checkPhone(phone)) {
                    presenter.getCheckCode(phone);
                }
            }
        });
        // On Android, setOnClickListener makes a view clickable, so this disable has to come after
        // the listener is set.
        tvCountTime.setClickable(false);
        tvGiftPhoneSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = etGiftPhonePhone.getText().toString();
                if (StringUtils.checkPhone(phone)) {
                    // Both the number and a non-blank code are needed before the presenter sends
                    // anything.
                    if (StringUtils.isBlank(etPhoneCheckCode.getText().toString())) {
                        ToastUtils.showToast("请填写验证码！");
                    } else {
                        presenter.sendPhoneInfo(phone, awardId, uniqueId, etPhoneCheckCode.getText().toString());
                    }
                }
            }
        });
        // Disabled after its listener is registered, for the same reason as the code button.
        tvGiftPhoneSubmit.setClickable(false);
        ivGiftPhoneDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the phone watcher with length 0, which hides this icon
                // and disables the code button.
                etGiftPhonePhone.setText("");
            }
        });
        etGiftPhonePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 11 characters shows the delete icon and, unless a countdown is running,
                // enables the code button. Any other length, shorter or longer, disables and hides
                // them.
                if (s.length() == 11) {
                    // While a countdown runs, an 11-character number still shows the delete icon,
                    // but the code button stays disabled.
                    if (countDownTimer == null) {
                        tvCountTime.setBackgroundResource(R.drawable.corner_8_ffce56_empty);
                        tvCountTime.setTextColor(getResources().getColor(R.color.black_ffce56));
                        tvCountTime.setClickable(true);
                    }
                    ivGiftPhoneDelete.setVisibility(View.VISIBLE);
                } else {
                    tvCountTime.setClickable(false);
                    ivGiftPhoneDelete.setVisibility(View.GONE);
                    tvCountTime.setBackgroundResource(R.drawable.corner_8_989898_empty);
                    tvCountTime.setTextColor(getResources().getColor(R.color.color_989898));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etPhoneCheckCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Exactly 6 characters enables submit; 5 or 7 disables it again.
                if (s.length() == 6) {
                    tvGiftPhoneSubmit.setTextColor(getResources().getColor(R.color.white));
                    tvGiftPhoneSubmit.setBackgroundResource(R.drawable.corner_57_ff2e56_empty);
                    tvGiftPhoneSubmit.setClickable(true);
                } else {
                    tvGiftPhoneSubmit.setTextColor(getResources().getColor(R.color.color_989898));
                    tvGiftPhoneSubmit.setBackgroundResource(R.drawable.corner_57_f2f2f2_empty);
                    tvGiftPhoneSubmit.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, GiftPhoneActivity.class));
    }

    public static void start(Context context,int awardId,String uniqueId) {
        Intent intent = new Intent(context, GiftPhoneActivity.class);
        intent.putExtra("awardId",awardId);
        intent.putExtra("uniqueId",uniqueId);
        context.startActivity(intent);
    }

    private void startCountDown(int seconds) {
        // The total time is seconds × 1000 ms with one tick per second, so 60 gives 60000 ms. The
        // label uses integer division, so 59987 ms shows "59 s".
        countDownTimer = new CountDownTimer(seconds * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountTime.setText(millisUntilFinished / 1000 + " s");
            }

            @Override
            public void onFinish() {
                // Cleared first so the phone watcher can enable the button again.
                countDownTimer = null;
                tvCountTime.setText("获取");
                // Re-enabled whatever the phone field holds now; the click handler's checkPhone
                // check still decides whether a request is sent.
                tvCountTime.setClickable(true);
                tvCountTime.setBackgroundResource(R.drawable.corner_8_ffce56_empty);
                tvCountTime.setTextColor(getResources().getColor(R.color.color_ffce56));
            }
        };
        countDownTimer.start();
    }

    /**
     * The button is disabled only after the server accepts the request. The phone text watcher does
     * not re-enable it during the countdown.
     */
    @Override
    public void onSuccessGetCheckCode() {
        tvCountTime.setClickable(false);
        tvCountTime.setBackgroundResource(R.drawable.corner_8_989898_empty);
        tvCountTime.setTextColor(getResources().getColor(R.color.color_989898));
        // Starts a 60-second wait before another code can be requested.
        startCountDown(60);
    }

    @Override
    public void onErrorGetCheckCode() {

    }

    @Override
    public void onSuccessSendPhoneInfo() {
        ToastUtils.showToast("提交成功，请等待发放礼品！");
        // Closes the form once the phone info is accepted.
        finish();
    }

    @Override
    public void onErrorSendPhoneInfo() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks and the final onFinish, which would otherwise change
        // views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
