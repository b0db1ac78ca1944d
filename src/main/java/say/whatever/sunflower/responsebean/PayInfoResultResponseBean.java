/*
 * Maps the outcome of an order payment. Its data object holds the refrayStatus and refundStatus
 * codes, a channel type and a datetime value, reached through getData and the DataBean getters.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

/**
 * 口语订单支付结果
 */
public class PayInfoResultResponseBean extends BaseResponseBean {

    @SerializedName("data")
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A static nested class, so new DataBean() works without an enclosing bean.
     */
    public static class DataBean {

        @SerializedName("refrayStatus")
        private int refrayStatus;
        @SerializedName("refundStatus")
        private int refundStatus;
        @SerializedName("channelType")
        private int channelType;
        /**
         * Held in an int, so it only accepts values up to 2147483647.
         */
        @SerializedName("datetime")
        private int datetime;

        public int getRefrayStatus() {
            return refrayStatus;
        }

        public void setRefrayStatus(int refrayStatus) {
            this.refrayStatus = refrayStatus;
        }

        public int getRefundStatus() {
            return refundStatus;
        }

        public void setRefundStatus(int refundStatus) {
            this.refundStatus = refundStatus;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public int getDatetime() {
            return datetime;
        }

        public void setDatetime(int datetime) {
            this.datetime = datetime;
        }
    }
}
