package say.whatever.sunflower.responsebean;

/**
 * Reply of getResIdList (GetDubbingService / GetResourceService); no caller reads its payload.
 */
public class GetResIdListResponseBean extends BaseResponseBean {
}
