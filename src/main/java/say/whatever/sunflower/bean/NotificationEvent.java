/*
 * BadgeViewEvent subtype that passes its count to the parent unchanged.
 */
package say.whatever.sunflower.bean;

public class NotificationEvent extends BadgeViewEvent {
    public NotificationEvent(int count) {
        super(count);
    }
}
