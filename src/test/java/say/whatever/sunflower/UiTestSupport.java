package say.whatever.sunflower;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Test helper of the start-up and account tests: ButterKnife's click debouncing is one static
 * flag, re-enabled by a runnable on the main looper; a test's looper is dropped with it, so each
 * test starts enabled and each click lets the re-enabling run.
 */
public final class UiTestSupport {

    private UiTestSupport() {
    }

    public static void enableClicks() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether a text view under view shows text. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }
}
