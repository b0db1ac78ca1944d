package say.whatever.sunflower.bean;

/**
 * EventBus event with the number of unread items a badge should show.
 */
public class BadgeViewEvent {

    private final int count;

    public BadgeViewEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
