/*
 * Plain stand-in for Baidu AI Cloud (OAuth token, general OCR) and Baidu Fanyi (not the app's code,
 * for the photo translation); those outside services can't be had here. The token endpoint issues
 * a token to any client that sends the client-credentials grant with an id and secret. OCR runs the Tesseract
 * engine (Debian's tesseract-ocr, English) on a request's image when its token is valid: each
 * non-empty line it reads is a words_result entry (none when it finds no text). Translation checks
 * appid, the MD5 sign (appid + q + salt + key) and the direction (en -> zh only), then translates
 * each line from the small dictionary fanyi.json, phrase first, else word by word; a line it can't
 * translate refuses the request.
 */
package say.whatever.stub;

import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Keeps its state in memory: the tokens set that the token endpoint fills is the only thing the
 * OCR endpoint checks a token against. FANYI goes into ownSignHosts so that Backend leaves that
 * host's sign field to translate.
 */
public class BaiduAi {

    static final String AIP = "aip.baidubce.com";
    static final String FANYI = "fanyi-api.baidu.com";

    /** Access tokens issued so far. */
    public final Set<String> tokens = new HashSet<>();
    private final JsonObject apps;
    private final JsonObject dictionary;

    public BaiduAi(Backend backend) {
        JsonObject data = Backend.data("fanyi");
        apps = data.getAsJsonObject("apps");
        dictionary = data.getAsJsonObject("dictionary");
        backend.ownSignHosts.add(FANYI);
        backend.on(AIP + "/oauth/2.0/token", r -> token(query(r.url)));
        backend.on(AIP + "/rest/2.0/ocr/v1/general_basic", r -> ocr(r));
        backend.on(FANYI + "/api/trans/vip/translate", r -> translate(r));
    }

    private static Map<String, String> query(String url) {
        Map<String, String> query = new LinkedHashMap<>();
        int q = url.indexOf('?');
        if (q >= 0) {
            for (String part : url.substring(q + 1).split("&")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    query.put(part.substring(0, eq), part.substring(eq + 1));
                }
            }
        }
        return query;
    }

    private Map<String, Object> token(Map<String, String> query) {
        Map<String, Object> answer = new LinkedHashMap<>();
        if (!"client_credentials".equals(query.get("grant_type"))) {
            answer.put("error", "unsupported_grant_type");
            answer.put("error_description", "The authorization grant type is not supported");
            return answer;
        }
        if (isEmpty(query.get("client_id")) || isEmpty(query.get("client_secret"))) {
            answer.put("error", "invalid_client");
            answer.put("error_description", "unknown client id");
            return answer;
        }
        String token = "24." + UUID.randomUUID().toString().replace("-", "");
        // A token here stays valid for as long as the process runs, because nothing removes it
        // from tokens, whereas Baidu's own tokens run out after expires_in seconds.
        tokens.add(token);
        answer.put("access_token", token);
        answer.put("expires_in", 2592000);
        answer.put("scope", "brain_ocr_general_basic");
        return answer;
    }

    private Map<String, Object> ocr(Backend.Request r) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("log_id", System.nanoTime());
        if (!tokens.contains(r.get("access_token"))) {
            answer.put("error_code", 110);
            answer.put("error_msg", "Access token invalid or no longer valid");
        } else if (isEmpty(r.get("image"))) {
            answer.put("error_code", 216101);
            answer.put("error_msg", "param image not exist");
        } else {
            List<Map<String, String>> words = tesseract(r.get("image"));
            if (words == null) {
                answer.put("error_code", 216201);
                answer.put("error_msg", "image format error");
            } else {
                answer.put("words_result_num", words.size());
                answer.put("words_result", words);
            }
        }
        return answer;
    }

    /** Each non-empty line Tesseract reads in the base64 image, or null when it is no image. */
    private static List<Map<String, String>> tesseract(String base64) {
        byte[] image;
        try {
            image = Base64.getDecoder().decode(base64);
        } catch (IllegalArgumentException e) {
            return null;
        }
        File file = null;
        try {
            file = File.createTempFile("ocr", ".img");
            Files.write(file.toPath(), image);
            ProcessBuilder builder = new ProcessBuilder("tesseract", file.getPath(), "-")
                    .redirectError(ProcessBuilder.Redirect.appendTo(new File("/dev/null")));
            // one thread: its OpenMP threads spin for long on a busy machine
            builder.environment().put("OMP_THREAD_LIMIT", "1");
            Process process = builder.start();
            List<Map<String, String>> words = new ArrayList<>();
            BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            for (String line = out.readLine(); line != null; line = out.readLine()) {
                if (!line.trim().isEmpty()) {
                    Map<String, String> word = new LinkedHashMap<>();
                    word.put("words", line.trim());
                    words.add(word);
                }
            }
            return process.waitFor() == 0 ? words : null;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            if (file != null) {
                file.delete();
            }
        }
    }

    private Map<String, Object> translate(Backend.Request r) {
        String q = r.get("q");
        String appid = r.get("appid");
        String salt = r.get("salt");
        if (isEmpty(q) || isEmpty(appid) || isEmpty(salt) || isEmpty(r.get("sign")) || isEmpty(r.get("from")) || isEmpty(r.get("to"))) {
            return error("54000", "PARAM_FROM_TO_OR_Q_EMPTY");
        }
        if (!apps.has(appid)) {
            return error("52003", "UNAUTHORIZED USER");
        }
        if (!md5(appid + q + salt + apps.get(appid).getAsString()).equals(r.get("sign"))) {
            return error("54001", "Invalid Sign");
        }
        if (!"en".equals(r.get("from")) || !"zh".equals(r.get("to"))) {
            return error("58001", "INVALID_TO_PARAM");
        }
        List<Map<String, String>> results = new ArrayList<>();
        for (String line : q.split("\n")) {
            if (line.trim().isEmpty()) {
                continue;
            }
            String dst = translateLine(line);
            if (dst == null) {
                // One line outside fanyi.json fails the whole request with 52002, even when the
                // other lines can be translated. Baidu Fanyi would return a machine translation
                // for any English text.
                return error("52002", "SYSTEM ERROR");
            }
            Map<String, String> result = new LinkedHashMap<>();
            result.put("src", line);
            result.put("dst", dst);
            results.add(result);
        }
        if (results.isEmpty()) {
            return error("54000", "PARAM_FROM_TO_OR_Q_EMPTY");
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("from", "en");
        answer.put("to", "zh");
        answer.put("trans_result", results);
        return answer;
    }

    /** The line's translation from the dictionary, or null. */
    private String translateLine(String line) {
        String phrase = line.trim().toLowerCase().replaceAll("[.!?,;:]+$", "");
        if (dictionary.has(phrase)) {
            return dictionary.get(phrase).getAsString();
        }
        StringBuilder dst = new StringBuilder();
        for (String word : phrase.split("[^a-z']+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (!dictionary.has(word)) {
                return null;
            }
            dst.append(dictionary.get(word).getAsString());
        }
        return dst.length() == 0 ? null : dst.toString();
    }

    private static Map<String, Object> error(String code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("error_code", code);
        answer.put("error_msg", msg);
        return answer;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
