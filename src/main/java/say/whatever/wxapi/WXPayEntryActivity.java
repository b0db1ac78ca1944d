/*
 * Receives WeChat's payment result. onCreate and onNewIntent hand each intent to an IWXAPI built
 * for the configured app id, which calls back onResp. Only a pay-type response with ERR_OK posts a
 * WXPaySuccessClient on the default EventBus, so subscribers elsewhere learn the payment went
 * through. Every response, successful or not, then closes the screen.
 */
package say.whatever.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.saywhatever_common_base.base.common.Configs;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import say.whatever.sunflower.Listener.WXPaySuccessClient;

/**
 * WeChat's pay callback screen (the SDK opens wxapi.WXPayEntryActivity of the app's package):
 * a successful payment is handed on as WXPaySuccessClient to the screen that started it.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, Configs.WeiXinAppId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent just delivered, since the screen can be reused
        // while still open.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The type check filters out non-pay responses; errCode must be ERR_OK, so a cancelled or
        // failed payment posts nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The event is posted with post, not postSticky, so only subscribers registered at
            // this moment receive it.
            EventBus.getDefault().post(new WXPaySuccessClient());
        }
        // Unlike the login callback, the screen stays open until a response arrives and closes
        // here whatever the outcome.
        finish();
    }
}
