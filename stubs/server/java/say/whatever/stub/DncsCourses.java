/*
 * The dncs lecture servers' course, learning, feedback and payment actions (not the app's code):
 * getCourse.do (banners, course types, courses by type, recommended, details), getUser.do
 * (learning lists, collect, suggestions) and toPayInit.do (pay init, order add). Courses are
 * seeded from dncs.json; what each user collected, bought and ordered is kept here. Orders stay
 * unpaid: only a test's own call to markPaid may set one paid, and only a paid order buys a course.
 */
package say.whatever.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

public class DncsCourses {

    static final String HOST = "dn.learnapp.example/super_lecture";
    static final String COURSE = HOST + "/course/getCourse.do";
    static final String USER = HOST + "/user/getUser.do";
    static final String PAY = HOST + "/pay/toPayInit.do";
    private static final String[] DIMENSIONS = {"难度", "实用", "趣味", "专业"};
    private static final Map<Backend, DncsCourses> BY_BACKEND = new WeakHashMap<>();

    /** A course order created by pay init; paid only when a test says so. */
    public static class Order {
        public final String outTradeNo;
        public final int userId;
        public final int courseId;
        public final double money;
        public boolean paid;
        public boolean added;

        Order(String outTradeNo, int userId, int courseId, double money) {
            this.outTradeNo = outTradeNo;
            this.userId = userId;
            this.courseId = courseId;
            this.money = money;
        }
    }

    private final Backend backend;
    private final JsonObject data;
    private final Map<Integer, JsonObject> courses = new LinkedHashMap<>();
    public final Map<Integer, Set<Integer>> collected = new HashMap<>();
    public final Map<Integer, Set<Integer>> bought = new HashMap<>();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Suggestions received, each "userId:text". */
    public final List<String> suggestions = new ArrayList<>();

    DncsCourses(Backend backend) {
        this.backend = backend;
        this.data = Backend.data("dncs");
        for (JsonElement element : data.getAsJsonArray("courses")) {
            courses.put(element.getAsJsonObject().get("courseId").getAsInt(), element.getAsJsonObject());
        }
        BY_BACKEND.put(backend, this);
        backend.onMethod(COURSE, "daniu.school.course.banner.list", r -> banners());
        backend.onMethod(COURSE, "daniu.school.course.type.list", r -> ok(data.getAsJsonArray("courseTypes")));
        backend.onMethod(COURSE, "daniu.school.course.allcourse", this::allCourses);
        backend.onMethod(COURSE, "daniu.school.course.recommend", r -> recommended());
        backend.onMethod(COURSE, "daniu.school.course.details", this::details);
        backend.onMethod(USER, "daniu.school.user.course.learning", this::learning);
        backend.onMethod(USER, "daniu.school.user.course.add", r -> collect(r, true));
        backend.onMethod(USER, "daniu.school.user.course.delete", r -> collect(r, false));
        backend.onMethod(USER, "daniu.school.user.suggestion.add", this::suggestion);
        backend.onMethod(PAY, "daniu.school.user.buy.course.pay", this::payInit);
        backend.onMethod(PAY, "daniu.school.user.buy.course.order.add", this::addOrder);
    }

    /** The module registered on this backend (for tests). */
    public static DncsCourses of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    /** A test's own call: the payment channel reported this order paid. */
    public void markPaid(String outTradeNo) {
        orders.get(outTradeNo).paid = true;
    }

    /** A user of Accounts by id, or null. */
    Accounts.User user(int userId) {
        for (Accounts.User user : backend.accounts.usersByPhone.values()) {
            if (user.userId == userId) {
                return user;
            }
        }
        return null;
    }

    private static Map<String, Object> answer(int code, String message) {
        Map<String, Object> answer = Backend.result(code, message);
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static Map<String, Object> ok(Object object) {
        Map<String, Object> answer = answer(0, "success");
        if (object != null) {
            answer.put("object", object);
        }
        return answer;
    }

    private Set<Integer> of(Map<Integer, Set<Integer>> byUser, int userId) {
        Set<Integer> set = byUser.get(userId);
        if (set == null) {
            set = new LinkedHashSet<>();
            byUser.put(userId, set);
        }
        return set;
    }

    /** The list fields of a course, as the list beans read them. */
    private Map<String, Object> listItem(JsonObject course) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String name : new String[]{"courseId", "courseTitle", "courseLevel", "coursePresentPrice", "courseOriginalPrice",
                "courseDerc", "recommendYn", "numberOfLearners", "courseImg", "detailsImg"}) {
            item.put(name, course.get(name));
        }
        item.put("courseMainImg", course.get("courseImg"));
        item.put("courseThumbImg", course.get("courseImg"));
        item.put("saleYn", "Y");
        item.put("deleteYn", "N");
        return item;
    }

    private Object banners() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("banners")) {
            JsonObject banner = element.getAsJsonObject();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("bannerId", banner.get("bannerId"));
            item.put("courseId", banner.get("courseId"));
            item.put("bannerUrl", banner.get("bannerUrl"));
            item.put("deleteYn", "N");
            list.add(item);
        }
        return ok(list);
    }

    /** Courses of one type (courseLevel = the type id); no object when the type has none. */
    private Object allCourses(Backend.Request request) {
        String level = request.get("courseLevel");
        if (level == null || level.isEmpty()) {
            return answer(1, "courseLevel 不能为空");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject course : courses.values()) {
            if (course.get("courseLevel").getAsString().equals(level.trim())) {
                list.add(listItem(course));
            }
        }
        return ok(list.isEmpty() ? null : list);
    }

    private Object recommended() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (JsonObject course : courses.values()) {
            if ("Y".equals(course.get("recommendYn").getAsString())) {
                list.add(listItem(course));
            }
        }
        return ok(list);
    }

    private Object details(Backend.Request request) {
        JsonObject course = courses.get(request.getInt("courseId", -1));
        if (course == null) {
            return answer(2, "课程不存在");
        }
        int userId = request.getInt("userId", -1);
        Map<String, Object> detail = listItem(course);
        detail.put("courseMode", "online");
        detail.put("courseType", course.get("courseLevel"));
        detail.put("isBuy", of(bought, userId).contains(course.get("courseId").getAsInt()) ? "Y" : "N");
        detail.put("isCollect", of(collected, userId).contains(course.get("courseId").getAsInt()) ? "Y" : "N");
        JsonArray chapters = course.getAsJsonArray("chapters");
        List<Map<String, Object>> chapterList = new ArrayList<>();
        for (JsonElement element : chapters) {
            Map<String, Object> chapter = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                chapter.put(entry.getKey(), entry.getValue());
            }
            chapter.put("courseId", course.get("courseId"));
            chapter.put("courseChapterDerc", "");
            chapterList.add(chapter);
        }
        detail.put("numberOfChapters", chapterList.size());
        detail.put("daniuCourseChapterList", chapterList);
        detail.put("daniuCourseBeginTimeList", new ArrayList<Object>());
        List<Map<String, Object>> hard = new ArrayList<>();
        JsonArray sources = course.getAsJsonArray("hard");
        for (int i = 0; i < sources.size(); i++) {
            Map<String, Object> dimension = new LinkedHashMap<>();
            dimension.put("courseDimensionDerc", DIMENSIONS[i]);
            dimension.put("source", sources.get(i).getAsInt());
            hard.add(dimension);
        }
        detail.put("daniuCourseHardDtlList", hard);
        List<Object> object = new ArrayList<>();
        object.add(detail);
        return ok(object);
    }

    /** userCourseStatus 1: the collected courses, 0: the bought ones. */
    private Object learning(Backend.Request request) {
        int userId = request.getInt("userId", -1);
        if (user(userId) == null) {
            return answer(3, "用户不存在");
        }
        int status = request.getInt("userCourseStatus", -1);
        if (status != 0 && status != 1) {
            return answer(1, "userCourseStatus 错误");
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (int courseId : of(status == 1 ? collected : bought, userId)) {
            list.add(listItem(courses.get(courseId)));
        }
        return ok(list);
    }

    private Object collect(Backend.Request request, boolean add) {
        int userId = request.getInt("userId", -1);
        if (user(userId) == null) {
            return answer(3, "用户不存在");
        }
        int courseId = request.getInt("courseId", -1);
        if (!courses.containsKey(courseId)) {
            return answer(2, "课程不存在");
        }
        Set<Integer> set = of(collected, userId);
        if (add ? !set.add(courseId) : !set.remove(courseId)) {
            return answer(4, add ? "已收藏" : "未收藏");
        }
        return ok(null);
    }

    private Object suggestion(Backend.Request request) {
        int userId = request.getInt("userId", -1);
        if (user(userId) == null) {
            return answer(3, "用户不存在");
        }
        String text = request.get("suggestionMsg");
        if (text == null || text.isEmpty()) {
            return answer(1, "suggestionMsg 不能为空");
        }
        suggestions.add(userId + ":" + text);
        return ok(null);
    }

    /** Creates an unpaid order for the course at its present price and answers the channel's pay data. */
    private Object payInit(Backend.Request request) {
        int userId = request.getInt("userId", -1);
        if (user(userId) == null) {
            return answer(3, "用户不存在");
        }
        JsonObject course = courses.get(request.getInt("courseId", -1));
        if (course == null) {
            return answer(2, "课程不存在");
        }
        if (request.get("pay_way") == null || request.get("pay_way").isEmpty()) {
            return answer(1, "pay_way 不能为空");
        }
        int courseId = course.get("courseId").getAsInt();
        if (of(bought, userId).contains(courseId)) {
            return answer(5, "已购买该课程");
        }
        String outTradeNo = "DN" + courseId + "U" + userId + "N" + (orders.size() + 1);
        Order order = new Order(outTradeNo, userId, courseId, course.get("coursePresentPrice").getAsDouble());
        orders.put(outTradeNo, order);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("appid", "YOUR_WX_APP_ID");
        info.put("body", course.get("courseTitle").getAsString());
        info.put("detail", course.get("courseDerc").getAsString());
        info.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        info.put("out_trade_no", outTradeNo);
        info.put("prepay_id", "prepay_" + outTradeNo);
        info.put("paySign", Integer.toHexString((outTradeNo + order.money).hashCode()));
        info.put("payMoery", order.money);
        info.put("spbill_create_ip", "127.0.0.1");
        info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        info.put("result", "unpaid");
        return ok(info);
    }

    /** Records the purchase of a paid order of this user and course; anything else is refused. */
    private Object addOrder(Backend.Request request) {
        Order order = orders.get(request.get("out_trade_no"));
        if (order == null || order.userId != request.getInt("userId", -1) || order.courseId != request.getInt("courseId", -1)) {
            return answer(6, "订单不存在");
        }
        if (!order.paid) {
            return answer(7, "订单未支付");
        }
        if (order.added) {
            return answer(8, "订单已处理");
        }
        order.added = true;
        of(bought, order.userId).add(order.courseId);
        return ok(null);
    }
}
