/*
 * Shows a vertical RecyclerView backed by TradeDetailAdapter. No presenter is created and no data
 * is requested here, so the list shows only what the adapter builds for itself.
 */
package say.whatever.sunflower.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;

import say.whatever.R;
import say.whatever.sunflower.adapter.TradeDetailAdapter;

public class TradeDetailActivity extends BaseActivity {

    @BindView(R.id.mrv)
    RecyclerView mrv;

    private TradeDetailAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_detail;
    }

    @Override
    protected void initView() {
        // Must run first: mrv is null until ButterKnife binds it.
        ButterKnife.bind(this);
        adapter = new TradeDetailAdapter(this);

        mrv.setLayoutManager(new LinearLayoutManager(this));
        mrv.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected IPresenter getPresenter() {
        return null;
    }
}
