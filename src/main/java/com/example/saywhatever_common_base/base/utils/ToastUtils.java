/*
 * Shows short toasts through the application context taken from CommonApplication, so no activity
 * is needed, and moves every call made off the main thread onto it; the resource-id overload turns
 * the id into text and then takes the same path.
 */
package com.example.saywhatever_common_base.base.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.saywhatever_common_base.base.common.CommonApplication;

/**
 * Short toasts through the application context. A call from another thread is posted to the main
 * thread.
 */
public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so whatever is posted here runs on the main
     * thread, whichever thread first touched the class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showShort(final CharSequence text) {
        if (text == null) {
            return;
        }
        // On the main thread the toast is shown at once; from any other thread it is posted,
        // because a Toast made on a thread without a looper throws.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(CommonApplication.getContext(), text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(CommonApplication.getContext(), text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void showShort(int resId) {
        // The id is turned into text on the calling thread; an unknown id throws
        // Resources.NotFoundException before anything is posted.
        showShort(CommonApplication.getContext().getResources().getText(resId));
    }
}
