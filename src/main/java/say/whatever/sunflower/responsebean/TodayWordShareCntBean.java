package say.whatever.sunflower.responsebean;

/**
 * Share count report reply (user/get_share_report); callers only check getData() against null.
 */
public class TodayWordShareCntBean extends BaseResponseBean {

    private Object data;

    public Object getData() {
        return data;
    }
}
