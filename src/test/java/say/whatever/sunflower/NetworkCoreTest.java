/*
 * Sends real Retrofit calls from RetrofitManager to the shared stub server and records which
 * CallbackManager hooks fire, in order, in calls. setUp fetches the server and registers the test
 * object as a net invoker before each test; callback() passes that same object when it builds each
 * BaseCallback. Each test enqueues a request, runs the main looper until enough entries arrive,
 * then checks the order of the hooks and, on success, the form fields the server received.
 */
package say.whatever.sunflower;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;
import say.whatever.stub.Backend;
import say.whatever.stub.StubServer;
import say.whatever.sunflower.managers.CallbackManager;
import say.whatever.sunflower.managers.RetrofitManager;
import say.whatever.sunflower.responsebean.BaseResponseBean;
import say.whatever.sunflower.responsebean.VersionResponseBean;
import say.whatever.sunflower.retrofitservice.LoginService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The network core: RetrofitManager's signed client against the replacement server, and CallbackManager's branches. */
@RunWith(RobolectricTestRunner.class)
public class NetworkCoreTest {

    private StubServer server;
    /**
     * Callbacks append here on the main looper; tests clear it between requests so calls.get(0) is
     * always the newest result.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        server = ServerTestSupport.server();
        // Registered before each test; the callbacks built below name this same object as their
        // invoker.
        CallbackManager.registerNetInvoker(this);
    }

    /**
     * Records each hook instead of acting on it: "data", then "view", or "code:message" on
     * failure.
     */
    private <T extends BaseResponseBean> CallbackManager.BaseCallback<T> callback() {
        return new CallbackManager.BaseCallback<T>(RuntimeEnvironment.getApplication(), this) {
            @Override
            public int onSuccessAndHandleData(Response<T> response) {
                calls.add("data");
                // The asserted "[data, view]" shows that returning SUCCESS is followed by
                // onSuccessAndHandleView.
                return SUCCESS;
            }

            @Override
            public void onSuccessAndHandleView() {
                calls.add("view");
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                // Joins code and message into one string so a failure can be checked with a single
                // assertEquals.
                calls.add(errCode + ":" + errMsg);
            }
        };
    }

    /**
     * Returns once at least count entries exist and times out after 20 s, so a hook that never
     * fires fails the test instead of hanging it.
     */
    private void await(int count) throws Exception {
        ServerTestSupport.awaitMain(() -> calls.size() >= count);
    }

    @Test
    public void signedFormPostReachesTheServerAndSucceeds() throws Exception {
        RetrofitManager.getService(LoginService.class).getCode("13900000002", 0).enqueue(callback());
        // Two entries are expected: the data hook, then the view hook.
        await(2);
        assertEquals("[data, view]", calls.toString());

        Backend.Request sent = null;
        // The loop does not stop at the first match, so sent ends up as the last captcha request
        // the server received.
        for (Backend.Request request : server.backend.received) {
            if (request.url.endsWith("/genCaptcha.php")) {
                sent = request;
            }
        }
        assertEquals("13900000002", sent.get("cellphoneNo"));
        assertEquals("android", sent.get("from_app"));
        // Only the presence of channel is checked, not its value.
        assertTrue(sent.fields.containsKey("channel"));
        // A non-empty sign shows RetrofitManager added its signature to the form before sending.
        assertFalse(sent.get("sign").isEmpty());
        // The server must also have recorded a captcha for that number, proving the request was
        // handled and not only received.
        assertTrue(server.backend.accounts.captchas.containsKey("13900000002"));
    }

    @Test
    public void nonZeroRetCodeAndHttpErrorReachOnFailed() throws Exception {
        // The stub treats this number as already registered and answers with a non-zero code,
        // which must arrive as STATUS_ERR with the server's message.
        RetrofitManager.getService(LoginService.class).getCode("13800000001", 0).enqueue(callback());
        await(1);
        assertEquals(CallbackManager.STATUS_ERR + ":该手机号已注册", calls.get(0));

        calls.clear();
        // Here the failure is at HTTP level: a 404 reaches onFailed as the status code plus the
        // generic network-error text.
        RetrofitManager.getService(LoginService.class).getAppVer(1, "1.0").enqueue(callback());
        await(1);
        assertEquals("404:网络错误", calls.get(0));

        // the same through a MyBaseCallback, which most models use
        calls.clear();
        // MyBaseCallback is built with no context or invoker and must map the 404 the same way as
        // BaseCallback.
        RetrofitManager.getService(LoginService.class).getAppVer(1, "1.0").enqueue(new CallbackManager.MyBaseCallback<VersionResponseBean>() {
            @Override
            public int onSuccessAndHandleData(Response<VersionResponseBean> response) {
                calls.add("data");
                // The return value is never used here, because the request fails before any data
                // is handled.
                return 0;
            }

            @Override
            public void onLoading(long progress, long total) {
            }

            @Override
            public void onFailed(int errCode, String errMsg) {
                calls.add(errCode + ":" + errMsg);
            }
        });
        await(1);
        assertEquals("404:网络错误", calls.get(0));
    }
}
