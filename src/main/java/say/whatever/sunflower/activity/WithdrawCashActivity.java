/*
 * Lets the user withdraw part or all of an account balance to a bound bank card. start passes the
 * balance, bind state and bank details as extras; initView reads them, together with the stored
 * acctId, before showing the balance and bind state. onTextChanged clamps the typed amount to the
 * balance. The withdraw button parses the amount, converts it to cents and has
 * UserDrawCashPresenter submit it, and drawCash receives the outcome. Binding or unbinding goes
 * through BankCardBindActivity, and its result updates the bind state when the user returns.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.KeyboardUtils;
import com.example.saywhatever_common_base.base.utils.LogUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import org.greenrobot.eventbus.EventBus;

import say.whatever.R;
import say.whatever.sunflower.Iview.UserDrawCashView;
import say.whatever.sunflower.Listener.CommentClient;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.UserDrawCashPresenter;
import say.whatever.sunflower.responsebean.JustSuccessBean;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.MainScrollView;

public class WithdrawCashActivity extends BaseActivity<UserDrawCashPresenter> implements TextWatcher, View.OnClickListener, UserDrawCashView {


    private TextView balanceText;
    private EditText drawCashInput;
    private TextView drawAllButton;
    private Button drawCashButton;
    private TextView hasCardText, bindCardText;
    private TitleBarLayout titleBar;
    private MainScrollView scrollView;
    private double balance;
    private double drawCashAmount;
    private boolean isBind;
    private  int acctId;
    private String bankName = "";
    private  String bankCode = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_cash;
    }

    public static void start(Context context, double balance, boolean isBind,
                             String bankName, String bankCode) {
        Intent intent = new Intent(context, WithdrawCashActivity.class);
        intent.putExtra("balance", balance);
        intent.putExtra("isBind", isBind);
        intent.putExtra("bankName", bankName);
        intent.putExtra("bankCode", bankCode);
        context.startActivity(intent);
    }


    @Override
    protected void initView() {
        // This registration is paired with unregisterNetInvoker in onDestroy; if one call moves,
        // the other should move with it.
        CallbackManager.registerNetInvoker(this);
        titleBar = findViewById(R.id.title_bar);
        balanceText = (TextView) findViewById(R.id.tvBalance);
        drawCashInput = (EditText) findViewById(R.id.editDrawCash);
        drawCashInput.addTextChangedListener(this);
        drawAllButton = (TextView) findViewById(R.id.tvDrawAllCash);
        drawCashButton = (Button) findViewById(R.id.btnDrawCash);

        hasCardText = (TextView) findViewById(R.id.tvHasCard);
        bindCardText = (TextView) findViewById(R.id.tvBindCard);
        scrollView = (MainScrollView) findViewById(R.id.scrollView);
        // Any scroll of the page hides the soft keyboard.
        scrollView.setOnScroll(new MainScrollView.OnScroll() {
            @Override
            public void onScrollListener(int l, int t, int oldl, int oldt) {
                KeyboardUtils.hideSoftInput(WithdrawCashActivity.this);
            }
        });
        initTitleBar();
        drawAllButton.setOnClickListener(this);
        drawCashButton.setOnClickListener(this);
        bindCardText.setOnClickListener(this);
        // acctId comes from preferences rather than the intent and is -1 when none is stored.
        // balance defaults to -1, and bankName and bankCode are null when their extras are absent.
        acctId = SpUtil.getInt("acctId",-1);
        balance = getIntent().getDoubleExtra("balance", -1);
        isBind = getIntent().getBooleanExtra("isBind", false);
        bankName = getIntent().getStringExtra("bankName");
        bankCode = getIntent().getStringExtra("bankCode");
        balanceText.setText(String.valueOf(balance));
        updateBindState();

    }

    /**
     * When a card is bound, the no-card hint is hidden and the link offers unbinding; otherwise
     * the hint shows and the link offers binding. Runs on open and after each bind result.
     */
    private void updateBindState() {
        if (isBind) {
            hasCardText.setVisibility(View.GONE);
            bindCardText.setText("解绑银行卡");
        } else {
            hasCardText.setVisibility(View.VISIBLE);
            bindCardText.setText("去绑定");
        }
    }

    private void initTitleBar() {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setImmersive(true);
        titleBar.setTitle("提现");
        titleBar.setTitleSize(18);
        titleBar.setTitltBold(true);
        titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }


    @Override
    protected UserDrawCashPresenter getPresenter() {
        return new UserDrawCashPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDrawAllCash:
                // Setting the full balance goes through onTextChanged, which leaves the text as is
                // because it equals the balance.
                drawCashInput.setText(String.valueOf(balance));
                break;
            case R.id.btnDrawCash:
                // A withdrawal is sent only when a card is bound; otherwise a toast asks the user
                // to bind one first.
                if (isBind) {
                    if(TextUtils.isEmpty(drawCashInput.getText().toString()))
                    {
                        ToastUtils.showShort("请输入提现金额~");
                        return;
                    }
                    // Text that is not a number, such as a lone ".", counts as no amount.
                    try {
                        drawCashAmount = Double.parseDouble(drawCashInput.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.showShort("请输入提现金额~");
                        return;
                    }
                    // amount sent in cents
                    int amount = (int) Math.round(drawCashAmount*100);
                    // Rounding matters because the product is a double: 0.29 × 100 evaluates to
                    // 28.999999999999996, which a plain cast would turn into 28 cents, while
                    // Math.round gives 29.
                    LogUtils.i("dev","提现金额="+amount);
                    mPresenter.userDrawCash(acctId,amount,this);
                } else {
                    ToastUtils.showShort("请先绑定银行卡~");
                }
                break;
            case R.id.tvBindCard:
                // Passes the current bind state and bank details to the bind screen; its result
                // comes back through onActivityResult.
                BankCardBindActivity.startForResult(this, isBind, bankName, bankCode);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 is handled, so any other result leaves the bind
        // state unchanged.
        if (requestCode == 1 && resultCode == 1) {

            // bankName and bankCode are replaced only when the result says a card is bound; after
            // an unbind they keep their previous values.
            isBind = data.getBooleanExtra("isBind", false);
            if (isBind) {
                bankName = data.getStringExtra("bankName");
                bankCode = data.getStringExtra("bankCode");
            }
            updateBindState();

        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(String message) {

    }

    @Override
    public void handleMessage(Message message) {

    }

    @Override
    public void drawCash(JustSuccessBean justSuccessBean,String tag) {
        // The presenter reports success with the tag "type_load_success". On success a
        // CommentClient event tagged "myaccount" is posted on the default EventBus before the
        // screen closes; any other tag is shown to the user as the message text.
        if(tag.equals("type_load_success"))
        {
            EventBus.getDefault().post(new CommentClient("myaccount"));

            ToastUtils.showShort("提现成功");
            finish();
        }else {
            ToastUtils.showShort(tag);
        }

    }

    @Override
    protected void onDestroy() {
        CallbackManager.unregisterNetInvoker(this);
        super.onDestroy();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // clamp the entered amount to the available balance
        if (!TextUtils.isEmpty(s)) {

            // Runs on every edit; text that is not yet a number, such as "." or "-", is skipped.
            // setText below re-enters this method, but the second pass sees exactly the balance and
            // stops.
            double entered;
            try {
                entered = Double.parseDouble(s.toString());
            } catch (NumberFormatException e) {
                return;
            }
            // With balance 50.0, typing 80 replaces the text with "50.0", while typing 30 leaves
            // the text as typed.
            if (balance < entered) {

                drawCashInput.setText(String.valueOf(balance));
                int position = drawCashInput.getText().toString().length();
                // Moving the cursor to the end after setText lets the user keep editing after the
                // clamped value.
                drawCashInput.setSelection(position);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
