package say.whatever.sunflower.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicInteger;

import say.whatever.stub.Accounts;
import say.whatever.stub.Words;
import say.whatever.sunflower.utils.SpUtil;

import static org.robolectric.Shadows.shadowOf;
import static say.whatever.sunflower.ServerTestSupport.server;

/** Helpers of the screen tests: a fresh signed-in user, starting screens, finding and tapping views. */
final class ScreenTestSupport {

    private static final AtomicInteger NEXT_USER = new AtomicInteger(51000);

    private ScreenTestSupport() {
    }

    static Words words() {
        return Words.of(server().backend);
    }

    /** A new user of the server, signed in on the app (acctId). */
    static int newUser() {
        Accounts.User user = new Accounts.User();
        user.userId = NEXT_USER.incrementAndGet();
        user.phone = "139" + user.userId;
        user.nickname = "u" + user.userId;
        server().backend.accounts.usersByPhone.put(user.phone, user);
        SpUtil.putInt("acctId", user.userId);
        return user.userId;
    }

    /**
     * Created, started and shown, not resumed (BaseActivity.onResume calls the Umeng analytics
     * jar, which fails verification under Robolectric); the window is laid out.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).create().start().postCreate(null).visible().get();
    }

    /** Lays the view tree out at a phone's size, so lists and pagers make their item views. */
    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** The first shown TextView under root whose text is text, or null. */
    static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text in the newest showing dialog that shows it, or null. */
    static TextView inDialog(String text) {
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            TextView found = dialogs.get(i).isShowing() ? text(dialogs.get(i).getWindow().getDecorView(), text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static boolean dialogShows(String text) {
        return inDialog(text) != null;
    }

    /** Taps the button with this text in a showing dialog. */
    static void tapInDialog(String text) {
        inDialog(text).performClick();
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
