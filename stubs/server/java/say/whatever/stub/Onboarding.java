/*
 * Sunflower onboarding endpoints of the replacement backend (not the app's code): the study
 * customisation options (seeded from onboarding.json) and each user's choice, the English level,
 * and the online report after login.
 */
package say.whatever.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Onboarding {

    static final String LEARN = "api.learnapp.example";

    /** A user's study customisation: grade and content numbers. */
    public static class Custom {
        public int grade;
        public int content;
    }

    private final Accounts accounts;
    private final JsonArray grades;
    public final Map<Integer, Custom> customs = new HashMap<>();
    public final Map<Integer, Integer> englishGrades = new HashMap<>();
    /** Users whose first login was reported (first_report 1), with the device. */
    public final Map<Integer, String> firstReports = new HashMap<>();
    /** Users online by the last report. */
    public final Set<Integer> online = new HashSet<>();

    public Onboarding(Backend backend) {
        accounts = backend.accounts;
        grades = Backend.data("onboarding").getAsJsonArray("grades");
        backend.on(LEARN + "/user/get_content_custom", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                JsonObject data = new JsonObject();
                data.add("grade_list", grades);
                return Backend.withData(data);
            }
        });
        backend.on(LEARN + "/user/user_content_custom", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                if (accounts.userOfId(request.getInt("user_id", -1)) == null) {
                    return Backend.result(1, "用户不存在");
                }
                int grade = request.getInt("grade", -1);
                int content = request.getInt("content", -1);
                if (!offered(grade, content)) {
                    return Backend.result(2, "选项不存在");
                }
                Custom custom = new Custom();
                custom.grade = grade;
                custom.content = content;
                customs.put(request.getInt("user_id", -1), custom);
                return Backend.result(0, "success");
            }
        });
        backend.on(Accounts.SUNFLOWER + "/setUserGrade.php", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                int userId = request.getInt("userId", -1);
                int grade = request.getInt("englishGrade", 0);
                if (accounts.userOfId(userId) == null) {
                    return Backend.result(1, "用户不存在");
                }
                if (grade < 1 || grade > 3) {
                    return Backend.result(2, "等级错误");
                }
                englishGrades.put(userId, grade);
                return Backend.result(0, "success");
            }
        });
        backend.on(Startup.REPORT_HOST + "/report/online", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                int userId = request.getInt("user_id", -1);
                String device = request.get("device_id");
                if (accounts.userOfId(userId) == null || device == null || device.isEmpty()) {
                    return Backend.result(1, "参数错误");
                }
                online.add(userId);
                if (request.getInt("first_report", 0) == 1) {
                    firstReports.put(userId, device);
                }
                return Backend.result(0, "success");
            }
        });
    }

    private boolean offered(int grade, int content) {
        for (JsonElement element : grades) {
            JsonObject offeredGrade = element.getAsJsonObject();
            if (offeredGrade.get("grade_number").getAsInt() == grade) {
                for (JsonElement item : offeredGrade.getAsJsonArray("content_list")) {
                    if (item.getAsJsonObject().get("content_number").getAsInt() == content) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
