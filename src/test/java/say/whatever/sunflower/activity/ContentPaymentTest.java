/*
 * Tests PayActivity's checkout for content against the Payments stub: choosing a channel, the
 * coupon the sheet picks and its changes, the amount each order carries, and how
 * WXPayEntryActivity's callback finishes the screen or returns a result. created builds the screen
 * without resuming it. open also waits for the discount row to become visible, so the coupons are
 * in place before a test reads them. confirmAndAwaitOrder taps confirm and returns the order the
 * stub gained from it. Two tests check the prepay service's answer and the Huawei signature check
 * directly.
 */
package say.whatever.sunflower.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import say.whatever.R;
import say.whatever.stub.Backend;
import say.whatever.stub.Payments;
import say.whatever.sunflower.UiTestSupport;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.PayResultResponseBean;
import say.whatever.sunflower.retrofitservice.PayService;
import say.whatever.sunflower.utils.SpUtil;
import say.whatever.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.awaitMain;
import static say.whatever.sunflower.ServerTestSupport.server;

/** Paying for content in PayActivity, its coupon sheet, the prepay sign and the WeChat callback. */
@RunWith(RobolectricTestRunner.class)
public class ContentPaymentTest {

    /**
     * Set in setUp for each test; it reads orders from the same backend the screen talks to.
     */
    private Payments payments;

    @Before
    public void setUp() {
        payments = Payments.of(server().backend);
        // Account 1001 is the user that each order's userId is checked against.
        SpUtil.putInt("acctId", 1001);
    }

    /** Created and started; not resumed: BaseActivity.onResume calls the Umeng analytics jar, which fails verification under Robolectric. */
    private static ActivityController<PayActivity> created(Intent intent) {
        // postCreate is given null because no saved state is restored.
        return Robolectric.buildActivity(PayActivity.class, intent).create().start().postCreate(null);
    }

    private PayActivity open(Intent intent) throws Exception {
        final PayActivity activity = created(intent).get();
        final View discount = activity.findViewById(R.id.relative_discount);
        awaitMain(() -> discount.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * money is in fen, so 6000 is shown as 60.0 元. Each test pays for content 5 of type 3.
     */
    private Intent intent(int money) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("courseId", 5);
        intent.putExtra("contentType", 3);
        return intent;
    }

    /**
     * Counts the orders before the tap so the wait ends only on a new one. The last value is taken
     * as the newest, which holds only if the stub's map iterates in insertion order.
     */
    private Payments.Order confirmAndAwaitOrder(PayActivity activity) throws Exception {
        final int before = payments.orders.size();
        activity.findViewById(R.id.btn_confirm).performClick();
        awaitMain(() -> payments.orders.size() > before);
        List<Payments.Order> orders = new ArrayList<>(payments.orders.values());
        return orders.get(orders.size() - 1);
    }

    @Test
    public void payByWechatWithTheBestCouponThenWechatSuccessOpensTheCourses() throws Exception {
        PayActivity activity = open(intent(6000));
        assertEquals("60.0\t元", ((TextView) activity.findViewById(R.id.tv_pay_money)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_zfb_pay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_account_balance_pay).getVisibility());
        // coupons up to 60 yuan, the highest threshold picked
        assertEquals("满50.0减10.0", ((TextView) activity.findViewById(R.id.tv_discount_detail)).getText().toString());

        activity.findViewById(R.id.ll_wechat_pay).performClick();
        Payments.Order order = confirmAndAwaitOrder(activity);
        assertEquals(1001, order.userId);
        // 60 yuan minus the 10 yuan coupon for spending 50 leaves 50 yuan, sent as 5000 fen.
        assertEquals(5000, order.totalAmt);
        assertEquals(3, order.contentType);
        assertEquals(5, order.contentId);
        // Channel 1 is the WeChat choice made above.
        assertEquals(1, order.channelType);
        assertFalse(order.paid);
        // The order is made before WeChat is launched. WeChat cannot open under Robolectric, so
        // the launch fails with a toast.
        awaitMain(() -> "打开微信支付失败!".equals(ShadowToast.getTextOfLatestToast()));

        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        // An errCode of 0 finishes both the callback screen and PayActivity, and PayActivity opens
        // the course list.
        callback.onResp(resp);
        assertTrue(callback.isFinishing());
        assertTrue(activity.isFinishing());
        assertEquals(ClassActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payResultShowsTheAmountAndItsButtonCloses() {
        Intent result = new Intent(RuntimeEnvironment.getApplication(), PayResultActivity.class)
                .putExtra("result", 0).putExtra("money", 9900);
        PayResultActivity screen = Robolectric.buildActivity(PayResultActivity.class, result).create().start().postCreate(null).get();
        assertEquals("付款金额：99元", ((TextView) screen.findViewById(R.id.pay_result_money)).getText().toString());
        // Resets ButterKnife's shared debounce flag so this click is not dropped.
        UiTestSupport.enableClicks();
        screen.findViewById(R.id.single_txt).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void challengeDepositReturnsAResultOnWechatSuccessAndAFailedPayChangesNothing() throws Exception {
        Intent intent = intent(2000);
        // Marks the checkout as a challenge deposit, which hides QQ and reports success as a
        // result instead of opening courses.
        intent.putExtra("isFromActivity", true);
        ActivityController<PayActivity> controller = created(intent);
        PayActivity activity = controller.get();
        assertEquals(View.GONE, activity.findViewById(R.id.ll_qq_pay).getVisibility());

        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // A cancelled payment leaves the screen open.
        callback.onResp(cancelled);
        assertFalse(activity.isFinishing());

        PayResp paid = new PayResp();
        paid.errCode = 0;
        // A separate callback screen reports success. PayActivity then sets result code 2 and
        // finishes.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(paid);
        assertEquals(2, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void couponChosenChangedAndDroppedSendsTheRightAmountEachTime() throws Exception {
        PayActivity activity = open(intent(6000));
        activity.findViewById(R.id.ll_wechat_pay).performClick();
        assertEquals(5000, confirmAndAwaitOrder(activity).totalAmt);

        activity.findViewById(R.id.relative_discount).performClick();
        // The coupon list's third child holds the 5 yuan coupon with no threshold.
        TextView other = (TextView) ((android.view.ViewGroup) activity.couponView.findViewById(R.id.linear_coupon))
                .getChildAt(2).findViewById(R.id.t_coupon);
        assertEquals("无条件减5.0", other.getText().toString());
        other.performClick();
        // 6000 minus 500 gives 5500 fen.
        assertEquals(5500, confirmAndAwaitOrder(activity).totalAmt);

        activity.findViewById(R.id.relative_discount).performClick();
        // Choosing no coupon closes the sheet and sends the full 6000.
        activity.couponView.findViewById(R.id.t_no_use).performClick();
        assertEquals("不使用优惠券", ((TextView) activity.findViewById(R.id.tv_discount_detail)).getText().toString());
        assertFalse(activity.couponDialog.isShowing());
        assertEquals(6000, confirmAndAwaitOrder(activity).totalAmt);
    }

    @Test
    public void noChannelOrQqWithoutQqSendsNothing() throws Exception {
        PayActivity activity = open(intent(6000));
        // Counts the requests the backend has received, to show that neither tap below sends one.
        int before = server().backend.received.size();
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请选择一种支付方式", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.ll_qq_pay).performClick();
        activity.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请先安装QQ~", ShadowToast.getTextOfLatestToast());
        assertEquals(before, server().backend.received.size());
    }

    @Test
    public void prepayWithAForeignSignIsRefused() throws Exception {
        final List<Response<PayResultResponseBean>> answers = new ArrayList<>();
        // Calls the prepay service directly, without the screen, and collects the response on the
        // main thread.
        RetrofitManager.getService(PayService.class)
                .getPayInfo3(1001, 3, 5, 1, "CNY", 1, "0123456789ABCDEF0123456789ABCDEF", "10.0.0.2", 1)
                .enqueue(new retrofit2.Callback<PayResultResponseBean>() {
                    @Override
                    public void onResponse(retrofit2.Call<PayResultResponseBean> call, Response<PayResultResponseBean> response) {
                        answers.add(response);
                    }

                    @Override
                    public void onFailure(retrofit2.Call<PayResultResponseBean> call, Throwable t) {
                    }
                });
        awaitMain(() -> !answers.isEmpty());
        // The stub answers with retCode 3 for this sign.
        assertEquals(3, answers.get(0).body().getRetCode());
    }

    @Test
    public void huaweiResultWithABadSignatureFailsTheCheck() {
        // doCheck returns false for this signature over these fields.
        assertFalse(PayActivity.doCheck("amount=1.00&orderID=1&returnCode=0", "AAAA"));
    }
}
