/*
 * Shows an activity whose window is shrunk to a single pixel in the top-left corner. Each created
 * instance registers itself with ScreenManager so it can be finished from outside. It is launched
 * through actionToSinglePixelActivity, reports page start and end to the Umeng analytics agent on
 * resume and pause, and finishes itself on the first touch it receives.
 */
package say.whatever.sunflower.activity.keeplive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

import say.whatever.R;

/**
 * 1像素的Activity
 */
public class SinglePixelActivity extends Activity {

    public static final String TAG = SinglePixelActivity.class.getSimpleName();


    public static void actionToSinglePixelActivity(Context context) {
        Intent intent = new Intent(context, SinglePixelActivity.class);
        // NEW_TASK is required here because ScreenManager launches this with the application
        // context, which is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_single_pixel);

        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width and height of 1 with x and y at 0, together with the START|TOP gravity set above,
        // pin the window to the top-left pixel.
        params.width = 1;
        params.height = 1;
        params.x = 0;
        params.y = 0;
        window.setAttributes(params);

        // Registering on each create means a newer instance replaces the older weak reference, so
        // finishActivity only reaches the latest one.
        ScreenManager.getInstance(SinglePixelActivity.this).setActivity(SinglePixelActivity.this);

    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume");
        MobclickAgent.onPageStart("BaseActivity");
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause");
        MobclickAgent.onPageEnd("BaseActivity");
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //触摸时结束Activity
        if (!this.isFinishing()) {
            // The isFinishing check keeps further touch events from calling finish again.
            this.finish();
        }
        return super.onTouchEvent(event);
    }
}
