/*
 * Lets the user type a redemption code and submit it for the stored account. A TextWatcher filters
 * each change through Util.StringFilter, keeps the cursor at the end, caps length at maxLength and
 * enables the button only for non-empty text. Submitting passes the account id and code to
 * ExchangeCouponPresenter. Its callback, setExchangeCouponList, either announces success and opens
 * ExchangeResultActivity with the returned coupons, or shows the returned message as a toast.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.saywhatever_common_base.base.mvp.activity.WebViewActivity;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.utils.Util;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import say.whatever.R;
import say.whatever.sunflower.Listener.CommentClient;
import say.whatever.sunflower.presenter.ExchangeCouponPresenter;
import say.whatever.sunflower.responsebean.CouponBean;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.sunflower.view.ExchangeCouponView;

public class ExchangeActivity extends BaseActivity<ExchangeCouponPresenter> implements TextWatcher, View.OnClickListener, ExchangeCouponView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange;
    }

    private Button btnExchange;
    private EditText etExchangeCode;
    /**
     * Length of the current text after filtering, compared with maxLength in afterTextChanged.
     */
    private int inputLength = 0;
    /**
     * Account id read in initData; -1 when none has been stored.
     */
    private int acctId;
    int selectionEnd = 0;
    private TitleBarLayout titleBar;
    int maxLength = 200;

    @Override
    protected void initView() {
        etExchangeCode = (EditText) findViewById(R.id.et_exchange);
        btnExchange = (Button) findViewById(R.id.btn_exchange);
        btnExchange.setOnClickListener(this);
        // The button starts disabled and is enabled only by onTextChanged once the text is
        // non-empty.
        btnExchange.setEnabled(false);
        btnExchange.setClickable(false);
        initTitleBar();
        etExchangeCode.addTextChangedListener(this);

    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18f);
        titleBar.setTitltBold(true);
        titleBar.setLeftImageResource(R.mipmap.icon_nav_black_left_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeActivity.this.finish();
            }
        });

        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setTitle("兑换码");

        // The question-mark action opens the exchange rules page in WebViewActivity.
        titleBar.addAction(new TitleBarLayout.ImageAction(R.mipmap.icon_nav_question) {
            @Override
            public void performAction(View view) {
                openRules();
            }
        });

    }

    private void openRules() {
        WebViewActivity.start2WebView(this, "兑换规则", "http://www.coupon-rules.example/coupon_exchange.html");
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ExchangeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // The -1 default is passed to the presenter unchanged if no account id was saved.
        acctId = SpUtil.getInt("acctId", -1);
    }

    @Override
    protected ExchangeCouponPresenter getPresenter() {
        return new ExchangeCouponPresenter(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    /**
     * When filtering alters the text, setText fires this watcher again with the filtered text. The
     * cursor is then moved to the end, because setText resets it.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        inputLength = before + count;
        String s1 = etExchangeCode.getText().toString();
        String s2 = Util.StringFilter(s1);
        if (!s1.equals(s2)) {
            etExchangeCode.setText(s2);
        }
        etExchangeCode.setSelection(etExchangeCode.length());
        // Overwrites the earlier assignment with the real length, which decides the button state
        // and the trim in afterTextChanged.
        inputLength = etExchangeCode.length();
        if (inputLength > 0) {
            btnExchange.setEnabled(true);
            btnExchange.setClickable(true);
        } else {
            btnExchange.setEnabled(false);
            btnExchange.setClickable(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removes everything from index maxLength up to the cursor. Example: with 205 characters
        // and the cursor at the end, characters 200–204 are deleted, leaving 200.
        if (inputLength > maxLength) {
            selectionEnd = etExchangeCode.getSelectionEnd();
            s.delete(maxLength, selectionEnd);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exchange:
                submitExchange();
                break;
        }
    }

    private void submitExchange() {
        String code = etExchangeCode.getText().toString();
        // Empty text shows a prompt toast instead of calling the presenter.
        if (!TextUtils.isEmpty(code)) {
            mPresenter.getExchangeCouponList(acctId, code);
        } else {
            ToastUtils.showShort("请输入兑换码~");
        }
    }

    @Override
    public void setExchangeCouponList(ArrayList<CouponBean.DataEntity.CouponInfoListEntity> list, String result) {
        // The presenter signals success with the literal "type_load_success"; any other string is
        // shown to the user as an error message.
        if (result.equals("type_load_success")) {
            // Posts a CommentClient tagged "myaccount" to EventBus subscribers before opening the
            // result screen.
            EventBus.getDefault().post(new CommentClient("myaccount"));
            ToastUtils.showShort("兑换成功!");
            ExchangeResultActivity.start(this, list);
        } else {
            ToastUtils.showShort(result);
        }
    }
}
