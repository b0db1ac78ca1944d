/*
 * Shows the coupons from a successful exchange in an EasyRecyclerView list. start places the list
 * in the "couponList" extra; initView builds the title bar and adapter, and initData reads the
 * extra back and fills the adapter.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.saywhatever_common_base.base.mvp.IPresenter;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;

import say.whatever.R;
import say.whatever.sunflower.adapter.ExchangeCouponAdapter;
import say.whatever.sunflower.responsebean.CouponBean;

public class ExchangeResultActivity extends BaseActivity {

    private TitleBarLayout titleBar;
    private EasyRecyclerView recyclerView;
    private ExchangeCouponAdapter adapter;
    private ArrayList<CouponBean.DataEntity.CouponInfoListEntity> couponList;

    /**
     * The elements travel as a Parcelable list, and initData reads them back under the same
     * "couponList" key.
     */
    public static void start(Context context, ArrayList<CouponBean.DataEntity.CouponInfoListEntity> list) {
        Intent intent = new Intent(context, ExchangeResultActivity.class);
        intent.putParcelableArrayListExtra("couponList", list);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_result;
    }

    @Override
    protected void initView() {
        initTitleBar();

        initRecyclerView();
    }

    private void initTitleBar() {
        titleBar = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setImmersive(true);
        titleBar.setTitleSize(18f);
        titleBar.setTitltBold(true);
        titleBar.setTitle("兑换成功");
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeResultActivity.this.finish();
            }
        });
    }


    private void initRecyclerView() {
        // The adapter is created here, so initView must run before initData, which fills it.
        adapter = new ExchangeCouponAdapter(this);
        recyclerView = (EasyRecyclerView) findViewById(R.id.easyRecyclerview);
        recyclerView.getSwipeToRefresh().setColorSchemeColors(getResources().getColor(R.color.main_app_color));
        recyclerView.setAdapterWithProgress(adapter);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        couponList = getIntent().getParcelableArrayListExtra("couponList");
        // A missing or empty list leaves the adapter empty.
        if (couponList != null && couponList.size() != 0) {
            adapter.addAll(couponList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The screen has no presenter; all of its data comes from the launching intent.
     */
    @Override
    protected IPresenter getPresenter() {
        return null;
    }
}
