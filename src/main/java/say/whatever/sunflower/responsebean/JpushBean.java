package say.whatever.sunflower.responsebean;

/**
 * Reply of the push-token report (JpushService.jpushReport); only success matters.
 */
public class JpushBean extends BaseResponseBean {
}
