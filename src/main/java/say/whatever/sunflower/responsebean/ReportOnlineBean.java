package say.whatever.sunflower.responsebean;

/**
 * Reply of LoginService.reportOnlineInfo; only success matters.
 */
public class ReportOnlineBean extends BaseResponseBean {
}
