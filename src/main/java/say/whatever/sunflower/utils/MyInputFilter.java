package say.whatever.sunflower.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Length limit for names, counted the way they are displayed: an ASCII character counts 1, any
 * other character (Chinese, full-width, emoji half) counts 2. Input that would go past the limit
 * is cut at the last character that still fits.
 */
public class MyInputFilter implements InputFilter {

    private final int mMax;

    public MyInputFilter(int max) {
        mMax = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int kept = weight(dest, 0, dstart) + weight(dest, dend, dest.length());
        int room = mMax - kept;
        int i = start;
        while (i < end) {
            int w = weight(source.charAt(i));
            if (w > room) {
                break;
            }
            room -= w;
            i++;
        }
        if (i == end) {
            return null; // all of it fits
        }
        // Never keep half of a surrogate pair.
        if (i > start && Character.isHighSurrogate(source.charAt(i - 1))) {
            i--;
        }
        return source.subSequence(start, i);
    }

    private static int weight(CharSequence text, int from, int to) {
        int sum = 0;
        for (int i = from; i < to; i++) {
            sum += weight(text.charAt(i));
        }
        return sum;
    }

    private static int weight(char c) {
        return c < 0x80 ? 1 : 2;
    }
}
