/*
 * Receives WeChat's login callback. onCreate builds an IWXAPI for the configured app id, lets it
 * dispatch the launching intent to onResp, then closes the screen, so it only passes the result
 * on. A successful SendAuth response starts the login screen with the returned code in the extra
 * wx_code. Any other response, or a failed one, is dropped, and requests from WeChat are ignored.
 */
package say.whatever.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.saywhatever_common_base.base.common.Configs;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import say.whatever.sunflower.activity.dncs.LoginDncsActivity;

/**
 * 微信回调页：微信授权登录返回后，把授权 code 作为 wx_code 交给登录页。
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument is the SDK's checkSignature flag, passed as false here; the pay
        // screen uses the two-argument form.
        api = WXAPIFactory.createWXAPI(this, Configs.WeiXinAppId, false);
        api.handleIntent(getIntent(), this);
        // The screen closes right after handing the intent over, so it never stays on top.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent, not the one that first
        // launched the screen.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Both conditions must hold: other response types and a cancelled or denied login start
        // nothing.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Intent intent = new Intent(this, LoginDncsActivity.class);
            intent.putExtra("wx_code", ((SendAuth.Resp) resp).code);
            // CLEAR_TOP closes any screens stacked above an existing login screen in the task, so
            // the code returns to it instead of piling a new one on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }
}
