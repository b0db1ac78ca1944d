/*
 * Gson target for a pre-pay reply that is decoded in two passes. The outer pass fills data with
 * the order number and strPayInfo, which stays a raw JSON string. A second parse of that string
 * fills the nested PayInfo. PayInfo is one flat class for every payment channel, so after parsing,
 * the fields of the other channels are simply null.
 */
package say.whatever.sunflower.responsebean;

import com.google.gson.annotations.SerializedName;

/**
 * Pre-pay reply: the order number and the payment channel's parameters as a JSON string
 * (strPayInfo), which PayActivity parses into PayInfo. PayInfo holds the union of the WeChat,
 * Huawei and QQ wallet fields; each channel reads its own.
 */
public class PayResultResponseBean extends BaseResponseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String strOrderNo;
        /**
         * Declared as a String rather than an object, so the first parse leaves its contents
         * untouched and the payment parameters must be parsed again from this text.
         */
        private String strPayInfo;

        public String getStrOrderNo() {
            return strOrderNo;
        }

        public String getStrPayInfo() {
            return strPayInfo;
        }

        /**
         * A static nested class with no link to DataBean, so it can be built on its own from the
         * strPayInfo text.
         */
        public static class PayInfo {
            // WeChat / QQ wallet
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            /**
             * A numeric JSON value here is kept as its text, so the digits reach the wallet
             * unchanged.
             */
            private String timestamp;
            /**
             * "package" is a Java keyword.
             */
            @SerializedName("package")
            private String packageX;
            private String sign;
            // Huawei pay
            private String productName;
            private String productDesc;
            private String merchantId;
            private String applicationID;
            /**
             * Kept as text, so the amount is passed on exactly as sent, with no floating-point
             * rounding.
             */
            private String amount;
            private String requestId;
            private String sdkChannel;
            private String url;
            private String merchantName;
            private String serviceCatalog;
            private String extReserved;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getSign() {
                return sign;
            }

            public String getProductName() {
                return productName;
            }

            public String getProductDesc() {
                return productDesc;
            }

            public String getMerchantId() {
                return merchantId;
            }

            public String getApplicationID() {
                return applicationID;
            }

            public String getAmount() {
                return amount;
            }

            public String getRequestId() {
                return requestId;
            }

            public String getSdkChannel() {
                return sdkChannel;
            }

            public String getUrl() {
                return url;
            }

            public String getMerchantName() {
                return merchantName;
            }

            public String getServiceCatalog() {
                return serviceCatalog;
            }

            public String getExtReserved() {
                return extReserved;
            }
        }
    }
}
