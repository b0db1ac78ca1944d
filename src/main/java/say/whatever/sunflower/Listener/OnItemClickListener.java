package say.whatever.sunflower.Listener;

/**
 * Item click listener of the message lists (agree / comment). The adapters only store it; nothing
 * calls it yet, so it declares no callback.
 */
public interface OnItemClickListener {
}
