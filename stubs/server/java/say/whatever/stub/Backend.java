/*
 * The replacement backend's request handling (not the app's code): parses the form, checks the
 * sign that the app's BasicParamsInterceptor adds, and hands the request to the endpoint named by
 * host and path (and, on the dncs servers, by the form field "method"). State lives in memory,
 * seeded from seed.json.
 */
package say.whatever.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public class Backend {

    /** The key the app signs with (its code's placeholder secret). */
    static final String SIGN_KEY = "YOUR_APP_SECRET&";
    /** Host prefixes that the app strips from the URL before signing (BasicParamsInterceptor). */
    private static final String[] SIGNED_PREFIXES = {"http://api.sample-net.example", "http://api.sample-app.example",
            "https://dn.sample-app.example/school", "http://dn.sample-app.example/school-test"};

    public interface Endpoint {
        Object handle(Request request);
    }

    /** One request as the endpoints see it: the decoded form fields by name. */
    public static class Request {
        public final String url;
        public final String path;
        public final Map<String, String> fields;
        /** The raw body and its Content-Type (multipart uploads, binary files). */
        public byte[] raw;
        public String contentType;

        Request(String url, String path, Map<String, String> fields) {
            this.url = url;
            this.path = path;
            this.fields = fields;
        }

        public String get(String name) {
            return fields.get(name);
        }

        public int getInt(String name, int absent) {
            String value = fields.get(name);
            return value == null || value.isEmpty() ? absent : Integer.parseInt(value.trim());
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    /** The requests answered, newest last, for tests that look at what the app sent (safe to read while the server adds). */
    public final List<Request> received = new java.util.concurrent.CopyOnWriteArrayList<>();
    public final JsonObject seed;
    public final Accounts accounts;
    /** Hosts whose form field "sign" is an outside service's own signature, checked by its module. */
    public final java.util.Set<String> ownSignHosts = new java.util.HashSet<>();
    public final Startup startup;
    public final Onboarding onboarding;
    public final SpeakingCourses speakingCourses;
    /** Dubbing material, users' dubs, likes, collections, follows and profiles. */
    public final Dubbing dubbing;
    /** Modules of today's targets, study records and rewards. */
    public LearnTargets learnTargets;
    public StudyRecords studyRecords;
    public Rewards rewards;

    public Backend() {
        seed = data("seed");
        accounts = new Accounts(this);
        startup = new Startup(this);
        onboarding = new Onboarding(this);
        new DncsCourses(this);
        learnTargets = new LearnTargets(this);
        speakingCourses = new SpeakingCourses(this);
        new Words(this);
        new AIVoice(this);
        studyRecords = new StudyRecords(this, learnTargets);
        // also publishing and managing dubs, follows, profiles and IM credentials
        dubbing = new Dubbing(this);
        new Notices(this);
        new Classroom(this);
        new BaiduAi(this);
        new Payments(this);
        new Wallet(this);
        rewards = new Rewards(this, learnTargets);
        new Invites(this);
        new Campaigns(this);
    }

    /** A data file of the server's own (stubs/server/data/NAME.json), for a module to seed its state. */
    public static JsonObject data(String name) {
        try (Reader in = new InputStreamReader(Backend.class.getResourceAsStream("/" + name + ".json"), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException(name + ".json not on the class path", e);
        }
    }

    /** Registers an endpoint under host + path, e.g. "api.dubbing-backend.example/genCaptcha.php". */
    public void on(String hostAndPath, Endpoint endpoint) {
        endpoints.put(hostAndPath, endpoint);
    }

    /** The endpoint registered under host + path, or null (for a module that extends another's). */
    public Endpoint endpoint(String hostAndPath) {
        return endpoints.get(hostAndPath);
    }

    /** Registers an endpoint of the dncs servers, which pick the action by the field "method". */
    public void onMethod(String hostAndPath, String method, Endpoint endpoint) {
        endpoints.put(hostAndPath + "#" + method, endpoint);
    }

    /** A JSON answer with the app's common envelope fields retCode and errMsg. */
    public static Map<String, Object> result(int retCode, String errMsg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("retCode", retCode);
        answer.put("errMsg", errMsg);
        return answer;
    }

    /** A successful answer (retCode 0) carrying data. */
    public static Map<String, Object> withData(Object data) {
        Map<String, Object> answer = result(0, "success");
        answer.put("data", data);
        return answer;
    }

    /** The numbers of a comma-separated id list (a request field), in order; none for null. */
    static List<Integer> ids(String list) {
        List<Integer> ids = new ArrayList<>();
        if (list != null) {
            for (String part : list.split(",")) {
                if (!part.trim().isEmpty()) {
                    ids.add(Integer.parseInt(part.trim()));
                }
            }
        }
        return ids;
    }

    MockResponse answer(RecordedRequest recorded) {
        String url = url(recorded);
        String hostAndPath = url.replaceFirst("^https?://", "").replaceFirst("\\?.*$", "");
        String path = hostAndPath.substring(hostAndPath.indexOf('/'));
        byte[] raw = recorded.getBody().readByteArray();
        String body = new String(raw, StandardCharsets.UTF_8);
        String contentType = recorded.getHeader("Content-Type");
        List<String[]> pairs = contentType != null && contentType.startsWith("application/x-www-form-urlencoded")
                ? pairs(body) : new ArrayList<String[]>();
        Map<String, String> fields = new LinkedHashMap<>();
        for (String[] pair : pairs) {
            fields.put(decode(pair[0]), decode(pair[1]));
        }
        Request request = new Request(url, path, fields);
        request.raw = raw;
        request.contentType = contentType;
        received.add(request);

        Endpoint endpoint = endpoints.get(hostAndPath + "#" + fields.get("method"));
        if (endpoint == null) {
            endpoint = endpoints.get(hostAndPath);
        }
        if (endpoint == null) {
            return json(404, result(404, "no such api: " + hostAndPath));
        }
        String sign = fields.get("sign");
        if (sign != null && !sign.isEmpty() && !ownSignHosts.contains(hostAndPath.substring(0, hostAndPath.indexOf('/')))
                && !sign.equals(sign(url, pairs))) {
            return json(200, result(401, "sign error"));
        }
        synchronized (this) {
            Object answer = endpoint.handle(request);
            return answer instanceof MockResponse ? (MockResponse) answer : json(200, answer);
        }
    }

    /** The absolute URL: from the request line for plain http, from Host and path inside the tunnel. */
    private static String url(RecordedRequest recorded) {
        String target = recorded.getRequestLine().split(" ")[1];
        if (target.startsWith("http")) {
            return target;
        }
        String host = recorded.getHeader("Host").replaceFirst(":443$", "");
        return "https://" + host + target;
    }

    /**
     * The app's signature computed again: HMAC-SHA1 over "POST&" + enc(path) + "&" + enc(sorted
     * "k=v&..." of the encoded fields), the injected channel and from_app winning over same-named
     * fields of the caller.
     */
    static String sign(String url, List<String[]> pairs) {
        try {
            String path = "";
            for (String prefix : SIGNED_PREFIXES) {
                if (url.contains(prefix)) {
                    path = url.replace(prefix, "");
                    break;
                }
            }
            Map<String, String> map = new HashMap<>();
            for (String[] pair : pairs) {
                boolean injected = pair[0].equals("channel") || pair[0].equals("from_app");
                if (!pair[0].equals("sign") && !(injected && map.containsKey(pair[0]))) {
                    map.put(pair[0], pair[1]);
                }
            }
            List<String> keys = new ArrayList<>(map.keySet());
            Collections.sort(keys);
            StringBuilder joined = new StringBuilder();
            for (String key : keys) {
                joined.append(joined.length() == 0 ? "" : "&").append(key).append('=').append(map.get(key));
            }
            String base = "POST&" + URLEncoder.encode(path, "utf-8") + "&" + URLEncoder.encode(joined.toString(), "utf-8");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(SIGN_KEY.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String[]> pairs(String body) {
        List<String[]> pairs = new ArrayList<>();
        for (String part : body.split("&")) {
            if (!part.isEmpty()) {
                int eq = part.indexOf('=');
                pairs.add(eq < 0 ? new String[]{part, ""} : new String[]{part.substring(0, eq), part.substring(eq + 1)});
            }
        }
        return pairs;
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "utf-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private MockResponse json(int code, Object body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(gson.toJson(body));
    }
}
