package say.whatever.sunflower.responsebean;

/**
 * Reply of LoginService.getAppVer; no caller reads its payload.
 */
public class VersionResponseBean extends BaseResponseBean {
}
