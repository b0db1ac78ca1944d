/*
 * Content payments of the replacement backend (not the app's code): prepay orders for the
 * WeChat, Huawei and QQ channels, checked against the sign the app computes (sorted k=v, MD5, upper
 * case), and the order status. Every order stays unpaid; only a test's own call (pay) sets it paid.
 */
package say.whatever.stub;

import com.google.gson.Gson;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Payments {

    /** The app's placeholder key and secret, signed into the prepay request. */
    static final String APP_KEY = "YOUR_APP_KEY";
    static final String APP_SECRET = "YOUR_APP_SECRET";

    /** An order made by a prepay request. */
    public static class Order {
        public String orderNo;
        public int userId;
        public int contentType;
        public int contentId;
        public int channelType;
        public int totalAmt;
        public int couponId;
        public boolean paid;
        public long datetime;
    }

    private static final Map<Backend, Payments> BY_BACKEND = Collections.synchronizedMap(new LinkedHashMap<Backend, Payments>());

    public final Map<String, Order> orders = new LinkedHashMap<>();
    private final Backend backend;
    private int nextOrder = 1;

    public Payments(final Backend backend) {
        this.backend = backend;
        BY_BACKEND.put(backend, this);
        backend.on("api.courses.example/pay/prepay", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return prepay(request, "user_id");
            }
        });
        backend.on("api.dubbing.example/v1/pay/prePayV1.php", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return prepay(request, "userId");
            }
        });
        backend.on(Accounts.SUNFLOWER + "/v1/pay/getOrderInfoV1.php", new Backend.Endpoint() {
            @Override
            public Object handle(Backend.Request request) {
                return orderInfo(request);
            }
        });
    }

    /** The payments module of a backend. */
    public static Payments of(Backend backend) {
        return BY_BACKEND.get(backend);
    }

    /** Marks an order paid: what the channel's notification would do; only tests call it. */
    public void pay(String orderNo) {
        orders.get(orderNo).paid = true;
    }

    /** Whether a user of the accounts has this id. */
    boolean knownUser(int userId) {
        for (Accounts.User user : backend.accounts.usersByPhone.values()) {
            if (user.userId == userId) {
                return true;
            }
        }
        return false;
    }

    private Map<String, Object> prepay(Backend.Request request, String userField) {
        String[] required = {userField, "contentType", "contentId", "channelType", "currencyType", "totalAmt", "strSign",
                "strClientIp", "appChannel"};
        for (String name : required) {
            if (request.get(name) == null || request.get(name).isEmpty()) {
                return Backend.result(1, "缺少参数 " + name);
            }
        }
        int userId = request.getInt(userField, -1);
        if (!knownUser(userId)) {
            return Backend.result(2, "用户不存在");
        }
        Map<String, Object> signed = new TreeMap<>();
        signed.put("appKey", APP_KEY);
        signed.put("appSecret", APP_SECRET);
        signed.put("userId", userId);
        for (String name : new String[]{"currencyType", "totalAmt", "contentType", "contentId", "channelType", "strClientIp",
                "appChannel"}) {
            signed.put(name, request.get(name));
        }
        if (!sign(signed).equals(request.get("strSign"))) {
            return Backend.result(3, "签名错误");
        }
        int totalAmt = request.getInt("totalAmt", 0);
        if (totalAmt <= 0) {
            return Backend.result(4, "金额错误");
        }
        int channelType = request.getInt("channelType", 0);
        if (channelType != 1 && channelType != 2 && channelType != 4) {
            return Backend.result(5, "不支持的支付方式");
        }
        Order order = new Order();
        order.orderNo = String.format("P%08d", nextOrder++);
        order.userId = userId;
        order.contentType = request.getInt("contentType", 0);
        order.contentId = request.getInt("contentId", 0);
        order.channelType = channelType;
        order.totalAmt = totalAmt;
        order.couponId = request.getInt("coupon_id", 0);
        order.datetime = System.currentTimeMillis() / 1000;
        orders.put(order.orderNo, order);

        Map<String, Object> payInfo = new LinkedHashMap<>();
        if (channelType == 2) {
            payInfo.put("productName", "内容" + order.contentId);
            payInfo.put("productDesc", "contentType " + order.contentType);
            payInfo.put("merchantId", "stub-merchant");
            payInfo.put("applicationID", "stub-app");
            payInfo.put("amount", String.format("%.2f", totalAmt / 100d));
            payInfo.put("requestId", order.orderNo);
            payInfo.put("sdkChannel", "1");
            payInfo.put("url", "https://api.dubbing.example/v1/pay/notify");
            payInfo.put("merchantName", "stub");
            payInfo.put("serviceCatalog", "X6");
            payInfo.put("extReserved", "");
        } else {
            payInfo.put("appid", "YOUR_WEIXIN_APP_ID");
            payInfo.put("partnerid", "stub-partner");
            payInfo.put("prepayid", "prepay-" + order.orderNo);
            payInfo.put("noncestr", Long.toHexString(order.datetime * 31 + nextOrder));
            payInfo.put("timestamp", String.valueOf(order.datetime));
            payInfo.put("package", "Sign=WXPay");
        }
        payInfo.put("sign", sign(new TreeMap<String, Object>(payInfo)));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("strOrderNo", order.orderNo);
        data.put("strPayInfo", new Gson().toJson(payInfo));
        return Backend.withData(data);
    }

    /** The pay status of an order of the user: refundStatus 3 once paid, 1 while unpaid. */
    private Map<String, Object> orderInfo(Backend.Request request) {
        Order order = orders.get(request.get("orderNo"));
        if (order == null || order.userId != request.getInt("userId", -1)) {
            return Backend.result(6, "订单不存在");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("refrayStatus", order.paid ? 1 : 0);
        data.put("refundStatus", order.paid ? 3 : 1);
        data.put("channelType", order.channelType);
        data.put("datetime", order.datetime);
        return Backend.withData(data);
    }

    /** The app's prepay sign: keys in order, "k=v" joined with nothing between, MD5, upper case. */
    static String sign(Map<String, Object> sorted) {
        StringBuilder joined = new StringBuilder();
        List<String> keys = new ArrayList<>(sorted.keySet());
        Collections.sort(keys);
        for (String key : keys) {
            joined.append(key).append('=').append(sorted.get(key));
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(joined.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)).toUpperCase();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
