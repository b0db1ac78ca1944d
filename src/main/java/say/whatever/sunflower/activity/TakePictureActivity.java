/*
 * Captures a photo with the custom camera preview and hands the image bytes to the translation
 * screen. The preview reports back through two callbacks. takePictureSuccess swaps the shutter for
 * confirm and retake controls. savePictureSuccess fires after the confirm button asks the preview
 * to save. Retaking restarts the preview and restores the shutter. The preview is hidden while the
 * activity is stopped and stopped when it is destroyed or when the user goes back.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import say.whatever.R;
import say.whatever.sunflower.base.BaseActivity;
import say.whatever.sunflower.view.CameraPreview;

/**
 * 手机相机 拍照 与 拍照预览
 */

public class TakePictureActivity extends BaseActivity implements CameraPreview.TakePictureListener {

    @BindView(R.id.ivTakePicture)
    ImageView ivTakePicture;//拍照

    @BindView(R.id.ivTakePictureFinish)
    ImageView ivTakePictureFinish;//拍照完成

    @BindView(R.id.ivDeletePicture)
    ImageView ivDeletePicture;//重新拍摄

    @BindView(R.id.cameraPreview)
    CameraPreview cameraPreview;//自定义相机预览

    @BindView(R.id.rlTranslationAction)
    RelativeLayout rlTranslationAction;

    @BindView(R.id.rlCameraMaking)
    RelativeLayout rlCameraMaking;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture);
        ButterKnife.bind(this);
        // The listener must be set before any shot, or the two callbacks below would never reach
        // this activity.
        cameraPreview.setTakePictureListener(this);
    }


    @OnClick({R.id.ivBack, R.id.ivTakePicture, R.id.ivTakePictureFinish, R.id.ivDeletePicture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // The preview is stopped before finishing so the camera is released as the screen
                // closes.
                cameraPreview.stopPreView();
                finish();
                break;
            case R.id.ivTakePicture:
                cameraPreview.takePicture();
                break;
            case R.id.ivTakePictureFinish:
                // The progress dialog stays up until savePictureSuccess dismisses it.
                dialog.show();
                dialog.setHintText("正在处理图片，请稍后");
                dialog.showHintText();
                //保存图片
                cameraPreview.savePicture();
                break;
            case R.id.ivDeletePicture:
                retakePicture();
                break;
            default:
                break;
        }
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, TakePictureActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Shown again on return, undoing the hide in onStop.
        cameraPreview.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hidden while the activity is not visible, and shown again by onRestart.
        cameraPreview.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraPreview.stopPreView();

    }

    /**
     * 拍照结束
     */
    @Override
    public void takePictureSuccess() {
        ivTakePicture.setVisibility(View.GONE);
        ivTakePictureFinish.setVisibility(View.VISIBLE);
        ivDeletePicture.setVisibility(View.VISIBLE);
        // Switches the UI into the confirm/retake state after a capture.
        rlCameraMaking.setVisibility(View.GONE);
    }

    /**
     * 当图片保存成功
     */
    @Override
    public void savePictureSuccess(byte[] data) {
        dialog.dismiss();
        Intent intent = new Intent(this, TranslationActivity.class);
        Bundle bundle = new Bundle();
        // The bytes are nested in a Bundle under "bitmap", and that Bundle is itself the "bitmap"
        // extra, so the receiver must read the Bundle first and then the byte array.
        bundle.putByteArray("bitmap", data);
        intent.putExtra("bitmap",bundle);
        startActivity(intent);
        // Finishing removes the camera screen, so going back from the translation screen does not
        // return here.
        finish();
    }

    /**
     * 重新拍摄
     */
    private void retakePicture() {
        // The preview restarts first, then the controls return to the capture state shown before
        // takePictureSuccess.
        cameraPreview.startPreView();
        ivTakePictureFinish.setVisibility(View.GONE);
        ivDeletePicture.setVisibility(View.GONE);
        ivTakePicture.setVisibility(View.VISIBLE);
    }

}
