/*
 * Opens a screen that shows only the activity_get_money layout, with an empty title and a right
 * image resource of 0.
 */
package say.whatever.sunflower.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import say.whatever.R;
import say.whatever.sunflower.base.BaseActivityWithTitle;

public class GetMoneyActivity extends BaseActivityWithTitle {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_money);
    }

    @Override
    public String setTitle() {
        return "";
    }

    @Override
    public int setRightImageResouce() {
        return 0;
    }

    /**
     * Starts the screen without extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, GetMoneyActivity.class));
    }
}
