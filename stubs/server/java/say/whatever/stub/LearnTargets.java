/*
 * Today's targets of the replacement backend (not the app's code): each user's daily speaking
 * target and minutes done, daily word-stage target and stages cleared and the chosen word book,
 * seeded from learntargets.json. The speaking courses the user added are SpeakingCourses' (it
 * answers spoken_course/user_course for the Today tab too).
 */
package say.whatever.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LearnTargets {

    static final String LEARN = "api.learnapp.example";

    /** One user's day: targets, what is done today and the chosen book. */
    public static class Today {
        public int targetTime;
        public int finishTime;
        public int targetStageCnt;
        public int finishStageCnt;
        /** The chosen book (current_word_book_info), or null before a book is chosen. */
        public Map<String, Object> book;
    }

    private final Backend backend;
    public final Map<Integer, Today> days = new HashMap<>();
    private final JsonObject defaults;

    @SuppressWarnings("unchecked")
    LearnTargets(Backend backend) {
        this.backend = backend;
        JsonObject data = Backend.data("learntargets");
        defaults = data.getAsJsonObject("defaults");
        Gson gson = new Gson();
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("users").entrySet()) {
            JsonObject seeded = entry.getValue().getAsJsonObject();
            Today today = today(Integer.parseInt(entry.getKey()));
            today.finishTime = seeded.get("finish_time").getAsInt();
            today.finishStageCnt = seeded.get("finish_stage_cnt").getAsInt();
            if (seeded.has("book")) {
                today.book = gson.fromJson(seeded.get("book"), LinkedHashMap.class);
            }
        }
        backend.on(LEARN + "/user/user_today_target_v2", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return target(request);
            }
        });
        // the older Today tab's host: the same day, speaking part only
        backend.on("api.courses.example/user/user_today_target", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> answer = target(request);
                if (answer.containsKey("data")) {
                    answer.put("data", ((Map<?, ?>) answer.get("data")).get("spoken_course"));
                }
                return answer;
            }
        });
    }

    /** The user with this id, or null. */
    static Accounts.User user(Backend backend, String userId) {
        if (userId == null || !userId.trim().matches("\\d+")) {
            return null;
        }
        for (Accounts.User user : backend.accounts.usersByPhone.values()) {
            if (user.userId == Integer.parseInt(userId.trim())) {
                return user;
            }
        }
        return null;
    }

    /** A known user's day, made with the default targets on first use. */
    public Today today(int userId) {
        Today today = days.get(userId);
        if (today == null) {
            today = new Today();
            today.targetTime = defaults.get("target_time").getAsInt();
            today.targetStageCnt = defaults.get("target_stage_cnt").getAsInt();
            days.put(userId, today);
        }
        return today;
    }

    private Map<String, Object> target(Backend.Request request) {
        Accounts.User user = user(backend, request.get("user_id"));
        if (user == null) {
            return Backend.result(2001, "用户不存在");
        }
        Today today = today(user.userId);
        Map<String, Object> spoken = new LinkedHashMap<>();
        spoken.put("target_time", today.targetTime);
        spoken.put("finish_time", today.finishTime);
        Map<String, Object> word = new LinkedHashMap<>();
        word.put("target_stage_cnt", today.targetStageCnt);
        word.put("finish_stage_cnt", today.finishStageCnt);
        word.put("word_book_name", today.book == null ? "" : today.book.get("name"));
        word.put("current_word_book_info", today.book);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("spoken_course", spoken);
        data.put("word", word);
        Map<String, Object> answer = Backend.result(0, "success");
        answer.put("data", data);
        return answer;
    }
}
