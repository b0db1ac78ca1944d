/*
 * Local replacement of the app's own backend servers (not the app's code): two MockWebServers, plain
 * http and https in tunnel mode, behind the JVM's proxy settings, sharing one dispatcher that hands
 * every request to Backend. Run by the tests (ports from the system properties stub.httpPort and
 * stub.httpsPort) or as its own process: main(HTTP_PORT HTTPS_PORT KEYSTORE).
 */
package say.whatever.stub;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public class StubServer {

    private static StubServer shared;

    public final Backend backend = new Backend();
    private final MockWebServer http = new MockWebServer();
    private final MockWebServer https = new MockWebServer();

    public static void main(String[] args) throws Exception {
        new StubServer().start(Integer.parseInt(args[0]), Integer.parseInt(args[1]), args[2]);
        System.out.println("stub server: http " + args[0] + ", https " + args[1]);
    }

    /** The one server of a test JVM, on the ports and key that surefire's argLine names. */
    public static synchronized StubServer shared() throws Exception {
        if (shared == null) {
            shared = new StubServer();
            shared.start(Integer.getInteger("stub.httpPort"), Integer.getInteger("stub.httpsPort"),
                    System.getProperty("javax.net.ssl.trustStore"));
        }
        return shared;
    }

    public void start(int httpPort, int httpsPort, String keystore) throws IOException, GeneralSecurityException {
        Dispatcher dispatcher = new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if ("CONNECT".equals(request.getMethod())) {
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
                return backend.answer(request);
            }

            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        };
        http.setDispatcher(dispatcher);
        https.setDispatcher(dispatcher);
        https.useHttps(sslContext(keystore).getSocketFactory(), true);
        https.setProtocolNegotiationEnabled(false);
        http.start(httpPort);
        https.start(httpsPort);
    }

    public void shutdown() throws IOException {
        http.shutdown();
        https.shutdown();
    }

    /** Conscrypt's TLS: the JDK's own breaks under Robolectric's Conscrypt mode. */
    private static SSLContext sslContext(String keystore) throws IOException, GeneralSecurityException {
        char[] password = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            store.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS", org.conscrypt.Conscrypt.newProvider());
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
