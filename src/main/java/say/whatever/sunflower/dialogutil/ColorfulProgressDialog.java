package say.whatever.sunflower.dialogutil;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import say.whatever.R;

/**
 * Loading dialog: five coloured dots pulse one after another while it shows. An optional hint
 * line below them (hidden until showHintText) tells what is being waited for. The views exist from
 * construction, so the hint can be set before or after show().
 */
public class ColorfulProgressDialog extends Dialog {

    @BindView(R.id.iv1)
    ImageView iv1;
    @BindView(R.id.iv2)
    ImageView iv2;
    @BindView(R.id.iv3)
    ImageView iv3;
    @BindView(R.id.iv4)
    ImageView iv4;
    @BindView(R.id.iv5)
    ImageView iv5;
    @BindView(R.id.tvSavePicture)
    TextView tvSavePicture;

    public ColorfulProgressDialog(Context context) {
        super(context, R.style.dialog_progress);
        setContentView(R.layout.dialog_colorful_progress);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
    }

    public void setHintText(String hint) {
        tvSavePicture.setText(hint);
    }

    public void showHintText() {
        tvSavePicture.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ImageView[] dots = {iv1, iv2, iv3, iv4, iv5};
        for (int i = 0; i < dots.length; i++) {
            ScaleAnimation pulse = new ScaleAnimation(1f, 0.4f, 1f, 0.4f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            pulse.setDuration(400);
            // Each dot starts a little later than the one before, so the pulse runs along the row.
            pulse.setStartOffset(i * 120);
            pulse.setRepeatCount(Animation.INFINITE);
            pulse.setRepeatMode(Animation.REVERSE);
            dots[i].startAnimation(pulse);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        iv1.clearAnimation();
        iv2.clearAnimation();
        iv3.clearAnimation();
        iv4.clearAnimation();
        iv5.clearAnimation();
    }
}
