/*
 * Lets the user bind a bank card to the stored account, or view and unbind the one already bound,
 * depending on the isBind extra. initData reads the launch extras, masks and shows any bound card
 * number, and asks the presenter for the bank list, which comes back through setBankList into a
 * bottom-sheet dialog. Picking a bank fills bankName and bankId, and submitBindBankCard checks the
 * form before calling the presenter. handleMessage turns the presenter's result codes into toasts,
 * and on success it posts a "myaccount" event, sets result 1 and finishes.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.saywhatever_common_base.base.listener.Complete;
import com.example.saywhatever_common_base.base.mvp.Message;
import com.example.saywhatever_common_base.base.mvp.base.BaseActivity;
import com.example.saywhatever_common_base.base.utils.FullyLinearLayoutManager;
import com.example.saywhatever_common_base.base.utils.ScreenUtils;
import com.example.saywhatever_common_base.base.utils.SizeUtils;
import com.example.saywhatever_common_base.base.utils.ToastUtils;
import com.example.saywhatever_common_base.base.utils.Util;
import com.example.saywhatever_common_base.base.widget.PromptDialog;
import com.example.saywhatever_common_base.base.widget.TitleBarLayout;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import say.whatever.R;
import say.whatever.sunflower.Iview.BankCardView;
import say.whatever.sunflower.Listener.CommentClient;
import say.whatever.sunflower.adapter.BankListAdapter;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.presenter.BankCardPresenter;
import say.whatever.sunflower.responsebean.BankBean;
import say.whatever.sunflower.utils.BankCardTextWatcher;
import say.whatever.sunflower.utils.SpUtil;

public class BankCardBindActivity extends BaseActivity<BankCardPresenter> implements View.OnClickListener,BankCardView{

    private TitleBarLayout titleBar;
    private CardView bindCard;
    private CardView unbindCard;
    private EditText bankCodeInput;
    private EditText nameInput;
    private TextView bankNameText;
    private TextView okText;
    private TextView unbindText;
    private TextView bindBankNameText;
    private TextView bindBankCodeText;
    private LinearLayout bankLinearLayout;

    private RelativeLayout backgroundLayout;

    private EasyRecyclerView bankRecyclerView;

    /**
     * Read from SpUtil with a default of 0 in initData, and passed to every presenter call (list,
     * bind, unbind).
     */
    private int acctId;

    /**
     * Decides which of the two cards is visible: bindCard when true, unbindCard when false.
     */
    private boolean isBind;

    /**
     * Starts as the launch extra. A bank picked from the dialog replaces it, and it is sent back
     * to the caller after a successful bind.
     */
    private String bankName="";
    /**
     * Set only by a dialog item click. submitBindBankCard refuses to submit while it is empty, so
     * the user must pick a bank first.
     */
    private String bankId;
    /**
     * Holds the launch extra for masking, then the spaces-stripped input on submit. That stripped
     * value is what a successful bind returns.
     */
    private String bankCode = "";
    private BankListAdapter bankListAdapter;

    private Dialog bankListDialog;
    private View bankListDialogView;

    /**
     * Uses request code 1 and the same three extra keys that initData reads and handleMessage
     * writes back, so a caller can relaunch with the returned extras.
     */
    public static void startForResult(Activity context, boolean isBind, String bankName, String bankCode) {
        Intent intent = new Intent(context, BankCardBindActivity.class);
        intent.putExtra("isBind", isBind);
        intent.putExtra("bankName", bankName);
        intent.putExtra("bankCode", bankCode);
        context.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bank_card_bind;
    }

    @Override
    protected void initView() {
        // Paired with the unregister call in onDestroy, so the registration lasts exactly as long
        // as the activity.
        CallbackManager.registerNetInvoker(this);
        bindCard= (CardView) findViewById(R.id.card_bind);
        unbindCard= (CardView) findViewById(R.id.card_unbind);
        bankCodeInput= (EditText) findViewById(R.id.et_bank_code);
        nameInput= (EditText) findViewById(R.id.et_name);
        bankNameText= (TextView) findViewById(R.id.t_bank_name);
        okText= (TextView) findViewById(R.id.t_ok);
        unbindText= (TextView) findViewById(R.id.t_unbind);
        bindBankNameText= (TextView) findViewById(R.id.t_bind_bank_name);
        bindBankCodeText= (TextView) findViewById(R.id.t_bind_bank_code);
        bankLinearLayout= (LinearLayout) findViewById(R.id.linear_bank);
        bankLinearLayout.setOnClickListener(this);
        bankNameText.setOnClickListener(this);
        okText.setOnClickListener(this);
        unbindText.setOnClickListener(this);

        backgroundLayout= (RelativeLayout) findViewById(R.id.relative_bg);
        // The background keeps a fixed 586:342 ratio at the screen width minus 90dp. For example,
        // a 586 px width gives 586 * 342 / 586 = 342 px of height.
        int widthPixels = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(90);
        int heightPixels = (widthPixels * 342) / 586;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widthPixels, heightPixels);
        backgroundLayout.setLayoutParams(params);
        // The watcher may insert spaces while the user types. submitBindBankCard removes all
        // spaces before validating and sending, so they never reach the presenter.
        BankCardTextWatcher.bind(bankCodeInput);
        setupTitleBar();
        setupBankListDialog();
    }

    private void setupBankListDialog() {
        // The dialog view is inflated once with no parent, and onClick reuses the same dialog for
        // every show. Items reach it later through setBankList.
        bankListDialogView= getLayoutInflater().inflate(R.layout.layout_bank_list_dialog,null);
        bankRecyclerView= (EasyRecyclerView) bankListDialogView.findViewById(R.id.easyRecyclerview);
        bankRecyclerView.setLayoutManager(new FullyLinearLayoutManager(this));
        bankListAdapter=new BankListAdapter(this);
        bankListAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (bankListDialog!=null&&bankListDialog.isShowing()){
                    bankListDialog.dismiss();
                }

                // Each pick overwrites bankName and bankId. It also swaps the placeholder row for
                // bankNameText, which opens the same dialog on click, so the user can choose
                // again.
                bankName= bankListAdapter.getItem(position).bankName;
                bankId=bankListAdapter.getItem(position).bankId;
                bankNameText.setVisibility(View.VISIBLE);
                bankLinearLayout.setVisibility(View.GONE);
                bankNameText.setText(bankListAdapter.getItem(position).bankName);
            }
        });
        bankRecyclerView.setAdapter(bankListAdapter);
        bankListDialog= Util.BottomDialog(this,bankListDialogView, Gravity.BOTTOM);
    }

    private void setupTitleBar() {
        titleBar= (TitleBarLayout) findViewById(R.id.title_bar);
        titleBar.setTitleSize(18);
        titleBar.setImmersive(true);
        titleBar.setTitltBold(true);
        titleBar.setTitle("绑定银行卡");
        titleBar.setTitleColor(getResources().getColor(R.color.black_282828));
        titleBar.setLeftImageResource(R.drawable.icon_black_back);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // Runs after initView, so the views and the dialog already exist when the extras are
        // applied and the bank list is requested.
        acctId= SpUtil.getInt("acctId",0);

        isBind= getIntent().getBooleanExtra("isBind", false);
        bankCode = getIntent().getStringExtra("bankCode");
        bankName = getIntent().getStringExtra("bankName");

        bindBankNameText.setText(bankName);
        // TextUtils.isEmpty also covers a missing extra (null). Characters 8 to 15 become stars,
        // and a space follows every fourth character. For example, "1234567890123456789" is shown
        // as "1234 5678 **** **** 789", while a number of 8 digits or fewer is shown unmasked.
        if (!TextUtils.isEmpty(bankCode)) {
            // Mask the middle digits and group the card number in blocks of four
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bankCode.length(); i++) {
                char digit = bankCode.charAt(i);
                if (i > 7 && i < 16) {
                    builder.append("*");
                } else {
                    builder.append(digit);
                }
                if (i == 3 || i == 7 || i == 11 || i == 15 || i == 19 || i == 23) {
                    builder.append(" ");
                }
            }
            bindBankCodeText.setText(builder.toString());
        }

        // Only one of the two cards is ever visible.
        unbindCard.setVisibility(isBind?View.GONE:View.VISIBLE);
        bindCard.setVisibility(isBind?View.VISIBLE:View.GONE);

        // Each opening of the screen requests the list. The adapter is filled only when
        // setBankList receives the success action.
        mPresenter.getBankList(acctId,this);

    }

    @Override
    protected BankCardPresenter getPresenter() {
        return new BankCardPresenter(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_bank:
            case R.id.t_bank_name:
                if (bankListDialog!=null){
                    bankListDialog.show();
                }
                break;
            case R.id.t_ok:
                submitBindBankCard();
                break;
            case R.id.t_unbind:
                showUnbindConfirm();
                break;
        }
    }

    private void showUnbindConfirm() {
        // The Message is obtained when the prompt opens and handed to the presenter only if the
        // user confirms.
        final Message message=Message.obtain(this);
        new PromptDialog(this, "确定解绑银行卡?", new Complete() {
            @Override
            public boolean complete() {
                mPresenter.unBindBankCard(acctId, message, BankCardBindActivity.this);
                return false;
            }
        }).show();
    }

    private void submitBindBankCard() {
        String bankSubject=nameInput.getText().toString();
        // bankCode is overwritten before validation, so even a rejected submit replaces the value
        // taken from the launch extras.
        bankCode=bankCodeInput.getText().toString().trim().replaceAll(" ","");
        // Checks run in a fixed order (name, then bank, then card number), and only the first
        // missing field is reported.
        if (TextUtils.isEmpty(bankSubject)){
            ToastUtils.showShort("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(bankId)){
            ToastUtils.showShort("请选择银行");
            return;
        }
        if (TextUtils.isEmpty(bankCode)){
            ToastUtils.showShort("请输入银行卡号");
            return;
        }
        // Results return to handleMessage by their what codes: 0 and 1 for binding, 10 and 11 for
        // unbinding.
        Message message=Message.obtain(this);
        mPresenter.bindBankCard(acctId,bankSubject,bankCode,bankId,message,this);
    }

    @Override
    public void setBankList(List<BankBean.DataEntity.BankListEntity> bankList,String Action) {
        // Any other action string leaves the current list unchanged. Clearing before addAll keeps
        // a reload from duplicating entries.
        if (Action.equals("type_load_success")){
            bankListAdapter.clear();
            bankListAdapter.addAll(bankList);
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
    public void handleMessage(Message msg) {
        // Codes 0 and 10 only show a toast and keep the screen open for another try. Any other
        // code is ignored.
        switch (msg.what){
            case 0:
                ToastUtils.showShort("绑定银行卡失败");
                break;
            case 1:
                // The "myaccount" event is posted before finishing. Result code 1 carries isBind
                // true plus the name and the stripped number, using the same keys startForResult
                // writes.
                EventBus.getDefault().post(new CommentClient("myaccount"));
                ToastUtils.showShort("绑定银行卡成功");
                Intent intent=new Intent();
                intent.putExtra("isBind",true);
                intent.putExtra("bankName", bankName);
                intent.putExtra("bankCode", bankCode);
                setResult(1,intent);
                finish();
                break;
            case 10:
                ToastUtils.showShort("解绑银行卡失败");
                break;
            case 11:
                EventBus.getDefault().post(new CommentClient("myaccount"));
                ToastUtils.showShort("解绑银行卡成功");
                // An unbind returns only isBind false, so the caller gets no bank name or number
                // in this case.
                Intent intent1=new Intent();
                intent1.putExtra("isBind",false);
                setResult(1,intent1);
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy matches the register call at the start of initView.
        CallbackManager.unregisterNetInvoker(this);
    }
}
