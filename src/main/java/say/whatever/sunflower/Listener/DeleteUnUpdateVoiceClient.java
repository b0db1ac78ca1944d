package say.whatever.sunflower.Listener;

/**
 * EventBus event asking the draft list to delete the draft that was just published. It is posted
 * without a res id (the receiver deletes its own selected id), so getResId() is null.
 */
public class DeleteUnUpdateVoiceClient {

    private String resId;

    public String getResId() {
        return resId;
    }
}
