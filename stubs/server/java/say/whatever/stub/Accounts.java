/*
 * Accounts of the replacement backend (not the app's code): users by phone number, seeded from
 * seed.json, and the captchas the servers would send by SMS (kept here, where tests read them).
 */
package say.whatever.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

public class Accounts {

    static final String SUNFLOWER = "api.dubbing-backend.example";

    /** A user of the servers; password is the MD5 the app sends. */
    public static class User {
        public int userId;
        public String phone;
        public String password;
        public String nickname;
    }

    public final Map<String, User> usersByPhone = new LinkedHashMap<>();
    /** The captcha last sent to each phone number. */
    public final Map<String, String> captchas = new HashMap<>();
    private final Random random = new Random();
    private int nextUserId = 1;

    Accounts(Backend backend) {
        for (JsonElement element : backend.seed.getAsJsonArray("users")) {
            JsonObject seeded = element.getAsJsonObject();
            User user = new User();
            user.userId = seeded.get("userId").getAsInt();
            user.phone = seeded.get("phone").getAsString();
            user.password = seeded.get("password").getAsString();
            user.nickname = seeded.get("nickname").getAsString();
            usersByPhone.put(user.phone, user);
            nextUserId = Math.max(nextUserId, user.userId + 1);
        }
        backend.on(SUNFLOWER + "/genCaptcha.php", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return sendCaptcha(request.get("cellphoneNo"), request.getInt("type", 0));
            }
        });
    }

    /** type 0 is for registering (the number must be new), otherwise for a known number. */
    Map<String, Object> sendCaptcha(String phone, int type) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Backend.result(1001, "手机号格式不正确");
        }
        boolean known = usersByPhone.containsKey(phone);
        if (type == 0 && known) {
            return Backend.result(1002, "该手机号已注册");
        }
        if (type != 0 && !known) {
            return Backend.result(1003, "该手机号未注册");
        }
        captchas.put(phone, String.format("%06d", random.nextInt(1000000)));
        return Backend.result(0, "success");
    }
}
