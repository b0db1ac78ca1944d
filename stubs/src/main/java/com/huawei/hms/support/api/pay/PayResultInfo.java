/* Stand-in for the Huawei HMS SDK (not served): a finished payment's details; no payment finishes here. */
package com.huawei.hms.support.api.pay;

/**
 * Nothing in this stub sets a field, so each getter gives only 0 or null.
 */
public class PayResultInfo {

    private int returnCode;
    private String userName;
    private String orderID;
    private String amount;
    private String errMsg;
    private String time;
    private String requestId;
    private String sign;

    public int getReturnCode() {
        return returnCode;
    }

    public String getUserName() {
        return userName;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getAmount() {
        return amount;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getTime() {
        return time;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getSign() {
        return sign;
    }
}
