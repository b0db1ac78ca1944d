/*
 * Picasso transformation that blurs each loaded bitmap with the RenderScript blur intrinsic. One
 * RenderScript context is created per instance and reused for every transform, while the
 * allocations and the script are created and destroyed on each call.
 */
package say.whatever.sunflower.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation {

    RenderScript renderScript;

    public BlurTransformation(Context context) {
        this.renderScript = RenderScript.create(context);
    }

    @SuppressLint("NewApi")
    @Override
    public Bitmap transform(Bitmap source) {
        // A mutable ARGB_8888 copy matches the U8_4 element used by the blur script and receives
        // the blurred pixels.
        final Bitmap output = source.copy(Bitmap.Config.ARGB_8888, true);

        Allocation input = Allocation.createFromBitmap(
                renderScript, output, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
        Allocation outAlloc = Allocation.createTyped(renderScript, input.getType());
        ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        blurScript.setInput(input);
        // 25 is the largest radius the blur intrinsic accepts.
        blurScript.setRadius(25f);
        blurScript.forEach(outAlloc);
        outAlloc.copyTo(output);
        input.destroy();
        outAlloc.destroy();
        blurScript.destroy();

        // Picasso requires the source to be recycled when the transform returns a different
        // bitmap.
        source.recycle();

        return output;
    }

    @Override
    public String key() {
        // The key is a constant, so any change to the blur settings must also change this key, or
        // Picasso serves stale cached results.
        return "blur";
    }
}
