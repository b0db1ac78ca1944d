package say.whatever.sunflower.activity.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The keep-alive service the hubs start: it binds nothing and asks to be restarted if killed.
 */
public class KeepLiveService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
