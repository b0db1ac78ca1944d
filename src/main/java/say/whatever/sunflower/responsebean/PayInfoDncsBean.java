/*
 * Maps a payment-order reply: a code, a message and an object with the values a payment request
 * uses, such as app id, nonce, prepay id, timestamp and signature, plus an amount and a result.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

public class PayInfoDncsBean extends BaseResponseBean {

    @SerializedName("code")
    public int code;
    @SerializedName("message")
    public String message;
    @SerializedName("object")
    public ObjectEntity object;

    public static class ObjectEntity {

        @SerializedName("appid")
        public String appid;
        @SerializedName("body")
        public String body;
        @SerializedName("detail")
        public String detail;
        @SerializedName("noncestr")
        public String noncestr;
        @SerializedName("out_trade_no")
        public String outTradeNo;
        @SerializedName("paySign")
        public String paySign;
        /**
         * Both the field and its key are spelled payMoery; the JSON key must match that spelling
         * exactly for the amount to be read.
         */
        @SerializedName("payMoery")
        public double payMoery;
        @SerializedName("prepay_id")
        public String prepayId;
        @SerializedName("spbill_create_ip")
        public String spbillCreateIp;
        @SerializedName("timestamp")
        public String timestamp;
        @SerializedName("result")
        public String result;
    }
}
