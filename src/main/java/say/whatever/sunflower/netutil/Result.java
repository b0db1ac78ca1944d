package say.whatever.sunflower.netutil;

import say.whatever.sunflower.responsebean.BaseResponseBean;

/**
 * Reply of the award (treasure box) endpoints on Url.baseAddress: the common retCode / errMsg
 * plus a payload of type T under "data" (a Gson tree map when used raw).
 */
public class Result<T> extends BaseResponseBean {

    /**
     * retCode of a successful request, as everywhere on this server.
     */
    public static final int RESULT_SUCCESS = 0;

    private T data;

    public T getData() {
        return data;
    }
}
