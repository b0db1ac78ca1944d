/*
 * Lists three account-help rows, and each row opens an in-app web page with a fixed title through
 * WebViewActivity. There is no presenter: getPresenter returns null and initData does nothing.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.activity.WebViewActivity;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import say.whatever.R;

/**
 * 账户问题页
 */
public class AccountProblemActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarLayout titleBar;
    private RelativeLayout pushMoneyLayout;
    private RelativeLayout getMoneyLayout;
    private RelativeLayout boughtLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife is bound after super.onCreate, yet every view below is looked up with
        // findViewById.
        ButterKnife.bind(this);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account_problem;
    }

    @Override
    protected void initView() {
        pushMoneyLayout = (RelativeLayout) findViewById(R.id.activity_account_problem_push_money);
        getMoneyLayout = (RelativeLayout) findViewById(R.id.activity_account_problem_get_money);
        boughtLayout = (RelativeLayout) findViewById(R.id.activity_account_problem_bought);
        // All three rows share this activity's onClick, which picks the page by view id.
        pushMoneyLayout.setOnClickListener(this);
        getMoneyLayout.setOnClickListener(this);
        boughtLayout.setOnClickListener(this);

        initTitleBar();

    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18f);
        titleBar.setTitltBold(true);
        titleBar.setTitle("账户问题");
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AccountProblemActivity.this.finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter getPresenter() {
        // No presenter is created, and nothing in this activity calls one.
        return null;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, AccountProblemActivity.class));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_account_problem_push_money:
                // The recharge and withdrawal rows open the same page under different titles, 充值协议
                // and 提现协议.
                WebViewActivity.start2WebView(AccountProblemActivity.this, "充值协议", "http://www.app.example/terms_of_service.html");
                break;

            case R.id.activity_account_problem_get_money:
                WebViewActivity.start2WebView(AccountProblemActivity.this, "提现协议", "http://www.app.example/terms_of_service.html");
                break;

            case R.id.activity_account_problem_bought:
                // The purchase row opens its own rules page.
                WebViewActivity.start2WebView(AccountProblemActivity.this, "购买协议", "http://www.app.example/course_buy_rule.html");
                break;
        }
    }
}
