/*
 * Start-up endpoints of the replacement backend (not the app's code): the opening ad of the day
 * (seeded from startup.json), ad click reports, and the push registrations the main hubs report.
 */
package say.whatever.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Startup {

    static final String REPORT_HOST = "api.chat-report.example";

    /** One push registration: the user bound to a device, and whether it is bound. */
    public static class PushBinding {
        public int userId;
        public int bind;
    }

    private final List<JsonObject> ads = new ArrayList<>();
    /** Clicks reported per ad id. */
    public final Map<Integer, Integer> adClicks = new HashMap<>();
    /** Push registrations by device id. */
    public final Map<String, PushBinding> pushBindings = new HashMap<>();

    public Startup(Backend backend) {
        for (JsonElement ad : Backend.data("startup").getAsJsonArray("ads")) {
            ads.add(ad.getAsJsonObject());
        }
        backend.on(REPORT_HOST + "/ad/kaipin", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                long now = System.currentTimeMillis() / 1000;
                for (JsonObject ad : ads) {
                    if (ad.get("begin_time").getAsLong() <= now && now <= ad.get("end_time").getAsLong()) {
                        return Backend.withData(ad);
                    }
                }
                return Backend.result(1, "暂无广告");
            }
        });
        backend.on(REPORT_HOST + "/ad/report", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                int adId = request.getInt("ad_id", -1);
                for (JsonObject ad : ads) {
                    if (ad.get("ad_id").getAsInt() == adId) {
                        Integer clicks = adClicks.get(adId);
                        adClicks.put(adId, clicks == null ? 1 : clicks + 1);
                        return Backend.result(0, "success");
                    }
                }
                return Backend.result(1, "广告不存在");
            }
        });
        backend.on(REPORT_HOST + "/push/report", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                String device = request.get("device_token");
                if (device == null || device.isEmpty()) {
                    return Backend.result(1, "device_token不能为空");
                }
                PushBinding binding = new PushBinding();
                binding.userId = request.getInt("user_id", -1);
                binding.bind = request.getInt("bind", 0);
                pushBindings.put(device, binding);
                return Backend.result(0, "success");
            }
        });
    }
}
