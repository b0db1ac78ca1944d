/*
 * Wallets of the replacement backend (not the app's code): each user's balance, red-packet
 * totals, coupons, bound bank card and trade records, seeded from wallet.json; withdrawals,
 * card binding and exchange codes change them.
 */
package say.whatever.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Wallet {

    static final String HOST = "api.learnapp.example";

    public static class Coupon {
        public int couponId;
        public String name;
        public int money;
        public int conditionMoney;
        public int isUsed;
        public int kind;
        public long expTime;
    }

    public static class Trade {
        public int type;
        public int kind;
        public long time;
        public String title;
        public int money;
    }

    /** One user's wallet; money in hundredths. */
    public static class Account {
        public int userId;
        public int cash;
        public int reward;
        public int usedReward;
        public int expReward;
        public String bankId;
        public String bankName;
        public String cardUserName;
        public String cardNumber;
        public List<Coupon> coupons = new ArrayList<>();
        public List<Trade> trades = new ArrayList<>();
    }

    private static final Map<Backend, Wallet> BY_BACKEND = Collections.synchronizedMap(new HashMap<Backend, Wallet>());

    public final Map<Integer, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> banks = new LinkedHashMap<>();
    private final JsonObject codes;
    /** user id + "/" + code of every code already redeemed. */
    private final Set<String> redeemed = new HashSet<>();
    private final Backend backend;
    private int nextCoupon = 100;

    public Wallet(Backend backend) {
        this.backend = backend;
        BY_BACKEND.put(backend, this);
        JsonObject data = Backend.data("wallet");
        Gson gson = new Gson();
        for (JsonElement element : data.getAsJsonArray("wallets")) {
            Account account = gson.fromJson(element, Account.class);
            accounts.put(account.userId, account);
        }
        for (JsonElement element : data.getAsJsonArray("banks")) {
            banks.put(element.getAsJsonObject().get("bankId").getAsString(), element.getAsJsonObject().get("bankName").getAsString());
        }
        codes = data.getAsJsonObject("exchangeCodes");
        backend.on(HOST + "/wallet/get_user_wallet_info", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                Account account = account(request);
                return account == null ? noUser() : info(account);
            }
        });
        backend.on(HOST + "/wallet/trade_list", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                Account account = account(request);
                return account == null ? noUser() : trades(account, request.getInt("begin_cnt", 0), request.getInt("end_cnt", 10));
            }
        });
        backend.on(HOST + "/wallet/draw_money", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                Account account = account(request);
                return account == null ? noUser() : draw(account, request.getInt("draw", 0));
            }
        });
        backend.on(HOST + "/wallet/get_bank_list", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return bankList();
            }
        });
        backend.on(HOST + "/wallet/bind_bank_card", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                Account account = account(request);
                return account == null ? noUser() : bind(account, request);
            }
        });
        backend.on(HOST + "/wallet/unbind_bank_card", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                Account account = account(request);
                if (account == null) {
                    return noUser();
                }
                if (account.cardNumber == null) {
                    return Backend.result(21, "未绑定银行卡");
                }
                account.bankId = account.bankName = account.cardUserName = account.cardNumber = null;
                return Backend.result(0, "success");
            }
        });
        backend.on(HOST + "/coupon/code_exchange", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                Account account = account(request);
                return account == null ? noUser() : exchange(account, request.get("coupon_code"));
            }
        });
    }

    /** The wallet module of a backend. */
    public static Wallet of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    /** The wallet of the request's user_id. */
    private Account account(Backend.Request request) {
        return account(request.getInt("user_id", -1));
    }

    /** A user's wallet: a known user gets an empty one on first use. */
    Account account(int userId) {
        Account account = accounts.get(userId);
        if (account == null && Payments.of(backend).knownUser(userId)) {
            account = new Account();
            account.userId = userId;
            accounts.put(userId, account);
        }
        return account;
    }

    private static Map<String, Object> noUser() {
        return Backend.result(2, "用户不存在");
    }

    private Map<String, Object> info(Account account) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cash", account.cash);
        data.put("reward", account.reward);
        data.put("used_reward", account.usedReward);
        data.put("exp_reward", account.expReward);
        data.put("is_bind_bank_card", account.cardNumber == null ? 0 : 1);
        data.put("bank_id", account.bankId);
        data.put("bank_name", account.bankName);
        data.put("bank_card_user_name", account.cardUserName);
        data.put("bank_card_num_str", account.cardNumber);
        List<Map<String, Object>> coupons = new ArrayList<>();
        for (Coupon coupon : account.coupons) {
            coupons.add(coupon(coupon));
        }
        data.put("coupon_list", coupons);
        return Backend.withData(data);
    }

    private static Map<String, Object> coupon(Coupon coupon) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("coupon_id", coupon.couponId);
        row.put("name", coupon.name);
        row.put("money", coupon.money);
        row.put("condition_money", coupon.conditionMoney);
        row.put("is_used", coupon.isUsed);
        row.put("kind", coupon.kind);
        row.put("exp_time", coupon.expTime);
        return row;
    }

    /** Records newest first, from begin_cnt up to (not including) end_cnt. */
    private Map<String, Object> trades(Account account, int begin, int end) {
        List<Trade> newest = new ArrayList<>(account.trades);
        Collections.reverse(newest);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = Math.max(begin, 0); i < Math.min(end, newest.size()); i++) {
            Trade trade = newest.get(i);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", trade.type);
            row.put("kind", trade.kind);
            row.put("time", trade.time);
            row.put("title", trade.title);
            row.put("money", trade.money);
            row.put("is_cheat", 0);
            row.put("is_exp", 0);
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("total", newest.size());
        data.put("record_list", rows);
        return Backend.withData(data);
    }

    /** A withdrawal needs a bound card, at least 20 yuan and no more than the balance. */
    private Map<String, Object> draw(Account account, int draw) {
        if (account.cardNumber == null) {
            return Backend.result(11, "请先绑定银行卡");
        }
        if (draw < 2000) {
            return Backend.result(12, "提现金额不能少于20元");
        }
        if (draw > account.cash) {
            return Backend.result(13, "余额不足");
        }
        account.cash -= draw;
        Trade trade = new Trade();
        trade.type = 1;
        trade.kind = 5;
        trade.time = System.currentTimeMillis() / 1000;
        trade.title = "提现";
        trade.money = draw;
        account.trades.add(trade);
        return Backend.withData(new LinkedHashMap<String, Object>());
    }

    private Map<String, Object> bankList() {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, String> bank : banks.entrySet()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("bank_id", bank.getKey());
            row.put("bank_name", bank.getValue());
            rows.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("bank_list", rows);
        return Backend.withData(data);
    }

    private Map<String, Object> bind(Account account, Backend.Request request) {
        String name = request.get("bank_card_user_name");
        String number = request.get("bank_card_num_str");
        String bankId = request.get("bank_id");
        if (name == null || name.trim().isEmpty()) {
            return Backend.result(22, "请输入持卡人姓名");
        }
        if (bankId == null || !banks.containsKey(bankId)) {
            return Backend.result(23, "请选择银行");
        }
        String digits = number == null ? "" : number.replace(" ", "");
        if (!digits.matches("\\d{12,19}")) {
            return Backend.result(24, "银行卡号不正确");
        }
        account.cardUserName = name.trim();
        account.cardNumber = digits;
        account.bankId = bankId;
        account.bankName = banks.get(bankId);
        return Backend.result(0, "success");
    }

    /** A known code gives its coupons once per user. */
    private Map<String, Object> exchange(Account account, String code) {
        if (code == null || !codes.has(code.trim())) {
            return Backend.result(31, "兑换码无效");
        }
        code = code.trim();
        if (!redeemed.add(account.userId + "/" + code)) {
            return Backend.result(32, "兑换码已使用");
        }
        List<Map<String, Object>> received = new ArrayList<>();
        for (JsonElement element : codes.getAsJsonArray(code)) {
            JsonObject template = element.getAsJsonObject();
            Coupon coupon = addCoupon(account, template.get("name").getAsString(), template.get("money").getAsInt(),
                    template.get("conditionMoney").getAsInt(), template.get("kind").getAsInt(),
                    System.currentTimeMillis() / 1000 + template.get("days").getAsLong() * 86400);
            received.add(coupon(coupon));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("coupon_info_list", received);
        return Backend.withData(data);
    }

    /** A new coupon in the account (from an exchange code or a lucky-draw prize), expiring at expTime (seconds). */
    Coupon addCoupon(Account account, String name, int money, int conditionMoney, int kind, long expTime) {
        Coupon coupon = new Coupon();
        coupon.couponId = nextCoupon++;
        coupon.name = name;
        coupon.money = money;
        coupon.conditionMoney = conditionMoney;
        coupon.kind = kind;
        coupon.expTime = expTime;
        account.coupons.add(coupon);
        return coupon;
    }
}
