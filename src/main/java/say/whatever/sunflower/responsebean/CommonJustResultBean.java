package say.whatever.sunflower.responsebean;

/**
 * Reply of report/add endpoints whose payload only matters by presence: callers check
 * getData() against null.
 */
public class CommonJustResultBean extends BaseResponseBean {

    private Object data;

    public Object getData() {
        return data;
    }
}
