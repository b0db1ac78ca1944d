package say.whatever.sunflower;

import android.os.Looper;

import java.util.concurrent.Callable;

import say.whatever.stub.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: the replacement server of this JVM, and waiting for callbacks on the main looper. */
public final class ServerTestSupport {

    private ServerTestSupport() {
    }

    public static StubServer server() {
        try {
            return StubServer.shared();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until done holds, for at most 20 s. */
    public static void awaitMain(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the main looper");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
