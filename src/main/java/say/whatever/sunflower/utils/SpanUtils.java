/*
 * Colors each match of a case-insensitive regular expression in a text by adding
 * ForegroundColorSpan objects to a SpannableString. getKeyWordSpan compiles the keyword as a
 * regex, so characters such as "." or "(" keep their regex meaning. applyHighlight colors the
 * first match at or after a start index, then recurses from the end of that match.
 */
package say.whatever.sunflower.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpanUtils {
    public interface SpanClickListener<T> {
        void onSpanClick(T keyWord);
    }

    /**
     * 设置文本中关键字的颜色
     * @param color
     * @param originalText
     * @param keyWord
     * @return
     * @throws Exception
     */
    public static SpannableString getKeyWordSpan(int color, String originalText, String keyWord) throws Exception {
        SpannableString spannableString = new SpannableString(originalText);
        applyHighlight(color, spannableString, Pattern.compile(keyWord, Pattern.CASE_INSENSITIVE), 0);
        return spannableString;
    }

    /**
     * Example: keyword "ab" in "abXab" colors 0 to 2, then recurses from 2. The new matcher starts
     * at 0 again, skips the earlier match and colors 3 to 5. Recursion depth grows by one per
     * match.
     */
    private static void applyHighlight(int color, SpannableString spannableString, Pattern pattern, int startIndex) throws Exception {
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            String keyWord = matcher.group();
            if (matcher.start() < startIndex || keyWord.length() == 0) {
                continue;
            }
            int spanStart = matcher.start();
            int spaqnEnd = spanStart+keyWord.length();
            spannableString.setSpan(new ForegroundColorSpan(color), matcher.start()
                    , spaqnEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (spaqnEnd < spannableString.length())
                applyHighlight(color, spannableString, pattern, spaqnEnd);
            break;
        }
    }
}
