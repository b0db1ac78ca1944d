/*
 * BadgeViewEvent subtype that passes its count to the parent unchanged.
 */
package say.whatever.sunflower.bean;

public class CommentEvent extends BadgeViewEvent {
    public CommentEvent(int count) {
        super(count);
    }
}
