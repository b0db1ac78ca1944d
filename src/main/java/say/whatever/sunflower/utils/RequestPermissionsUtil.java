package say.whatever.sunflower.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.example.saywhatever_common_base.base.utils.SPUtils;

/**
 * The camera permission for taking a profile photo.
 */
public class RequestPermissionsUtil {

    /** Request code of the camera request; MyInfoActivity takes the photo when it is granted. */
    private static final int REQUEST_CAMERA = 1234;

    private static final String KEY_CAMERA_ASKED = "camera_permission_asked";

    public static boolean isHaveCameraPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the user has turned the camera permission off for good: it was asked for before
     * and the system will no longer show the request (denied with "don't ask again").
     */
    public static boolean isForbiddenCamera(Activity activity) {
        return !isHaveCameraPermission(activity)
                && SPUtils.getInstance().getBoolean(KEY_CAMERA_ASKED, false)
                && !ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA);
    }

    /**
     * Asks for the camera permission; the answer reaches the activity's onRequestPermissionsResult
     * with request code REQUEST_CAMERA (1234).
     */
    public static void verifyCameraPermission(Activity activity) {
        SPUtils.getInstance().put(KEY_CAMERA_ASKED, true);
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }
}
