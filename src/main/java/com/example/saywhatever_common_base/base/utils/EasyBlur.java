/*
 * Builds a blurred copy of a bitmap. The setters only record settings, so nothing is computed
 * until blur() runs. blur() shrinks the bitmap, then runs a row pass and a column pass three
 * times, moving the pixels between two int arrays. Both passes use a sliding window whose ends go
 * through clamp at the image edges.
 */
package com.example.saywhatever_common_base.base.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Fluent bitmap blur: with(context).bitmap(b).radius(r).scale(s).policy(p).blur(). The bitmap is
 * first scaled down by scale (which also makes the blur cheaper and wider), then box-blurred three
 * times with the given radius, which approximates a Gaussian blur. The source bitmap is left
 * untouched; the result is a new bitmap of the scaled size.
 */
public class EasyBlur {

    public enum BlurPolicy {
        FAST_BLUR
    }

    private final Context mContext;
    private Bitmap mBitmap;
    private int mRadius = 0;
    private int mScale = 1;
    private BlurPolicy mPolicy = BlurPolicy.FAST_BLUR;

    private EasyBlur(Context context) {
        mContext = context;
    }

    public static EasyBlur with(Context context) {
        return new EasyBlur(context);
    }

    public EasyBlur bitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        return this;
    }

    public EasyBlur radius(int radius) {
        mRadius = radius;
        return this;
    }

    public EasyBlur scale(int scale) {
        mScale = scale;
        return this;
    }

    public EasyBlur policy(BlurPolicy policy) {
        mPolicy = policy;
        return this;
    }

    /**
     * The blurred bitmap, or null when no bitmap was given.
     */
    public Bitmap blur() {
        if (mBitmap == null) {
            return null;
        }
        // A scale of 0 or less counts as 1, and each side stays at least 1 px, so a 3x2 bitmap at
        // scale 4 becomes 1x1, not 0x0.
        int scale = Math.max(1, mScale);
        int width = Math.max(1, mBitmap.getWidth() / scale);
        int height = Math.max(1, mBitmap.getHeight() / scale);
        Bitmap scaled = Bitmap.createScaledBitmap(mBitmap, width, height, true);
        // copy gives a mutable ARGB_8888 bitmap that setPixels can write to. createScaledBitmap
        // may return the source itself when the size is unchanged, so the recycle is guarded to
        // leave the caller's bitmap alone.
        Bitmap out = scaled.copy(Bitmap.Config.ARGB_8888, true);
        if (scaled != mBitmap && scaled != out) {
            scaled.recycle();
        }
        if (mRadius > 0) {
            int[] pixels = new int[width * height];
            out.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] buffer = new int[pixels.length];
            // Each pass blurs pixels into buffer along rows, then buffer back into pixels along
            // columns, so pixels holds the result after the loop.
            for (int pass = 0; pass < 3; pass++) {
                boxBlurHorizontal(pixels, buffer, width, height, mRadius);
                boxBlurVertical(buffer, pixels, width, height, mRadius);
            }
            out.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return out;
    }

    /**
     * Mean of the 2r+1 pixels around each pixel in its row, per channel; edges repeat the
     * border pixel.
     */
    private static void boxBlurHorizontal(int[] in, int[] out, int width, int height, int r) {
        int window = 2 * r + 1;
        for (int y = 0; y < height; y++) {
            int row = y * width;
            // The window starts at indices -r..r around x = 0, with clamp repeating pixel 0. For r
            // = 2 it sums p0, p0, p0, p1, p2.
            long a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[row + clamp(i, width)];
                // The >>> keeps alpha unsigned (0..255), where >> would carry the sign bit in.
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int x = 0; x < width; x++) {
                // Integer division truncates: a red sum of 767 over a window of 3 gives 255.
                out[row + x] = (int) (a / window) << 24 | (int) (red / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                // The window slides to x+1: pixel x-r leaves and pixel x+r+1 enters, so each pixel
                // costs the same work at any radius. For r = 1 the window moves from -1..1 to
                // 0..2.
                int leaving = in[row + clamp(x - r, width)];
                int entering = in[row + clamp(x + r + 1, width)];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    /**
     * The same along each column.
     */
    private static void boxBlurVertical(int[] in, int[] out, int width, int height, int r) {
        int window = 2 * r + 1;
        for (int x = 0; x < width; x++) {
            long a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                // Multiplying the clamped row by width picks the pixel of column x in that row.
                int p = in[clamp(i, height) * width + x];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int y = 0; y < height; y++) {
                out[y * width + x] = (int) (a / window) << 24 | (int) (red / window) << 16
                        | (int) (g / window) << 8 | (int) (b / window);
                int leaving = in[clamp(y - r, height) * width + x];
                int entering = in[clamp(y + r + 1, height) * width + x];
                a += (entering >>> 24) - (leaving >>> 24);
                red += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    /**
     * An out-of-range index maps to the nearest edge: -2 gives 0 and size+1 gives size-1.
     */
    private static int clamp(int i, int size) {
        return i < 0 ? 0 : (i >= size ? size - 1 : i);
    }
}
