package say.whatever.sunflower.view.luckpan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.SystemClock;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Prize wheel. Each LuckyPanBean gets an equal sector, drawn in code with its name along the rim
 * and its image (if loaded) below the name; sector 0 starts centred under the pointer at the top.
 * <p>
 * Use: set the bitmaps, list, text size and colour, then call init(). luckyStart(index) starts the
 * spin and fixes the sector it will land on; luckyEnd() makes it slow down and stop with that
 * sector under the pointer, after at least two more turns. The callback hears startRolling() when
 * the spin starts and stopRolling() once the wheel stands still.
 * <p>
 * With setImgIsRotate(true) the middle image (the pointer) turns over a fixed wheel instead of the
 * wheel turning under a fixed pointer.
 */
public class LuckyPanView extends View {

    /** Top spin speed, in degrees per second. */
    private static final float MAX_SPEED = 900f;
    /** Time to reach the top speed after luckyStart, in ms. */
    private static final float SPEED_UP_MS = 500f;
    /** Turns made while slowing down, on top of the way to the target sector. */
    private static final float STOP_EXTRA_DEGREES = 720f;

    private static final int[] SECTOR_COLORS = {0xFFFFF3D0, 0xFFFFFFFF, 0xFFFFE3A0};

    private LuckyPanBean[] lists;
    private Bitmap mBgBitmap;
    private Bitmap mMiddleBitmap;
    private boolean imgIsRotate;
    private float textSizeSp = 13f;
    private int mTextColor = 0xFFE33737;
    private LuckPanCallBack luckPanCallBack;

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();

    /** Degrees turned so far, clockwise; by the wheel, or by the pointer when imgIsRotate. */
    private float rotation;
    private float speed;
    private boolean isStart;
    private boolean isShouldEnd;
    private boolean stopping;
    private int luckyIndex;

    private long spinStartTime;
    private long lastFrameTime;
    private long stopStartTime;
    private float stopFrom;
    private float stopDistance;
    private float stopDuration;
    private float stopSpeed;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    public LuckyPanView(Context context) {
        this(context, null);
    }

    public LuckyPanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyPanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sectorPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setColor(0xFFE33737);
        textPaint.setTextAlign(Paint.Align.LEFT);
        init();
    }

    public void setLists(LuckyPanBean[] lists) {
        this.lists = lists;
        invalidate();
    }

    public void setmBgBitmap(Bitmap mBgBitmap) {
        this.mBgBitmap = mBgBitmap;
        invalidate();
    }

    public void setmMiddleBitmap(Bitmap mMiddleBitmap) {
        this.mMiddleBitmap = mMiddleBitmap;
        invalidate();
    }

    public void setImgIsRotate(boolean imgIsRotate) {
        this.imgIsRotate = imgIsRotate;
        invalidate();
    }

    /** In sp. */
    public void setTextSize(float textSize) {
        this.textSizeSp = textSize;
        invalidate();
    }

    public void setmTextColor(int mTextColor) {
        this.mTextColor = mTextColor;
        invalidate();
    }

    public void setLuckPanCallBack(LuckPanCallBack luckPanCallBack) {
        this.luckPanCallBack = luckPanCallBack;
    }

    /**
     * Applies the text settings and puts the wheel back at rest with sector 0 under the pointer.
     */
    public void init() {
        removeCallbacks(frame);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getResources().getDisplayMetrics()));
        textPaint.setColor(mTextColor);
        rotation = 0f;
        speed = 0f;
        isStart = false;
        isShouldEnd = false;
        stopping = false;
        invalidate();
    }

    /**
     * Starts spinning; the wheel will stop on sector index (taken modulo the sector count) once
     * luckyEnd() is called. Ignored while a spin is already running.
     */
    public void luckyStart(int index) {
        if (isStart) {
            return;
        }
        luckyIndex = index;
        isStart = true;
        isShouldEnd = false;
        stopping = false;
        speed = 0f;
        spinStartTime = SystemClock.uptimeMillis();
        lastFrameTime = spinStartTime;
        if (luckPanCallBack != null) {
            luckPanCallBack.startRolling();
        }
        postOnAnimation(frame);
    }

    /**
     * Starts slowing down towards the sector given to luckyStart.
     */
    public void luckyEnd() {
        isShouldEnd = true;
        if (!isStart || stopping) {
            return;
        }
        stopping = true;
        int count = getSectorCount();
        float sweep = count > 0 ? 360f / count : 360f;
        int index = count > 0 ? ((luckyIndex % count) + count) % count : 0;
        // Sector i sits under the pointer when the wheel has turned -i*sweep, or the pointer i*sweep.
        float target = imgIsRotate ? index * sweep : -index * sweep;
        float toTarget = ((target - rotation) % 360f + 360f) % 360f;
        stopFrom = rotation;
        stopDistance = STOP_EXTRA_DEGREES + toTarget;
        // Uniform deceleration: covering d while slowing from v to 0 takes 2d/v.
        stopSpeed = Math.max(speed, MAX_SPEED / 2f);
        stopDuration = 2f * stopDistance / stopSpeed * 1000f;
        stopStartTime = SystemClock.uptimeMillis();
    }

    /** True from luckyStart until the wheel has stopped. */
    public boolean isStart() {
        return isStart;
    }

    /** True once luckyEnd has been called for the current spin. */
    public boolean isShouldEnd() {
        return isShouldEnd;
    }

    private void step() {
        if (!isStart) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (stopping) {
            float t = Math.min(now - stopStartTime, stopDuration);
            float seconds = t / 1000f;
            float total = stopDuration / 1000f;
            rotation = stopFrom + stopSpeed * seconds - stopSpeed / (2f * total) * seconds * seconds;
            speed = stopSpeed * (1f - seconds / total);
            if (t >= stopDuration) {
                rotation = (stopFrom + stopDistance) % 360f;
                speed = 0f;
                isStart = false;
                stopping = false;
                invalidate();
                if (luckPanCallBack != null) {
                    luckPanCallBack.stopRolling();
                }
                return;
            }
        } else {
            speed = MAX_SPEED * Math.min(1f, (now - spinStartTime) / SPEED_UP_MS);
            rotation = (rotation + speed * (now - lastFrameTime) / 1000f) % 360f;
        }
        lastFrameTime = now;
        invalidate();
        postOnAnimation(frame);
    }

    private int getSectorCount() {
        return lists == null ? 0 : lists.length;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(frame);
        isStart = false;
        stopping = false;
        speed = 0f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Square, as wide as the smaller side allows.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (size == 0) {
            size = Math.max(getMeasuredWidth(), getMeasuredHeight());
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        if (diameter <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        float outer = diameter / 2f;

        if (mBgBitmap != null) {
            rect.set(cx - outer, cy - outer, cx + outer, cy + outer);
            canvas.drawBitmap(mBgBitmap, null, rect, bitmapPaint);
        }
        // With a background image, a rim of it stays visible around the sectors.
        float radius = mBgBitmap != null ? outer * 0.88f : outer;
        float wheelRotation = imgIsRotate ? 0f : rotation;
        drawSectors(canvas, cx, cy, radius, wheelRotation);

        canvas.save();
        canvas.rotate(imgIsRotate ? rotation : 0f, cx, cy);
        drawPointer(canvas, cx, cy, radius);
        canvas.restore();
    }

    private void drawSectors(Canvas canvas, float cx, float cy, float radius, float wheelRotation) {
        int count = getSectorCount();
        rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        if (count == 0) {
            sectorPaint.setColor(SECTOR_COLORS[0]);
            canvas.drawCircle(cx, cy, radius, sectorPaint);
            return;
        }
        float sweep = 360f / count;
        for (int i = 0; i < count; i++) {
            canvas.save();
            // After this turn, sector i is centred on the top of the wheel.
            canvas.rotate(wheelRotation + i * sweep, cx, cy);
            int colorIndex = i % 2;
            if (count % 2 == 1 && i == count - 1 && count > 1) {
                colorIndex = 2;
            }
            sectorPaint.setColor(SECTOR_COLORS[colorIndex]);
            float start = -90f - sweep / 2f;
            canvas.drawArc(rect, start, sweep, true, sectorPaint);

            LuckyPanBean bean = lists[i];
            if (bean != null) {
                drawName(canvas, bean.getName(), radius, start, sweep);
                drawImage(canvas, bean.getBitmap(), cx, cy, radius, sweep);
            }
            canvas.restore();
        }
    }

    private void drawName(Canvas canvas, String name, float radius, float start, float sweep) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        float textRadius = radius * 0.92f;
        float arcLength = (float) (Math.PI * textRadius * sweep / 180f);
        CharSequence shown = TextUtils.ellipsize(name, textPaint, arcLength * 0.9f, TextUtils.TruncateAt.END);
        float textWidth = textPaint.measureText(shown, 0, shown.length());
        RectF textRect = new RectF(rect.centerX() - textRadius, rect.centerY() - textRadius,
                rect.centerX() + textRadius, rect.centerY() + textRadius);
        path.reset();
        path.addArc(textRect, start, sweep);
        // A positive vertical offset moves the text inwards from the clockwise arc.
        canvas.drawTextOnPath(shown.toString(), path, (arcLength - textWidth) / 2f, textPaint.getTextSize(), textPaint);
    }

    private void drawImage(Canvas canvas, Bitmap bitmap, float cx, float cy, float radius, float sweep) {
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return;
        }
        // Fits in a box a quarter of the radius wide, kept inside the sector for many prizes.
        float box = Math.min(radius * 0.28f, (float) (radius * 0.55f * Math.toRadians(sweep)));
        float scale = box / Math.max(bitmap.getWidth(), bitmap.getHeight());
        float w = bitmap.getWidth() * scale;
        float h = bitmap.getHeight() * scale;
        float centerY = cy - radius * 0.55f;
        RectF dst = new RectF(cx - w / 2f, centerY - h / 2f, cx + w / 2f, centerY + h / 2f);
        canvas.drawBitmap(bitmap, null, dst, bitmapPaint);
    }

    /**
     * The middle image, or a code-drawn disc with a tip pointing up when there is none.
     */
    private void drawPointer(Canvas canvas, float cx, float cy, float radius) {
        if (mMiddleBitmap != null && mMiddleBitmap.getWidth() > 0 && mMiddleBitmap.getHeight() > 0) {
            float box = radius * 0.6f;
            float scale = box / Math.max(mMiddleBitmap.getWidth(), mMiddleBitmap.getHeight());
            float w = mMiddleBitmap.getWidth() * scale;
            float h = mMiddleBitmap.getHeight() * scale;
            RectF dst = new RectF(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
            canvas.drawBitmap(mMiddleBitmap, null, dst, bitmapPaint);
            return;
        }
        float disc = radius * 0.18f;
        path.reset();
        path.moveTo(cx - disc * 0.6f, cy - disc * 0.6f);
        path.lineTo(cx, cy - disc * 2.2f);
        path.lineTo(cx + disc * 0.6f, cy - disc * 0.6f);
        path.close();
        canvas.drawPath(path, pointerPaint);
        canvas.drawCircle(cx, cy, disc, pointerPaint);
    }

    public interface LuckPanCallBack {
        void startRolling();

        void stopRolling();
    }
}
