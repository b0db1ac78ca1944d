/*
 * Glide transformation that redraws each bitmap with rounded corners, taking the corner radius in
 * dp and converting it to pixels.
 */
package say.whatever.sunflower.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransform extends BitmapTransformation {
  private float radius = 0f;
  /**
   * Converts radius from dp using the system display density, so radius 4 on a density 2.0 screen
   * gives 8 px.
   */
  public GlideRoundTransform(Context context, int radius) {
    super(context);
    float paint = Resources.getSystem().getDisplayMetrics().density;
    this.radius = paint * (float) radius;
  }

  public GlideRoundTransform(Context context) {
    this(context, 4);
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int width, int height) {
    return roundBitmap(pool, bitmap);
  }

  private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
    if (source == null) return null;
    // Reuses a pooled ARGB_8888 bitmap of the source size when one is available. The width and
    // height passed in by Glide are not used, so the output keeps the source size.
    Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    if (result == null) {
      result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(result);
    Paint paint = new Paint();
    // Painting the source through a clamped shader inside the rounded rectangle leaves the corners
    // transparent.
    paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
    paint.setAntiAlias(true);
    canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
    return result;
  }

  @Override
  public String getId() {
    // The rounded radius is part of the id, so transforms with different radii are cached
    // separately.
    return getClass().getName() + Math.round(radius);
  }
}
