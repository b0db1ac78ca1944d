/*
 * BadgeViewEvent subtype that passes its count to the parent unchanged.
 */
package say.whatever.sunflower.bean;

public class AgreeEvent extends BadgeViewEvent {
    public AgreeEvent(int count) {
        super(count);
    }
}
