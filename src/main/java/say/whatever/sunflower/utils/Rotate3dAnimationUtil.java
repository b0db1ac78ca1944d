package say.whatever.sunflower.utils;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 3D rotation of a view about an axis through (centerX, centerY): from fromDegrees to toDegrees
 * around the X, Y or Z axis, pushed back by depthZ; with reverse the depth grows from 0 to depthZ
 * as the animation runs, else it shrinks from depthZ to 0.
 */
public class Rotate3dAnimationUtil extends Animation {

    private static final int ROTATE_X_AXIS = 0;
    public static final int ROTATE_Y_AXIS = 1;
    private static final int ROTATE_Z_AXIS = 2;

    private final float mFromDegrees;
    private final float mToDegrees;
    private final float mCenterX;
    private final float mCenterY;
    private final float mDepthZ;
    private final int mAxis;
    private final boolean mReverse;
    private Camera mCamera;

    public Rotate3dAnimationUtil(float fromDegrees, float toDegrees, float centerX, float centerY,
                                 float depthZ, int axis, boolean reverse) {
        mFromDegrees = fromDegrees;
        mToDegrees = toDegrees;
        mCenterX = centerX;
        mCenterY = centerY;
        mDepthZ = depthZ;
        mAxis = axis;
        mReverse = reverse;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mCamera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float degrees = mFromDegrees + (mToDegrees - mFromDegrees) * interpolatedTime;
        Matrix matrix = t.getMatrix();
        mCamera.save();
        float depth = mReverse ? mDepthZ * interpolatedTime : mDepthZ * (1.0f - interpolatedTime);
        mCamera.translate(0.0f, 0.0f, depth);
        switch (mAxis) {
            case ROTATE_X_AXIS:
                mCamera.rotateX(degrees);
                break;
            case ROTATE_Z_AXIS:
                mCamera.rotateZ(degrees);
                break;
            case ROTATE_Y_AXIS:
            default:
                mCamera.rotateY(degrees);
                break;
        }
        mCamera.getMatrix(matrix);
        mCamera.restore();
        // Rotate about the centre instead of the view's top-left corner.
        matrix.preTranslate(-mCenterX, -mCenterY);
        matrix.postTranslate(mCenterX, mCenterY);
    }
}
