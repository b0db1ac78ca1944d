package say.whatever.sunflower.responsebean;

/**
 * Reply of GetDubbingService.getDubTopNDataListV1; no caller reads its payload.
 */
public class GetDubTopNDataListResponseBean extends BaseResponseBean {
}
