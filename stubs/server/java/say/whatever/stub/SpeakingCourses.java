/*
 * Speaking courses of the replacement backend (not the app's code): albums, courses and their
 * stages seeded from speaking_courses.json; each user's added courses and stage progress, who
 * passed which stage, and the course and stage zips, built on request from the seed.
 */
package say.whatever.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

public class SpeakingCourses {

    static final String LEARNAPP = "api.learnapp.example";
    static final String COURSES = "api.courses.example";
    static final String FILES = "res.learnapp.example";

    private final Backend backend;
    final Map<Integer, JsonObject> albums = new LinkedHashMap<>();
    final Map<Integer, JsonObject> courses = new LinkedHashMap<>();
    final Map<Integer, JsonObject> stages = new HashMap<>();
    final Map<Integer, Integer> albumOfCourse = new HashMap<>();
    final Map<Integer, Integer> courseOfStage = new HashMap<>();
    /** Per user: the courses added, newest last, each with its seq (the number of stages passed). */
    public final Map<Integer, LinkedHashMap<Integer, Integer>> added = new HashMap<>();
    /** Per stage: the users who passed it. */
    public final Map<Integer, Set<Integer>> passed = new HashMap<>();

    SpeakingCourses(Backend backend) {
        this.backend = backend;
        JsonObject data = Backend.data("speaking_courses");
        for (JsonElement element : data.getAsJsonArray("albums")) {
            JsonObject album = element.getAsJsonObject();
            albums.put(album.get("album_id").getAsInt(), album);
            for (JsonElement id : album.getAsJsonArray("courses")) {
                albumOfCourse.put(id.getAsInt(), album.get("album_id").getAsInt());
            }
        }
        for (JsonElement element : data.getAsJsonArray("courses")) {
            final JsonObject course = element.getAsJsonObject();
            final int courseId = course.get("course_id").getAsInt();
            courses.put(courseId, course);
            for (JsonElement stage : course.getAsJsonArray("stages")) {
                final int stageId = stage.getAsJsonObject().get("stage_id").getAsInt();
                stages.put(stageId, stage.getAsJsonObject());
                courseOfStage.put(stageId, courseId);
                backend.on(FILES + "/spoken_course/stage/" + stageId + ".zip", new Backend.Endpoint() {
                    @Override
                    public Object handle(Backend.Request request) {
                        return zip(Collections.singletonList(stages.get(stageId)), false);
                    }
                });
            }
            backend.on(FILES + "/spoken_course/course/" + courseId + ".zip", new Backend.Endpoint() {
                @Override
                public Object handle(Backend.Request request) {
                    List<JsonObject> all = new ArrayList<>();
                    for (JsonElement stage : course.getAsJsonArray("stages")) {
                        all.add(stage.getAsJsonObject());
                    }
                    return zip(all, true);
                }
            });
        }
        final JsonObject levels = new JsonObject();
        levels.add("levels", data.getAsJsonArray("levels"));

        backend.on(LEARNAPP + "/spoken_course/get_spoken_course_album", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return albumList(request.getInt("type", 0), request.getInt("begin_cnt", 0), request.getInt("end_cnt", 0));
            }
        });
        backend.on(LEARNAPP + "/spoken_course/get_spoken_course_album_detail", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return albumDetail(request);
            }
        });
        backend.on(LEARNAPP + "/spoken_course/search_course", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return search(request);
            }
        });
        backend.on(LEARNAPP + "/spoken_course/get_user_spoken_course", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return userCourses(request, request.getInt("type", 0));
            }
        });
        Backend.Endpoint allMine = new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return userCourses(request, 0);
            }
        };
        backend.on(COURSES + "/spoken_course/user_course", allMine);
        backend.on(LEARNAPP + "/spoken_course/user_course", allMine);
        backend.on(LEARNAPP + "/spoken_course/show_hot_course_v2", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return hotByLevel(request, levels);
            }
        });
        backend.on(LEARNAPP + "/spoken_course/get_sub_level_info", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return subLevels(request.getInt("level_0", 0), levels);
            }
        });
        backend.on(COURSES + "/spoken_course/course_detail", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return detail(request);
            }
        });
        backend.on(COURSES + "/user/add_spoken_course", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return add(request);
            }
        });
        backend.on(LEARNAPP + "/spoken_course/delete_user_course", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return delete(request);
            }
        });
        backend.on(LEARNAPP + "/spoken_course/stage_detail", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return stageDetail(request);
            }
        });
        backend.on(LEARNAPP + "/spoken_course/stage_report", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return stageReport(request);
            }
        });
        backend.on(COURSES + "/spoken_course/stage_clearance", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                JsonObject stage = stages.get(request.getInt("stage_id", -1));
                if (stage == null) {
                    return Backend.result(1, "关卡不存在");
                }
                return Backend.withData(Collections.singletonMap("complete_cnt", passedCount(stage)));
            }
        });
    }

    /** The user of a request, or null when user_id names nobody. */
    Accounts.User user(Backend.Request request) {
        int id = request.getInt("user_id", -1);
        for (Accounts.User user : backend.accounts.usersByPhone.values()) {
            if (user.userId == id) {
                return user;
            }
        }
        return null;
    }

    private LinkedHashMap<Integer, Integer> mine(int userId) {
        LinkedHashMap<Integer, Integer> list = added.get(userId);
        if (list == null) {
            list = new LinkedHashMap<>();
            added.put(userId, list);
        }
        return list;
    }

    private int passedCount(JsonObject stage) {
        Set<Integer> users = passed.get(stage.get("stage_id").getAsInt());
        return users == null ? 0 : users.size();
    }

    private static <T> List<T> range(List<T> list, int begin, int end) {
        int from = Math.max(0, Math.min(begin, list.size()));
        return list.subList(from, Math.max(from, Math.min(end, list.size())));
    }

    private int learnCount(int albumId) {
        Set<Integer> users = new HashSet<>();
        for (Map.Entry<Integer, LinkedHashMap<Integer, Integer>> entry : added.entrySet()) {
            for (int courseId : entry.getValue().keySet()) {
                if (albumOfCourse.containsKey(courseId) && albumOfCourse.get(courseId) == albumId) {
                    users.add(entry.getKey());
                }
            }
        }
        return users.size();
    }

    private Map<String, Object> album(JsonObject album) {
        int albumId = album.get("album_id").getAsInt();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("album_id", albumId);
        item.put("type", album.get("type").getAsInt());
        item.put("name", album.get("name").getAsString());
        item.put("album_pic_url", album.get("album_pic_url").getAsString());
        item.put("learn_cnt", learnCount(albumId));
        item.put("content_cnt", album.getAsJsonArray("courses").size());
        return item;
    }

    /** Type 1 (scenario dialogues) is a paged flat list; type 2 (textbooks) is grouped by grade. */
    Map<String, Object> albumList(int type, int begin, int end) {
        if (type != 1 && type != 2) {
            return Backend.result(1, "type error");
        }
        List<Object> list = new ArrayList<>();
        Map<String, List<Object>> byGrade = new LinkedHashMap<>();
        for (JsonObject album : albums.values()) {
            if (album.get("type").getAsInt() != type) {
                continue;
            }
            if (type == 1) {
                list.add(album(album));
            } else {
                String grade = album.get("grade_name").getAsString();
                if (!byGrade.containsKey(grade)) {
                    byGrade.put(grade, new ArrayList<Object>());
                }
                byGrade.get(grade).add(album(album));
            }
        }
        for (Map.Entry<String, List<Object>> grade : byGrade.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("grade_name", grade.getKey());
            group.put("album_list", grade.getValue());
            list.add(group);
        }
        return Backend.withData(Collections.singletonMap("spoken_course_album_list", range(list, begin, end)));
    }

    /** The difficulty bands that the app's filter and icons use: 1-3, 4-7, 8 and up. */
    static int band(int difficulty) {
        return difficulty < 4 ? 1 : difficulty < 8 ? 2 : 3;
    }

    /** A course as the lists show it, with this user's status and seq. */
    Map<String, Object> course(JsonObject course, int userId) {
        int courseId = course.get("course_id").getAsInt();
        Integer seq = mine(userId).get(courseId);
        int total = course.getAsJsonArray("stages").size();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("course_id", courseId);
        item.put("course_name", course.get("course_name").getAsString());
        item.put("course_pic_url", "http://img.learnapp.example/course/" + courseId + ".png");
        item.put("course_url", "http://" + FILES + "/spoken_course/course/" + courseId + ".zip");
        item.put("abstract", course.get("abstract").getAsString());
        item.put("difficulty", course.get("difficulty").getAsInt());
        item.put("hot", course.get("hot").getAsInt() + usersOf(courseId));
        item.put("timestamp", course.get("timestamp").getAsInt());
        item.put("stage_total", total);
        item.put("seq", seq == null ? 0 : seq);
        item.put("status", seq == null ? 0 : seq >= total ? 2 : 1);
        item.put("finish_cnt", finishedBy(course));
        Integer albumId = albumOfCourse.get(courseId);
        item.put("album_id", albumId == null ? 0 : albumId);
        item.put("type", albumId == null ? 0 : albums.get(albumId).get("type").getAsInt());
        item.put("level_0", item.get("type"));
        item.put("level_1", course.get("level_1").getAsInt());
        item.put("level_2", course.get("level_2").getAsInt());
        List<String> ids = new ArrayList<>();
        for (JsonElement stage : course.getAsJsonArray("stages")) {
            ids.add(stage.getAsJsonObject().get("stage_id").getAsString());
        }
        item.put("stage_ids", String.join(",", ids));
        return item;
    }

    private int usersOf(int courseId) {
        int count = 0;
        for (LinkedHashMap<Integer, Integer> list : added.values()) {
            count += list.containsKey(courseId) ? 1 : 0;
        }
        return count;
    }

    private int finishedBy(JsonObject course) {
        int total = course.getAsJsonArray("stages").size();
        int count = 0;
        for (LinkedHashMap<Integer, Integer> list : added.values()) {
            Integer seq = list.get(course.get("course_id").getAsInt());
            count += seq != null && seq >= total ? 1 : 0;
        }
        return count;
    }

    Map<String, Object> albumDetail(Backend.Request request) {
        JsonObject album = albums.get(request.getInt("album_id", -1));
        if (album == null) {
            return Backend.result(1, "专辑不存在");
        }
        int userId = request.getInt("user_id", -1);
        int difficulty = request.getInt("difficulty", 0);
        final int orderBy = request.getInt("order_by", 1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement id : album.getAsJsonArray("courses")) {
            JsonObject course = courses.get(id.getAsInt());
            if (difficulty == 0 || band(course.get("difficulty").getAsInt()) == band(difficulty)) {
                list.add(course(course, userId));
            }
        }
        // order_by: 1 the album's own order, 2 hottest first, 3 latest first.
        if (orderBy == 2 || orderBy == 3) {
            Collections.sort(list, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    String key = orderBy == 2 ? "hot" : "timestamp";
                    return (Integer) b.get(key) - (Integer) a.get(key);
                }
            });
        }
        Map<String, Object> data = album(album);
        data.put("album_id", String.valueOf(album.get("album_id").getAsInt()));
        data.put("course_list", range(list, request.getInt("begin_cnt", 0), request.getInt("end_cnt", 0)));
        return Backend.withData(data);
    }

    Map<String, Object> search(Backend.Request request) {
        String keyword = request.get("keyword");
        if (keyword == null) {
            return Backend.result(1, "缺少参数keyword");
        }
        keyword = keyword.trim().toLowerCase();
        int userId = request.getInt("user_id", -1);
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject course : courses.values()) {
            Map<String, Object> item = course(course, userId);
            boolean named = keyword.isEmpty() || course.get("course_name").getAsString().toLowerCase().contains(keyword)
                    || course.get("abstract").getAsString().contains(keyword);
            if (named && level(request, "level_0", item) && level(request, "level_1", item) && level(request, "level_2", item)) {
                list.add(item);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("course_total", list.size());
        data.put("course_list", range(list, request.getInt("begin_cnt", 0), request.getInt("end_cnt", 0)));
        return Backend.withData(data);
    }

    /** A level filter of 0 or 127 (or none) takes every course. */
    private static boolean level(Backend.Request request, String name, Map<String, Object> item) {
        int wanted = request.getInt(name, 0);
        return wanted == 0 || wanted == 127 || wanted == (Integer) item.get(name);
    }

    /** The user's courses, newest added first; type 0 takes both kinds. */
    Map<String, Object> userCourses(Backend.Request request, int type) {
        Accounts.User user = user(request);
        if (user == null) {
            return Backend.result(1, "用户不存在");
        }
        List<Integer> ids = new ArrayList<>(mine(user.userId).keySet());
        Collections.reverse(ids);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int courseId : ids) {
            Map<String, Object> item = course(courses.get(courseId), user.userId);
            if (type == 0 || (Integer) item.get("type") == type) {
                list.add(item);
            }
        }
        return Backend.withData(Collections.singletonMap("course_list", range(list, request.getInt("begin_cnt", 0), request.getInt("end_cnt", 0))));
    }

    /** Per top level, its courses, hottest first. */
    Map<String, Object> hotByLevel(Backend.Request request, JsonObject levels) {
        int userId = request.getInt("user_id", -1);
        List<Object> data = new ArrayList<>();
        for (JsonElement element : levels.getAsJsonArray("levels")) {
            JsonObject level = element.getAsJsonObject();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonObject course : courses.values()) {
                Map<String, Object> item = course(course, userId);
                if ((Integer) item.get("level_0") == level.get("level_0").getAsInt()) {
                    list.add(item);
                }
            }
            Collections.sort(list, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return (Integer) b.get("hot") - (Integer) a.get("hot");
                }
            });
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("level_0", level.get("level_0").getAsInt());
            group.put("level_0_name", level.get("level_0_name").getAsString());
            group.put("course_list", range(list, request.getInt("begin_cnt", 0), request.getInt("end_cnt", 0)));
            data.add(group);
        }
        return Backend.withData(data);
    }

    Map<String, Object> subLevels(int level0, JsonObject levels) {
        for (JsonElement element : levels.getAsJsonArray("levels")) {
            JsonObject level = element.getAsJsonObject();
            if (level.get("level_0").getAsInt() != level0) {
                continue;
            }
            List<Object> data = new ArrayList<>();
            for (JsonElement one : level.getAsJsonArray("level_1_list")) {
                JsonObject level1 = one.getAsJsonObject();
                List<Object> subs = new ArrayList<>();
                for (JsonElement two : level1.getAsJsonArray("level_2_list")) {
                    Map<String, Object> sub = new LinkedHashMap<>();
                    sub.put("level_2", two.getAsJsonObject().get("level_2").getAsInt());
                    sub.put("level_2_name", two.getAsJsonObject().get("level_2_name").getAsString());
                    sub.put("select", false);
                    subs.add(sub);
                }
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("level_1", level1.get("level_1").getAsInt());
                item.put("level_1_name", level1.get("level_1_name").getAsString());
                item.put("level_1_list", subs);
                data.add(item);
            }
            return Backend.withData(data);
        }
        return Backend.result(1, "level_0 error");
    }

    private Map<String, Object> stage(JsonObject stage, int seq) {
        int stageId = stage.get("stage_id").getAsInt();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("stage_id", stageId);
        item.put("stage_name", stage.get("stage_name").getAsString());
        item.put("stage_en_name", stage.get("stage_en_name").getAsString());
        item.put("stage_pic_url", "http://img.learnapp.example/stage/" + stageId + ".png");
        item.put("stage_words_important", stage.get("stage_words_important").getAsString());
        item.put("stage_type", stage.get("stage_type").getAsInt());
        item.put("stage_urls", "http://" + FILES + "/spoken_course/stage/" + stageId + ".zip");
        item.put("seq", seq);
        return item;
    }

    Map<String, Object> detail(Backend.Request request) {
        JsonObject course = courses.get(request.getInt("course_id", -1));
        if (course == null) {
            return Backend.result(1, "课程不存在");
        }
        Map<String, Object> data = course(course, request.getInt("user_id", -1));
        List<Object> info = new ArrayList<>();
        int seq = 0;
        for (JsonElement stage : course.getAsJsonArray("stages")) {
            info.add(stage(stage.getAsJsonObject(), seq++));
        }
        data.put("course_stage_info", info);
        return Backend.withData(data);
    }

    Map<String, Object> add(Backend.Request request) {
        Accounts.User user = user(request);
        if (user == null) {
            return Backend.result(1, "用户不存在");
        }
        int courseId = request.getInt("course_id", -1);
        if (!courses.containsKey(courseId)) {
            return Backend.result(2, "课程不存在");
        }
        if (!mine(user.userId).containsKey(courseId)) {
            mine(user.userId).put(courseId, 0);
        }
        return Backend.result(0, "success");
    }

    Map<String, Object> delete(Backend.Request request) {
        Accounts.User user = user(request);
        if (user == null) {
            return Backend.result(1, "用户不存在");
        }
        if (mine(user.userId).remove(request.getInt("course_id", -1)) == null) {
            return Backend.result(2, "课程不在你的口语课中");
        }
        return Backend.result(0, "success");
    }

    Map<String, Object> stageDetail(Backend.Request request) {
        int stageId = request.getInt("stage_id", -1);
        JsonObject stage = stages.get(stageId);
        if (stage == null) {
            return Backend.result(1, "关卡不存在");
        }
        JsonObject course = courses.get(courseOfStage.get(stageId));
        int seq = 0;
        for (JsonElement one : course.getAsJsonArray("stages")) {
            if (one.getAsJsonObject().get("stage_id").getAsInt() == stageId) {
                break;
            }
            seq++;
        }
        Map<String, Object> data = stage(stage, seq);
        data.put("complete_cnt", passedCount(stage));
        List<Object> sentences = new ArrayList<>();
        for (JsonElement element : stage.getAsJsonArray("sentences")) {
            JsonObject sentence = element.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("location_type", sentence.get("location_type").getAsInt());
            item.put("en", sentence.get("en").getAsString());
            item.put("zh", sentence.get("zh").getAsString());
            item.put("teacher_icon", "http://img.learnapp.example/teacher/" + sentence.get("location_type").getAsInt() + ".png");
            sentences.add(item);
        }
        data.put("sentences", sentences);
        return Backend.withData(data);
    }

    /** A stage is passed: the course's seq moves past it when it was the current one. */
    Map<String, Object> stageReport(Backend.Request request) {
        Accounts.User user = user(request);
        if (user == null) {
            return Backend.result(1, "用户不存在");
        }
        int stageId = request.getInt("stage_id", -1);
        if (!stages.containsKey(stageId)) {
            return Backend.result(2, "关卡不存在");
        }
        int courseId = courseOfStage.get(stageId);
        Integer seq = mine(user.userId).get(courseId);
        if (seq == null) {
            return Backend.result(3, "请先添加课程");
        }
        int position = 0;
        for (JsonElement one : courses.get(courseId).getAsJsonArray("stages")) {
            if (one.getAsJsonObject().get("stage_id").getAsInt() == stageId) {
                break;
            }
            position++;
        }
        if (position > seq) {
            return Backend.result(4, "请先完成上一个关卡");
        }
        if (position == seq) {
            mine(user.userId).put(courseId, seq + 1);
        }
        if (!passed.containsKey(stageId)) {
            passed.put(stageId, new HashSet<Integer>());
        }
        passed.get(stageId).add(user.userId);
        return Backend.result(0, "success");
    }

    /** A zip of the stages' sentences: for each, a silent WAV as long as its words, named by its number from 1. */
    MockResponse zip(List<JsonObject> stageList, boolean inFolders) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (JsonObject stage : stageList) {
                int number = 1;
                for (JsonElement sentence : stage.getAsJsonArray("sentences")) {
                    String words = sentence.getAsJsonObject().get("en").getAsString();
                    String folder = inFolders ? stage.get("stage_id").getAsInt() + "/" : "";
                    zip.putNextEntry(new ZipEntry(folder + (number++) + ".wav"));
                    zip.write(silentWav(words.split("\\s+").length * 1600));
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "application/zip").setBody(new Buffer().write(bytes.toByteArray()));
    }

    /** 8 kHz 16-bit mono PCM of silence. */
    static byte[] silentWav(int samples) {
        int dataSize = samples * 2;
        java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + dataSize).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        wav.put("RIFF".getBytes()).putInt(36 + dataSize).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(dataSize);
        return wav.array();
    }
}
