/*
 * The campaign (challenge) web pages of the replacement backend (not the app's code): small HTML
 * pages that drive the app through window.javascriptInterface, and the joining of a campaign,
 * which needs the user's paid deposit order (see Payments).
 */
package say.whatever.stub;

import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

public class Campaigns {

    /** contentType of a campaign deposit order. */
    static final int DEPOSIT = 4;

    /** "userId/activityId" of each user who joined a campaign. */
    public final Set<String> joined = new LinkedHashSet<>();
    private final Backend backend;

    public Campaigns(Backend backend) {
        this.backend = backend;
        backend.on("web.example/activity/activity_entrance", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return page("活动中心", request,
                        "<a id='daily' href='http://app.example/activity/redpackage_activity?user_id=" + query(request, "user_id")
                                + "&is_first=1'>每日红包挑战赛</a><br/>"
                                + "<a id='days21' href='http://app.example/activity/challenge_21?user_id=" + query(request, "user_id")
                                + "'>21天挑战赛</a>", 0, 0);
            }
        });
        Backend.Endpoint daily = new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return page("每日红包挑战赛", request, "", 1, 1.0);
            }
        };
        backend.on("app.example/activity/redpackage_activity", daily);
        backend.on("en.app.example/activity/redpackage_activity", daily);
        backend.on("app.example/activity/challenge_21", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return page("21天挑战赛", request, "", 2, 21.0);
            }
        });
        backend.on("web.example/activity/join", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return join(query(request, "user_id"), query(request, "activity_id"));
            }
        });
    }

    /** A page titled title; a campaign page (activityId > 0) offers its deposit and the app's actions. */
    private MockResponse page(String title, Backend.Request request, String body, int activityId, double deposit) {
        StringBuilder html = new StringBuilder("<html><head><meta charset='utf-8'><title>").append(title).append("</title>");
        if (activityId > 0) {
            html.append("<script>")
                    .append("function joinActivity(){location.href='http://web.example/activity/join?activity_id=").append(activityId)
                    .append("&user_id=").append(query(request, "user_id")).append("';return 'joining';}")
                    .append("function topShare(){window.javascriptInterface.appActionToTopShare(1,location.href,'','")
                    .append(title).append("','一起来挑战');}")
                    .append("</script>");
        }
        html.append("</head><body><h3>").append(title).append("</h3>").append(body);
        if (activityId > 0) {
            html.append("<button onclick='window.javascriptInterface.appActionToPay(").append(activityId).append(',').append(deposit)
                    .append(")'>支付押金").append(deposit).append("元参加</button>")
                    .append("<button onclick=\"window.javascriptInterface.appActionToShare(1,location.href,'','").append(title)
                    .append("','一起来挑战')\">分享</button>")
                    .append("<button onclick=\"window.javascriptInterface.appActionToLearn('1')\">去练口语</button>")
                    .append("<button onclick=\"window.javascriptInterface.appActionToLearn('2')\">去背单词</button>")
                    .append("<button onclick=\"window.javascriptInterface.appActionToCalendar('1')\">学习记录</button>");
        }
        html.append("</body></html>");
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8").setBody(html.toString());
    }

    /** Joins the campaign once the user's deposit order for it is paid. */
    private MockResponse join(String userText, String activityText) {
        String message;
        int userId = parse(userText);
        int activityId = parse(activityText);
        boolean paid = false;
        Payments payments = Payments.of(backend);
        for (Payments.Order order : payments.orders.values()) {
            paid |= order.paid && order.userId == userId && order.contentType == DEPOSIT && order.contentId == activityId;
        }
        if (!payments.knownUser(userId)) {
            message = "用户不存在";
        } else if (!paid) {
            message = "押金未支付";
        } else {
            joined.add(userId + "/" + activityId);
            message = "报名成功";
        }
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><head><meta charset='utf-8'><title>" + message + "</title></head><body>" + message + "</body></html>");
    }

    /** A parameter of the request URL's query string, or null. */
    static String query(Backend.Request request, String name) {
        int start = request.url.indexOf('?');
        for (String pair : start < 0 ? new String[0] : request.url.substring(start + 1).split("&")) {
            if (pair.startsWith(name + "=")) {
                try {
                    return java.net.URLDecoder.decode(pair.substring(name.length() + 1), "utf-8");
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    private static int parse(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
