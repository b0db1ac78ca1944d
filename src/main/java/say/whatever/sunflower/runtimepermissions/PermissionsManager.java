package say.whatever.sunflower.runtimepermissions;

import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide record of the runtime permission answers that screens forward from
 * onRequestPermissionsResult: each permission is GRANTED or DENIED, and one the system returned
 * no result for is NOT_FOUND.
 */
public class PermissionsManager {

    private static PermissionsManager instance;

    private final Map<String, Permissions> states = new HashMap<>();

    private PermissionsManager() {
    }

    public static synchronized PermissionsManager getInstance() {
        if (instance == null) {
            instance = new PermissionsManager();
        }
        return instance;
    }

    public synchronized void notifyPermissionsChange(String[] permissions, int[] results) {
        if (permissions == null) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            Permissions state;
            if (results == null || i >= results.length) {
                state = Permissions.NOT_FOUND;
            } else if (results[i] == PackageManager.PERMISSION_GRANTED) {
                state = Permissions.GRANTED;
            } else {
                state = Permissions.DENIED;
            }
            states.put(permissions[i], state);
        }
    }
}
