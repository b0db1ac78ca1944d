/*
 * Drives the wallet screens under Robolectric against the in-process server's wallet data: account
 * summary, trade history, win records, withdrawal, bank-card binding and exchange codes. Each test
 * first changes the shared account 1001 that setUp fetches from the server backend. It then opens
 * a screen through open, acts on its views, and checks either the rendered text or the account
 * fields the server changed in reply. Results that depend on a server reply go through awaitMain
 * before the asserts. Amounts are held in cents on the account and shown in yuan on screen.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import say.whatever.R;
import say.whatever.stub.Wallet;
import say.whatever.sunflower.responsebean.TradeHistoryBean;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

/** The wallet screens against the replacement server's wallets. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The server-side account the screens read and write; tests set its cash, card and coupon
     * fields directly so the next request sees them.
     */
    private Wallet.Account account;

    @Before
    public void setUp() {
        // Stores the account id the app reads from shared preferences, so requests made by the
        // screens go to account 1001, the same one fetched on the next line.
        SpUtil.putInt("acctId", 1001);
        account = Wallet.of(server().backend).accounts.get(1001);
    }

    /** Created and started; not resumed: BaseActivity.onResume calls the Umeng analytics jar, which fails verification under Robolectric. */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Stops after postCreate without resume; each call builds a fresh activity, so two calls
        // give two independent screens.
        return Robolectric.buildActivity(type, intent).create().start().postCreate(null).get();
    }

    private static String text(Activity activity, int id) {
        // Assumes the view with this id is a TextView; any other view type throws
        // ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Searches the view tree depth-first, parent before children, for the first TextView whose
     * text equals text exactly, and returns null when nothing matches. Dialog buttons without an
     * id are found this way.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void myAccountShowsBalanceRedPacketsAndCouponsAndGuardsWithdrawal() throws Exception {
        // 1500 cents is shown as 15.0 on the balance label, which the wait below looks for; that
        // amount is also below the 20-yuan withdrawal threshold checked further down.
        account.cash = 1500;
        final MyAccountActivity activity = open(MyAccountActivity.class, null);
        awaitMain(() -> "15.0".equals(text(activity, R.id.t_money_count)));
        // The red-packet label shows reward divided by 100.0 as a double string, e.g. 250 cents
        // would read 2.5.
        assertEquals(account.reward / 100.0 + "", text(activity, R.id.t_redbag_count));
        assertEquals(account.coupons.size(), ((EasyRecyclerView) activity.findViewById(R.id.easyRecyclerview)).getRecyclerView().getAdapter().getItemCount());

        // With 15.0 yuan the withdraw button only shows the refusal toast.
        activity.findViewById(R.id.btn_withdraw_cash).performClick();
        assertEquals("余额不小于20元才可以提现哦~", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_recharge).performClick();
        assertEquals("充值", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_exchange_red_packet).performClick();
        // The red-packet exchange button starts a web screen whose extras carry the apply address
        // with the user id 1001 set in setUp.
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertTrue(web.getExtras().toString().contains("http://en.app.example/wallet/apply?user_id=1001"));
    }

    @Test
    public void tradeDetailsListTheUsersRecordsNewestFirst() throws Exception {
        final MyTradeActivity activity = open(MyTradeActivity.class, null);
        final EasyRecyclerView list = (EasyRecyclerView) activity.findViewById(R.id.easyRecyclerview);
        final RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>) list.getRecyclerView().getAdapter();
        // Waits until every trade of the account has reached the adapter before comparing order.
        awaitMain(() -> adapter.getCount() == account.trades.size());
        // The account keeps trades oldest first, so the last element is the newest and must be the
        // adapter's first item.
        Wallet.Trade newest = account.trades.get(account.trades.size() - 1);
        assertEquals(newest.title, ((TradeHistoryBean.DataEntity.RecordListEntity) adapter.getItem(0)).title);
        // income with a plus, spending with a minus
        android.support.v7.widget.RecyclerView rows = laidOut(list);
        java.util.Map<String, String> shown = new java.util.HashMap<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = rows.getChildAt(i);
            shown.put(((TextView) row.findViewById(R.id.t_trade_title)).getText().toString(),
                    ((TextView) row.findViewById(R.id.t_trade_money)).getText().toString());
        }
        // Income rows are prefixed with "+ " and spending rows with "- ", followed by the yuan
        // amount.
        assertEquals("+ 12.0", shown.get("每日红包"));
        assertEquals("- 3.0", shown.get("红包兑换"));
    }

    private static android.support.v7.widget.RecyclerView laidOut(EasyRecyclerView list) {
        android.support.v7.widget.RecyclerView rows = list.getRecyclerView();
        // Zero for both measure specs is UNSPECIFIED, so the list measures without a parent; the
        // fixed layout then gives it a 1080 by 4000 area to place its rows in.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        return rows;
    }

    @Test
    public void winRecordsRefreshWithTheirDummyItemsAndTheStubScreensOpen() {
        MyWinRecordActivity records = open(MyWinRecordActivity.class, null);
        RecyclerArrayAdapter<?> adapter = (RecyclerArrayAdapter<?>)
                ((EasyRecyclerView) records.findViewById(R.id.easyRecyclerview)).getRecyclerView().getAdapter();
        // The list starts empty; items appear only after a refresh.
        assertEquals(0, adapter.getCount());
        records.onRefresh();
        // Advancing the main looper by one second lets delayed work posted by onRefresh run, after
        // which ten items are present.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(10, adapter.getCount());

        TradeDetailActivity detail = open(TradeDetailActivity.class, null);
        assertTrue(detail.mrv.getAdapter() instanceof say.whatever.sunflower.adapter.TradeDetailAdapter);
        // GetMoneyActivity is only created, not started, which is enough to check that its content
        // frame inflates.
        assertTrue(Robolectric.buildActivity(GetMoneyActivity.class).create().get().findViewById(R.id.base_frame_layout) != null);
    }

    @Test
    public void withdrawAllWithABoundCardLowersTheBalance() throws Exception {
        // 3550 cents with a bound card and bank id lets the server accept the withdrawal; the
        // balance extra 35.5 is what the screen shows and fills in.
        account.cash = 3550;
        account.cardNumber = "6222020200112233";
        account.bankId = "1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawCashActivity.class);
        intent.putExtra("balance", 35.5);
        intent.putExtra("isBind", true);
        final WithdrawCashActivity activity = open(WithdrawCashActivity.class, intent);
        // The withdraw-all link copies the balance extra into the amount field as 35.5.
        activity.findViewById(R.id.tvDrawAllCash).performClick();
        assertEquals("35.5", text(activity, R.id.editDrawCash));
        activity.findViewById(R.id.btnDrawCash).performClick();
        awaitMain(activity::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // Withdrawing everything takes the whole 3550 cents.
        assertEquals(0, account.cash);

        // an amount with cents takes exactly those cents
        account.cash = 3550;
        final WithdrawCashActivity part = open(WithdrawCashActivity.class, intent);
        ((EditText) part.findViewById(R.id.editDrawCash)).setText("32.3");
        part.findViewById(R.id.btnDrawCash).performClick();
        awaitMain(part::isFinishing);
        // 32.3 yuan is 3230 cents; 3550 minus 3230 leaves 320, so no cents are lost to rounding.
        assertEquals(320, account.cash);
    }

    @Test
    public void withdrawWithoutCardOrAmountIsRefusedOnTheClient() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WithdrawCashActivity.class);
        intent.putExtra("balance", 35.5);
        // Without the isBind extra the screen shows the card as unbound and refuses on the client
        // before any request.
        WithdrawCashActivity unbound = open(WithdrawCashActivity.class, intent);
        assertEquals("未绑定银行卡", text(unbound, R.id.tvHasCard));
        unbound.findViewById(R.id.btnDrawCash).performClick();
        assertEquals("请先绑定银行卡~", ShadowToast.getTextOfLatestToast());

        intent.putExtra("isBind", true);
        WithdrawCashActivity bound = open(WithdrawCashActivity.class, intent);
        ((EditText) bound.findViewById(R.id.editDrawCash)).setText("99");
        // An amount above the balance is replaced by the balance itself: typing 99 leaves 35.5 in
        // the field.
        assertEquals("35.5", text(bound, R.id.editDrawCash));
        ((EditText) bound.findViewById(R.id.editDrawCash)).setText("");
        bound.findViewById(R.id.btnDrawCash).performClick();
        // With a bound card and an empty field the client refuses with the enter-an-amount toast.
        assertEquals("请输入提现金额~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bindACardFromTheBankListThenUnbindIt() throws Exception {
        // Clearing the card makes the bind form, card_unbind, the visible panel.
        account.cardNumber = null;
        final BankCardBindActivity activity = open(BankCardBindActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_unbind).getVisibility());
        // Validation runs in order: the name is checked before the bank, so each click reports
        // only the first missing field.
        activity.findViewById(R.id.t_ok).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_name)).setText("王小葵");
        activity.findViewById(R.id.t_ok).performClick();
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.linear_bank).performClick();
        // The bank picker is a dialog, so its list is read from the latest dialog rather than from
        // the activity.
        final EasyRecyclerView banks = (EasyRecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.easyRecyclerview);
        // Three banks are listed; the second row, index 1, is the construction bank checked next.
        awaitMain(() -> banks.getRecyclerView().getChildCount() == 3);
        banks.getRecyclerView().getChildAt(1).performClick();
        assertEquals("中国建设银行", text(activity, R.id.t_bank_name));
        ((EditText) activity.findViewById(R.id.et_bank_code)).setText("6222020200112233");
        activity.findViewById(R.id.t_ok).performClick();
        awaitMain(activity::isFinishing);
        assertEquals("6222020200112233", account.cardNumber);
        assertEquals("中国建设银行", account.bankName);
        // On success the screen returns result code 1 to its caller and finishes.
        assertEquals(1, shadowOf(activity).getResultCode());

        Intent bound = new Intent(RuntimeEnvironment.getApplication(), BankCardBindActivity.class);
        bound.putExtra("isBind", true);
        bound.putExtra("bankCode", account.cardNumber);
        final BankCardBindActivity second = open(BankCardBindActivity.class, bound);
        // A bound card number shows its first eight digits in two groups of four and masks the
        // rest: 6222020200112233 becomes "6222 0202 **** **** " with a trailing space.
        assertEquals("6222 0202 **** **** ", text(second, R.id.t_bind_bank_code));
        second.findViewById(R.id.t_unbind).performClick();
        // The unbind confirmation button is found by its label in the dialog's decor view, not by
        // id.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        awaitMain(second::isFinishing);
        assertNull(account.cardNumber);
    }

    @Test
    public void redeemAnExchangeCodeOnceShowsTheReceivedCoupons() throws Exception {
        final ExchangeActivity activity = open(ExchangeActivity.class, null);
        // The coupon count before redeeming, used to check that the code adds exactly two and that
        // a second try adds none.
        int before = account.coupons.size();
        ((EditText) activity.findViewById(R.id.et_exchange)).setText("WELCOME2026");
        activity.findViewById(R.id.btn_exchange).performClick();
        awaitMain(() -> "兑换成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 2, account.coupons.size());
        // A successful redemption starts ExchangeResultActivity; that intent is then opened
        // directly to show the received coupons.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExchangeResultActivity.class.getName(), result.getComponent().getClassName());
        final ExchangeResultActivity shown = open(ExchangeResultActivity.class, result);
        android.support.v7.widget.RecyclerView rows = laidOut((EasyRecyclerView) shown.findViewById(R.id.easyRecyclerview));
        assertEquals(2, rows.getAdapter().getItemCount());
        // expTime is in seconds, hence the multiplication by 1000; the date uses the default time
        // zone, and coupons.get(before) is the first of the newly added coupons.
        String expiry = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(account.coupons.get(before).expTime * 1000));
        assertEquals("有效期至:" + expiry, ((TextView) rows.getChildAt(0).findViewById(R.id.t_end_time)).getText().toString());

        // Redeeming the same code again is refused with the already-used toast and leaves the
        // coupon count unchanged.
        activity.findViewById(R.id.btn_exchange).performClick();
        awaitMain(() -> "兑换码已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 2, account.coupons.size());
    }
}
