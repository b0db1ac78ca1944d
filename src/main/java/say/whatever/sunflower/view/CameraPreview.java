/*
 * Ties the Camera's lifecycle to the surface. The holder callback registered in the constructor
 * opens and previews the camera when the surface is created and releases it when the surface is
 * destroyed. The camera and the last JPEG taken are shared state: takePicture fills pictureData
 * later, startPreView clears it, and savePicture passes it on only when both the data and a
 * listener exist.
 */
package say.whatever.sunflower.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * 相机预览: a SurfaceView that shows the back camera's preview while its surface exists.
 * takePicture() shoots a JPEG and stops on it (TakePictureListener.takePictureSuccess);
 * startPreView() drops that shot and previews again; savePicture() hands the shot's bytes to
 * TakePictureListener.savePictureSuccess.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    public interface TakePictureListener {
        void takePictureSuccess();

        void savePictureSuccess(byte[] data);
    }

    private Camera camera;
    private byte[] pictureData;
    private TakePictureListener takePictureListener;

    public CameraPreview(Context context) {
        this(context, null);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This registration is what makes surfaceCreated and surfaceDestroyed drive startPreView
        // and stopPreView.
        getHolder().addCallback(this);
    }

    public void setTakePictureListener(TakePictureListener takePictureListener) {
        this.takePictureListener = takePictureListener;
    }

    public void startPreView() {
        // Cleared first, so savePicture does nothing until a new shot arrives, even when opening
        // the camera fails below.
        pictureData = null;
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                // If the camera can't be opened, camera stays null and no preview starts.
                return;
            }
        }
        try {
            camera.setPreviewDisplay(getHolder());
        } catch (java.io.IOException e) {
            // the preview still runs without a display
        }
        camera.startPreview();
    }

    public void stopPreView() {
        if (camera != null) {
            camera.stopPreview();
            // Release frees the camera for other users, and the null lets the next startPreView
            // open it again.
            camera.release();
            camera = null;
        }
    }

    public void takePicture() {
        if (camera == null) {
            return;
        }
        // Only the JPEG callback is given; the preview stops on the captured shot until
        // startPreView runs again.
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                pictureData = data;
                if (takePictureListener != null) {
                    takePictureListener.takePictureSuccess();
                }
            }
        });
    }

    public void savePicture() {
        // A call made before a shot arrives, or after startPreView has cleared it, does nothing.
        if (pictureData != null && takePictureListener != null) {
            takePictureListener.savePictureSuccess(pictureData);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreView();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopPreView();
    }
}
