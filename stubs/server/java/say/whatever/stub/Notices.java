/*
 * Messages of the replacement backend (not the app's code): each user's system notifications,
 * seeded from notices.json, and the IM credentials the chat service hands out (a password per
 * user, kept for the IM stand-in).
 */
package say.whatever.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Notices {

    public static class Notification {
        public int userId;
        public long time;
        public String content;
        public int type;
        public String jumpUrl;
    }

    private static final Map<Backend, Notices> BY_BACKEND = Collections.synchronizedMap(new HashMap<Backend, Notices>());

    public final List<Notification> notifications = new ArrayList<>();
    /** The IM password of each user who asked for one. */
    public final Map<Integer, String> imPasswords = new HashMap<>();
    private final Backend backend;

    public Notices(Backend backend) {
        this.backend = backend;
        BY_BACKEND.put(backend, this);
        for (JsonElement element : Backend.data("notices").getAsJsonArray("notifications")) {
            notifications.add(new Gson().fromJson(element, Notification.class));
        }
        backend.on(Wallet.HOST + "/notify/get_notify_list", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return list(request.getInt("user_id", -1), request.getInt("begin_cnt", 0), request.getInt("end_cnt", 10));
            }
        });
        backend.on("api.chat-report.example/im/chat", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return imLogin(request);
            }
        });
    }

    /** The messages module of a backend. */
    public static Notices of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    /** The user's notifications, newest first, from begin_cnt up to (not including) end_cnt. */
    private Map<String, Object> list(int userId, int begin, int end) {
        if (!Payments.of(backend).knownUser(userId)) {
            return Backend.result(2, "用户不存在");
        }
        List<Notification> mine = new ArrayList<>();
        for (Notification notification : notifications) {
            if (notification.userId == userId) {
                mine.add(0, notification);
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = Math.max(begin, 0); i < Math.min(end, mine.size()); i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("time", mine.get(i).time);
            row.put("content", mine.get(i).content);
            row.put("type", mine.get(i).type);
            row.put("jump_url", mine.get(i).jumpUrl);
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", mine.size());
        data.put("notify_list", rows);
        return Backend.withData(data);
    }

    /** IM credentials for a known user talking to a known user. */
    private Map<String, Object> imLogin(Backend.Request request) {
        int userId = request.getInt("user_id", -1);
        int talkTo = request.getInt("talk_to", -1);
        if (!Payments.of(backend).knownUser(userId)) {
            return Backend.result(2, "用户不存在");
        }
        if (talkTo == userId || Invites.of(backend).profile(talkTo) == null) {
            return Backend.result(51, "聊天对象不存在");
        }
        String password = imPasswords.get(userId);
        if (password == null) {
            password = UUID.randomUUID().toString().replace("-", "");
            imPasswords.put(userId, password);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("password", password);
        return Backend.withData(data);
    }
}
