package say.whatever.sunflower.responsebean;

/**
 * Hot spoken courses (SpeakClassService.getHotClass): the same course list as
 * SpeakUserClassBean, whose DataBean and CourseListBean it inherits.
 */
public class HotSpeakClassBean extends SpeakUserClassBean {
}
