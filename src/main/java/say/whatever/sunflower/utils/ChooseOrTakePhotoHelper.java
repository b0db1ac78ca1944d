/*
 * Offers a popup for taking a photo or picking one from the gallery, then crops the result with
 * the Crop library. Camera path: the permission check either launches capture or requests the
 * permission. Capture writes to photo.jpg under FileConstant.storagePath and stores that Uri in
 * the static photoUri. The activity's result handling then calls beginCrop. Gallery results come
 * back through Crop's own request code and need the Uri-taking beginCrop.
 */
package say.whatever.sunflower.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import say.whatever.R;
import say.whatever.sunflower.constant.FileConstant;

public class ChooseOrTakePhotoHelper {
    /**
     * Request code the calling Activity matches in onActivityResult to recognise the camera
     * result.
     */
    public static final int CAMERA_REQUEST_CODE = 1007;
    /**
     * Static and shared by all callers, it holds the last capture target. It stays null until a
     * capture is launched.
     */
    private static Uri photoUri;

    public static void invokingCamera(Activity context) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        String date = dateFormat.format(new Date(System.currentTimeMillis()));
        String filePath = FileConstant.storagePath;
        Uri imageUri = Uri.fromFile(new File(filePath + "/photo.jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        context.startActivityForResult(intent, CAMERA_REQUEST_CODE);
        // Storing the Uri after launching is fine because the result arrives in a later callback.
        photoUri = imageUri;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private static void openCameraWithPermission(Activity activity, Context context) {
        // If permission is missing, a short toast is shown when the camera is marked forbidden;
        // otherwise permission is requested and capture is not started, so the caller must retry
        // after the grant.
        if (!RequestPermissionsUtil.isHaveCameraPermission(context)) {
            if (RequestPermissionsUtil.isForbiddenCamera(activity)) {
                //可在此处提示用户手动开启权限
                Toast.makeText(activity, "权限已经关闭", Toast.LENGTH_SHORT).show();
            } else {
                RequestPermissionsUtil.verifyCameraPermission(activity);
            }
        } else {
            invokingCamera(activity);
        }
    }

    private static void pickImage(Activity activity) {
        Crop.pickImage(activity);
    }

    /**
     * Does nothing when no capture has happened, so calling it without a prior invokingCamera is
     * harmless.
     */
    public static void beginCrop(Activity activity, Context context) {
        if (photoUri != null) {
            beginCrop(photoUri, activity, context);
        }
    }

    public static void beginCrop(Activity activity, Context context, int aspectX, int aspectY) {
        if (photoUri != null) {
            beginCrop(photoUri, activity, context, aspectX, aspectY);
        }
    }

    public static void beginCrop(Uri sourceUri, Activity activity, Context context) {
        beginCrop(sourceUri, activity, context, 1, 1);
    }

    /**
     * Output always goes to the same cropped file in the cache dir, so each crop overwrites the
     * last. The context argument is not read.
     */
    public static void beginCrop(Uri sourceUri, Activity activity, Context context, int aspectX, int aspectY) {
        Uri imageUri = Uri.fromFile(new File(activity.getCacheDir(), "cropped"));
        Crop.of(sourceUri, imageUri).withAspect(aspectX, aspectY).start(activity);
    }

    /**
     * Each popup choice calls PopupWindowUtile.closePopupWindow before acting. The background
     * alpha is reset to 255, fully opaque.
     */
    public static void showPopupWindow(final Activity activity, Context context, View view) {
        View popupView = PopupWindowUtile.showUploadPicturePopupWindow(activity, view, R.layout.popupwindow_upload_picture);
        popupView.getBackground().setAlpha(255);
        TextView camera = (TextView) popupView.findViewById(R.id.tv_taking_pictures);
        TextView photo = (TextView) popupView.findViewById(R.id.tv_photo);
        TextView cancel = (TextView) popupView.findViewById(R.id.tv_cancel);
        camera.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void onClick(View view) {
                PopupWindowUtile.closePopupWindow();
                openCameraWithPermission(activity, activity);
            }
        });
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupWindowUtile.closePopupWindow();
                pickImage(activity);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupWindowUtile.closePopupWindow();
            }
        });
    }
}
