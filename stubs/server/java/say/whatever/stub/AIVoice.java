/*
 * AI pronunciation-correction quota of the replacement backend (not the app's code): every user
 * gets a gift of uses on first contact; more come from paid orders of the AI packages (content
 * type 7, paid only when a test marks the order paid in Payments) and from a friend's help after a
 * share (once a day). Each scoring the app reports spends one use. Packages and banners: ai_voice.json.
 */
package say.whatever.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AIVoice {

    /** The content type of the AI packages in orders. */
    public static final int CONTENT_TYPE = 7;
    static final String PATH = Words.HOST + "/ai/voice/";

    /** Uses added to a user: add_type 0 new-user gift, 1 purchase, 2 a friend's help. */
    public static class Add {
        public int addId;
        public int addType;
        public int addCnt;
        public long timestamp;
    }

    /** One user's quota. */
    public static class Quota {
        public final List<Add> adds = new ArrayList<>();
        public final List<String> creditedOrders = new ArrayList<>();
        public int usedCnt;
        public int scoreCnt;
        public int recoverCnt;
        public String lastHelpDay;

        public int total() {
            int total = 0;
            for (Add add : adds) {
                total += add.addCnt;
            }
            return total;
        }
    }

    private static final Map<Backend, AIVoice> BY_BACKEND = Collections.synchronizedMap(new LinkedHashMap<Backend, AIVoice>());

    public final Map<Integer, Quota> quotas = new HashMap<>();
    private final JsonObject seed;
    private final Backend backend;
    private int nextAddId = 1;
    private int nextShareId = 1;

    public AIVoice(Backend backend) {
        this.backend = backend;
        seed = Backend.data("ai_voice");
        BY_BACKEND.put(backend, this);
        on("get_user_voice_ai_info", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return info(request);
            }
        });
        on("report_use_info", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return reportUse(request);
            }
        });
        on("first_add", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return firstAdd(request);
            }
        });
        on("get_goods_list", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return goods(request);
            }
        });
        on("get_intro_banner", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return banners(request);
            }
        });
        on("get_user_add_info_list", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return addList(request);
            }
        });
        on("share_for_add", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return shareForAdd(request);
            }
        });
    }

    /** The AI quota module of a backend. */
    public static AIVoice of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    private void on(String path, Backend.Endpoint endpoint) {
        backend.on(PATH + path, endpoint);
    }

    private static Map<String, Object> ok(Object data) {
        return Backend.withData(data);
    }

    private Add add(Quota quota, int type, int cnt) {
        Add add = new Add();
        add.addId = nextAddId++;
        add.addType = type;
        add.addCnt = cnt;
        add.timestamp = System.currentTimeMillis() / 1000;
        quota.adds.add(add);
        return add;
    }

    /** The user's quota, made with the new-user gift on first contact; null for an unknown user. */
    private Quota quota(int userId, boolean[] firstAdd) {
        boolean known = false;
        for (Accounts.User user : backend.accounts.usersByPhone.values()) {
            known |= user.userId == userId;
        }
        if (!known) {
            return null;
        }
        Quota quota = quotas.get(userId);
        if (quota == null) {
            quota = new Quota();
            add(quota, 0, seed.get("new_user_gift").getAsInt());
            quotas.put(userId, quota);
            firstAdd[0] = true;
        }
        Payments payments = Payments.of(backend);
        if (payments != null) {
            for (Payments.Order order : payments.orders.values()) {
                JsonObject good = good(order.contentId);
                if (order.paid && order.userId == userId && order.contentType == CONTENT_TYPE && good != null
                        && !quota.creditedOrders.contains(order.orderNo)) {
                    quota.creditedOrders.add(order.orderNo);
                    add(quota, 1, good.get("cnt").getAsInt());
                }
            }
        }
        return quota;
    }

    /** The quota of the request's user_id, or null after putting the refusal in error[0]. */
    private Quota quota(Backend.Request request, Object[] error, boolean[] firstAdd) {
        if (request.get("user_id") == null || request.get("user_id").isEmpty()) {
            error[0] = Backend.result(1, "缺少参数 user_id");
            return null;
        }
        Quota quota = quota(request.getInt("user_id", -1), firstAdd);
        if (quota == null) {
            error[0] = Backend.result(2, "用户不存在");
        }
        return quota;
    }

    private JsonObject good(int contentId) {
        for (JsonElement element : seed.getAsJsonArray("goods")) {
            if (element.getAsJsonObject().get("content_id").getAsInt() == contentId) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** cnt is what is left; efficiency (with is_show_efficiency=1) is the share of the uses spent. */
    private Object info(Backend.Request request) {
        Object[] error = new Object[1];
        boolean[] firstAdd = new boolean[1];
        Quota quota = quota(request, error, firstAdd);
        if (quota == null) {
            return error[0];
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("score_cnt", quota.scoreCnt);
        info.put("word_cnt", quota.recoverCnt);
        info.put("cnt", quota.total() - quota.usedCnt);
        info.put("used_cnt", quota.usedCnt);
        info.put("user_id", request.getInt("user_id", -1));
        info.put("is_first_add", firstAdd[0] ? 1 : 0);
        info.put("recover_cnt", quota.recoverCnt);
        info.put("spoken_course_cnt", 0);
        info.put("timestamp", (int) (System.currentTimeMillis() / 1000));
        if (request.getInt("is_show_efficiency", 0) == 1) {
            info.put("efficiency", quota.total() == 0 ? 0 : quota.usedCnt / (double) quota.total());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("voice_ai_info", info);
        return ok(data);
    }

    /** One scoring spends score_cnt uses; refused when fewer are left. */
    private Object reportUse(Backend.Request request) {
        Object[] error = new Object[1];
        Quota quota = quota(request, error, new boolean[1]);
        if (quota == null) {
            return error[0];
        }
        for (String name : new String[]{"score_cnt", "recover_cnt", "use_type"}) {
            if (request.get(name) == null || request.get(name).isEmpty()) {
                return Backend.result(1, "缺少参数 " + name);
            }
        }
        int scoreCnt = request.getInt("score_cnt", 0);
        if (quota.total() - quota.usedCnt < scoreCnt) {
            return Backend.result(3, "AI纠错次数不足");
        }
        quota.usedCnt += scoreCnt;
        quota.scoreCnt += scoreCnt;
        quota.recoverCnt += request.getInt("recover_cnt", 0);
        return Backend.result(0, "success");
    }

    private Object firstAdd(Backend.Request request) {
        Object[] error = new Object[1];
        boolean[] firstAdd = new boolean[1];
        if (quota(request, error, firstAdd) == null) {
            return error[0];
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("is_first_add", firstAdd[0] ? 1 : 0);
        return ok(data);
    }

    private Object goods(Backend.Request request) {
        Object[] error = new Object[1];
        if (quota(request, error, new boolean[1]) == null) {
            return error[0];
        }
        if (request.get("from_app") == null || request.get("from_app").isEmpty()) {
            return Backend.result(1, "缺少参数 from_app");
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("goods")) {
            JsonObject good = element.getAsJsonObject();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("cnt", good.get("cnt").getAsInt());
            entry.put("money", good.get("money").getAsInt());
            entry.put("content_type", CONTENT_TYPE);
            entry.put("content_id", good.get("content_id").getAsInt());
            list.add(entry);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("goods_list", list);
        return ok(data);
    }

    private Object banners(Backend.Request request) {
        Object[] error = new Object[1];
        if (quota(request, error, new boolean[1]) == null) {
            return error[0];
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement element : seed.getAsJsonArray("banners")) {
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("banner_url", element.getAsString());
            list.add(entry);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("banner_list", list);
        return ok(data);
    }

    /** The uses added, newest first, entries begin_cnt (inclusive) to end_cnt (exclusive). */
    private Object addList(Backend.Request request) {
        Object[] error = new Object[1];
        Quota quota = quota(request, error, new boolean[1]);
        if (quota == null) {
            return error[0];
        }
        int begin = Math.max(0, request.getInt("begin_cnt", 0));
        int end = Math.min(quota.adds.size(), request.getInt("end_cnt", begin + 20));
        List<Object> list = new ArrayList<>();
        for (int i = begin; i < end; i++) {
            Add add = quota.adds.get(quota.adds.size() - 1 - i);
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("add_id", add.addId);
            entry.put("add_type", add.addType);
            entry.put("add_cnt", add.addCnt);
            entry.put("timestamp", add.timestamp);
            entry.put("user_id", request.getInt("user_id", -1));
            list.add(entry);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("add_info_list", list);
        return ok(data);
    }

    /** A share id for the luck_AI link; a friend's help adds uses, once a day. */
    private Object shareForAdd(Backend.Request request) {
        Object[] error = new Object[1];
        Quota quota = quota(request, error, new boolean[1]);
        if (quota == null) {
            return error[0];
        }
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (!today.equals(quota.lastHelpDay)) {
            quota.lastHelpDay = today;
            add(quota, 2, seed.get("friend_help").getAsInt());
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("add_share_id", nextShareId++);
        return ok(data);
    }
}
