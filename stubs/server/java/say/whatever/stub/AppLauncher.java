/*
 * Starts the app under Robolectric, the Android host here (not the app's code): the manifest's
 * Application, then its launcher activity, following each activity the shown one starts as a
 * device would, and reports the foreground activity with a screenshot of its window. Run by
 * stubs/run-app.sh through JUnitCore, beside the replacement server in its own process.
 */
package say.whatever.stub;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent == null) {
            System.out.println("no launcher activity in the build yet");
            return;
        }
        Activity shown = null;
        for (int step = 0; intent != null && step < 10; step++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("started: " + type.getName());
            for (int second = 0; second < 5 && !shown.isFinishing(); second++) {
                settle(Duration.ofSeconds(1));
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
        settle(Duration.ofSeconds(2));
        System.out.println("foreground activity: " + shown.getClass().getName() + (shown.isFinishing() ? " (finishing)" : ""));
        View root = shown.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = System.getProperty("screenshot", "target/screenshot.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    /** Lets the replacement server answer and the main looper run what is due, the clock moving on. */
    private static void settle(Duration time) throws InterruptedException {
        for (long ms = 0; ms < time.toMillis(); ms += 100) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
