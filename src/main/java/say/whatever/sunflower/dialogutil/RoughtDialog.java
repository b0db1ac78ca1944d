/*
 * Shows a progress dialog whose bar widens with the reported progress and which dismisses itself
 * once progress is near 1. Callers pass values through setProgress, which posts them to a Handler
 * that resizes the bar. The views and the bar's layout params are only set in onCreate, so
 * progress may be sent only after the dialog has been shown.
 */
package say.whatever.sunflower.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import say.whatever.R;
import say.whatever.sunflower.utils.DisplayUtil;

public class RoughtDialog extends Dialog {
    private ViewGroup.LayoutParams layoutParams;
    private RotateAnimation rotateAnimation;

    @BindView(R.id.view_fly)
    View viewFly;
    @BindView(R.id.iv_fly)
    CircleImageView ivFly;
    private Context context;

    public RoughtDialog(Context context) {
        super(context, R.style.dialog_progress);
        this.context = context;
    }

    /**
     * Built in a field initializer with the constructing thread's looper, so setProgress may be
     * called from another thread while the view changes still run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            double progress = (double) msg.obj;
            ivFly.setBackgroundResource(R.mipmap.air_100);
            // The bar width is 230 dp scaled by progress; for example, 0.5 gives dip2px(115).
            layoutParams.width = DisplayUtil.dip2px(context, (float) (230 * progress));
            viewFly.setLayoutParams(layoutParams);
            // close once the progress is close to complete
            if (Math.abs(progress - 1) < 0.1) {
                ivFly.setVisibility(View.GONE);
                dismiss();
            }
            Log.i("RoughtDialog", "handleMessage: " + progress);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fly);
        setCanceledOnTouchOutside(false);
        ButterKnife.bind(this);
        setupAnimation();
    }

    private void setupAnimation() {
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5F);
        // Kept so that each update edits this same params object and then reassigns it to the bar.
        layoutParams = viewFly.getLayoutParams();
        ivFly.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        rotateAnimation.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        rotateAnimation.cancel();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setProgress(double progress) {
        Message message = Message.obtain();
        // The value is boxed to a Double here, and the Handler unboxes it with the cast.
        message.obj = progress;
        handler.sendMessage(message);
    }
}
