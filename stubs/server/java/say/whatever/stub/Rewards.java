/*
 * Lucky draw and red packets of the replacement backend (not the app's code): each user's draw
 * chances and the prizes won, the red packets earned (today's target reached, a daily share) and
 * drawn, their money credited to the user's wallet (Wallet), and the gift awards of the hub's panel
 * (a phone credit or goods, claimed with a phone captcha or an address). Prizes and pending gift
 * awards are seeded from rewards.json.
 */
package say.whatever.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Rewards {

    /** Red packet kinds: reaching today's target, sharing the day's card (the app's site "1"). */
    public static final int REWARD_TARGET = 2;
    public static final int REWARD_SHARE = 1;
    /** The award endpoints' base (the app's Url.baseAddress) and the captcha type of a phone claim. */
    private static final String AWARDS = "api.backend.example/v1/";
    private static final int AWARD_CAPTCHA = 4;

    private final Backend backend;
    private final LearnTargets targets;
    private final JsonObject data = Backend.data("rewards");
    public Random random = new Random();
    /** The id of the running draw campaign. */
    public final int luckyDrawId;
    public final Map<Integer, Integer> chances = new HashMap<>();
    /** The prizes each user won, as answered by lucky_draw/draw. */
    public final Map<Integer, List<Map<String, Object>>> prizesWon = new HashMap<>();
    /** Red packet kinds earned and not drawn yet, by user. */
    public final Map<Integer, Set<Integer>> pending = new HashMap<>();
    /** The days (yyyyMMdd) whose target red packet a user already earned. */
    private final Map<Integer, Set<String>> targetDays = new HashMap<>();
    /** Gift awards waiting to be drawn, by user: the award config the hub's panel shows. */
    public final Map<Integer, JsonObject> awards = new HashMap<>();
    /** Gift awards drawn: user id + "/" + award id to the draw's awardUniqueId. */
    public final Map<String, String> awardsDrawn = new HashMap<>();
    /** Phones a drawn phone-credit award goes to, by user id + "/" + award id. */
    public final Map<String, String> phoneClaims = new HashMap<>();
    /** Delivery addresses by user and award (award 0: the address kept from the settings). */
    public final Map<String, Map<String, String>> addresses = new HashMap<>();
    private int nextUserPrizeId = 1;

    Rewards(Backend backend, LearnTargets targets) {
        this.backend = backend;
        this.targets = targets;
        luckyDrawId = data.get("lucky_draw_id").getAsInt();
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("chances").entrySet()) {
            chances.put(Integer.parseInt(entry.getKey()), entry.getValue().getAsInt());
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("awards").entrySet()) {
            awards.put(Integer.parseInt(entry.getKey()), entry.getValue().getAsJsonObject());
        }
        backend.on(LearnTargets.LEARN + "/lucky_draw/get_prize_config", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return prizeConfig(request);
            }
        });
        backend.on(LearnTargets.LEARN + "/lucky_draw/draw", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return draw(request);
            }
        });
        backend.on(LearnTargets.LEARN + "/reward/check_reward", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return checkReward(request);
            }
        });
        backend.on(AWARDS + "addAwardExtraInfo2V1.php", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return saveAddress(request);
            }
        });
        backend.on(LearnTargets.LEARN + "/reward/draw_reward", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return drawReward(request);
            }
        });
        backend.on(AWARDS + "getAwardConfigV1.php", this::awardConfig);
        backend.on(AWARDS + "doAwardV1.php", this::doAward);
        backend.on(AWARDS + "getCaptchaV1.php", request -> request.getInt("type", 0) != AWARD_CAPTCHA
                ? Backend.result(1000, "验证码类型错误") : backend.accounts.sendCaptcha(request.get("cellphoneNo"), "award"));
        backend.on(AWARDS + "addAwardExtraInfo1V1.php", this::savePhone);
    }

    private Map<String, Object> prizeConfig(Backend.Request request) {
        Accounts.User user = LearnTargets.user(backend, request.get("user_id"));
        if (user == null) {
            return Backend.result(2001, "用户不存在");
        }
        List<Map<String, Object>> prizeList = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("prizes")) {
            JsonObject prize = element.getAsJsonObject();
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("prize_img_url", prize.get("prize_img_url").getAsString());
            entry.put("prize_type", prize.get("prize_type").getAsInt());
            entry.put("prize_type_name", prize.get("prize_type_name").getAsString());
            prizeList.add(entry);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("is_prize", chance(user.userId) > 0 ? 1 : 0);
        config.put("lucky_draw_id", luckyDrawId);
        config.put("prize_list", prizeList);
        return Backend.withData(config);
    }

    private int chance(int userId) {
        Integer left = chances.get(userId);
        return left == null ? 0 : left;
    }

    /** Spends one chance and picks a wheel slot; no-prize slots win nothing. */
    private Map<String, Object> draw(Backend.Request request) {
        Accounts.User user = LearnTargets.user(backend, request.get("user_id"));
        if (user == null) {
            return Backend.result(2001, "用户不存在");
        }
        if (!String.valueOf(luckyDrawId).equals(request.get("lucky_draw_id"))) {
            return Backend.result(3001, "抽奖活动不存在");
        }
        if (chance(user.userId) <= 0) {
            return Backend.result(3002, "没有抽奖机会了");
        }
        chances.put(user.userId, chance(user.userId) - 1);
        List<JsonElement> prizes = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("prizes")) {
            prizes.add(element);
        }
        int seq = random.nextInt(prizes.size());
        JsonObject prize = prizes.get(seq).getAsJsonObject();
        int type = prize.get("prize_type").getAsInt();
        int money = prize.get("money").getAsInt();
        long expTime = type == 0 ? 0L : System.currentTimeMillis() / 1000L + 30L * 24 * 3600;
        // a coupon prize goes into the user's wallet, under the wallet's coupon id
        Wallet wallet = Wallet.of(backend);
        Map<String, Object> coupon = new LinkedHashMap<>();
        coupon.put("coupon_id", type == 3 ? wallet.addCoupon(wallet.account(user.userId), prize.get("prize_type_name").getAsString(),
                money, prize.get("condition_money").getAsInt(), type, expTime).couponId : 0);
        coupon.put("is_used", 0);
        coupon.put("exp_time", expTime);
        coupon.put("name", prize.get("prize_type_name").getAsString());
        coupon.put("money", money);
        coupon.put("condition_money", prize.get("condition_money").getAsInt());
        coupon.put("kind", type);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("prize_type", type);
        result.put("user_prize_id", type == 0 ? 0 : nextUserPrizeId++);
        result.put("coupon_info", coupon);
        result.put("prize_name", prize.get("prize_name").getAsString());
        result.put("prize_seq", seq);
        if (type != 0) {
            if (!prizesWon.containsKey(user.userId)) {
                prizesWon.put(user.userId, new ArrayList<Map<String, Object>>());
            }
            prizesWon.get(user.userId).add(result);
        }
        return Backend.withData(result);
    }

    /** Gives a red packet of this kind to the user (a daily share reported, for instance). */
    public void earn(int userId, int kind) {
        if (!pending.containsKey(userId)) {
            pending.put(userId, new HashSet<Integer>());
        }
        pending.get(userId).add(kind);
    }

    /** Today's target red packet is earned once a day, when speaking or word stages reach the target. */
    private void earnTargetPacket(int userId) {
        LearnTargets.Today today = targets.today(userId);
        boolean reached = today.finishTime >= today.targetTime || today.finishStageCnt >= today.targetStageCnt;
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (!targetDays.containsKey(userId)) {
            targetDays.put(userId, new HashSet<String>());
        }
        if (reached && targetDays.get(userId).add(day)) {
            earn(userId, REWARD_TARGET);
        }
    }

    /** The kind asked for (reward_type), or any kind when the field is absent. */
    private Integer pendingKind(int userId, String rewardType) {
        Set<Integer> kinds = pending.get(userId);
        if (kinds == null || kinds.isEmpty()) {
            return null;
        }
        if (rewardType == null || rewardType.isEmpty()) {
            return kinds.iterator().next();
        }
        int kind = Integer.parseInt(rewardType.trim());
        return kinds.contains(kind) ? kind : null;
    }

    private Map<String, Object> checkReward(Backend.Request request) {
        Accounts.User user = LearnTargets.user(backend, request.get("user_id"));
        if (user == null) {
            return Backend.result(2001, "用户不存在");
        }
        earnTargetPacket(user.userId);
        Integer kind = pendingKind(user.userId, request.get("reward_type"));
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("reward_desc", kind == null ? "" : description(kind));
        status.put("reward_status", kind == null ? 0 : 1);
        status.put("reward_type", kind == null ? 0 : kind);
        return Backend.withData(status);
    }

    private static String description(int kind) {
        return kind == REWARD_SHARE ? "每日分享红包" : "今日目标达成红包";
    }

    private Map<String, Object> drawReward(Backend.Request request) {
        Accounts.User user = LearnTargets.user(backend, request.get("user_id"));
        if (user == null) {
            return Backend.result(2001, "用户不存在");
        }
        String rewardType = request.get("reward_type");
        Integer kind = rewardType == null || rewardType.isEmpty() ? null : pendingKind(user.userId, rewardType);
        if (kind == null) {
            return Backend.result(3003, "没有可领取的红包");
        }
        pending.get(user.userId).remove(kind);
        int cents = 50 + random.nextInt(151);
        Wallet.of(backend).account(user.userId).reward += cents;
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("desc", description(kind));
        info.put("reward", cents);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("reward_info", info);
        return Backend.withData(detail);
    }

    /** Keeps where a prize goes: every field filled, an 11-digit phone, award 0 or a prize the user won. */
    private Map<String, Object> saveAddress(Backend.Request request) {
        Accounts.User user = LearnTargets.user(backend, request.get("userId"));
        if (user == null) {
            return Backend.result(2001, "用户不存在");
        }
        for (String field : new String[]{"contact", "cellphoneNo", "province", "city", "detailAddress"}) {
            String value = request.get(field);
            if (value == null || value.trim().isEmpty()) {
                return Backend.result(1001, "请填写完整的收货信息");
            }
        }
        if (!request.get("cellphoneNo").matches("1\\d{10}")) {
            return Backend.result(1002, "手机号格式不正确");
        }
        int awardId = request.getInt("awardId", -1);
        if (awardId != 0 && !won(user.userId, awardId)) {
            return Backend.result(3004, "奖品不存在");
        }
        Map<String, String> address = new LinkedHashMap<>();
        for (String field : new String[]{"contact", "cellphoneNo", "country", "province", "city", "county", "detailAddress", "awardUniqueId"}) {
            address.put(field, request.get(field));
        }
        addresses.put(user.userId + "/" + awardId, address);
        return Backend.result(0, "success");
    }

    private boolean won(int userId, int userPrizeId) {
        List<Map<String, Object>> won = prizesWon.get(userId);
        if (won != null) {
            for (Map<String, Object> prize : won) {
                if (((Integer) prize.get("user_prize_id")) == userPrizeId) {
                    return true;
                }
            }
        }
        return awardsDrawn.containsKey(userId + "/" + userPrizeId);
    }

    /** The user's pending gift award, or retCode 3005 when there is none. */
    private Map<String, Object> awardConfig(Backend.Request request) {
        Accounts.User user = LearnTargets.user(backend, request.get("userId"));
        if (user == null) {
            return Backend.result(2001, "用户不存在");
        }
        JsonObject award = awards.get(user.userId);
        if (award == null) {
            return Backend.result(3005, "暂无奖品");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("awardConfigInfo", award);
        return Backend.withData(data);
    }

    /** Draws the user's pending award once (isAward 1); any other draw wins nothing. */
    private Map<String, Object> doAward(Backend.Request request) {
        Accounts.User user = LearnTargets.user(backend, request.get("userId"));
        if (user == null) {
            return Backend.result(2001, "用户不存在");
        }
        JsonObject award = awards.get(user.userId);
        boolean won = award != null && award.get("awardId").getAsInt() == request.getInt("awardId", -1);
        if (won) {
            awards.remove(user.userId);
            awardsDrawn.put(user.userId + "/" + request.get("awardId"), request.get("awardUniqueId"));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("isAward", won ? 1 : 0);
        data.put("leftAwardCnt", 0);
        return Backend.withData(data);
    }

    /** Keeps the phone a drawn award's credit goes to, once its captcha (type 4) is given. */
    private Map<String, Object> savePhone(Backend.Request request) {
        Accounts.User user = LearnTargets.user(backend, request.get("userId"));
        if (user == null) {
            return Backend.result(2001, "用户不存在");
        }
        String key = user.userId + "/" + request.get("awardId");
        String uniqueId = awardsDrawn.get(key);
        if (uniqueId == null || !uniqueId.equals(request.get("awardUniqueId"))) {
            return Backend.result(3004, "奖品不存在");
        }
        if (!backend.accounts.takeCaptcha(request.get("cellphoneNo"), request.get("captcha"), "award")) {
            return Backend.result(1005, "验证码错误");
        }
        phoneClaims.put(key, request.get("cellphoneNo"));
        return Backend.result(0, "success");
    }
}
