/*
 * Lets the user pick a level from 1 to 3, marks the choice with a highlight icon and sends it to
 * the server. On creation it highlights the stored level and remembers an optional "from" extra
 * set by the two-argument start. Tapping a level row only changes the highlight and the field; the
 * next button submits it. On success the level is stored locally, MainActivity opens when no
 * "from" was given, and this screen closes.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import say.whatever.R;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.retrofitservice.GetResourceService;
import say.whatever.sunflower.utils.SpUtil;

/**
 * 选择等级
 */

public class SelectLevelActivity extends BaseActivity {

    @BindView(R.id.activity_select_iv_l1)
    ImageView mIvL1;
    @BindView(R.id.activity_select_iv_l2)
    ImageView mIvL2;
    @BindView(R.id.activity_select_iv_l3)
    ImageView mIvL3;
    /**
     * Holds the level the next button will submit; normally 1 to 3 after highlightLevel runs.
     */
    private int level;
    private String from;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        ButterKnife.bind(this);
        initLevel();
    }

    private void initLevel() {
        // Falls back to 1 when nothing is stored under "level".
        level = SpUtil.getInt("level", 1);
        highlightLevel(level);
        // Null when launched through start(Context), which later decides whether MainActivity is
        // opened.
        from = getIntent().getStringExtra("from");
    }

    public static void start(Context mContext) {
        Intent intent = new Intent(mContext, SelectLevelActivity.class);
        mContext.startActivity(intent);
    }

    public static void start(Context mContext, String from) {
        Intent intent = new Intent(mContext, SelectLevelActivity.class);
        intent.putExtra("from", from);
        mContext.startActivity(intent);
    }

    @OnClick({R.id.activity_select_ll_l1, R.id.activity_select_ll_l2, R.id.activity_select_ll_l3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_select_ll_l1:
                highlightLevel(1);
                break;
            case R.id.activity_select_ll_l2:
                highlightLevel(2);
                break;
            case R.id.activity_select_ll_l3:
                highlightLevel(3);
                break;
        }
    }

    private void highlightLevel(int grade) {
        // Values other than 1 to 3 change neither the icons nor level: a stored 5 leaves every row
        // unmarked and level still 5, which is then what gets submitted.
        switch (grade) {
            case 1:
                mIvL1.setImageResource(R.mipmap.icn_select);
                mIvL2.setImageResource(R.mipmap.select_level_normal);
                mIvL3.setImageResource(R.mipmap.select_level_normal);
                level = 1;
                break;
            case 2:
                mIvL1.setImageResource(R.mipmap.select_level_normal);
                mIvL2.setImageResource(R.mipmap.icn_select);
                mIvL3.setImageResource(R.mipmap.select_level_normal);
                level = 2;
                break;
            case 3:
                mIvL1.setImageResource(R.mipmap.select_level_normal);
                mIvL2.setImageResource(R.mipmap.select_level_normal);
                mIvL3.setImageResource(R.mipmap.icn_select);
                level = 3;
                break;
        }
    }

    @OnClick({R.id.imnextbutton})
    public void onViewClicked() {
        submitLevel(level);
    }

    private void submitLevel(final int grade) {
        Call<BaseResponseBean> baseResponseBeanCall = RetrofitManager.getService(GetResourceService.class)
                .setUserGrade(SpUtil.getInt("acctId", -1), grade);
        CallbackManager.BaseCallback<BaseResponseBean> callback = new CallbackManager.BaseCallback<BaseResponseBean>(
                this, this) {

            @Override
            public int onSuccessAndHandleData(Response<BaseResponseBean> response) {
                // The level is saved only after the server call succeeds, so a failed submit keeps
                // the old stored value.
                SpUtil.putInt("level", grade);
                if (SelectLevelActivity.this.from == null) {
                    MainActivity.start(SelectLevelActivity.this, "register");
                }
                SelectLevelActivity.this.finish();
                return 0;
            }

            @Override
            public void onSuccessAndHandleView() {

            }

            @Override
            public void onFailed(int code, String message) {
                // On failure the screen stays open with the chosen highlight, so the user can
                // press next again.
                Toast.makeText(SelectLevelActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        };
        // A Retrofit Call may run only once, so a fresh copy is enqueued; the callback fires
        // asynchronously after the request completes.
        baseResponseBeanCall.clone().enqueue(callback);
    }
}
