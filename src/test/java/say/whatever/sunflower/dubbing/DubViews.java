package say.whatever.sunflower.dubbing;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** Test helper of the dubbing tests: finding views in lists and pagers. */
final class DubViews {

    private DubViews() {
    }

    /**
     * ButterKnife drops a click until the main looper has run the re-enabling it posted after the
     * previous one; a test that ended before that would leave every later click dropped.
     */
    static void clicksOn() {
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
    }

    /** Lets the main looper run its delayed work (click debouncing, layout frames) for 300 ms. */
    static void settle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    static int count(View root, int recyclerId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) root.findViewById(recyclerId)).getAdapter();
        return adapter == null ? -1 : adapter.getItemCount();
    }

    /** Every view with the id under root. */
    static List<View> all(View root, int id) {
        List<View> found = new ArrayList<>();
        collect(root, id, found);
        return found;
    }

    private static void collect(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
    }

    /** The view with the id inside the list row or page that shows text. */
    static View inRowShowing(View root, int id, String text) {
        settle();
        for (View candidate : all(root, id)) {
            for (View row = candidate; row.getParent() instanceof View; row = (View) row.getParent()) {
                if (shows(row, text)) {
                    return candidate;
                }
                if (row.getParent() instanceof RecyclerView || row.getParent() instanceof android.support.v4.view.ViewPager) {
                    break;
                }
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The list row (the RecyclerView's child) that holds the view. */
    static View row(View view) {
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
