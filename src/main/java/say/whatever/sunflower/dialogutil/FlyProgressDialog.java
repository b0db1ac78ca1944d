package say.whatever.sunflower.dialogutil;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import say.whatever.R;

/**
 * Upload-in-progress dialog: a paper plane flies along a track again and again until dismissed.
 * A touch outside does not close it; the back key does (a failed upload may never dismiss it).
 */
public class FlyProgressDialog extends Dialog {

    private ImageView ivFly;
    private TranslateAnimation flyAnimation;

    public FlyProgressDialog(Activity activity) {
        super(activity, R.style.dialog_progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fly_progress);
        setCanceledOnTouchOutside(false);
        ivFly = (ImageView) findViewById(R.id.iv_fly);
        // From the left end of the track to the right end (the plane's parent is the track).
        flyAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.8f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        flyAnimation.setDuration(1200);
        flyAnimation.setRepeatCount(Animation.INFINITE);
        flyAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ivFly.startAnimation(flyAnimation);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ivFly.clearAnimation();
    }
}
