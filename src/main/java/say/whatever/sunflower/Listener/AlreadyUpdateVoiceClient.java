package say.whatever.sunflower.Listener;

/**
 * EventBus event without content: its arrival is the whole message.
 */
public class AlreadyUpdateVoiceClient {
}
