/*
 * Accounts of the replacement backend (not the app's code): users by phone number, seeded from
 * seed.json, and the captchas the servers would send by SMS (kept here, where tests read them).
 * It answers the account endpoints of both flows: the sunflower servers (genCaptcha,
 * cellphoneRegister, cellphoneGetUserInfo, cellphoneSetUserInfo, huaweiGetUserInfo) and the dncs
 * user server (getUser.do, by the field "method"). Both flows share one set of users.
 */
package say.whatever.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Accounts {

    static final String SUNFLOWER = "api.dubbing-backend.example";
    static final String DNCS_USER = "dn.learnapp.example/super_lecture/user/getUser.do";

    private static final String REGISTER = "register";
    private static final String RESET = "reset";

    /** A user of the servers; password is the MD5 the app sends. */
    public static class User {
        public int userId;
        public String phone;
        public String password;
        public String nickname;
        public int sex;
        public String headimgurl = "";
        public String country = "中国";
        public String province = "";
        public String city = "";
        public long birthday;
        /** Where the account came from: "4" the dncs app, "wechat", "huawei", "sunflower". */
        public String platform = "sunflower";
        /** The WeChat or Huawei account the user signed in with, if any. */
        public String openId;
    }

    public final Map<String, User> usersByPhone = new LinkedHashMap<>();
    /** The captcha last sent to each phone number. */
    public final Map<String, String> captchas = new HashMap<>();
    /** Ids of the users who have logged in (by any way) since the server started. */
    public final Set<Integer> loggedIn = new HashSet<>();
    /** What each outstanding captcha is for (REGISTER or RESET). */
    private final Map<String, String> captchaPurposes = new HashMap<>();
    /** Phones whose dncs reset code was confirmed, allowed one password change. */
    private final Set<String> resetConfirmed = new HashSet<>();
    private final Map<String, User> usersByOpenId = new HashMap<>();
    /** WeChat authorisation codes already exchanged (WeChat codes are single-use). */
    private final Set<String> usedWxCodes = new HashSet<>();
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
            if (seeded.has("sex")) {
                user.sex = seeded.get("sex").getAsInt();
            }
            if (seeded.has("province")) {
                user.province = seeded.get("province").getAsString();
                user.city = seeded.get("city").getAsString();
            }
            usersByPhone.put(user.phone, user);
            nextUserId = Math.max(nextUserId, user.userId + 1);
        }
        backend.on(SUNFLOWER + "/genCaptcha.php", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                // The app asks with type 1 to register and 2 to reset a password (captchaType 2).
                int type = request.getInt("type", 0);
                return sendCaptcha(request.get("cellphoneNo"), type == 2 ? RESET : REGISTER);
            }
        });
        backend.on(SUNFLOWER + "/cellphoneRegister.php", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return register(request.get("cellphoneNo"), request.get("captcha"), request.get("password"), "sunflower");
            }
        });
        backend.on(SUNFLOWER + "/cellphoneGetUserInfo.php", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                User user = usersByPhone.get(request.get("cellphoneNo"));
                if (user == null || !user.password.equals(request.get("password"))) {
                    return Backend.result(1004, "用户名或密码错误");
                }
                loggedIn.add(user.userId);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("acctId", user.userId);
                data.put("userInfo", sunflowerUserInfo(user));
                return Backend.withData(data);
            }
        });
        backend.on(SUNFLOWER + "/cellphoneSetUserInfo.php", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return setUserInfo(request);
            }
        });
        backend.on(SUNFLOWER + "/huaweiGetUserInfo.php", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                String openId = request.get("openId");
                if (openId == null || openId.isEmpty()) {
                    return Backend.result(1000, "openId不能为空");
                }
                User user = userOfOpenId(openId, "huawei", "华为用户");
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("userInfo", sunflowerUserInfo(user));
                return Backend.withData(data);
            }
        });

        backend.onMethod(DNCS_USER, "daniu.school.app.get.verify.code", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                String codeType = request.get("codeType");
                if (!"register".equals(codeType) && !"forget".equals(codeType)) {
                    return dncs(1, "参数错误", null);
                }
                Map<String, Object> sent = sendCaptcha(request.get("phone"), "register".equals(codeType) ? REGISTER : RESET);
                return dncs((Integer) sent.get("retCode"), (String) sent.get("errMsg"), null);
            }
        });
        backend.onMethod(DNCS_USER, "daniu.school.app.user.info.add", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                Map<String, Object> done = register(request.get("phone"), request.get("verifyCode"), request.get("password"), request.get("platform"));
                return dncs((Integer) done.get("retCode"), (String) done.get("errMsg"), null);
            }
        });
        backend.onMethod(DNCS_USER, "daniu.school.app.user.info.login", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                User user = usersByPhone.get(request.get("phone"));
                if (user == null || !user.password.equals(request.get("password"))) {
                    return dncs(1, "手机号或密码错误", null);
                }
                loggedIn.add(user.userId);
                return dncs(0, "登录成功", dncsUser(user));
            }
        });
        backend.onMethod(DNCS_USER, "daniu.school.app.get.wechat.user.info", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                String code = request.get("code");
                if (code == null || code.isEmpty()) {
                    return dncs(1, "code不能为空", null);
                }
                if (!usedWxCodes.add(code)) {
                    return dncs(40163, "code been used", null);
                }
                // The stand-in for WeChat's code exchange: a code names one WeChat account.
                User user = userOfOpenId("wx-" + code, "wechat", "微信用户");
                return dncs(0, "登录成功", dncsUser(user));
            }
        });
        backend.onMethod(DNCS_USER, "daniu.school.app.user.info.forget", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                String code = request.get("verifyCode");
                for (Map.Entry<String, String> sent : captchas.entrySet()) {
                    if (sent.getValue().equals(code) && RESET.equals(captchaPurposes.get(sent.getKey()))) {
                        String phone = sent.getKey();
                        captchas.remove(phone);
                        captchaPurposes.remove(phone);
                        resetConfirmed.add(phone);
                        return dncs(0, "验证成功", null);
                    }
                }
                return dncs(1, "验证码错误", null);
            }
        });
        backend.onMethod(DNCS_USER, "daniu.school.app.user.info.update", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return dncsUpdate(request);
            }
        });
    }

    /** Sends a code to phone for REGISTER (the number must be new) or RESET (a known number). */
    Map<String, Object> sendCaptcha(String phone, String purpose) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Backend.result(1001, "手机号格式不正确");
        }
        boolean known = usersByPhone.containsKey(phone);
        if (REGISTER.equals(purpose) && known) {
            return Backend.result(1002, "该手机号已注册");
        }
        if (RESET.equals(purpose) && !known) {
            return Backend.result(1003, "该手机号未注册");
        }
        captchas.put(phone, String.format("%06d", random.nextInt(1000000)));
        captchaPurposes.put(phone, purpose);
        return Backend.result(0, "success");
    }

    /** Takes the captcha sent to phone for purpose if code matches it. */
    boolean takeCaptcha(String phone, String code, String purpose) {
        if (phone == null || code == null || !code.equals(captchas.get(phone)) || !purpose.equals(captchaPurposes.get(phone))) {
            return false;
        }
        captchas.remove(phone);
        captchaPurposes.remove(phone);
        return true;
    }

    private Map<String, Object> register(String phone, String code, String password, String platform) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Backend.result(1001, "手机号格式不正确");
        }
        if (usersByPhone.containsKey(phone)) {
            return Backend.result(1002, "该手机号已注册");
        }
        if (password == null || password.isEmpty()) {
            return Backend.result(1000, "密码不能为空");
        }
        if (!takeCaptcha(phone, code, REGISTER)) {
            return Backend.result(1005, "验证码错误");
        }
        User user = new User();
        user.userId = nextUserId++;
        user.phone = phone;
        user.password = password;
        user.nickname = "用户" + phone.substring(7);
        user.platform = platform == null ? "" : platform;
        usersByPhone.put(phone, user);
        return Backend.result(0, "注册成功");
    }

    /** verifyType 1: a reset captcha (captchaType 2) sets the password verifyInfo; 2: the password allows profile changes. */
    private Map<String, Object> setUserInfo(Backend.Request request) {
        User user = usersByPhone.get(request.get("cellphoneNo"));
        if (user == null) {
            return Backend.result(1003, "该手机号未注册");
        }
        int verifyType = request.getInt("verifyType", 0);
        if (verifyType == 1) {
            String newPassword = request.get("verifyInfo");
            if (request.getInt("captchaType", 0) != 2 || newPassword == null || newPassword.isEmpty()) {
                return Backend.result(1000, "参数错误");
            }
            if (!takeCaptcha(user.phone, request.get("captcha"), RESET)) {
                return Backend.result(1005, "验证码错误");
            }
            user.password = newPassword;
            return Backend.result(0, "success");
        }
        if (verifyType != 2) {
            return Backend.result(1000, "参数错误");
        }
        if (!user.password.equals(request.get("password"))) {
            return Backend.result(1004, "密码错误");
        }
        if (request.get("nickName") != null) {
            user.nickname = request.get("nickName");
        }
        if (request.get("sex") != null) {
            user.sex = request.getInt("sex", user.sex);
        }
        if (request.get("birthday") != null) {
            user.birthday = Long.parseLong(request.get("birthday"));
        }
        if (request.get("province") != null) {
            user.province = request.get("province");
            user.city = request.get("city") == null ? "" : request.get("city");
        }
        return Backend.result(0, "success");
    }

    /** userId -1 changes the password of a phone whose reset code was confirmed; a known userId changes the filled fields. */
    private Map<String, Object> dncsUpdate(Backend.Request request) {
        int userId = request.getInt("userId", -1);
        String password = request.get("password");
        if (userId == -1) {
            String phone = request.get("phone");
            User user = usersByPhone.get(phone);
            if (user == null) {
                return dncs(1, "用户不存在", null);
            }
            if (password == null || password.isEmpty() || !resetConfirmed.remove(phone)) {
                return dncs(1, "请先验证手机号", null);
            }
            user.password = password;
            return dncs(0, "修改成功", null);
        }
        User user = userOfId(userId);
        if (user == null) {
            return dncs(1, "用户不存在", null);
        }
        if (notEmpty(request.get("nickname"))) {
            user.nickname = request.get("nickname");
        }
        if (notEmpty(request.get("headimgurl"))) {
            user.headimgurl = request.get("headimgurl");
        }
        if (notEmpty(password)) {
            user.password = password;
        }
        return dncs(0, "修改成功", null);
    }

    private static boolean notEmpty(String value) {
        return value != null && !value.isEmpty();
    }

    /** The user with this id, or null. */
    public User userOfId(int userId) {
        for (User user : usersByPhone.values()) {
            if (user.userId == userId) {
                return user;
            }
        }
        for (User user : usersByOpenId.values()) {
            if (user.userId == userId) {
                return user;
            }
        }
        return null;
    }

    /** The user signed in through a WeChat or Huawei account, made on first sign-in. */
    private User userOfOpenId(String openId, String platform, String nickname) {
        User user = usersByOpenId.get(openId);
        if (user == null) {
            user = new User();
            user.userId = nextUserId++;
            user.phone = "";
            user.password = "";
            user.nickname = nickname;
            user.platform = platform;
            user.openId = openId;
            usersByOpenId.put(openId, user);
        }
        loggedIn.add(user.userId);
        return user;
    }

    static Map<String, Object> sunflowerUserInfo(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("acctId", user.userId);
        info.put("strAcctName", user.phone);
        info.put("strHeadImgUrl", user.headimgurl);
        info.put("strNickname", user.nickname);
        info.put("sex", user.sex);
        info.put("strSignature", "");
        info.put("strCountry", user.country);
        info.put("strProvince", user.province);
        info.put("strCity", user.city);
        info.put("strVerifyInfo", "");
        info.put("birthday", user.birthday);
        info.put("viewCnt", 0);
        info.put("likeCnt", 0);
        info.put("dislikeCnt", 0);
        info.put("concerneeCnt", 0);
        return info;
    }

    private static Map<String, Object> dncsUser(User user) {
        Map<String, Object> object = new LinkedHashMap<>();
        object.put("userId", user.userId);
        object.put("phone", user.phone);
        object.put("nickname", user.nickname);
        object.put("phoneNickname", user.nickname);
        object.put("headimgurl", user.headimgurl);
        object.put("phoneHeadimgurl", user.headimgurl);
        object.put("sex", String.valueOf(user.sex));
        object.put("country", user.country);
        object.put("province", user.province);
        object.put("city", user.city);
        object.put("platform", user.platform);
        object.put("source", user.platform);
        return object;
    }

    /** The dncs servers' answer: code and message (mirrored into the common envelope), and the object. */
    static Map<String, Object> dncs(int code, String message, Object object) {
        Map<String, Object> answer = Backend.result(code, message);
        answer.put("code", code);
        answer.put("message", message);
        if (object != null) {
            answer.put("object", object);
        }
        return answer;
    }
}
