/*
 * Animates a WaveView with one AnimatorSet that plays three property animators together, driving
 * waveShiftRatio, waterLevelRatio and amplitudeRatio through the view's setters by name. The
 * constructor builds the set, start makes the wave visible and plays it, and cancel ends it.
 */
package say.whatever.sunflower.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 波浪辅助工具类
 */

public class WaveHelper {
    public WaveHelper(WaveView waveView, float rate){
        this.waveView = waveView;
        // waveView must be assigned before initAnimators, because every ObjectAnimator targets it.
        initAnimators(rate);
    }

    private WaveView waveView;
    private AnimatorSet animatorSet;

    public void start(){
        waveView.setShowWave(true);
        if(animatorSet != null){
            animatorSet.start();
        }
    }

    private void initAnimators(float rate){
        List<Animator> animators = new ArrayList<>();
        // horizontal animation.
        // wave waves infinitely.
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(waveView,
                "waveShiftRatio",0f,1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        // Shift loops from 0 to 1 every second at constant speed, restarting at 0 on each repeat.
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        // Water level rises once from 0 to rate over 10 s and slows near the end; with rate 0.6 it
        // stops and stays at 0.6.
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(waveView,
                "waterLevelRatio",0f,rate);
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(waveView,
                "amplitudeRatio", 0.0001f,0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animators);
    }

    public void cancel() {
        if(animatorSet != null) {
            // end() moves the finite water-level animator to its final value, so the level is left
            // at rate rather than wherever it had reached.
            animatorSet.end();
        }
    }
}
