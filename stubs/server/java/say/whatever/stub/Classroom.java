/*
 * Classroom courses of the replacement backend (not the app's code), for the classroom screens: the
 * course list, banners, search, details, comments, the user operations on courses and dubs (view 3,
 * like 4, collect 5, joined 8, bought 9; isReverse 1 takes one back), the paid status of a course,
 * and the share report. Courses, banners, comments and dubs are seeded from classroom.json (prices
 * in yuan, answered in fen unless a request's currencyUnit is 100). The dubbing routes
 * getUserOper.php and getResInfoList2.php (Dubbing) read its operations and dub resources.
 */
package say.whatever.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Classroom {

    static final String V1 = Accounts.SUNFLOWER + "/v1/";
    static final String LEARN = "api.learnapp.example/";
    /** contentType of a course in the operation calls. */
    public static final int COURSE = 3;

    /** One operation of a user on a content (course or dub). */
    public static class Oper {
        public int userId;
        public int contentType;
        public int contentId;
        public int operType;
        public int isReverse;
        public long operDatetime;
    }

    public final Map<Integer, JsonObject> courses = new LinkedHashMap<>();
    public final Map<Integer, JsonObject> resources = new LinkedHashMap<>();
    public final List<Integer> banners = new ArrayList<>();
    public final List<JsonObject> comments = new ArrayList<>();
    public final List<Oper> opers = new ArrayList<>();
    /** Share reports: "userId/type" -> times reported (share_report, kept by StudyRecords). */
    public final Map<String, Integer> shares;
    private final Accounts accounts;
    private int nextCommentId = 1;

    public Classroom(Backend backend) {
        accounts = backend.accounts;
        shares = backend.studyRecords.shares;
        BY_BACKEND.put(backend, this);
        JsonObject data = Backend.data("classroom");
        for (JsonElement e : data.getAsJsonArray("courses")) {
            courses.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("resources")) {
            resources.put(e.getAsJsonObject().get("resId").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : data.getAsJsonArray("banners")) {
            banners.add(e.getAsInt());
        }
        for (JsonElement e : data.getAsJsonArray("comments")) {
            comments.add(e.getAsJsonObject());
            nextCommentId = Math.max(nextCommentId, e.getAsJsonObject().get("commentId").getAsInt() + 1);
        }
        backend.on(V1 + "getCourseBannerInfoListV1.php", r -> banners(r));
        backend.on(V1 + "getCourseInfoListV1.php", r -> courseList(r));
        backend.on(V1 + "searchCourseInfoListV1.php", r -> search(r));
        backend.on(V1 + "getCourseInfoList2V1.php", r -> coursesById(r));
        backend.on(V1 + "getCourseDetailsV1.php", r -> details(r));
        backend.on(V1 + "getCourseCommentListV1.php", r -> commentList(r));
        backend.on(V1 + "setCourseCommentV1.php", r -> comment(r));
        backend.on(V1 + "setUserOperV1.php", r -> setOper(r, r.get("contentType")));
        backend.on(V1 + "getUserOperV1.php", r -> getOper(r));
        backend.on(LEARN + "pay/content_pay_status", r -> payStatus(r));
    }

    /** The user with this id, or null. */
    public Accounts.User user(int userId) {
        for (Accounts.User user : accounts.usersByPhone.values()) {
            if (user.userId == userId) {
                return user;
            }
        }
        return null;
    }

    /** Whether the user holds the operation (not taken back) on the content. */
    public boolean has(int userId, int contentType, int contentId, int operType) {
        Oper oper = find(userId, contentType, contentId, operType);
        return oper != null && oper.isReverse == 0;
    }

    private Oper find(int userId, int contentType, int contentId, int operType) {
        for (Oper oper : opers) {
            if (oper.userId == userId && oper.contentType == contentType && oper.contentId == contentId
                    && oper.operType == operType) {
                return oper;
            }
        }
        return null;
    }

    private Map<String, Object> banners(Backend.Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : banners) {
            Map<String, Object> banner = new LinkedHashMap<>();
            banner.put("id", id);
            banner.put("strImageUrl", courses.get(id).get("strBannerImageUrl").getAsString());
            list.add(banner);
        }
        return ok("bannerInfoList", list);
    }

    /** A course as the list beans read it (GetCourseInfoListResponseBean.Data.CourseInfoList). */
    private JsonObject listItem(JsonObject course, Backend.Request r) {
        int userId = r.getInt("userId", -1);
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "strName", "strNormalImageUrl", "isFree",
                "viewCnt", "likeCnt", "favorCnt", "commentCnt", "learnCnt"}) {
            item.add(key, course.get(key));
        }
        prices(item, course, r);
        item.add("miniImageUrl", course.get("strMiniImageUrl"));
        item.add("_abstract", course.get("strAbstract"));
        item.addProperty("chapterCnt", course.getAsJsonArray("chapterInfoList").size());
        JsonObject teacher = course.getAsJsonObject("teacherInfo");
        JsonObject t = new JsonObject();
        t.add("strName", teacher.get("strName"));
        t.add("strAbstract", teacher.get("strAbstract"));
        t.add("strHeadImgUrl", teacher.get("strHeadImageUrl"));
        item.add("teacherInfo", t);
        item.add("userOperList", opersOf(userId, COURSE, course.get("id").getAsInt()));
        return item;
    }

    private JsonArray opersOf(int userId, int contentType, int contentId) {
        JsonArray list = new JsonArray();
        for (Oper oper : opers) {
            if (oper.userId == userId && oper.contentType == contentType && oper.contentId == contentId) {
                list.add(operJson(oper));
            }
        }
        return list;
    }

    private static JsonObject operJson(Oper oper) {
        JsonObject o = new JsonObject();
        o.addProperty("contentId", oper.contentId);
        o.addProperty("contentType", oper.contentType);
        o.addProperty("operType", oper.operType);
        o.addProperty("isReverse", oper.isReverse);
        o.addProperty("operDatetime", oper.operDatetime);
        return o;
    }

    private Map<String, Object> courseList(Backend.Request r) {
        int listType = r.getInt("refrayType", 0);
        int pageSize = r.getInt("pageSize", 0);
        int pageNo = r.getInt("pageNo", 0);
        if (pageSize <= 0) {
            return Backend.result(1, "pageSize 不能为空");
        }
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject course : courses.values()) {
            for (JsonElement t : course.getAsJsonArray("listTypes")) {
                if (t.getAsInt() == listType) {
                    matching.add(course);
                }
            }
        }
        List<JsonObject> page = new ArrayList<>();
        for (int i = pageNo * pageSize; i < matching.size() && i < (pageNo + 1) * pageSize; i++) {
            page.add(listItem(matching.get(i), r));
        }
        Map<String, Object> answer = ok("courseInfoList", page);
        ((Map<String, Object>) answer.get("data")).put("pageNo", pageNo);
        ((Map<String, Object>) answer.get("data")).put("pageSize", pageSize);
        return answer;
    }

    private Map<String, Object> search(Backend.Request r) {
        String key = r.get("strKey");
        if (key == null || key.trim().isEmpty()) {
            return Backend.result(1, "搜索关键字不能为空");
        }
        key = key.trim().toLowerCase();
        int pageSize = r.getInt("pageSize", 20);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject course : courses.values()) {
            String text = (course.get("strName").getAsString() + " " + course.get("strAbstract").getAsString() + " "
                    + course.getAsJsonObject("teacherInfo").get("strName").getAsString()).toLowerCase();
            if (text.contains(key) && found.size() < pageSize) {
                found.add(listItem(course, r));
            }
        }
        return ok("courseInfoList", found);
    }

    private Map<String, Object> coursesById(Backend.Request r) {
        String ids = r.get("courseIdList");
        if (ids == null || ids.trim().isEmpty()) {
            return Backend.result(1, "courseIdList 不能为空");
        }
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids.split(",")) {
            JsonObject course = id.trim().matches("\\d+") ? courses.get(Integer.parseInt(id.trim())) : null;
            if (course != null) {
                found.add(listItem(course, r));
            }
        }
        return ok("courseInfoList", found);
    }

    private Map<String, Object> details(Backend.Request r) {
        JsonObject course = courses.get(r.getInt("courseId", -1));
        if (course == null) {
            return Backend.result(1, "课程不存在");
        }
        JsonObject details = course.deepCopy();
        details.remove("listTypes");
        details.addProperty("type", COURSE);
        prices(details, course, r);
        details.add("userOperList", opersOf(r.getInt("userId", -1), COURSE, course.get("id").getAsInt()));
        return ok("courseDetails", details);
    }

    /** The seed's prices (yuan) in the unit asked for: currencyUnit 100 yuan, else fen. */
    private static void prices(JsonObject answer, JsonObject course, Backend.Request r) {
        int perYuan = r.getInt("currencyUnit", 1) == 100 ? 1 : 100;
        answer.addProperty("originalPrice", course.get("originalPrice").getAsInt() * perYuan);
        answer.addProperty("currentPrice", course.get("currentPrice").getAsInt() * perYuan);
    }

    private Map<String, Object> commentList(Backend.Request r) {
        int courseId = r.getInt("courseId", -1);
        if (!courses.containsKey(courseId)) {
            return Backend.result(1, "课程不存在");
        }
        int chapterId = r.getInt("chapterId", 0);
        int pageSize = r.getInt("pageSize", 100);
        int pageNo = r.getInt("pageNo", 0);
        List<JsonObject> matching = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (comment.get("courseId").getAsInt() == courseId
                    && (chapterId == 0 || comment.get("chapterId").getAsInt() == chapterId)) {
                matching.add(commentJson(comment));
            }
        }
        List<JsonObject> page = new ArrayList<>();
        for (int i = pageNo * pageSize; i < matching.size() && i < (pageNo + 1) * pageSize; i++) {
            page.add(matching.get(i));
        }
        return ok("commentInfoList", page);
    }

    private JsonObject commentJson(JsonObject comment) {
        JsonObject c = comment.deepCopy();
        Accounts.User user = user(comment.get("userId").getAsInt());
        c.addProperty("strNickname", user == null ? "" : user.nickname);
        c.addProperty("strHeadImageUrl", "https://img.example/user/" + comment.get("userId").getAsInt() + ".png");
        return c;
    }

    private Map<String, Object> comment(Backend.Request r) {
        int userId = r.getInt("userId", -1);
        JsonObject course = courses.get(r.getInt("courseId", -1));
        String text = r.get("strComment");
        if (user(userId) == null) {
            return Backend.result(1001, "用户不存在");
        }
        if (course == null) {
            return Backend.result(1, "课程不存在");
        }
        if (text == null || text.trim().isEmpty()) {
            return Backend.result(2, "评论内容不能为空");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("commentId", nextCommentId++);
        comment.addProperty("courseId", course.get("id").getAsInt());
        comment.addProperty("chapterId", r.getInt("chapterId", 0));
        comment.addProperty("userId", userId);
        comment.addProperty("strComment", text);
        comment.addProperty("type", r.getInt("type", 1));
        comment.addProperty("datetime", System.currentTimeMillis() / 1000);
        comments.add(comment);
        course.addProperty("commentCnt", course.get("commentCnt").getAsInt() + 1);
        return Backend.result(0, "success");
    }

    private Map<String, Object> setOper(Backend.Request r, String contentTypeField) {
        int userId = r.getInt("userId", -1);
        if (user(userId) == null) {
            return Backend.result(1001, "用户不存在");
        }
        if (contentTypeField == null || r.get("contentId") == null || r.get("operType") == null) {
            return Backend.result(1, "参数错误");
        }
        int contentType = r.getInt("contentType", 0);
        int contentId = r.getInt("contentId", -1);
        int operType = r.getInt("operType", 0);
        int isReverse = r.getInt("isReverse", 0);
        JsonObject course = contentType == COURSE ? courses.get(contentId) : null;
        if (contentType == COURSE && course == null) {
            return Backend.result(1, "课程不存在");
        }
        Oper oper = find(userId, contentType, contentId, operType);
        boolean had = oper != null && oper.isReverse == 0;
        if (oper == null) {
            oper = new Oper();
            oper.userId = userId;
            oper.contentType = contentType;
            oper.contentId = contentId;
            oper.operType = operType;
            opers.add(oper);
        }
        oper.isReverse = isReverse;
        oper.operDatetime = System.currentTimeMillis() / 1000;
        // the newest operation first in the lists
        opers.remove(oper);
        opers.add(0, oper);
        if (course != null) {
            String counter = operType == 3 ? "viewCnt" : operType == 4 ? "likeCnt" : operType == 5 ? "favorCnt"
                    : operType == 8 ? "learnCnt" : null;
            boolean now = isReverse == 0;
            if (counter != null && (operType == 3 ? now : now != had)) {
                course.addProperty(counter, course.get(counter).getAsInt() + (now ? 1 : -1));
            }
        }
        return Backend.result(0, "success");
    }

    /** The user's operations of one type (on one content when contentId is sent), by isReverse. */
    private Map<String, Object> getOper(Backend.Request r) {
        int userId = r.getInt("userId", -1);
        if (user(userId) == null) {
            return Backend.result(1001, "用户不存在");
        }
        if (r.get("operType") == null || r.get("contentType") == null) {
            return Backend.result(1, "参数错误");
        }
        int contentType = r.getInt("contentType", 0);
        int operType = r.getInt("operType", 0);
        int isReverse = r.getInt("isReverse", 0);
        String contentId = r.get("contentId");
        JsonArray list = new JsonArray();
        for (Oper oper : opers) {
            if (oper.userId == userId && oper.contentType == contentType && oper.operType == operType
                    && oper.isReverse == isReverse
                    && (contentId == null || oper.contentId == Integer.parseInt(contentId.trim()))) {
                list.add(operJson(oper));
            }
        }
        return ok("userOperList", list);
    }

    /** Paid when the user holds "bought" (9) on the content. */
    private Map<String, Object> payStatus(Backend.Request r) {
        int userId = r.getInt("user_id", -1);
        if (user(userId) == null) {
            return Backend.result(1001, "用户不存在");
        }
        if (r.get("content_type") == null || r.get("content_id") == null) {
            return Backend.result(1, "参数错误");
        }
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("content_id", r.get("content_id"));
        status.put("content_type", r.get("content_type"));
        status.put("content_pay_status", has(userId, r.getInt("content_type", 0), r.getInt("content_id", -1), 9) ? 1 : 0);
        return Backend.withData(status);
    }

    private Map<String, Object> shareReport(Backend.Request r) {
        int userId = r.getInt("user_id", -1);
        if (user(userId) == null) {
            return Backend.result(1001, "用户不存在");
        }
        String key = userId + "/" + r.getInt("type", 0);
        shares.put(key, shares.containsKey(key) ? shares.get(key) + 1 : 1);
        return Backend.result(0, "success");
    }

    private Map<String, Object> shareResult(Backend.Request r) {
        int userId = r.getInt("user_id", -1);
        if (user(userId) == null) {
            return Backend.result(1001, "用户不存在");
        }
        Integer count = shares.get(userId + "/" + r.getInt("type", 0));
        Map<String, Object> answer = Backend.result(0, "success");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("share_cnt", count == null ? 0 : count);
        answer.put("data", data);
        return answer;
    }

    private static Map<String, Object> ok(String listName, Object list) {
        Map<String, Object> answer = Backend.result(0, "success");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(listName, list);
        answer.put("data", data);
        return answer;
    }

    private static final Map<Backend, Classroom> BY_BACKEND = new java.util.WeakHashMap<>();

    /** The module registered on this backend (for tests that look at or set its state). */
    public static Classroom of(Backend backend) {
        return BY_BACKEND.get(backend);
    }
}
