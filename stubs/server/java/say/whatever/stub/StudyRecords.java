/*
 * Study records and daily sharing of the replacement backend (not the app's code): each user's
 * past practice days (seeded from studyrecords.json as days before the server's start), today's
 * speaking time (from LearnTargets), the word days Words counts its passes into, the sentence of the
 * day and the shares reported, which earn the share red packet.
 */
package say.whatever.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StudyRecords {

    /** One practice day: seconds spoken, or words and stages learned; time = last practice (s). */
    public static class Day {
        public String dayStr;
        public long time;
        public int timeLong;
        public int wordCnt;
        public int stageCnt;
    }

    private final Backend backend;
    private final LearnTargets targets;
    private final JsonObject data = Backend.data("studyrecords");
    public final Map<Integer, List<Day>> speakDays = new HashMap<>();
    public final Map<Integer, List<Day>> wordDays = new HashMap<>();
    /** Shares reported, by user and type (11 speaking, 12 words). */
    public final Map<String, Integer> shares = new HashMap<>();

    StudyRecords(Backend backend, LearnTargets targets) {
        this.backend = backend;
        this.targets = targets;
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("users").entrySet()) {
            int userId = Integer.parseInt(entry.getKey());
            JsonObject seeded = entry.getValue().getAsJsonObject();
            speakDays.put(userId, days(seeded.getAsJsonArray("speak")));
            wordDays.put(userId, days(seeded.getAsJsonArray("words")));
        }
        String learn = LearnTargets.LEARN;
        backend.on(learn + "/spoken_course/get_user_spoken_course_day_record", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return speakRecords(request);
            }
        });
        backend.on(learn + "/word/get_user_word_day_record", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return wordRecords(request);
            }
        });
        // the old daily share (TodayShareActivity) calls the same paths on api.courses.example
        for (String host : new String[]{learn, "api.courses.example"}) {
            backend.on(host + "/spoken_course/pracitise_everyday", new Backend.Endpoint() {
                @Override
                public Object handle(Backend.Request request) {
                    return sentenceOfTheDay(request);
                }
            });
            backend.on(host + "/user/course_stat", new Backend.Endpoint() {
                @Override
                public Object handle(Backend.Request request) {
                    return courseStat(request);
                }
            });
            backend.on(host + "/user/share_report", new Backend.Endpoint() {
                @Override
                public Object handle(Backend.Request request) {
                    return shareReport(request);
                }
            });
            backend.on(host + "/user/get_share_report", new Backend.Endpoint() {
                @Override
                public Object handle(Backend.Request request) {
                    return shareResult(request);
                }
            });
        }
    }

    private static List<Day> days(JsonArray seeded) {
        List<Day> days = new ArrayList<>();
        for (JsonElement element : seeded) {
            JsonObject record = element.getAsJsonObject();
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_MONTH, -record.get("days_ago").getAsInt());
            day.set(Calendar.HOUR_OF_DAY, 20);
            day.set(Calendar.MINUTE, 0);
            Day entry = new Day();
            entry.dayStr = new SimpleDateFormat("yyyyMMdd").format(day.getTime());
            entry.time = day.getTimeInMillis() / 1000L;
            entry.timeLong = record.has("time_long") ? record.get("time_long").getAsInt() : 0;
            entry.wordCnt = record.has("word_cnt") ? record.get("word_cnt").getAsInt() : 0;
            entry.stageCnt = record.has("stage_cnt") ? record.get("stage_cnt").getAsInt() : 0;
            days.add(entry);
        }
        return days;
    }

    /** The user's days, oldest first, with today's speaking from LearnTargets when there is any. */
    private List<Day> allDays(int userId, boolean speak) {
        List<Day> days = new ArrayList<>();
        List<Day> past = (speak ? speakDays : wordDays).get(userId);
        if (past != null) {
            days.addAll(past);
        }
        int speakingToday = speak ? targets.today(userId).finishTime : 0;
        if (speakingToday > 0) {
            Day entry = new Day();
            entry.dayStr = new SimpleDateFormat("yyyyMMdd").format(new java.util.Date());
            entry.time = System.currentTimeMillis() / 1000L;
            entry.timeLong = speakingToday;
            days.add(entry);
        }
        return days;
    }

    /** The days whose practice time lies in [begin_time, end_time] (seconds), or all of them. */
    private static List<Day> inRange(List<Day> days, Backend.Request request) {
        if (request.get("begin_time") == null) {
            return days;
        }
        long begin = Long.parseLong(request.get("begin_time"));
        long end = request.get("end_time") == null ? Long.MAX_VALUE : Long.parseLong(request.get("end_time"));
        List<Day> chosen = new ArrayList<>();
        for (Day day : days) {
            if (day.time >= begin && day.time <= end) {
                chosen.add(day);
            }
        }
        return chosen;
    }

    private Map<String, Object> speakRecords(Backend.Request request) {
        Accounts.User user = LearnTargets.user(backend, request.get("user_id"));
        if (user == null) {
            return Backend.result(2001, "用户不存在");
        }
        List<Day> days = allDays(user.userId, true);
        int total = 0;
        for (Day day : days) {
            total += day.timeLong;
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (Day day : inRange(days, request)) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("day_str", day.dayStr);
            record.put("time", day.time);
            record.put("time_long", day.timeLong);
            records.add(record);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("total_time", total);
        result.put("total_days", days.size());
        result.put("earliest_finish_time", days.isEmpty() ? 0 : days.get(0).time);
        result.put("user_spoken_course_day_record", records);
        return Backend.withData(result);
    }

    private Map<String, Object> wordRecords(Backend.Request request) {
        Accounts.User user = LearnTargets.user(backend, request.get("user_id"));
        if (user == null) {
            return Backend.result(2001, "用户不存在");
        }
        List<Day> days = allDays(user.userId, false);
        int words = 0;
        for (Day day : days) {
            words += day.wordCnt;
        }
        List<Map<String, Object>> records = new ArrayList<>();
        for (Day day : inRange(days, request)) {
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("day_str", day.dayStr);
            record.put("stage_cnt", day.stageCnt);
            record.put("time", day.time);
            record.put("word_cnt", day.wordCnt);
            records.add(record);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("earliest_finish_time", days.isEmpty() ? 0 : days.get(0).time);
        result.put("finish_word_cnt", words);
        result.put("user_word_total_days", days.size());
        result.put("user_word_day_record", records);
        return Backend.withData(result);
    }

    /** One sentence a day, in turn through the seeded list. */
    private Map<String, Object> sentenceOfTheDay(Backend.Request request) {
        if (LearnTargets.user(backend, request.get("user_id")) == null) {
            return Backend.result(2001, "用户不存在");
        }
        JsonArray sentences = data.getAsJsonArray("sentences");
        JsonObject sentence = sentences.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % sentences.size()).getAsJsonObject();
        List<String> pictures = new ArrayList<>();
        for (JsonElement url : data.getAsJsonArray("pictures")) {
            pictures.add(url.getAsString());
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("en", sentence.get("en").getAsString());
        result.put("zh", sentence.get("zh").getAsString());
        result.put("pic_url", pictures);
        return Backend.withData(result);
    }

    private Map<String, Object> courseStat(Backend.Request request) {
        Accounts.User user = LearnTargets.user(backend, request.get("user_id"));
        if (user == null) {
            return Backend.result(2001, "用户不存在");
        }
        List<Day> days = allDays(user.userId, true);
        int total = 0;
        for (Day day : days) {
            total += day.timeLong;
        }
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("finish_time", targets.today(user.userId).finishTime);
        result.put("total_days", days.size());
        result.put("total_time", total);
        return Backend.withData(result);
    }

    /** Share types: 11 speaking card, 12 words card, 0 the old daily card, others (61 a class) only counted. */
    private static boolean shareType(String type) {
        return type != null && type.matches("\\d+");
    }

    private Map<String, Object> shareReport(Backend.Request request) {
        Accounts.User user = LearnTargets.user(backend, request.get("user_id"));
        if (user == null) {
            return Backend.result(2001, "用户不存在");
        }
        if (!shareType(request.get("type"))) {
            return Backend.result(1001, "分享类型错误");
        }
        String key = user.userId + "/" + request.get("type");
        int count = shares.containsKey(key) ? shares.get(key) + 1 : 1;
        shares.put(key, count);
        if (count == 1 && backend.rewards != null && request.get("type").matches("0|11|12")) {
            backend.rewards.earn(user.userId, Rewards.REWARD_SHARE);
        }
        return Backend.withData(count);
    }

    private Map<String, Object> shareResult(Backend.Request request) {
        Accounts.User user = LearnTargets.user(backend, request.get("user_id"));
        if (user == null) {
            return Backend.result(2001, "用户不存在");
        }
        if (!shareType(request.get("type"))) {
            return Backend.result(1001, "分享类型错误");
        }
        Integer count = shares.get(user.userId + "/" + request.get("type"));
        return Backend.withData(count == null ? 0 : count);
    }
}
