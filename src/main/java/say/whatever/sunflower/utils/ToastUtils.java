package say.whatever.sunflower.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.saywhatever_common_base.base.common.CommonApplication;

/**
 * Short toasts through the application context; a call from another thread is posted to the
 * main thread.
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(final String text) {
        if (text == null) {
            return;
        }
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CommonApplication.getContext(), text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            MAIN.post(show);
        }
    }
}
