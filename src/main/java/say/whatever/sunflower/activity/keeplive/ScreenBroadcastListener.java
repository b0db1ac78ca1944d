/*
 * Turns the system's screen-on and screen-off broadcasts into calls on one ScreenStateListener.
 * The constructor keeps the application context, and registerListener stores the listener before
 * registering the inner receiver for both actions, so the listener is already set when the first
 * broadcast arrives. The receiver reads the stored listener each time a broadcast is delivered.
 */
package say.whatever.sunflower.activity.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the screen turning on and off (keep-alive): registerListener registers a receiver for
 * ACTION_SCREEN_ON / ACTION_SCREEN_OFF and hands each to the listener.
 */
public class ScreenBroadcastListener {

    private final Context context;
    private final ScreenBroadcastReceiver receiver = new ScreenBroadcastReceiver();
    private ScreenStateListener listener;

    public ScreenBroadcastListener(Context context) {
        // The application context is held rather than the caller's, so the registration does not
        // hang on one activity.
        this.context = context.getApplicationContext();
    }

    /**
     * A later call replaces the listener the shared receiver reads.
     */
    public void registerListener(ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        context.registerReceiver(receiver, filter);
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();
    }

    /**
     * Inner, not static, so it reads the outer listener field. Any other action is ignored.
     */
    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
                listener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                listener.onScreenOff();
            }
        }
    }
}
