/*
 * Today's targets of the replacement backend (not the app's code): each user's daily speaking
 * target and minutes done (seeded from learntargets.json) and daily word-stage target; the stages
 * cleared today and the chosen word book are the words module's (Words). The speaking courses the
 * user added are SpeakingCourses' (it answers spoken_course/user_course for the Today tab too).
 */
package say.whatever.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LearnTargets {

    static final String LEARN = "api.learnapp.example";

    /** One user's day: targets and what is done today (the stages as of the last today() call). */
    public static class Today {
        public int targetTime;
        public int finishTime;
        public int targetStageCnt;
        public int finishStageCnt;
    }

    private final Backend backend;
    public final Map<Integer, Today> days = new HashMap<>();
    private final JsonObject defaults;

    LearnTargets(Backend backend) {
        this.backend = backend;
        JsonObject data = Backend.data("learntargets");
        defaults = data.getAsJsonObject("defaults");
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("users").entrySet()) {
            JsonObject seeded = entry.getValue().getAsJsonObject();
            day(Integer.parseInt(entry.getKey())).finishTime = seeded.get("finish_time").getAsInt();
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

    /** A known user's day with the stages passed today (the words module's). */
    public Today today(int userId) {
        Today today = day(userId);
        today.finishStageCnt = Words.of(backend).passedToday(userId);
        return today;
    }

    /** A user's day, made with the default targets on first use. */
    private Today day(int userId) {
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
        Map<String, Object> book = Words.of(backend).currentBookInfo(user.userId);
        word.put("word_book_name", book == null ? "" : book.get("name"));
        word.put("current_word_book_info", book);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("spoken_course", spoken);
        data.put("word", word);
        return Backend.withData(data);
    }
}
