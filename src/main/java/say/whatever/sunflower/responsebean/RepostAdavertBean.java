package say.whatever.sunflower.responsebean;

/**
 * Reply of the splash advert report (KaipingService.getReport); only success matters.
 */
public class RepostAdavertBean extends BaseResponseBean {
}
