/*
 * Feedback screen where the user types up to a shown limit of 200 characters and submits the text.
 * The text watcher updates the length counter after each edit and shows a one-time toast on
 * reaching 200. The submit button passes the stored account id and the text to the presenter. The
 * presenter's answer comes back through feedback, which closes the screen on success and otherwise
 * shows the error text.
 */
package say.whatever.sunflower.activity.dncs;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;

import java.util.Objects;

import say.whatever.R;
import say.whatever.sunflower.Iview.FeedBackDncsView;
import say.whatever.sunflower.presenter.FeedBackDncsPresenter;
import say.whatever.sunflower.responsebean.DncsCommonBean;
import say.whatever.sunflower.utils.AnimationUitl;
import say.whatever.sunflower.utils.SpUtil;

public class FankuiDncsActivity extends BaseActivity<FeedBackDncsPresenter> implements View.OnClickListener, FeedBackDncsView {
    @BindView(R.id.title_bar)
    TitleBarLayout titleBar;
    @BindView(R.id.id_editor_detail)
    EditText idEditorDetail;
    @BindView(R.id.id_editor_detail_font_count)
    TextView idEditorDetailFontCount;
    /**
     * Set when the text length is exactly 199 and cleared after the limit toast. The toast
     * therefore fires on reaching 200 only if 199 was seen since the last toast. For example,
     * typing from 198 to 199 to 200 shows it once, and deleting back to 199 and retyping shows it
     * again.
     */
    private boolean limitWarned;
    @BindView(R.id.btn_feedback)
    Button btnFeedback;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_fankui_dncs;
    }

    private TitleBarLayout titleBarLayout;

    @Override
    protected void initView() {
        // Binding has to happen first, because btnFeedback is a bound field and would still be
        // null for the listener on the next lines.
        ButterKnife.bind(this);
        initTitleBar();

        btnFeedback.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected FeedBackDncsPresenter getPresenter() {
        return new FeedBackDncsPresenter(this);
    }

    private void initTitleBar() {
        // Looks up the same title_bar view that is also bound into titleBar, and keeps it in a
        // separate field for the title setup.
        titleBarLayout = (TitleBarLayout) findViewById(R.id.title_bar);
        titleBarLayout.setImmersive(true);
        titleBarLayout.setTitleSize(18.0F);
        titleBarLayout.setTitle("意见反馈");
        titleBarLayout.setTitleColor(getResources().getColor(R.color.black_000000));
        titleBarLayout.setTitltBold(true);
        titleBarLayout.setLeftImageResource(R.mipmap.icon_nav_back_black);
        titleBarLayout.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    private void goBack() {
        // On API 21 and later, finishAfterTransition lets any activity transition run in reverse.
        // Older versions finish directly and then call AnimationUitl.AlphaToStart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        } else {
            finish();
            AnimationUitl.AlphaToStart(this);
        }
    }


    /**
     * Starts this screen with no extras; the account id is read later from SpUtil, not passed in.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FankuiDncsActivity.class);
        context.startActivity(intent);
    }

    @OnTextChanged(value = R.id.id_editor_detail, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void editTextDetailChange(Editable editable) {
        int len = editable.length();
        // Shows the current length against 200, e.g. 57 characters gives "57/200". This method
        // only reports the length and does not cap it.
        idEditorDetailFontCount.setText(len + "/200");
        if (len == 199) {
            limitWarned = true;
        }
        if (len == 200 && limitWarned) {
            ToastUtils.showShort("已达字数上限");
            limitWarned = false;
        }
    }


    @Override
    public void onClick(View view) {
        // Only an exactly empty string is rejected, so whitespace-only text is still sent. The
        // account id falls back to -1 when SpUtil holds no "acctId".
        if (!Objects.equals(idEditorDetail.getText().toString(), "")) {
            mPresenter.feedBack(SpUtil.getInt("acctId", -1), idEditorDetail.getText().toString());
        } else {
            ToastUtils.showShort("反馈内容不能为空");
        }
    }

    @Override
    public void feedback(DncsCommonBean dncsCommonBean, String errorMsg) {
        // Success requires both a non-null bean and code 0. Any other case, including a null bean,
        // shows errorMsg and keeps the screen open.
        if (dncsCommonBean != null && dncsCommonBean.code == 0) {
            ToastUtils.showShort("提交成功");
            finish();
        } else {
            ToastUtils.showShort(errorMsg);
        }

    }
}
