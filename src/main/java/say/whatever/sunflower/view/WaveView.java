package say.whatever.sunflower.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Water filling a circle (or the whole view) with two sine waves on its surface: a translucent one
 * behind and a solid one in front, a quarter wavelength apart. The three ratio setters are driven
 * by ObjectAnimator through their property names (see WaveHelper):
 * <ul>
 * <li>waveShiftRatio, 0 to 1: horizontal phase of the waves, one full wavelength per unit;</li>
 * <li>waterLevelRatio, 0 to 1: water height as a fraction of the view height;</li>
 * <li>amplitudeRatio: wave amplitude as a fraction of the view height.</li>
 * </ul>
 * Nothing is drawn until setShowWave(true).
 */
public class WaveView extends View {

    private static final float DEFAULT_AMPLITUDE_RATIO = 0.05f;
    private static final float DEFAULT_WATER_LEVEL_RATIO = 0.5f;
    private static final int DEFAULT_BEHIND_WAVE_COLOR = 0x50FFCE56;
    private static final int DEFAULT_FRONT_WAVE_COLOR = 0xFFFFCE56;

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private float waveShiftRatio = 0f;
    private float waterLevelRatio = DEFAULT_WATER_LEVEL_RATIO;
    private float amplitudeRatio = DEFAULT_AMPLITUDE_RATIO;
    private ShapeType shapeType = ShapeType.SQUARE;
    private boolean showWave;

    private final Paint behindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private final Path shapePath = new Path();

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        behindPaint.setStyle(Paint.Style.FILL);
        frontPaint.setStyle(Paint.Style.FILL);
        behindPaint.setColor(DEFAULT_BEHIND_WAVE_COLOR);
        frontPaint.setColor(DEFAULT_FRONT_WAVE_COLOR);
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        if (this.waveShiftRatio != waveShiftRatio) {
            this.waveShiftRatio = waveShiftRatio;
            invalidate();
        }
    }

    public void setWaterLevelRatio(float waterLevelRatio) {
        if (this.waterLevelRatio != waterLevelRatio) {
            this.waterLevelRatio = waterLevelRatio;
            invalidate();
        }
    }

    public void setAmplitudeRatio(float amplitudeRatio) {
        if (this.amplitudeRatio != amplitudeRatio) {
            this.amplitudeRatio = amplitudeRatio;
            invalidate();
        }
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    /**
     * behindWaveColor fills the rear wave, frontWaveColor the front one.
     */
    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        behindPaint.setColor(behindWaveColor);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setShowWave(boolean showWave) {
        this.showWave = showWave;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (!showWave || width <= 0 || height <= 0) {
            return;
        }
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());

        shapePath.reset();
        if (shapeType == ShapeType.CIRCLE) {
            float radius = Math.min(width, height) / 2f;
            shapePath.addCircle(width / 2f, height / 2f, radius, Path.Direction.CW);
        } else {
            shapePath.addRect(0, 0, width, height, Path.Direction.CW);
        }

        // The rear wave runs a quarter wavelength ahead so the two crests never line up.
        drawWave(canvas, width, height, waveShiftRatio + 0.25f, behindPaint);
        drawWave(canvas, width, height, waveShiftRatio, frontPaint);
        canvas.restore();
    }

    private void drawWave(Canvas canvas, int width, int height, float shift, Paint paint) {
        float amplitude = amplitudeRatio * height;
        float waterTop = height * (1f - waterLevelRatio);
        double phase = 2 * Math.PI * shift;
        double angularFrequency = 2 * Math.PI / width;

        wavePath.reset();
        wavePath.moveTo(0, height);
        for (int x = 0; x <= width; x++) {
            float y = waterTop + (float) (amplitude * Math.sin(angularFrequency * x + phase));
            wavePath.lineTo(x, y);
        }
        wavePath.lineTo(width, height);
        wavePath.close();
        // Keeps only the water inside the shape; Path.op keeps the edge anti-aliased.
        wavePath.op(shapePath, Path.Op.INTERSECT);
        canvas.drawPath(wavePath, paint);
    }
}
