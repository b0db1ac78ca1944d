/*
 * Sets its layout and then calls finish inside onCreate, so the activity closes as soon as it is
 * created.
 */
package say.whatever.sunflower.activity;

import android.os.Bundle;

import say.whatever.R;
import say.whatever.sunflower.base.BaseActivity;

public class AdavertActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adavert);
        finish();
    }
}
