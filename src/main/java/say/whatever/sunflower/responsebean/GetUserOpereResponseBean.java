package say.whatever.sunflower.responsebean;

/**
 * getUserOperV1.php as called through GetCourseService; same reply as UserOper.
 */
public class GetUserOpereResponseBean extends UserOper {
}
