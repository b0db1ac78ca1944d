/*
 * An AppCompatActivity with no layout or behaviour of its own.
 */
package say.whatever.sunflower.activity;

import android.support.v7.app.AppCompatActivity;

public class DubbingActivity extends AppCompatActivity {
}
