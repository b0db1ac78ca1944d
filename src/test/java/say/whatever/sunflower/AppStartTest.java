/*
 * Checks under Robolectric that the manifest's application sets up the app's shared state. The
 * running application must be a MyApplication and the same instance BaseApplication hands out. The
 * base URL must equal UrlConstant's. RetrofitManager must produce a LoginService, and SpUtil must
 * return a string it has just stored.
 */
package say.whatever.sunflower;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import say.whatever.sunflower.application.BaseApplication;
import say.whatever.sunflower.application.MyApplication;
import say.whatever.sunflower.constant.UrlConstant;
import say.whatever.sunflower.retrofitservice.LoginService;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.utils.SpUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestStartsMyApplicationWithTheNetworkReady() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // assertSame checks identity, so BaseApplication must hold this exact instance, not just
        // an equal one.
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getApplication());
        assertEquals(UrlConstant.baseUrl, BaseApplication.getBaseUrl());
        assertNotNull(RetrofitManager.getService(LoginService.class));
        // Writes then reads under the acctId key, proving preferences are usable as soon as the
        // app is up.
        SpUtil.putString("acctId", "7");
        assertEquals("7", SpUtil.getString("acctId", ""));
    }
}
