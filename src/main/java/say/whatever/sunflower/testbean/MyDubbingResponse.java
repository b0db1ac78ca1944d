package say.whatever.sunflower.testbean;

/**
 * A dubbing saved locally (SpUtil's resIdString / resTitleString / resDesString lists): title,
 * resource id, main person (description), time and cover image url.
 */
public class MyDubbingResponse {

    private final String title;
    private final String resId;
    private final String mainPerson;
    private final String time;
    private final String url;

    public MyDubbingResponse(String title, String resId, String mainPerson, String time, String url) {
        this.title = title;
        this.resId = resId;
        this.mainPerson = mainPerson;
        this.time = time;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getResId() {
        return resId;
    }

    public String getMainPerson() {
        return mainPerson;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}
